/*
 * Shows a progress dialog that the user cannot cancel, and starts downloading the given URL with
 * OkHttp as soon as the dialog is created. The OkHttp callback runs off the UI thread. It streams
 * the response body into a new .apk file in external storage and posts percentage messages to
 * mHandler, which updates the text and the seek bar. When the whole body is written, installAPK
 * closes the dialog, clears two stored preference values and hands the file to the package
 * installer. A failed request or any exception while saving is logged and closes the dialog.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.SharePreUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class DialogDownload extends Dialog {
	private TextView progress;
	private SeekBar seekBar;
	private String url;
	private Context context;
	/**
	 * A connect that takes longer than 10 seconds, or a read or write that stalls for longer than
	 * 15 seconds, ends in onFailure or an exception in the read loop. Both paths close the dialog.
	 */
	OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(15,TimeUnit.SECONDS)
			.writeTimeout(15,TimeUnit.SECONDS).build();
	public DialogDownload(Context context,String url) {
		super(context,R.style.OtherDialog);
		this.context=context;
		this.url=url;
		// The back key cannot close the dialog, so it only goes away through the dismiss calls in
		// the download paths.
		this.setCancelable(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// init must run before download, because the progress messages write to progress and
		// seekBar, which init assigns.
		download();
	}

	public void init(){
		View view= LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
		setContentView(view);
		progress = view.findViewById(R.id.tv_progress);
		seekBar = view.findViewById(R.id.seek_bar);

		Window window=getWindow();
		WindowManager.LayoutParams lp= window.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		// For example, a 1080x1920 screen gives a window of 864x576.
		lp.width = (int) (d.widthPixels * 0.8);
		lp.height = (int) (d.heightPixels * 0.3);
		window.setAttributes(lp);
	}

	/**
	 * Bound to the looper of the thread that constructs the dialog, so progress posted from the
	 * OkHttp callback is handled there. Only messages with what == 1 are acted on.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					int number=msg.arg1;
					progress.setText(number+"%");
					seekBar.setProgress(number);
					break;
			}

			super.handleMessage(msg);
		}
	};
	private void download() {
		Request request = new Request.Builder().url(url).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("DialogDownload", "服务器异常,下载失败");
				dismiss();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				InputStream inputStream = null;
				try {
					inputStream= response.body().byteStream();
					long total =  response.body().contentLength();
					// The name comes from the current time in milliseconds, so each download
					// writes a new file and earlier files are left in place.
					String name= System.currentTimeMillis()+".apk";
					File file = new File(savePath, name);
					fos = new FileOutputStream(file);
					long sum = 0;
					while ((len = inputStream.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						Message message= mHandler.obtainMessage();
						message.what=1;
						// The percentage is truncated to an int. For example, 512000 of 2048000
						// bytes gives 25. If contentLength is unknown (-1) or 0, the progress
						// stays at 0.
						float num= total > 0 ? (sum*1.0f / total)*100 : 0;
						message.arg1=(int) num;
						mHandler.sendMessage(message);
					}
					// The stream is flushed before the installer starts, but it is only closed in
					// the finally block, after installAPK returns.
					fos.flush();
					//下载完成
					installAPK(file);
					Log.e("DialogDownload", "下载成功");
				} catch (Exception e) {
					Log.e("DialogDownload", "服务器异常,下载失败");
					dismiss();
				} finally {
					// Each close error is swallowed so that a failure closing one stream does not
					// skip closing the other.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * 下载完成，安装APK
	 *
	 */
	private void installAPK(File apkFile) {
		dismiss();
		// Both preference keys are set to an empty string before the installer is launched.
		SharePreUtil.setValue(context,"share_sql_num_xy","");
		SharePreUtil.setValue(context,"share_sql_num_zy","");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The Android package MIME type makes the system route this ACTION_VIEW intent to the
		// package installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
