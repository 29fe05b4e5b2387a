/*
 * Stand-in for android-pdf-viewer (com.github.barteksc, not served): told when the page has been
 * drawn; the listener can draw over it.
 */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
