/*
 * Downloads a PDF from a URL with a dedicated OkHttp client, writes it under a fixed file name in
 * the given directory, and hands the file to the view. OkHttp delivers the callbacks on its own
 * threads. Failures are routed through downFileError, which posts the dialog dismissal and toast
 * to the main thread. onLoadPdf is called directly on the callback thread.
 */
package com.belretor.doctor.presenter;

import android.os.Handler;
import android.os.Looper;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PdfReaderContact;
import com.belretor.doctor.http.Api;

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

public class PdfReaderPresenter extends BasePresenterImpl<PdfReaderContact.IPdfReaderView> implements PdfReaderContact.IPdfReaderPresenter {


    /**
     * Built once per presenter with a 10 s connect timeout and 15 s read and write timeouts, then
     * reused for every download.
     */
    OkHttpClient mOkHttpClient;
    public PdfReaderPresenter(PdfReaderContact.IPdfReaderView view) {
        super(view);
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }



    public void downFile(final String filePath, String url) {
        view.showLoadingDialog();
        // The URL is passed through Api.stubUrl before the request is built.
        Request request = new Request.Builder().url(Api.stubUrl(url)).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downFileError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                FileOutputStream fos = null;
                try {
                    // A non-2xx status closes the response and throws, so it ends up in the same
                    // catch and error report as a failed write.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // The name is fixed, so each download overwrites the previous file in that
                    // directory.
                    File file = new File(filePath,"xlss.pdf") ;
                    fos = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                    // read; e.g. a 2500-byte body is written as 1024, 1024 and 452.
                    while (true) {
                        int read = is.read(buf);
                        if (read == -1) {
                            break;
                        }
                        fos.write(buf, 0, read);
                    }
                    fos.flush();
                    view.onLoadPdf(file);
                } catch (Exception e) {
                    downFileError();
                } finally {
                    // Each stream is closed in its own try, so a failing input close cannot skip
                    // the output close; close errors are ignored.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /** Closes the loading dialog and reports the failed download on the main thread. */
    private void downFileError() {
        new Handler(Looper.getMainLooper()).post(() -> {
            view.dismissLoadingDialog();
            view.showToastError(R.string.toast_net_error_try_again_text);
        });
    }
}
