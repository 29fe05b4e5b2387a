package com.belretor.doctor.patients;

import com.belretor.doctor.StartApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.presenter.MainPresenter;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.MOnClickListener;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import io.rong.imlib.RongIMClient;

import static org.robolectric.Shadows.shadowOf;

/** The doctor's session with its chat connection, what a screen shows and the views a user taps. */
class Screens {

    /** Logs the seeded doctor in and connects the chat with the talk token, as the main screen does. */
    static Activity loginAndConnect() {
        return loginAndConnect("13800000003");
    }

    /** Logs a seeded doctor or pharmacist (password 123456) in and connects the chat. */
    static Activity loginAndConnect(String mobile) {
        // The screens of earlier tests are never destroyed: a fresh default bus keeps them from taking this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The in-process chat outlives each test's app: a fresh one holds no messages and no screen listens to it
        RongIMClient chat = RongIMClient.getInstance();
        ReflectionHelpers.<List<?>>getField(chat, "changeListeners").clear();
        ReflectionHelpers.<Map<?, ?>>getField(chat, "stores").clear();
        Session.login(mobile, "123456");
        Activity main = Robolectric.setupActivity(Activity.class);
        Session.refreshDoctorInfo(main);
        new MainPresenter(null).connect(main, SharePreUtil.getString(main, "talktoken"));
        StubBackend.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen that the login started is not opened here
        }
        return main;
    }

    /** Opens the main screen that the login starts and lets its delayed login event reach the tabs. */
    static MainActivity main(Activity login) {
        MainActivity main = open(MainActivity.class, new Intent(login, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Opens a screen with the intent that the previous screen started. */
    /** A patient's file, opened as the patient list opens it, once its phone shows. */
    static PatientDetailActivity openFile(Activity from, String patientId) {
        PatientDetailActivity.start(from, patientId);
        PatientDetailActivity file = open(PatientDetailActivity.class, shadowOf(from).getNextStartedActivity());
        StubBackend.await(() -> ((TextView) file.findViewById(R.id.tv_phone)).length() > 0);
        return file;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A user's tap. ButterKnife's and MOnClickListener's guards against double taps are static and
     * are let go again only by a later main-looper turn or clock; each tap here is a fresh one.
     */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(MOnClickListener.class, "lastClickTime", 0L);
        view.performClick();
    }

    static List<String> texts(View view) {
        return StartApp.texts(view);
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    static void awaitText(Activity screen, String text) {
        StubBackend.await(() -> texts(screen).contains(text));
    }

    /** The shown view (a list row or a button) whose own texts include the text, deepest first. */
    static View find(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        StubBackend.await(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The server's row of a table whose field holds the value. */
    static JsonObject held(StubBackend backend, String table, String field, String value) {
        for (JsonObject row : backend.server.table(table)) {
            if (row.has(field) && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        throw new AssertionError("no " + field + " " + value + " in " + table);
    }

    /** The text box inside a view (the chat's input bar). */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of a pager's page (a tab's fragment). */
    static View page(ViewPager pages, int position) {
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView();
    }
}
