package com.belretor.doctor.cases;

import com.belretor.doctor.StartApp;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.StubBackend;
import com.belretor.doctor.widget.MOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a screen of the case and knowledge-base area shows, and the taps a user does on it. */
class Screens {

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        return StartApp.texts(view);
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity screen, String text) {
        StubBackend.await(() -> texts(screen).contains(text));
    }

    /**
     * Taps a view as a user who waits between taps does: MOnClickListener's one-second window
     * (shared by all its buttons) is left open, and ButterKnife's debounce, which a posted
     * runnable lifts, is lifted before the next tap.
     */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(MOnClickListener.class, "lastClickTime", 0L);
        view.performClick();
        ReflectionHelpers.setStaticField(MOnClickListener.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (a RecyclerView child) that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

}
