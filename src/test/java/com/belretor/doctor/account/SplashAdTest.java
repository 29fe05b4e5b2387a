/*
 * Starts the app twice from its launcher intent to check the splash advert. The first start finds
 * no stored advert, routes to login and saves the advert's image URL in the splash_view
 * preferences. The second start shows that advert as a SplashView over the content view. Tapping
 * it opens WebActivity with the advert's link, and the route to login is held until the page
 * returns its result to the splash. The start helper also advances the main looper by one second;
 * ad looks for the SplashView among the content view's direct children.
 */
package com.belretor.doctor.account;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.SplashActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.SplashView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash ad that one start downloads shows on the next; its tap opens the ad's link. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void adOfTheLastStartShowsAndItsTapOpensTheLinkThenRoutingGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreUtil.setValue(app, "is_first_install", true);
        // The first start after the guide has no ad stored: it goes on to login and downloads the ad.
        SplashActivity first = start();
        StubBackend.await(() -> Ui.opened(first, LoginActivity.class));
        // Robolectric records started activities for the whole application, so the first login
        // intent is taken here; left queued, it would be the intent returned after the advert tap
        // and would fail the later check that login is not yet opened.
        shadowOf(first).getNextStartedActivity();
        // The download counts as done once img_url is set in the splash_view preferences file.
        StubBackend.await(() -> app.getSharedPreferences("splash_view", Context.MODE_PRIVATE).getString("img_url", null) != null);

        SplashActivity splash = start();
        StubBackend.await(() -> ad(splash) != null);
        assertNotNull(((ImageView) ad(splash).getChildAt(0)).getDrawable());
        // The skip label must read 跳过 2 at this point; the first argument prints every text on the
        // screen when the check fails.
        assertTrue(Ui.texts(splash), Ui.texts(splash).contains("跳过 2"));

        Ui.tap(ad(splash).getChildAt(0));
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://mob.doctorapp.example/activity/spring", link.getStringExtra(WebActivity.CONTENT));
        // Routing waits while the ad's page is open, and goes on when the user comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Ui.opened(splash, LoginActivity.class));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, link).setup().get();
        page.onBackPressed();
        // receiveResult hands the page's result code and intent to the splash's onActivityResult,
        // as returning from the page would, and the login intent must be queued right after it.
        shadowOf(splash).receiveResult(link, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(Ui.opened(splash, LoginActivity.class));
    }

    /** Starts the app as the launcher does and lets the splash's second pass. */
    private static SplashActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting INTERNET and WRITE_EXTERNAL_STORAGE before each start keeps it from stopping at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Uses the package manager's launcher intent, so the splash gets the same action and
        // category as a launch from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the main looper clock by one second runs the tasks the splash posted with
        // delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /**
     * Only direct children of android.R.id.content are searched; null is returned when none is a
     * SplashView, which the awaits above rely on.
     */
    private static SplashView ad(SplashActivity splash) {
        ViewGroup content = splash.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashView) {
                return (SplashView) content.getChildAt(i);
            }
        }
        return null;
    }
}
