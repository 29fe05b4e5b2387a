/*
 * Lets the user pick a start and an end date through two wheel dialogs and shows each pick as
 * year-month-day text in its field. Sure compares the two texts, then posts an AuthDataEvent on
 * the default EventBus and leaves through a back press. Each dialog is built on its first tap and
 * reused afterwards, seeded with the date parts saved at that moment. Reset clears only the
 * visible texts.
 */
package com.belretor.doctor.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.AuthDataEvent;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.DialogWheelViewSelect;

import org.greenrobot.eventbus.EventBus;

/**
 * 审方数据筛选日期
 */
public class AuthDataDialogFragment extends BaseFragment {
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    /**
     * Date parts from the last confirmed pick of each dialog; null until then.
     */
    private String startYear, startMonth, srartDay,endYear, endMonth, endDay;
    /**
     * Created lazily and kept, so later taps reopen the same dialog.
     */
    DialogWheelViewSelect dialog1,dialog2;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_auth_data_dialog;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void showStartDialog() {
        if (dialog1 == null) {
            // The saved parts are passed only when the dialog is first built; later confirms do
            // not re-seed it.
            dialog1 = new DialogWheelViewSelect(getActivity(), startYear, startMonth, srartDay);
            // The lambda parameters shadow the fields, hence the explicit this on assignment.
            dialog1.setmOnItemClick((confirm,startYear, startMonth, srartDay) -> {
                if (confirm){
                    this.startYear=startYear;
                    this.startMonth=startMonth;
                    this.srartDay=srartDay;
                    etStartTime.setText(startYear + "-" + startMonth + "-" + srartDay);
                }
                // Dismissed whether the user confirmed or cancelled.
                dialog1.dismiss();
            });
        }
        dialog1.show();
    }

    private void showEndDialog() {
        if (dialog2 == null) {
            dialog2 = new DialogWheelViewSelect(getActivity(), endYear, endMonth, endDay);
            dialog2.setmOnItemClick((confirm,endYear, endMonth, endDay) -> {
                if (confirm){
                    this.endYear=endYear;
                    this.endMonth=endMonth;
                    this.endDay=endDay;
                    etEndTime.setText(endYear + "-" + endMonth + "-" + endDay);
                }
                dialog2.dismiss();
            });
        }
        dialog2.show();
    }

    @OnClick({R.id.btn_reset,R.id.btn_sure,R.id.et_end_time,R.id.et_start_time})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_reset://清除时间回到原状态
                // Only the texts are cleared; the saved date parts and the dialogs keep their
                // previous values.
                etStartTime.setText("");
                etEndTime.setText("");
                break;
            case R.id.btn_sure://返回带数据粗刺过滤
                // When getTimeCompareSize returns true for the two texts, an error toast is shown
                // and nothing is posted.
                if (TimeUtil.getTimeCompareSize(etStartTime.getText().toString(),etEndTime.getText().toString())){
                    showToastError("开始时间不能大于结束时间");
                }else {
                    // The event is posted before the fragment is left, carrying the texts exactly
                    // as shown, including empty ones after a reset.
                    EventBus.getDefault().post(new AuthDataEvent(etStartTime.getText().toString(), etEndTime.getText().toString()));
                    getActivity().onBackPressed();
                }

                break;
            case R.id.et_end_time:
                showEndDialog();
                break;
            case R.id.et_start_time:
                showStartDialog();
                break;
              default:
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

}
