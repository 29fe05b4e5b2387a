/*
 * Downloads a URL into a local file with one shared OkHttp client and reports the outcome through
 * an HttpCallback. getInstance hands out a lazily built singleton. download enqueues an
 * asynchronous GET whose callbacks run on OkHttp worker threads, not on the caller's thread. On a
 * successful response the body is streamed to disk in 2048-byte chunks and onCallback is called. A
 * connection failure, a non-success HTTP code or an exception while writing goes to accept
 * instead.
 */
package com.belretor.doctor.utils;

import android.util.Log;

import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BookDownloader {

    /**
     * 声明OkHttpClient
     */
    OkHttpClient mOkHttpClient;

    /**
     * 初始化一些网络框架配置
     */
    public BookDownloader() {
        // Each timeout is 30 seconds. A stalled connect ends in onFailure, while a stalled read of
        // the body throws inside onResponse and reaches the catch there.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取网络帮助类实例的方法
     *
     * @return
     */
    public static BookDownloader getInstance() {

        // The holder class is initialized on the first call, so the shared instance is created
        // lazily. JVM class initialization makes that creation happen once, even across threads.
        return BookDownloaderHolder.bookDownloader;
    }

    private static class BookDownloaderHolder {
        private static final BookDownloader bookDownloader = new BookDownloader();
    }


    /**
     * 下载文件并保存到指定路径
     *
     * @param url          连接
     * @param pathFile     保存文件的目录
     * @param fileName     保存文件的路径
     * @param httpCallback 下载结果回调
     */
    public void download(String url, final String pathFile, final String fileName, final HttpCallback httpCallback) {
        // The raw URL is logged before Api.stubUrl builds the request URL from it.
        Log.e("DialogDownload", "" + url);
        Request request = new Request.Builder()
                .url(Api.stubUrl(url))
                .build();
        // enqueue returns at once, and the caller learns the result only through httpCallback, on
        // a background thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
                                       @Override
                                       public void onFailure(Call call, IOException e) {
                                           Log.e("DialogDownload", "服务器异常,下载失败");
                                           httpCallback.accept(e);
                                       }

                                       @Override
                                       public void onResponse(Call call, Response response) throws IOException {
                                           InputStream is = null;
                                           byte[] buf = new byte[2048];
                                           int len;
                                           FileOutputStream fos = null;
                                           try {
                                               // A non-success status closes the response and
                                               // throws. The catch below turns that into accept,
                                               // with the HTTP code in the message.
                                               if (!response.isSuccessful()) {
                                                   response.close();
                                                   throw new IOException("HTTP " + response.code());
                                               }
                                               is = response.body().byteStream();
                                               Log.e("DialogDownload", "" + response.body().contentLength());
                                               // fileName is the full path of the target file and
                                               // pathFile its directory. The directory is created
                                               // first so that the file can be created inside it.
                                               File file = new File(fileName);
                                               File dir = new File(pathFile);
                                               if (!dir.exists())
                                                   dir.mkdirs();
                                               if (!file.exists())
                                                   file.createNewFile();
                                               // The stream is opened without append, so it
                                               // truncates any existing file and a repeated
                                               // download overwrites it.
                                               fos = new FileOutputStream(file);
                                               // read returns -1 at the end of the body, and each
                                               // pass writes only the len bytes actually read.
                                               while ((len = is.read(buf)) != -1) {
                                                   fos.write(buf, 0, len);
                                               }
                                               fos.flush();
                                               // 下载完成
                                               Log.e("DialogDownload", "下载成功");
                                               httpCallback.onCallback();
                                           } catch (Exception e) {
                                               Log.e("DialogDownload", "服务器异常,下载失败");
                                               httpCallback.accept(e);
                                           } finally {
                                               // Errors from closing are swallowed, so they cannot
                                               // replace the result already reported.
                                               try {
                                                   if (is != null)
                                                       is.close();
                                               } catch (IOException e) {
                                               }
                                               try {
                                                   if (fos != null)
                                                       fos.close();
                                               } catch (IOException e) {
                                               }

                                           }
                                       }

                                   }

        );
    }
}
