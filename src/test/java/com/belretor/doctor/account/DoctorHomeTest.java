package com.belretor.doctor.account;

import android.app.Activity;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ArticleListActivity;
import com.belretor.doctor.ui.activity.MyPennantActivity;
import com.belretor.doctor.ui.activity.OtherDocHomeActivity;
import com.belretor.doctor.ui.activity.ServiceEvaluateActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own home page, as the personal centre opens it, with its pennants and evaluations; another doctor's articles. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private OtherDocHomeActivity home;

    @Before
    public void openMyHome() {
        Session.login("13800000003", "123456");
        // A plain Activity is enough as the caller: start() only needs a context to launch from,
        // and its shadow records the intent built below.
        Activity centre = Robolectric.setupActivity(Activity.class);
        // Start intents left from login are cleared so that the next intent taken from centre is
        // the home page's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        OtherDocHomeActivity.start(centre, SharePreUtil.getString(centre, "userId"), "");
        home = Robolectric.buildActivity(OtherDocHomeActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // Waiting for the profile name and at least one article row makes every test start from a
        // loaded page.
        StubBackend.await(() -> Ui.texts(home).contains("王守仁") && !Ui.rows(home.findViewById(R.id.recycler_view)).isEmpty());
    }

    @Test
    public void myHomeShowsProfilePennantsEvaluationsAndFirstArticle() {
        String texts = Ui.texts(home);
        // The heading counts all pennants, 3, and each kind shows its own count, 2 and 1, which
        // add up to that total.
        assertTrue(texts, texts.contains("荣誉锦旗(3)"));
        assertTrue(texts, texts.contains("妙手回春(2)") && texts.contains("医德高尚(1)"));
        assertTrue(texts, texts.contains("仁和中医院") && texts.contains("主任医师"));
        // the first of the doctor's articles, as the server lists them
        JsonObject first = null;
        for (JsonObject topic : backend.server.table("topics")) {
            if (first == null && "10003".equals(topic.get("tuid").getAsString())) {
                first = topic;
            }
        }
        String rows = Ui.rows(home.findViewById(R.id.recycler_view));
        assertTrue(rows, rows.contains(first.get("ttopic").getAsString()));
        // The read count is checked as the page writes it: the label, a space, then browsesum.
        assertTrue(rows, rows.contains("阅读量 " + first.get("browsesum").getAsInt()));
        assertTrue(Ui.rows(home.findViewById(R.id.recycler_view_evaluate)).contains("回复及时，方子见效快。"));
    }

    /** Another doctor's page, as his post's header opens it: 更多 lists his posts and his audio and video under the heading of his articles. */
    @Test
    public void anotherDoctorsArticlesListHisAudioAndVideoToo() {
        // Copies v3 to a new id and title for doctor 10001; deepCopy leaves the seeded v3 row as
        // it was.
        JsonObject video = backend.server.find("famousVideos", "id", "v3").deepCopy();
        video.addProperty("id", "v9");
        video.addProperty("u_id", "10001");
        video.addProperty("title", "养肝导引");
        backend.server.table("famousVideos").add(video);
        OtherDocHomeActivity.start(home, "10001", "张仲文");
        OtherDocHomeActivity other = Robolectric.buildActivity(OtherDocHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The page is awaited through its article rows; the heading TA的文章 marks it as another
        // doctor's page.
        StubBackend.await(() -> !Ui.rows(other.findViewById(R.id.recycler_view)).isEmpty());
        assertTrue(Ui.texts(other).contains("TA的文章"));

        // 更多 opens ArticleListActivity under the same heading; its rows must hold both a post and
        // the added video.
        Ui.tap(other, R.id.tv_more_article);
        ArticleListActivity articles = Robolectric.buildActivity(ArticleListActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        assertTrue(Ui.texts(articles).contains("TA的文章"));
        String rows = Ui.rows(articles.findViewById(R.id.recycler_view));
        assertTrue(rows, rows.contains("春季养肝小方") && rows.contains("养肝导引"));
    }

    @Test
    public void morePennantsListsEveryPennant() {
        Ui.tap(home, R.id.tv_more_pennant);
        MyPennantActivity pennants = Robolectric.buildActivity(MyPennantActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // One pennant's giver is awaited, then the other two are checked, so the list holds every
        // seeded pennant.
        StubBackend.await(() -> Ui.rows(pennants.findViewById(R.id.recycler_view)).contains("孙女士"));
        String rows = Ui.rows(pennants.findViewById(R.id.recycler_view));
        assertTrue(rows, rows.contains("陈女士") && rows.contains("刘先生"));
        assertTrue(Ui.texts(pennants).contains("我的锦旗"));
    }

    @Test
    public void evaluationsListEveryWrittenEvaluation() {
        Ui.tap(home, R.id.tv_evaluate);
        ServiceEvaluateActivity evaluations = Robolectric.buildActivity(ServiceEvaluateActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // One evaluation is awaited and the one the home page showed is checked, so the list holds
        // more than the home page's extract.
        StubBackend.await(() -> Ui.rows(evaluations.findViewById(R.id.recycler_view)).contains("整体不错。"));
        assertTrue(Ui.rows(evaluations.findViewById(R.id.recycler_view)).contains("回复及时，方子见效快。"));
        assertTrue(Ui.texts(evaluations).contains("我的评价"));
    }
}
