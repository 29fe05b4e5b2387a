/*
 * Shows the signed-in doctor's profile card and links to account pages. Every refresh goes through
 * getInfo, which asks the presenter for doctor info with a type code: 0 from swipe, login and
 * commit events, 1 from the certification row and 2 from the signature row. The presenter answers
 * through getDoctorInfoSuccess, onRefreshByOrganizing or onRefreshByYWQ, which save the data and
 * then update the card or open the next step. The consult-service switch sends a modify request
 * and is rolled back on failure. EventBus registration in initData is paired with unregistration
 * in onDestroyView.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PersonalCenterContact;
import com.belretor.doctor.event.CommitYWQEvent;
import com.belretor.doctor.event.GetDocInfoSuccess;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.event.ModifyAvatarEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.UserTokenReq;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.model.res.AppHelperRes;
import com.belretor.doctor.model.res.DoctorInfoRes;
import com.belretor.doctor.presenter.PersonalCenterPresenter;
import com.belretor.doctor.ui.activity.AutoGraphSignListActivity;
import com.belretor.doctor.ui.activity.CollectActivity;
import com.belretor.doctor.ui.activity.CommitYWQActivity;
import com.belretor.doctor.ui.activity.FeedbackActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.OtherDocHomeActivity;
import com.belretor.doctor.ui.activity.SelfInfoActivity;
import com.belretor.doctor.ui.activity.SettingsActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment<PersonalCenterPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        PersonalCenterContact.IPersonalCenterView {

    @BindView(R.id.iv_avatar)
    ImageView avatar;

    @BindView(R.id.tv_doctor_name)
    TextView doctorName;

    @BindView(R.id.tv_doctor_title)
    TextView doctorTitle;

    @BindView(R.id.tv_validate_status)
    TextView validateStatus;

    @BindView(R.id.tv_doctor_depart)
    TextView doctorDepart;

    @BindView(R.id.tv_hospital_name)
    TextView hospitalName;

    @BindView(R.id.super_organizing)
    SuperTextView superOrganizing;

    @BindView(R.id.super_ywq)
    SuperTextView superYwq;

    @BindView(R.id.super_photo_graph)
    SuperTextView superPhotoGraph;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.switch_consult_service)
    SwitchCompat switchConsultService;

    @Override
    public int intiLayout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public PersonalCenterPresenter initPresenter() {
        return new PersonalCenterPresenter(this);
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        swipeRefresh.setOnRefreshListener(this);
        switchConsultService.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            // 仅响应用户手动切换，忽略代码设置的状态变化
            if (buttonView.isPressed()) {
                ModifyReq req = new ModifyReq();
                // Turning the service on sends the request at once. Turning it off first asks for
                // confirmation.
                if (isChecked) {
                    req.setIs_consult_service(1);
                    presenter.modifyConsultService(req);
                } else {
                    req.setIs_consult_service(0);
                    showHintDialog(req);
                }
            }
        }));
    }

    /**
     * On confirm, the request with is_consult_service 0 is sent. On cancel, the switch is set back
     * on. That setChecked(true) is not a press, so it causes no new request.
     */
    private void showHintDialog(ModifyReq req) {
        DialogHint dialogHint = new DialogHint(getActivity(), "关闭服务后,系统将不会为您匹配问诊患者！", (dialog, isSuccess) -> {
            if (isSuccess) {
                presenter.modifyConsultService(req);
            }else {
                switchConsultService.setChecked(true);
            }
            dialog.dismiss();
        });
        dialogHint.show();
    }

    /**
     * Does nothing when is_login is false, including not starting the spinner. For doctor_type 1
     * or 2, the signature and photo rows are hidden and the certification row is labelled as
     * pharmacist certification. Otherwise both rows are shown and it is labelled as doctor
     * certification.
     */
    private void getInfo(int type) {
        if (SharePreUtil.getBoolean(getActivity(), "is_login")) {
            swipeRefresh.setRefreshing(true);
            presenter.getDoctorInfo(new UserTokenReq(SharePreUtil.getString(getActivity(), "usertoken")), type);
            int doctorType = SharePreUtil.getInt(getActivity(), "doctor_type");
            if (1 == doctorType || 2 == doctorType) {
                //药师
                superYwq.setVisibility(View.GONE);
                superPhotoGraph.setVisibility(View.GONE);
                superOrganizing.setLeftString("药师认证");
            } else {
                superYwq.setVisibility(View.VISIBLE);
                superPhotoGraph.setVisibility(View.VISIBLE);
                superOrganizing.setLeftString("医生认证");
            }

        }
    }

    /**
     * A null result leaves the card unchanged.
     */
    private void updateUI(DoctorInfoRes res) {
        if (res != null) {
            Glide.with(getActivity())
                    .load(res.getAvatar())
                    .placeholder(R.drawable.ic_doctor_default_head)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(avatar);
            // Only an empty real name falls back to the mobile number.
            if ("".equals(res.getReal_name())) {
                doctorName.setText(res.getMobile());
            } else {
                doctorName.setText(res.getReal_name());
            }

            if (res.getDoctitle() != null) {
                doctorTitle.setText(res.getDoctitle().getTitle_name());
            }
            int doctorType = SharePreUtil.getInt(getActivity(), "doctor_type");
            // With no department, the store name is shown only for doctor_type 2. For other types
            // the previous department text stays.
            if (res.getDocdepart() != null) {
                doctorDepart.setText(res.getDocdepart().getDepart_name());
            } else {
                if (2 == doctorType) {
                    doctorDepart.setText(res.getStore_name());
                }
            }
            if (res.getDocrshospital() != null) {
                hospitalName.setText(res.getDocrshospital().getHosname());
            }
            // The status texts and colours come from UserUtils using the activity context, not
            // from res. That is why callers save the info to preferences before calling this
            // method.
            superOrganizing.setRightString(UserUtils.getDocStatusText(getActivity()));
            superOrganizing.setRightTextColor(getActivity().getResources().getColor(UserUtils.getDocStatusTextintColor(getActivity())));

            superYwq.setRightString(UserUtils.getYWQStatusText(getActivity()));
            superYwq.setRightTextColor(getActivity().getResources().getColor(UserUtils.getYWQStatusTextColor(getActivity())));
            UserUtils.setAuthStatus(getActivity(), validateStatus);
            // An is_consult_service of 0 turns the switch off, and any other value turns it on.
            // This is not a press, so it triggers no modify request.
            if (res.getIs_consult_service() == 0) {
                switchConsultService.setChecked(false);
            } else {
                switchConsultService.setChecked(true);
            }

        }
    }

    @OnClick({R.id.rl_self_info, R.id.super_organizing, R.id.super_ywq, R.id.super_help, R.id.super_contact,
            R.id.super_photo_graph, R.id.super_setting, R.id.super_my_home, R.id.super_feedback, R.id.super_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_self_info:
                openActivity(SelfInfoActivity.class);
                break;
            case R.id.super_organizing:
                // The certification and signature rows re-fetch the doctor info with type 1 or 2
                // instead of opening a page directly. The next step is chosen once the fresh auth
                // status arrives.
                getInfo(1);
                break;
            case R.id.super_ywq:
                getInfo(2);
                break;
            case R.id.super_photo_graph:
                //我的签名页面
                if (UserUtils.isExamine(getActivity())) {
                    openActivity(AutoGraphSignListActivity.class);
                } else {
                    showToastError(getString(R.string.toast_user_no_auth));
                }
                break;
            case R.id.super_help:
                //使用帮助
                presenter.getHelper();
                break;
            case R.id.super_contact:
                //联系客服
                getCallPhonePermissions();
                break;
            case R.id.super_setting:
                openActivity(SettingsActivity.class);
                break;
            case R.id.super_my_home:
                //我的主页
                OtherDocHomeActivity.start(getActivity(), SharePreUtil.getString(getActivity(), "userId"), "");
                break;
            case R.id.super_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.super_collect:
                openActivity(CollectActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDoctorInfoSuccess(BaseResult<DoctorInfoRes> result) {
        swipeRefresh.setRefreshing(false);
        // Code 0 with data saves the info, redraws the card and posts GetDocInfoSuccess. Code -1
        // whose message contains "签名错误" triggers another getInfo(0). Any other code only stops the
        // spinner.
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                SharePreUtil.saveDoctorInfo(getActivity(), result.getData());
                updateUI(result.getData());

                EventBus.getDefault().post(new GetDocInfoSuccess(true));
            }
        } else if (result.getCode() == -1 && !TextUtils.isEmpty(result.getMessage()) && result.getMessage().contains("签名错误")) {
            getInfo(0);
        }
    }

    @Override
    public void onRefreshByOrganizing(BaseResult<DoctorInfoRes> result) {
        swipeRefresh.setRefreshing(false);
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                SharePreUtil.saveDoctorInfo(getActivity(), result.getData());
                // isExamine is checked first. After that, is_auth 1 shows the in-review toast, and
                // 0 or 3 opens the certification data page. Any other is_auth value does nothing.
                if (UserUtils.isExamine(getActivity())) {
                    showToastSuccess(getString(R.string.toast_user_auth_success));
                } else if (1 == result.getData().getIs_auth()) {
                    showToastError(getString(R.string.toast_user_auth_ing));
                } else if (result.getData().getIs_auth() == 0
                        || 3 == result.getData().getIs_auth()) {
                    openActivity(OrganizingDataActivity.class);
                }
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void onRefreshByYWQ(BaseResult<DoctorInfoRes> result) {
        swipeRefresh.setRefreshing(false);
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                SharePreUtil.saveDoctorInfo(getActivity(), result.getData());
                // is_auth 4 shows signature success and 6 shows in progress. 5 or 2 opens the
                // signature submission page. Any other value, for example 0, shows the time-error
                // toast.
                if (4 == result.getData().getIs_auth()) {
                    showToastSuccess(R.string.toast_user_sign_success);
                } else if (6 == result.getData().getIs_auth()) {
                    showToastError(R.string.toast_user_sign_ing);
                } else if (5 == result.getData().getIs_auth() || 2 == result.getData().getIs_auth()) {
                    openActivity(CommitYWQActivity.class);
                } else {
                    showToastError(R.string.toast_user_sign_time_error);
                }
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getHelpSuccess(BaseResult<AppHelperRes> result) {
        if (result.getCode() == 0) {
            // The helper content is opened in WebActivity titled with the help string. A non-zero
            // code shows nothing.
            WebActivity.start(getActivity(), getString(R.string.ues_helper), 1, result.getData().getHelper());
        }
    }

    @Override
    public void getHelpError() {
        showToastError(R.string.toast_get_help_error);
    }

    @Override
    public void modifySuccess(BaseResult<ModifyReq> result) {
        if (result.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // On success the switch follows the value returned in the response data, not the value
            // the user chose.
            if (result.getData().getIs_consult_service() == 0) {
                switchConsultService.setChecked(false);
            } else {
                switchConsultService.setChecked(true);
            }

        } else {
            // A failure puts the switch back where it was before the user's change.
            switchConsultService.setChecked(!switchConsultService.isChecked());
            showToastError(result.getMessage());
        }
    }

    @Override
    public void modifyError() {
        // A request error inverts the current state in the same way. For example, after the user
        // switches it on, an error turns it back off.
        switchConsultService.setChecked(!switchConsultService.isChecked());
        showToastError(R.string.update_error);
    }

    @Override
    public void getDoctorInfoError() {
        swipeRefresh.setRefreshing(false);
        showToastError(R.string.toast_get_doctorinfo_error);
    }

    @Override
    public void onRefresh() {
        // getInfo does nothing when logged out, so the spinner started by the swipe gesture is
        // stopped here.
        getInfo(0);
        if (!SharePreUtil.getBoolean(getActivity(), "is_login")) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Subscribe
    public void onEvent(ModifyAvatarEvent event) {
        // Reads the new avatar URL from the stored "AVATAR" preference rather than from the event.
        // The default thread mode delivers it on the posting thread.
        String avatar_url = SharePreUtil.getString(getActivity(), "AVATAR");
        Glide.with(getActivity())
                .load(avatar_url)
                .placeholder(R.drawable.ic_head_fans_default_man)
                .dontAnimate()
                .transform(new GlideCircleTransform(getActivity()))
                .into(avatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // A login or signature-commit event reloads the profile with type 0 on the main thread.
        getInfo(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitYWQEvent event) {
        getInfo(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView, matching the register call in initData.
        EventBus.getDefault().unregister(this);
    }


    //申请打电话权限
    private void getCallPhonePermissions() {
        // CALL_PHONE is requested first because the call intent below dials directly. A denial
        // only shows a toast.
        rxPermissions.request("android.permission.CALL_PHONE")
                .subscribe(hasPermission -> {
                    if (hasPermission) {
                        // 已经获取权限
                        callServicePhone();
                    } else {
                        // 未获取权限
                        showToastError("请授予应用打电话权限");
                    }
                });
    }

    private void callServicePhone() {
        // The dialog text joins the contact label and the service number. Confirming starts
        // ACTION_CALL, which places the call without opening the dialer. Either button dismisses
        // the dialog.
        DialogHint dialogHint = new DialogHint(getActivity(), getString(R.string.contact_customer_service)
                + getString(R.string.server_phone1), (dialog, isSuccess) -> {
            if (isSuccess) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.server_phone1)));
                startActivity(intent);
            }
            dialog.dismiss();
        });
        dialogHint.setNegativeButton(getString(R.string.cancel))
                .setPositiveButton(getString(R.string.call_now))
                .show();
    }
}
