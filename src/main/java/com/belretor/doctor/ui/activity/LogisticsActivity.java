/*
 * Shows tracking for one order passed in through start() as a Serializable extra. initView sets up
 * the swipe-refresh colors and a vertical list with its adapter. initData shows the order id and a
 * status icon, and asks LogisticsPresenter for tracking only when the order has a non-empty km
 * order id. A result fills the company label and the tracking list; a null result or an error
 * shows a toast. Pull-to-refresh only stops the spinner and does not reload.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.LogisticsContact;
import com.belretor.doctor.model.res.LogisticsRes;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.presenter.LogisticsPresenter;
import com.belretor.doctor.ui.adapter.LogisticsAdapter;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SpaceItemDecoration;

public class LogisticsActivity extends BaseActivity<LogisticsPresenter> implements SwipeRefreshLayout.OnRefreshListener, LogisticsContact.ILogisticsView {

    /**
     * Intent extra key shared by start() and initData.
     */
    public static final String DETAIL_MODEL = "detail_model";
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_image_type)
    ImageView ivType;
    private LogisticsAdapter adapter;
    OrderDetailRes orderBean;

    /**
     * OrderDetailRes has to be Serializable, since initData reads it back with
     * getSerializableExtra. The caller's transition is replaced by a slide-in from the right.
     */
    public static void start(Activity activity, OrderDetailRes orderBean) {
        Intent intent = new Intent(activity, LogisticsActivity.class);
        intent.putExtra(DETAIL_MODEL, orderBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0f));
        adapter = new LogisticsAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Null when the activity is started without the extra; then nothing is shown or requested.
        orderBean = (OrderDetailRes) getIntent().getSerializableExtra(DETAIL_MODEL);
        if (orderBean != null) {
            tvOrderId.setText(getString(R.string.order_id_text) + orderBean.getOrder_id());
            // With no km order id, no request is made and the list stays empty.
            if (!StringUtils.isEmpty(orderBean.getKm_order_id())) {
                presenter.getLogistics(orderBean.getKm_order_id());
            }
            // status 20: completed; 10 or 15: in progress
            if(20 ==orderBean.getStatus()){
                ivType.setImageResource(R.drawable.ic_order_complete);
            }else if(10 == orderBean.getStatus() || 15 == orderBean.getStatus()){
                ivType.setImageResource(R.drawable.ic_order_ing);
            }
        }
    }

    @Override
    public LogisticsPresenter initPresenter() {
        return new LogisticsPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Refresh does not request data again; it only hides the spinner.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void getLogisticsSuccess(LogisticsRes bean) {
        // A null result shows an error toast, but non-null data with missing parts is skipped
        // silently.
        if (bean != null) {
            if (bean.getData() != null) {
                if (bean.getData().getCompany() != null) {
                    // A null company name shows only the label text, with nothing appended.
                    if (bean.getData().getCompany().getLogis_company() == null) {
                        tvLogisticsName.setText(getString(R.string.logistice_company));
                    } else {
                        tvLogisticsName.setText(getString(R.string.logistice_company) + bean.getData().getCompany().getLogis_company());
                    }
                }
                // A null or empty list leaves the adapter's current data unchanged.
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0)
                    adapter.setNewData(bean.getData().getList());
            }
        }else{
            showToastError(R.string.toast_get_logistics_error);
        }

    }

    @Override
    public void getLogisticsError() {
            // Shows the same toast as a null result, so the two failures look the same to the
            // user.
            showToastError(R.string.toast_get_logistics_error);
    }
}
