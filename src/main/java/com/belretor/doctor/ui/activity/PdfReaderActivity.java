/*
 * Downloads a PDF from the URL passed to start and displays it, with left and right arrows for
 * paging. initData asks the presenter to download the file into the app's external cache
 * directory. The presenter returns the File through onLoadPdf, which wraps its work in
 * runOnUiThread so the view is touched on the main thread whatever thread the presenter calls
 * from. There it dismisses the loading dialog and loads the file into PDFView, with this activity
 * registered as a listener. loadComplete and onPageChanged then keep the arrows' visibility in
 * line with the page count and the current page.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PdfReaderContact;
import com.belretor.doctor.presenter.PdfReaderPresenter;

import java.io.File;

public class PdfReaderActivity extends BaseActivity<PdfReaderPresenter> implements OnDrawListener, OnLoadCompleteListener, OnPageChangeListener, PdfReaderContact.IPdfReaderView {
    private static final String PDF_URL = "pdfUrl";
    @BindView(R.id.pdfview)
    PDFView pdfView;
    @BindView(R.id.iv_next_right)
    ImageView ivNextRight;
    @BindView(R.id.iv_next_left)
    ImageView ivNextLeft;

    public static void start(Activity activity, String pdfUrl) {
        Intent intent = new Intent(activity, PdfReaderActivity.class);
        intent.putExtra(PDF_URL, pdfUrl);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_pdf_reader;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String pdfUrl = getIntent().getStringExtra(PDF_URL);
        // The presenter receives the cache directory path and the URL; the downloaded file arrives
        // later through onLoadPdf.
        presenter.downFile((getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath(), pdfUrl);
    }

    @OnClick({R.id.iv_next_right, R.id.iv_next_left})
    public void clickNext(View view) {
        switch (view.getId()) {
            case R.id.iv_next_left:
                pdfView.jumpTo(pdfView.getCurrentPage() - 1);
                break;
            case R.id.iv_next_right:
                pdfView.jumpTo(pdfView.getCurrentPage() + 1);
                break;
            default:
                break;
        }
    }

    @Override
    public PdfReaderPresenter initPresenter() {
        return new PdfReaderPresenter(this);
    }


    @Override
    public void onLoadPdf(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog closes as soon as the downloaded file is available, before
                // the view is set up.
                dismissLoadingDialog();
                // This activity is passed into the chain several times. The casts to
                // OnLoadCompleteListener and OnPageChangeListener pick which overload receives it,
                // because the activity implements several listener interfaces and the calls share
                // a name.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .enableDoubletap(true)
                        .onDraw(PdfReaderActivity.this)
                        .onLoad(PdfReaderActivity.this)
                        .onPageChange(PdfReaderActivity.this)
                        .enableAntialiasing(true)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                showToastError("PDF文件打开失败");
                            }
                        })
                        .load();
            }
        });
    }


    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void loadComplete(int nbPages) {
        // A single-page document hides both arrows. For longer documents the arrow state is left
        // to onPageChanged.
        if (nbPages == 1) {
            ivNextLeft.setVisibility(View.GONE);
            ivNextRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Pages are counted from zero. With pageCount 5, page 0 hides the left arrow, page 4 hides
        // the right arrow, and pages 1 to 3 show both. With a single page both arrows stay hidden
        // from loadComplete.
        if (pageCount > 1) {
            if (page == 0) {
                ivNextLeft.setVisibility(View.GONE);
                ivNextRight.setVisibility(View.VISIBLE);
            } else if (page == pageCount - 1) {
                ivNextLeft.setVisibility(View.VISIBLE);
                ivNextRight.setVisibility(View.GONE);
            } else {
                ivNextLeft.setVisibility(View.VISIBLE);
                ivNextRight.setVisibility(View.VISIBLE);
            }
        }
    }
}
