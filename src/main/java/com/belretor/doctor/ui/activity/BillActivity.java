/*
 * Shows the settlement summary screen. initData asks BillPresenter for the full billing details,
 * and the presenter answers through the IBillView callbacks, which fill the four score text views
 * and keep the raw result in model. Tapping a detail row passes that stored model and a type code
 * to BillDetailActivity. The help link fetches help HTML and opens it in WebActivity, and the
 * invite row opens InviteListActivity.
 */
package com.belretor.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.BillContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BillHelpRes;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.presenter.BillPresenter;

public class BillActivity extends BaseActivity<BillPresenter> implements BillContact.IBillView {
    @BindView(R.id.tv_prec_fee)
    TextView tvTotalPrescrScore;
    @BindView(R.id.tv_consultation_fee)
    TextView tvTotalConsulateScore;
    @BindView(R.id.tv_invite_fee)
    TextView tvTotalInviteScore;
    @BindView(R.id.tv_balance)
    TextView tvTotalScore;

    /**
     * Holds the last result from onGetBillingDetailsSuccess. It stays null until that callback
     * runs, and BillDetailActivity then receives null and shows its empty state.
     */
    private GetBillingDetailsRst model;

    @Override
    public int intiLayout() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        showLoadingDialog();
        // Empty start and end strings are sent for the first request, which has no date filter.
        // The loading dialog shown here is dismissed in onFailure.
        presenter.getBillingDetails("", "");
    }

    @OnClick({R.id.tv_help,R.id.tv_bill_detail,R.id.ll_pres_profit,R.id.ll_consultation_profit,R.id.ll_invite_profit})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_help:
                presenter.getBillingDetailsHelp();
                break;
            case R.id.tv_bill_detail:
                // Type 0 opens the detail screen with its default title. Types 1 and 2 below pick
                // the two titles set in BillDetailActivity.setPriceView.
                BillDetailActivity.start(this, model, 0);
                break;
            case R.id.ll_pres_profit:
                BillDetailActivity.start(this, model, 1);
                break;
            case R.id.ll_consultation_profit:
                BillDetailActivity.start(this, model, 2);
                break;
            case R.id.ll_invite_profit:
                openActivity(InviteListActivity.class);
                break;
            default:
                break;

        }
    }

    @Override
    public BillPresenter initPresenter() {
        return new BillPresenter(this);
    }

    /**
     * 获取结算帮助说明
     */
    @Override
    public void getBillingDetailsHelpSuccess(BaseResult<BillHelpRes> result) {
        // Only result code 0 opens the help page. Any other code is ignored and no message is
        // shown.
        if (result.getCode() == 0) {
            WebActivity.start(this, getString(R.string.integral_help), 0, result.getData().getHelp());
        }
    }

    @Override
    public void getBillingDetailsHelpError() {
        showToastError(R.string.get_error);
    }

    @Override
    public void onGetBillingDetailsSuccess(GetBillingDetailsRst model) {
        this.model = model;
    }

    @Override
    public void onCaculateTotalInviteScore(String data) {
        tvTotalInviteScore.setText(data);
    }

    @Override
    public void onCaculateTotalPrescrScore(String data) {
        tvTotalPrescrScore.setText(data);
    }

    @Override
    public void onCaculateTotalConsulateScore(String data) {
        tvTotalConsulateScore.setText(data);
    }

    @Override
    public void onCaculateTotalScore(String data) {
        tvTotalScore.setText(data);
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
    }
}
