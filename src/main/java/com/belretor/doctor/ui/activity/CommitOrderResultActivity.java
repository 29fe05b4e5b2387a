/*
 * Shows the result screen after an order is committed. start packs a title and an order id into
 * the intent, and initView reads them back into the toolbar and the order-number text. The
 * check-order button passes the same id on to OrderDetailActivity. A close menu item finishes the
 * screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;

public class CommitOrderResultActivity extends BaseActivity {

    /**
     * Intent extra keys: start writes them and initView reads them, so both sides must use these
     * constants.
     */
    private static final String TITLE = "title";
    private static final String ORDER_ID = "orderId";

    //订单号
    private String orderId;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Override
    public int intiLayout() {
        return R.layout.activity_commit_order_result;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        orderId = getIntent().getStringExtra(ORDER_ID);
        // With no order id extra, orderId is null and the text reads "订单号:null".
        tvOrderNumber.setText("订单号:" + orderId);
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public static void start(Activity activity, String title, String orderId) {
        Intent intent = new Intent(activity, CommitOrderResultActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_check_order)
    public void checkOrder() {
        // Passes the order id captured in initView.
        OrderDetailActivity.start(this, orderId);
    }
    //加载菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go only to the superclass; the close item also reaches super after finish().
        if (item.getItemId() == R.id.menu_close) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
