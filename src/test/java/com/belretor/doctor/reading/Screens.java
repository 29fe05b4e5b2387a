package com.belretor.doctor.reading;

import com.belretor.doctor.StartApp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.StubBackend;
import com.belretor.doctor.widget.MOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a screen of the reading area shows, and the taps a user does on it. */
class Screens {

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        return StartApp.texts(view);
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    static void awaitText(View view, String text) {
        StubBackend.await(() -> texts(view).contains(text));
    }

    static void awaitText(Activity screen, String text) {
        awaitText(screen.getWindow().getDecorView(), text);
    }

    /** Taps a button guarded by MOnClickListener, whose one-second window is shared by all its buttons. */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(MOnClickListener.class, "lastClickTime", 0L);
        view.performClick();
    }

    /** The list row that shows the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        List<String> seen = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = at(list, p);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
            seen.addAll(row == null ? new ArrayList<>() : texts(row));
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** The texts of every row of the list, each scrolled into view in turn; none while the list is hidden. */
    static List<String> rows(RecyclerView list) {
        List<String> seen = new ArrayList<>();
        for (int p = 0; list.isShown() && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            View row = at(list, p);
            seen.addAll(row == null ? new ArrayList<>() : texts(row));
        }
        return seen;
    }

    static void awaitRow(RecyclerView list, String text) {
        StubBackend.await(() -> rows(list).contains(text));
    }

    /** The row at an adapter position, scrolled into view. */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The fragment of that class hosted by the activity, at any depth. */
    static <F extends Fragment> F fragment(FragmentActivity host, Class<F> cls) {
        F f = find(host.getSupportFragmentManager(), cls);
        if (f == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return f;
    }

    /** The fragment of that class once the activity hosts it with its view. */
    static <F extends Fragment> F awaitFragment(FragmentActivity host, Class<F> cls) {
        StubBackend.await(() -> {
            F f = find(host.getSupportFragmentManager(), cls);
            return f != null && f.getView() != null;
        });
        return fragment(host, cls);
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            F inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the screen starts another activity (after a reply from the server), then opens it as {@link #opened}. */
    static <A extends Activity> A awaitOpened(Activity from, Class<A> cls) {
        StubBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return opened(from, cls);
    }

    /** Checks that the screen started the activity, and opens it as Android does. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A opened(Activity from, Class<A> cls) {
        Intent next = shadowOf(from == null ? RuntimeEnvironment.getApplication() : from).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

}
