/*
 * Stand-in for android-pdf-viewer (com.github.barteksc, not served; its pdfium renderer is not
 * rebuilt): a view that opens a PDF file, reads its page count and shows one page at a time. The
 * page is drawn with the platform's PdfRenderer where the system has it; elsewhere (or if it
 * fails) the count is read from the file's page tree and the view shows "page / count". Swiping
 * sideways turns the page, a double tap doubles the size. The registered listeners hear of the
 * load, each page change, each drawing and any error.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGES_OBJECT = Pattern.compile("obj((?:(?!endobj).)*?/Type\\s*/Pages(?![A-Za-z])(?:(?!endobj).)*)endobj", Pattern.DOTALL);
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int pageCount;
    private int currentPage = -1;
    private float zoom = 1f;
    private Configurator config;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.doubletap) {
                    return false;
                }
                // The library steps through its own zoom levels on a double tap; this stub only
                // toggles between 1x and 2x about the view's centre, and jumpTo puts it back to
                // 1x.
                zoom = zoom == 1f ? 2f : 1f;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (config == null || !config.swipe || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // The library scrolls through all pages continuously, vertically unless horizontal
                // swiping is set; this stub shows one page at a time, and a sideways fling turns
                // it by one, a leftward fling (negative velocityX) going forward.
                jumpTo(currentPage + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page (counted from 0), kept within the document. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(pageCount - 1, page));
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        zoom = 1f;
        renderPage();
        invalidate();
        if (config != null && config.onPageChange != null) {
            config.onPageChange.onPageChanged(page, pageCount);
        }
    }

    /**
     * Unlike the library, which decodes the document on a background task and reports to onLoad or
     * onError afterwards, this stub opens and counts the file on the calling thread, so the
     * listeners and the first onPageChanged(0, count) run before load() returns.
     */
    private void load(Configurator config) {
        this.config = config;
        paint.setFilterBitmap(config.antialiasing);
        recycle();
        currentPage = -1;
        pageCount = 0;
        try {
            pageCount = openRenderer(config.file);
            if (pageCount == 0) {
                pageCount = countPages(config.file);
            }
            if (pageCount == 0) {
                throw new IOException("no pages found in " + config.file);
            }
        } catch (IOException e) {
            if (config.onError != null) {
                config.onError.onError(e);
            }
            return;
        }
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        jumpTo(0);
    }

    /** The page count from the platform renderer, or 0 where the system cannot render. */
    private int openRenderer(File file) {
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            return renderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            renderer = null;
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
            return 0;
        }
    }

    /** Reads the page count from the page tree's root (the largest /Count of a /Pages node). */
    private static int countPages(File file) throws IOException {
        byte[] bytes;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            bytes = new byte[(int) in.length()];
            in.readFully(bytes);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + file);
        }
        int count = 0;
        Matcher pages = PAGES_OBJECT.matcher(text);
        while (pages.find()) {
            Matcher number = COUNT.matcher(pages.group(1));
            if (number.find()) {
                count = Math.max(count, Integer.parseInt(number.group(1)));
            }
        }
        if (count == 0) {
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                count++;
            }
        }
        return count;
    }

    private void renderPage() {
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        if (renderer == null || getWidth() == 0) {
            return;
        }
        try (PdfRenderer.Page page = renderer.openPage(currentPage)) {
            int width = getWidth();
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (currentPage >= 0) {
            renderPage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentPage < 0) {
            return;
        }
        float pageWidth = getWidth();
        float pageHeight = getHeight();
        canvas.save();
        canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        if (pageBitmap != null) {
            pageWidth = pageBitmap.getWidth();
            pageHeight = pageBitmap.getHeight();
            canvas.drawBitmap(pageBitmap, 0, Math.max(0, (getHeight() - pageHeight) / 2), paint);
        } else {
            paint.setColor(Color.DKGRAY);
            // Where PdfRenderer could not open the file, this stub draws no page at all, only the
            // text "page / count", unlike the library, which renders every page itself.
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        }
        canvas.restore();
        if (config != null && config.onDraw != null) {
            config.onDraw.onLayerDrawn(canvas, pageWidth, pageHeight, currentPage);
        }
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** The document's settings and listeners; load() opens it. */
    public class Configurator {

        private final File file;
        private boolean swipe = true;
        private boolean doubletap = true;
        private boolean antialiasing = true;
        private OnDrawListener onDraw;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.doubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            this.antialiasing = enableAntialiasing;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDraw = onDrawListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoad = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChange = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onError = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
