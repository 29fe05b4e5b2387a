package com.km.reader.utils;

import android.view.View;

/**
 * Showing and hiding views.
 */
public class CDUtil {

    /**
     * Whether the view is shown.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the views.
     */
    public static void hide(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the views.
     */
    public static void show(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
