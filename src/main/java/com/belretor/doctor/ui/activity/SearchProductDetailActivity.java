/*
 * Product screen with three swipeable tabs. Each tab is a fragment paired by position with a title
 * and shown through a NoScrollViewPager and a DachshundTabLayout. The RecommendProductBean passed
 * to start travels as a serializable extra, is read in initData and is returned by
 * getPatientModel. The back icon first returns to the first tab and only closes the screen from
 * there.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.SearchProductCommentFragment;
import com.belretor.doctor.ui.fragment.SearchProductDetailFragment;
import com.belretor.doctor.ui.fragment.SearchProductInfoFragment;
import com.belretor.doctor.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchProductDetailActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public DachshundTabLayout tabLayout;
    @BindView(R.id.vp_content)
    public NoScrollViewPager viewPager;
    @BindView(R.id.tv_detail_title)
    public TextView detailTitle;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed in step with fragmentList: the first title labels the first fragment added in
     * initData, and so on.
     */
    private String[] titles = new String[] { "商品", "详情", "评价" };

    private static final String PATIENT_MODEL = "patient_model";

    private RecommendProductBean bean;

    public static void start(Activity activity, RecommendProductBean patient) {
        Intent intent = new Intent(activity, SearchProductDetailActivity.class);
        intent.putExtra(PATIENT_MODEL, patient);

        activity.startActivity(intent);
        // Applies the slide transition to this launch, on the calling activity.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_product_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        viewPager.setNoScroll(false);
        fragmentList.add(new SearchProductInfoFragment());
        fragmentList.add(new SearchProductDetailFragment());
        fragmentList.add(new SearchProductCommentFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 with only three pages keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Read after the fragments are created; getPatientModel returns null if it is called
        // before this line runs.
        bean = (RecommendProductBean) getIntent().getSerializableExtra(PATIENT_MODEL);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // From the second or third tab the back icon returns to the first tab; only from the first
        // tab does it finish the screen.
        if (viewPager.getCurrentItem() != 0) {
            setCurrentPage(0);
        } else {
            finish();
        }
    }

    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public RecommendProductBean getPatientModel() {
        return bean;
    }
}
