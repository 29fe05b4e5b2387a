package com.belretor.doctor;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.db.CreateTable;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.ui.activity.GuideActivity;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.encryption.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starting the app: splash, guide, login or main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void firstStartPassesTheSplashAndShowsTheGuide() {
        StartApp.launch();
        // next returns the first activity started within 10 s, or null; String.valueOf puts a null
        // or wrong screen into the failure message.
        Activity next = StartApp.next(10000);
        assertTrue(String.valueOf(next), next instanceof GuideActivity);
    }

    @Test
    public void finishingTheGuideOpensLogin() {
        StartApp.launch();
        Activity guide = StartApp.next(10000);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Paging to the last page, counted from the adapter, keeps the test independent of how
        // many guide pages there are before the go button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.iv_guide_go).performClick();
        assertTrue(StartApp.next(10000) instanceof LoginActivity);
        // Leaving the guide stores is_first_install as true; startWithAStoredLogin sets the same
        // flag so that its start does not show the guide.
        assertTrue(SharePreUtil.getBoolean(guide, "is_first_install"));
    }

    /** A start with the login of an earlier session stored: the screen it reaches, which is Main. */
    private static Activity startWithAStoredLogin() {
        // These three values make up an earlier session: the first-install flag, the mobile, and
        // the MD5 of the password, as the app stores a login.
        SharePreUtil.setValue(BaseApplication.getContext(), "is_first_install", true);
        SharePreUtil.setValue(BaseApplication.getContext(), "mobile", "13800000001");
        SharePreUtil.setValue(BaseApplication.getContext(), "password", MD5.EncoderByMd5("123456"));
        StartApp.launch();
        // The first screen started after the splash must be Main, so neither login nor the guide
        // came in between.
        Activity main = StartApp.next(15000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    @Test
    public void startWithAStoredLoginOpensMainWithItsFourTabs() {
        Activity main = startWithAStoredLogin();
        // Main's pager adapter holds four pages; radio_home being shown checks that the tab bar is
        // laid out as well.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isShown());
    }

    @Test
    public void startAfterAnUpdateOverAnEarlierUpgradedDatabaseOpensMain() {
        // The phone keeps the database of version 8, upgraded once before: no template tables.
        DB.db = null;
        DB.dbHelper = null;
        SQLiteDatabase old = BaseApplication.getContext().openOrCreateDatabase(DB.Database_Name, Context.MODE_PRIVATE, null);
        // Only dyf_herbs is created, and version 8 is written into the file, so the app's helper
        // meets a schema without the template tables when it opens it.
        old.execSQL(CreateTable.dyf_herbs);
        old.setVersion(8);
        old.close();
        Activity main = startWithAStoredLogin();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isShown());
    }
}
