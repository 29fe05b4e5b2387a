package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.contact.MainContact;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.presenter.MainPresenter;
import com.belretor.doctor.widget.MOnClickListener;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.SessionCache;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a prescribing screen shows, and the screen it starts next. */
class Screens {

    /**
     * Starts the test on a new default EventBus: the screens of earlier tests are never destroyed,
     * so they would stay subscribed and take this test's events.
     */
    static void freshEventBus() {
        clear(EventBus.class, "defaultInstance");
    }

    /**
     * Starts the test on a phone without a certificate: the e-signature SDK keeps the first test's
     * app (its store) and the signing session in static fields, with an earlier test's certificate.
     */
    static void freshSigningComponent() {
        clear(AppPreferences.class, "appContext");
        clear(SessionCache.class, "instance");
        SessionCache.setAccessToken(null);
    }

    private static void clear(Class<?> owner, String staticField) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Syncs the herb catalogue into the local database as the main screen does at its start, until it holds the herb. */
    static void syncHerbs(String herb) {
        // The local database's handle and the herb names are static: they would still be an earlier test's
        DB.db = null;
        DB.dbHelper = null;
        BaseApplication.autoHanZiInfo = new ArrayList<>();
        BaseApplication.autoPingYingInfo = new ArrayList<>();
        MainContact.IMainView main = (MainContact.IMainView) Proxy.newProxyInstance(Screens.class.getClassLoader(),
                new Class<?>[]{MainContact.IMainView.class}, (proxy, method, args) -> null);
        MainPresenter sync = new MainPresenter(main);
        sync.getHerbsIncrement(sync.getUpdateTime(0), 0);
        await(() -> BaseApplication.autoHanZiInfo != null && BaseApplication.autoHanZiInfo.contains(herb));
    }

    /** The texts that a screen shows. */
    static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts that a dialog shows (none when there is no dialog). */
    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity screen, String text) {
        await(() -> texts(screen).contains(text));
    }

    /**
     * Waits until the condition holds, letting the main looper's clock run on as well: some
     * screens load a moment after they open (posted with a delay), which StubBackend.await alone
     * would wait for in vain.
     */
    static void await(BooleanSupplier condition) {
        StubBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** Opens the screen that the app started last, as Android would. */
    static Activity openNext() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("no screen started");
        }
        try {
            Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife ignores every click until a runnable
     * posted by the last one has run, even in the next test.
     */
    static void tap(View view) {
        // its window is static, so a tap of an earlier test may still hold it
        ReflectionHelpers.setStaticField(MOnClickListener.class, "lastClickTime", 0L);
        view.performClick();
        // the app's own debounce (MOnClickListener) drops a second click within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity screen, String text) {
        tap(row(screen, text));
    }

    /** Taps the text shown inside a view (a dialog's, a popup's) where it takes taps: the text or what holds it. */
    static void tapText(View root, String text) {
        View view = view(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Picks the entry in the usage or frequency list that shows, and confirms it. */
    static void choose(String entry) {
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(list, entry);
        tap(list.findViewById(R.id.tv_sure));
    }

    /** The list row that shows the text. */
    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    /** The list row inside a view (a dialog's or a popup's) that shows the text. */
    static View row(View root, String text) {
        View row = view(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The shown text view inside a view that shows the text. */
    static View view(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
