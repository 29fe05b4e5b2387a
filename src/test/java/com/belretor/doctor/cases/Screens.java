package com.belretor.doctor.cases;

import com.belretor.doctor.StartApp;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belretor.doctor.StubBackend;
import com.belretor.doctor.widget.MOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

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

    /** The list row (a child of a RecyclerView, or of a tag layout) that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The view of the screen's fragment of that class. */
    static View page(FragmentActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the row of a ListView that shows the text. */
    static void tapItem(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * Starts a test on a new default EventBus: the screens of earlier tests are never destroyed,
     * so they would stay subscribed and take this test's events.
     */
    static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

}
