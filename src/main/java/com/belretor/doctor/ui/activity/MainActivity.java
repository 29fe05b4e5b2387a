/*
 * Runs the four-tab main screen. It keeps a pager of fragments in step with a bottom radio group,
 * shows a badge with the unread chat count, logs in or reconnects at startup, and handles the back
 * key. initView registers listeners and EventBus. initData then builds the pages and, based on the
 * stored "is_login" flag, either logs in again with saved credentials or connects with the saved
 * token. Login results come back through setLoginSuccess or setLoginError, and any failure leads
 * to LoginActivity. Tab changes flow both ways: a radio check moves the pager, and onPageSelected
 * re-checks the matching button.
 */
package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MainContact;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.event.SendToAliasOrderEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.presenter.MainPresenter;
import com.belretor.doctor.ui.adapter.FragmentAdapter;
import com.belretor.doctor.ui.fragment.HomeFragment;
import com.belretor.doctor.ui.fragment.NewFindFragment;
import com.belretor.doctor.ui.fragment.PatientFragment;
import com.belretor.doctor.ui.fragment.PersonalCenterFragment;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.BadgeTextView;
import com.belretor.doctor.widget.NoScrollViewPager;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, MainContact.IMainView, RongIMClient.ConnectionStatusListener {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.main_radio_group)
    RadioGroup mainRadioGroup;
    /**
     * Pages are kept in tab order: 0 home, 1 patient, 2 find, 3 personal center. These indices
     * must match the switch cases in onPageSelected and onCheckedChanged.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always shows it.
     */
    private long exitTime = 0;

    @BindView(R.id.radio_home)
    RadioButton homeRadioButton;
    @BindView(R.id.radio_fans)
    RadioButton fansRadioButton;
    @BindView(R.id.radio_find)
    RadioButton findRadioButton;
    @BindView(R.id.radio_personal_center)
    RadioButton personalCenterRadioButton;
    /**
     * Index of the last tab chosen through home, find or personal center. It is used to restore
     * the selection when the patient tab is refused.
     */
    private int bottomRadioButtonCurrentSelect = 0;

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy. While registered, onEvent receives SendToAliasOrderEvent on
        // the main thread.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        setShowBack(false);
        getSupportActionBar().hide();
        mainRadioGroup.setOnCheckedChangeListener(this);
        // The badge is attached to view_number and starts hidden until the unread observer reports
        // a count above zero.
        BadgeTextView badgeTextView = new BadgeTextView(this);
        badgeTextView.setTargetView(findViewById(R.id.view_number));
        badgeTextView.setVisibility(android.view.View.GONE);
        // Only private and group conversations count toward the badge.
        Conversation.ConversationType[] conversationType = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(count -> {
            if (count > 0) {
                badgeTextView.setVisibility(android.view.View.VISIBLE);
                // Concatenating with "" turns the count into text; passing the int itself would
                // call the setText overload that takes a string resource id.
                badgeTextView.setText(count + "");
            } else {
                badgeTextView.setVisibility(android.view.View.GONE);
            }
        }, conversationType);
        // Connection changes, including being kicked offline, arrive in onChanged.
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public void initData() {
        startFragment();
        // With the flag false, the stored mobile and password plus device brand and version name
        // are sent to login. The reply returns through setLoginSuccess or setLoginError.
        if (!SharePreUtil.getBoolean(this, "is_login")) {
            LoginReq loginReq = new LoginReq(SharePreUtil.getString(this, "mobile"), SharePreUtil.getString(this, "password"), PhoneUtils.getDeviceBrand(this), PhoneUtils.getVersionName(this));
            presenter.login(loginReq, getString(R.string.loading));
        } else {
            // Already logged in: the chat client connects with the stored talktoken, and
            // LoginEvent(true) is posted 500 ms later rather than at once.
            presenter.connect(this, SharePreUtil.getString(this, "talktoken"));
            new Handler().postDelayed(() -> EventBus.getDefault().post(new LoginEvent(true)), 500);
            showLoadingDialog();
            // The herb increments since the last stored sync are fetched while the loading dialog
            // shows.
            presenter.getHerbsIncrement(presenter.getUpdateTime(0), 0);
        }
    }

    private void startFragment() {
        fragmentList.add(new HomeFragment());
        fragmentList.add(new PatientFragment());
        fragmentList.add(new NewFindFragment());
        fragmentList.add(new PersonalCenterFragment());
        // With four pages the limit is 3, so every fragment stays alive and switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void setLoginSuccess(BaseResult<LoginRes> baseResult) {
        // Success requires code 0 and non-null data. Any other code, or null data, opens
        // LoginActivity and closes this screen.
        if (baseResult.getCode() == 0) {
            if (baseResult.getData() != null) {
                presenter.getHerbsIncrement(presenter.getUpdateTime(0), 0);
                // The response carries no usable password here, so the stored one is copied in
                // before saveLoginInfo persists the data.
                baseResult.getData().setPassword(SharePreUtil.getString(this, "password"));
                SharePreUtil.saveLoginInfo(this, baseResult.getData());
                EventBus.getDefault().post(new LoginEvent(true));
                presenter.connect(this, baseResult.getData().getTalktoken());
            } else {
                openActivity(LoginActivity.class);
                finish();
            }
        } else {
            openActivity(LoginActivity.class);
            finish();
        }

    }

    @Override
    public void setLoginError() {
        openActivity(LoginActivity.class);
        finish();
    }


    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the radio group matching the shown page. Checking a button fires onCheckedChanged,
        // which sets the pager to the page it already shows. Only the personal center page shows
        // the action bar.
        switch (i) {
            case 0:
                getSupportActionBar().hide();
                homeRadioButton.setChecked(true);
                mToolbarTitle.setText(R.string.home);
                break;
            case 1:
                getSupportActionBar().hide();
                fansRadioButton.setChecked(true);
                mToolbarTitle.setText(R.string.patient);
                break;
            case 2:
                getSupportActionBar().hide();
                findRadioButton.setChecked(true);
                mToolbarTitle.setText(R.string.find);
                break;
            case 3:
                getSupportActionBar().show();
                personalCenterRadioButton.setChecked(true);
                mToolbarTitle.setText(R.string.personal_center_title_text);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_home:
                bottomRadioButtonCurrentSelect = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_fans:
                // For doctor_type 2 the patient tab is refused and the pager does not move.
                // onPageSelected re-checks the previous tab's button and a toast says the feature
                // is not open to pharmacy pharmacists. Example: from find (index 2), tapping
                // patient re-checks find.
                if (2 == SharePreUtil.getInt(this, "doctor_type")) {
                    onPageSelected(bottomRadioButtonCurrentSelect);
                    showToastError("该功能暂不对药店药师开放");
                } else {
                    viewPager.setCurrentItem(1);

                }

                break;
            case R.id.radio_find:
                bottomRadioButtonCurrentSelect = 2;
                viewPager.setCurrentItem(2);
                break;
            case R.id.radio_personal_center:
                bottomRadioButtonCurrentSelect = 3;
                viewPager.setCurrentItem(3);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Chat disconnect and EventBus unregistration pair with the connect calls and the register
        // in initView.
        RongIM.getInstance().disconnect();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the home tab the activity finishes; on any other tab the key returns to home. The
            // key is consumed in both cases.
            if (viewPager.getCurrentItem() == 0) {
                finish();
            } else {
                setCurrentPage(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled, and every other status is ignored. The
        // work is posted with runOnUiThread because it opens an activity.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                this.runOnUiThread(() -> {
                    // Any active call is hung up before logout. The login screen then opens, but
                    // this activity is not finished here.
                    if (RongCallClient.getInstance().getCallSession() != null) {
                        RongCallClient.getInstance().hangUpCall();
                    }
                    UserUtils.logout(this);
                    openActivity(LoginActivity.class);
                });

                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down that comes more than 2000 ms after the last recorded one shows a toast
        // and records the time. One within 2000 ms launches the home screen, which backgrounds the
        // app instead of finishing it. Example: a press at t toasts, t+1500 goes home, and t+2500
        // toasts again. Returning without calling super keeps these events from default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastSuccess(R.string.toast_switch_to_backstage);
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendToAliasOrderEvent sendToAliasOrderEvent) {
        // Order alias events are handed to the presenter unchanged.
        presenter.sendToAliasOrder(sendToAliasOrderEvent);
    }

}
