/*
 * Hosts two tabs in a ViewPager, assist prescribing and smart diagnosis, each backed by its own
 * fragment, with an animated tab indicator. The activity registers with EventBus in initView and
 * unregisters in onDestroy. Any RelatePrescEvent, delivered on the main thread, closes it, so a
 * prescription confirmed deeper in the flow also dismisses this host. Selecting a page or pressing
 * back hides the soft keyboard.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.AiAssistFragment;
import com.belretor.doctor.ui.fragment.AiDiagnosisFragment;
import com.belretor.doctor.utils.KeybordUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * description : 辅助开方
 */
public class AiPrescribeActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Fragments are matched to titles by index: entry 0 is AiAssistFragment under the first title,
     * and entry 1 is AiDiagnosisFragment under the second.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles = new String[]{"辅助开方","智能诊疗"};

    @Override
    public int intiLayout() {
        return R.layout.activity_ai_prescribe;
    }
    @Override
    public void initView() {
        // Registration here is balanced by unregister in onDestroy. Without that, the bus would
        // keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        fragmentList.add(new AiAssistFragment());
        fragmentList.add(new AiDiagnosisFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), fragmentList, titles));

        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));  //设置指示器样式
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KeybordUtil.close(AiPrescribeActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The keyboard is closed before finish so it does not stay open over the previous screen.
        KeybordUtil.close(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatePrescEvent event) {
        finish();
    }
}
