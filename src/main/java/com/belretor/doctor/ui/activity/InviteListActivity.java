/*
 * Shows an invitation list in two pager tabs, each an InviteListFragment built with mode 0 or 1,
 * with a menu item that is visible only while the first tab is selected. The activity keeps a
 * saved date range, set in initData to the span from one month ago through today. The menu item
 * opens DialogTimeSelect with that range and with this activity as its listener. The dialog's
 * callbacks let the user pick each end with DialogDateTimePick. On confirmation, a range that
 * TimeUtil.compareStamp accepts is saved and posted on the default EventBus as an
 * InviteDoctorListReq for any subscriber.
 */
package com.belretor.doctor.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.req.InviteDoctorListReq;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.InviteListFragment;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.DialogDateTimePick;
import com.belretor.doctor.widget.DialogTimeSelect;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteListActivity extends BaseActivity implements DialogTimeSelect.OnItemClickDialogTime{

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private MenuItem menuItem;
    /**
     * Both ends stay empty strings until initData replaces them with the default one-month range.
     */
    private String saveStartTime="",saveEndTime="";

    @Override
    public int intiLayout() {
        return R.layout.activity_invite_list;
    }

    @Override
    public void initView() {
        String[] title = new String[]{"全部","本月"};
        List<Fragment> listFragment = new ArrayList<>();
        // The second argument tells the two fragments apart. The adapter pairs fragments with
        // titles by index, so this order must match the title array.
        listFragment.add(InviteListFragment.newInstance(this,0));
        listFragment.add(InviteListFragment.newInstance(this,1));
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),title,listFragment));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the first tab shows the date filter. menuItem is assigned in
                // onCreateOptionsMenu, so this listener depends on the menu already being
                // inflated.
                if(tab.getPosition() == 0){
                    menuItem.setVisible(true);
                }else{
                    menuItem.setVisible(false);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        saveStartTime = TimeUtil.getBeforeOneMonth();
        saveEndTime = TimeUtil.getFormatToday("yyyy-MM-dd");
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select,menu);
        menuItem = menu.findItem(R.id.menu_select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_select){
            // The dialog opens with the current saved range as its defaults. Passing this as the
            // listener routes startTime, endTime, cancle and sure back to this activity.
            new DialogTimeSelect(this,R.style.dialogStyle,this,saveStartTime,saveEndTime).show();
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void startTime(final TextView view) {
        DialogDateTimePick.OnListenDataValue value = new DialogDateTimePick.OnListenDataValue() {
            @Override
            public void date(String data) {
                view.setText(data);
            }
        };
        new DialogDateTimePick(this, R.style.dataTimePickDialogStyle, value).show();
    }

    @Override
    public void endTime(final TextView view) {
        DialogDateTimePick.OnListenDataValue value = new DialogDateTimePick.OnListenDataValue() {
            @Override
            public void date(String data) {
                view.setText(data);
            }
        };
        new DialogDateTimePick(this, R.style.dataTimePickDialogStyle, value).show();
    }

    @Override
    public void cancle() {

    }

    @Override
    public void sure(String startTime, String endTime) {
        // compareStamp gets the start, the end and today's date as yyyy-MM-dd. The range is saved
        // and broadcast only when it returns true; otherwise the old range is kept and an error
        // toast is shown.
        if(TimeUtil.compareStamp(startTime,endTime,TimeUtil.getFormatToday("yyyy-MM-dd"))){
            saveStartTime = startTime;
            saveEndTime = endTime;
            InviteDoctorListReq inviteDoctorListReq = new InviteDoctorListReq(saveStartTime,saveEndTime);
            // Any EventBus subscriber receives the new range; nothing is reloaded directly here.
            EventBus.getDefault().post(inviteDoctorListReq);
        }else{
            showToastError(R.string.toast_error_date_choose_text);
        }
    }
}
