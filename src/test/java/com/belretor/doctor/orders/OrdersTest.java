/*
 * Exercises the order screens against the stub backend, logged in as one doctor before each test.
 * It covers the list with its status tabs, search by patient name, and the detail screen's cancel,
 * delete, prescribe-again, template and logistics actions. It also covers the screen shown after
 * an order is submitted. Helpers find a status tab by its orderType, count the adapter's loaded
 * rows, and open a detail screen by order id. Several tests edit the stub server's data or reroute
 * a request first, to steer what the app receives.
 */
package com.belretor.doctor.orders;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.CommitOrderResultActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.LogisticsActivity;
import com.belretor.doctor.ui.activity.OrderDetailActivity;
import com.belretor.doctor.ui.activity.OrderListActivity;
import com.belretor.doctor.ui.activity.OrderSearchActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateEditActivity;
import com.belretor.doctor.ui.fragment.OrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's orders: the list by status, search, one order, cancel, delete, again, logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        // Every test starts logged in as this doctor; the cabinet test later logs in again as
        // another one.
        Session.login("13800000003", "123456");
    }

    /** Runs what the last taps left queued (ButterKnife takes taps again only after its queued reset). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Fragment tab) {
        // Each tab's fragment holds its list under the same id, so the tab passed in decides which
        // list is read.
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /** The rows of a list, without its load-more footer. */
    private static int rows(RecyclerView list) {
        // Reading the adapter's data counts every loaded order, whether or not its row has been
        // laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static OrderListFragment tab(OrderListActivity screen, int orderType) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The cast assumes every fragment of the screen is an OrderListFragment; the tests
            // call tab -1 allTab and tab 6 signTab.
            if (((OrderListFragment) f).orderType == orderType) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no tab " + orderType);
    }

    private static OrderDetailActivity detail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.ORDER_ID, orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Waits for either outcome: the order number shown, or the screen finishing after an error
        // reply, which the unknown-order test relies on.
        StubBackend.await(() -> Screens.texts(detail).contains("订单号：" + orderId) || detail.isFinishing());
        return detail;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is the confirmation opened by the preceding tap; its submit button carries
        // out the cancel or delete.
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void ordersAreListedByStatusAndOneOpens() {
        OrderListActivity screen = Robolectric.setupActivity(OrderListActivity.class);
        OrderListFragment allTab = tab(screen, -1), signTab = tab(screen, 6);
        // Both tabs load asynchronously, so the wait covers both lists before the exact counts are
        // asserted; any extra rows then fail the equalities below.
        StubBackend.await(() -> rows(list(allTab)) >= 4 && rows(list(signTab)) >= 1);
        assertEquals(4, rows(list(allTab)));
        assertEquals(1, rows(list(signTab)));
        View first = Screens.row(list(allTab), 0);
        assertTrue(Screens.texts(first).containsAll(Arrays.asList("订单号：DD20261216001", "待签名", "陈小梅", "¥ 86.40", "去签名")));
        assertTrue(Screens.texts(Screens.row(list(allTab), 1)).contains("再开一单"));

        // tv_see starts the order's detail; Screens.next then builds the screen that intent asked
        // for.
        first.findViewById(R.id.tv_see).performClick();
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        StubBackend.await(() -> Screens.texts(detail).contains("订单号：DD20261216001"));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("陈小梅", "13911110001", "纳差、乏力", "当归", "黄芪")));
    }

    @Test
    public void ordersAreFoundByPatientName() {
        OrderSearchActivity search = Robolectric.setupActivity(OrderSearchActivity.class);
        EditText name = search.findViewById(R.id.et_search);
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-name refusal is shown synchronously, so the toast is read without waiting.
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());

        name.setText("陈小梅");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The wait ensures both results are loaded before row 1 is laid out and read.
        StubBackend.await(() -> rows(found) >= 2);
        assertEquals(2, rows(found));
        assertTrue(Screens.texts(Screens.row(found, 1)).contains("订单号：DD20261128003"));
    }

    @Test
    public void anUnknownOrderClosesWithTheServersMessage() {
        // For this id the server answers with an error; the helper's wait ends on isFinishing, and
        // the server's message is left as the latest toast.
        OrderDetailActivity detail = detail("DD00000000000");
        assertTrue(detail.isFinishing());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWesternPrescriptionSentWithoutItsDrugListStillOpens() {
        // Removes the drug-detail array from this order's first prescription in the stub's data
        // before the screen asks for it, so the detail arrives without that field.
        backend.server.find("orders", "order_id", "DD20261210002").getAsJsonArray("docprescriptions")
                .get(0).getAsJsonObject().remove("docprescriptiondetails");
        OrderDetailActivity detail = detail("DD20261210002");
        assertFalse(detail.isFinishing());
        // The screen stays open and still shows the western-drug list heading.
        assertTrue(Screens.texts(detail).contains("西药清单"));
    }

    @Test
    public void aDetailThatArrivesAfterTheScreenClosedIsDropped() throws Exception {
        // asked marks that the request reached the server; closed holds the answer back until the
        // screen is destroyed; answered marks that the handler has returned its error.
        CountDownLatch asked = new CountDownLatch(1), closed = new CountDownLatch(1), answered = new CountDownLatch(1);
        // The wildcard route replaces the detail request for any order id, so the screen's own
        // load is the one held back.
        backend.server.route("GET /api/order/orderDetail/*", r -> {
            asked.countDown();
            closed.await();
            answered.countDown();
            return BackendStub.error(1, "订单不存在");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.ORDER_ID, "DD20261216001");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        StubBackend.await(() -> asked.getCount() == 0);
        int shown = ShadowToast.shownToastCount();
        // The screen is torn down while the handler is still blocked, after the toast count was
        // taken, so any toast counted later comes from the late reply.
        detail.pause().stop().destroy();
        closed.countDown();
        answered.await();
        // answered only shows that the handler returned; the reply still has to come back. The
        // loop therefore idles the main looper for about half a second (50 × 10 ms), giving any
        // late callback a chance to show its toast.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void anOrderAwaitingSignatureIsCancelled() {
        OrderDetailActivity detail = detail("DD20261216001");
        // tv_drop is the cancel action; it takes effect only once the confirmation dialog is
        // submitted.
        detail.findViewById(R.id.tv_drop).performClick();
        confirm();
        StubBackend.await(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Reopening the same order reads it from the backend again, which now reports it as
        // cancelled by the doctor.
        assertTrue(Screens.texts(detail("DD20261216001")).contains("已取消(您自己取消订单)"));
    }

    @Test
    public void aCancelledOrderIsDeleted() {
        OrderDetailActivity detail = detail("DD20261120004");
        // A cancelled order offers no cancel action, only delete.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_drop).getVisibility());
        detail.findViewById(R.id.tv_delete).performClick();
        confirm();
        StubBackend.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The order is gone from the stub's data, not only from the screen.
        assertNull(backend.server.find("orders", "order_id", "DD20261120004"));
    }

    @Test
    public void aFinishedOrderIsPrescribedAgain() {
        OrderDetailActivity detail = detail("DD20261128003");
        detail.findViewById(R.id.tv_again).performClick();
        // tv_again opens a choice dialog; rl_input_recipe starts the prescription form, whose
        // intent carries the patient and the earlier drugs as serializable extras.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_input_recipe).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(EPActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("陈小梅", ((FriendSortModel) again.getSerializableExtra("friend_sort_model")).getName());
        AgainEvent drugs = (AgainEvent) again.getSerializableExtra("again_event");
        // The first drug of the earlier prescription is carried over into the new form.
        assertEquals("甘草", drugs.getDrugCommonModel().get(0).getDrugInfo().getDrug_name());
    }

    /** 再开一单 on a cabinet doctor's cabinet order, from the list and from the order: the cabinet form gets its drugs. */
    @Test
    public void aCabinetOrderIsPrescribedAgainWithItsDrugs() {
        // This second login replaces the before method's session for the rest of the test.
        Session.login("13800000007", "123456");
        OrderListActivity screen = Robolectric.setupActivity(OrderListActivity.class);
        RecyclerView all = list(tab(screen, -1));
        StubBackend.await(() -> rows(all) >= 1);
        Screens.row(all, 0).findViewById(R.id.tv_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_input_recipe).performClick();
        // From the list, the form is started through the application, not the list screen, so the
        // test watches the application's queue and waits until an intent appears there.
        StubBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertCabinetFormWithDrugs(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        OrderDetailActivity detail = detail("DD20261215005");
        detail.findViewById(R.id.tv_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_input_recipe).performClick();
        // From the detail screen, the intent is queued on the activity's own shadow and is read at
        // once.
        assertCabinetFormWithDrugs(shadowOf(detail).getNextStartedActivity());
    }

    private static void assertCabinetFormWithDrugs(Intent again) {
        assertEquals(EPCabinetActivity.class.getName(), again.getComponent().getClassName());
        List<String> drugs = new ArrayList<>();
        for (ElecPresWesternModel drug : ((AgainEvent) again.getSerializableExtra("again_event")).getElecPresWesternModel()) {
            drugs.add(drug.getDrugInfo().getDrug_name());
        }
        // Both routes must carry the same two drugs, in this order.
        assertEquals(Arrays.asList("板蓝根颗粒", "藿香正气水"), drugs);
    }

    @Test
    public void aFinishedOrderBecomesATemplate() {
        OrderDetailActivity detail = detail("DD20261128003");
        detail.findViewById(R.id.tv_convert_template).performClick();
        // Only the start of the template editor is checked.
        assertEquals(PrescrTemplateEditActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfirmationAfterPrescribingLeadsToTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitOrderResultActivity.class)
                .putExtra("title", "提交成功").putExtra("orderId", "DD20261216001");
        // The result screen is built with a title and an order id as extras.
        CommitOrderResultActivity result = Robolectric.buildActivity(CommitOrderResultActivity.class, intent).setup().get();
        assertTrue(Screens.texts(result).containsAll(Arrays.asList("提交成功", "订单号:DD20261216001")));
        // btn_check_order starts the detail screen of the order id passed in.
        result.findViewById(R.id.btn_check_order).performClick();
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        StubBackend.await(() -> Screens.texts(detail).contains("订单号：DD20261216001"));
    }

    @Test
    public void theShipmentIsTracked() {
        OrderDetailActivity detail = detail("DD20261210002");
        detail.findViewById(R.id.tv_logistics).performClick();
        LogisticsActivity track = Screens.next(LogisticsActivity.class);
        RecyclerView timeline = track.findViewById(R.id.recycler_view);
        // The timeline loads asynchronously, so the test waits for at least two events before
        // reading the company and the first row.
        StubBackend.await(() -> rows(timeline) >= 2);
        assertTrue(Screens.texts(track).contains("物流公司：顺丰速运"));
        // Row 0 is laid out through Screens.row before its texts are read.
        assertTrue(Screens.texts(Screens.row(timeline, 0)).contains("快件已到达【杭州转运中心】"));
    }
}
