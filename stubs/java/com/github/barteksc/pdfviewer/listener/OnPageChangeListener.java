/*
 * Stand-in for android-pdf-viewer (com.github.barteksc, not served): told when another page is
 * shown (pages count from 0).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
