/*
 * Shows the doctor's inquiry-sheet templates as tabs and sends the one that is selected. initView
 * reads targetId and patientId and registers on EventBus. initData shows a loading dialog and
 * requests the templates, and onGetMyInquirySheetListSuccess builds one fragment per template.
 * With a targetId, sending takes two steps: sendInquirySheet's result arrives in
 * onSendInquirySheetSuccess, which sends the group chat message, and
 * onSendInquirySheetSuccessMessage posts FinishEvent(3) and closes. Without one, a dialog opens
 * whose two options only show an error toast.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.GeneralInquirySheetContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetInquirySheetRst;
import com.belretor.doctor.model.res.MyInquriySheetRst;
import com.belretor.doctor.presenter.GeneralInquirySheetPresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.GeneralInquirySheetFragment;
import com.belretor.doctor.widget.InquirySheetDialog;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class GeneralInquirySheetActivity extends BaseActivity<GeneralInquirySheetPresenter> implements GeneralInquirySheetContact.IGeneralInquirySheetView {


    private static final String TARGET_ID = "targetId";
    private static final String PATIENT_ID = "patient_id";
    /**
     * Indexed by the tab layout's current position to find the active template fragment. Its order
     * matches the tab titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String targetId;
    private String patientId;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;

    public static void start(Activity activity, String targetId, String patientId) {
        Intent intent = new Intent(activity, GeneralInquirySheetActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_general_inquiry_sheet;
    }

    @Override
    public void initView() {
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        targetId = getIntent().getStringExtra(TARGET_ID);
        patientId = getIntent().getStringExtra(PATIENT_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        showLoadingDialog();
        presenter.getMyInquirySheetList();
    }

    @Override
    public GeneralInquirySheetPresenter initPresenter() {
        return new GeneralInquirySheetPresenter(this);
    }

    @Override
    public void onGetMyInquirySheetListSuccess(List<MyInquriySheetRst> models) {
        //viewpager 填充标题
        String data[] = new String[models.size()];

        for (int i = 0; i < models.size(); i++) {
            data[i] = models.get(i).getTitle();
            fragmentList.add(GeneralInquirySheetFragment.newInstance(this, models.get(i).getId()));
        }

        FragmentStateAdapter mAdapter = new FragmentStateAdapter(getSupportFragmentManager(), fragmentList, data);
        viewPager.setAdapter(mAdapter);

        // The indicator is set before setupWithViewPager links the tabs to the pager.
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

        //预加载所有fragment
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

    }

    @Override
    public void onSendInquirySheetSuccess(String inquirySheetId) {
        //发送问诊单消息
        GetInquirySheetRst getInquirySheetRst = ((GeneralInquirySheetFragment) fragmentList.get(tabLayout.getCurrentPosition())).getInquirySheetRst();
        // The message title is a fixed label plus the form title. It goes to targetId as a GROUP
        // conversation.
        presenter.sendInquirySheetMessage(inquirySheetId, getInquirySheetRst.getForm().getId(), "通用问诊单--" + getInquirySheetRst.getForm().getTitle(), targetId, Conversation.ConversationType.GROUP);
    }

    @Override
    public void onSendInquirySheetSuccessMessage() {
        showToastSuccess("发送成功");
        // Notifies other EventBus subscribers before this screen closes.
        EventBus.getDefault().post(new FinishEvent(3));
        finish();
    }

    @OnClick({R.id.tv_create, R.id.tv_send})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                // Ignores the tap until the template list has loaded.
                if (fragmentList.isEmpty()) {
                    break;
                }
                GeneralInquirySheetFragment fragment = (GeneralInquirySheetFragment) fragmentList.get(tabLayout.getCurrentPosition());
                CreateInquirySheetActivity.startFromModule(this, fragment.getInquirySheetRst());
                break;
            case R.id.tv_send:
                // A null or empty targetId opens the dialog, so the flag passed in is always false
                // in this branch.
                if (TextUtils.isEmpty(targetId)) {
                    new InquirySheetDialog(this, !TextUtils.isEmpty(targetId), new InquirySheetDialog.OnSendClick() {
                        @Override
                        public void sendWechat() {
                            showToastError("此功能正在开发中，敬请期待");
                        }

                        @Override
                        public void sendPatient() {
                            showToastError("此功能正在开发中，敬请期待");
                        }
                    }).show();
                } else if (!fragmentList.isEmpty()) {
                    //推送到群聊
                    GeneralInquirySheetFragment fragmentGroup = (GeneralInquirySheetFragment) fragmentList.get(tabLayout.getCurrentPosition());
                    GetInquirySheetRst getInquirySheetRst = fragmentGroup.getInquirySheetRst();
                    // Only the template's form id and patientId are sent. The chat message follows
                    // in onSendInquirySheetSuccess.
                    presenter.sendInquirySheet(getInquirySheetRst.getForm().getId(), patientId);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(String type) {
        // Only this exact string closes the screen. Any other String event is ignored.
        if ("销毁通用问诊单界面".equals(type)) {
            finish();
        }
    }
}
