/*
 * Lists the billing orders for one score category and lets the user filter them by date range.
 * start puts the billing result and a type code into the intent. initData reads both back, sets a
 * default range ending today, and setPriceView fills in the total, the order list and the title.
 * Choosing a range through the menu dialog starts a new presenter request, whose result returns
 * through onGetBillingDetailsSuccess into the same setPriceView path; a failure shows the error
 * state.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.BillDetailContact;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.presenter.BillDetailPresenter;
import com.belretor.doctor.ui.adapter.BillDetailQuickAdapter;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.DialogDateTimePick;
import com.belretor.doctor.widget.DialogTimeSelect;

public class BillDetailActivity extends BaseActivity<BillDetailPresenter> implements BillDetailContact.IBillDetailView, DialogTimeSelect.OnItemClickDialogTime {
    private static final String TYPE = "type";
    private static final String MODEL = "model";
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BillDetailQuickAdapter quickAdapter;
    /**
     * The category code from the intent, kept so date-filtered results get the same total
     * calculation and title.
     */
    private int type;
    /**
     * The current filter range. It seeds DialogTimeSelect and is replaced only when sure accepts a
     * new range.
     */
    private String saveStartTime = "";
    private String saveEndTime = "";

    public static void start(Activity activity, GetBillingDetailsRst rst, int type){
        Intent intent = new Intent(activity, BillDetailActivity.class);
        // The result travels as a Serializable extra. A null model is allowed and leads to the
        // empty state.
        intent.putExtra(MODEL, rst);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickAdapter = new BillDetailQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        // Tapping a row opens that order's detail, using the order_id of the adapter item at the
        // tapped position.
        quickAdapter.setOnItemClickListener((adapter, view, position) ->
                OrderDetailActivity.start(this, quickAdapter.getItem(position).getOrder_id()));
    }

    @Override
    public void initData() {
        // The range ends today in yyyy-MM-dd form and starts at whatever
        // TimeUtil.getBeforeOneMonth returns.
        saveStartTime = TimeUtil.getBeforeOneMonth();
        saveEndTime = TimeUtil.getFormatToday("yyyy-MM-dd");
        GetBillingDetailsRst rst = (GetBillingDetailsRst) getIntent().getSerializableExtra(MODEL);
        type = getIntent().getIntExtra(TYPE, 0);
        setPriceView(rst, type);
    }

    private void setPriceView(GetBillingDetailsRst rst, int type){
        if (rst != null) {
            // The presenter computes the total for this type and reports it through
            // onCaculateScore into tvPrice.
            presenter.caculateTotalPrescrScore(rst, type);
            // A null or empty order list shows the empty state, and the adapter keeps its earlier
            // rows. Types other than 1 and 2 below keep the default title.
            if (rst.getOrderList() != null && rst.getOrderList().size() > 0) {
                quickAdapter.setNewData(rst.getOrderList());
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        switch (type) {
            case 1:
                setToolbarTitle("处方积分");
                break;
            case 2:
                setToolbarTitle("诊金积分");
                break;
            default:
                break;
        }
    }

    @Override
    public BillDetailPresenter initPresenter() {
        return new BillDetailPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the select item opens the date dialog, seeded with the current range. Every item
        // still goes on to the superclass.
        if (id == R.id.menu_select) {
            new DialogTimeSelect(this, R.style.dialogStyle, this, saveStartTime, saveEndTime).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCaculateScore(String data) {
        tvPrice.setText(data);
    }

    @Override
    public void onGetBillingDetailsSuccess(GetBillingDetailsRst model) {
        setPriceView(model, type);
        dismissLoadingDialog();
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void startTime(TextView textView) {
        // Both pickers write the chosen value straight into the dialog's text view. The range is
        // checked only in sure.
        new DialogDateTimePick(this, R.style.dataTimePickDialogStyle, textView::setText).show();
    }

    @Override
    public void endTime(TextView textView) {
        new DialogDateTimePick(this, R.style.dataTimePickDialogStyle, textView::setText).show();
    }

    @Override
    public void cancle() {

    }

    @Override
    public void sure(String starttime, String endtime) {
        // compareStamp receives both picked dates plus today. Only when it returns true are the
        // saved range updated and a new request sent, so a rejected choice keeps the previous
        // range.
        if (TimeUtil.compareStamp(starttime, endtime, TimeUtil.getFormatToday("yyyy-MM-dd"))) {
            saveStartTime = starttime;
            saveEndTime = endtime;
            showLoadingDialog();
            presenter.getBillingDetails(saveStartTime, saveEndTime);
        } else {
            showToastError(R.string.toast_error_date_choose_text);
        }
    }
}
