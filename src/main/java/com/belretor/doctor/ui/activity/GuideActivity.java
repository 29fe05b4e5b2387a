/*
 * Shows the first-run guide: five full-screen images in a ViewPager, a row of dots that follows
 * the page, and a go button shown only on the last page. initData builds the pages and the dots
 * from the same guideImageIds array, so page count, dot count and the last-page check always
 * agree. Tapping the button stores is_first_install as true, opens the login screen and closes the
 * guide. No presenter is used, so initPresenter returns null.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.FileUtils;
import com.belretor.doctor.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPage;//引导页图片
    @BindView(R.id.ll_point)
    LinearLayout llPoint;//引导页面白点
    @BindView(R.id.iv_guide_go)
    ImageView ivGo;//完成按钮
    private List<View> list; //引导页图片list
    /**
     * Adding an id here adds a page, a dot and moves the last-page check, with no other change
     * needed.
     */
    private int[] guideImageIds = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5};

    @Override
    public int intiLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
    }

    @Override
    public void initData() {
        addView();
        addPoint();
    }

    /**
     * 添加View视图
     */
    private void addView() {
        list = new ArrayList<>();
        // One params instance is shared by every image, filling the pager in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each image to the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // All bitmaps are decoded up front and kept in list for the life of the screen.
            imageView.setImageBitmap(FileUtils.readBitMap(this, guideImageIds[i]));
            list.add(imageView);
        }
        GuideViewAdapter adapter = new GuideViewAdapter(list);
        viewPage.setAdapter(adapter);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only page selection is handled; the scroll callbacks are empty.
                monitorPoint(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 添加页面指示白点
     */
    private void addPoint() {
        for (int i = 0; i < guideImageIds.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot gets no margin and each later one a 30-pixel left gap. For example, 5
            // dots give 4 gaps.
            if (i < 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(30, 0, 0, 0);
            }
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.ic_guide_point1);
            llPoint.addView(imageView);
        }
        // The first dot is lit by hand because onPageSelected does not fire for the starting page.
        View view = llPoint.getChildAt(0);
        view.setBackgroundResource(R.drawable.ic_guide_point2);
    }

    /**
     * @Description: 页面指示白点监听
     */
    private void monitorPoint(int position) {
        // Every dot is reset on each change, and only the one at position is lit.
        for (int i = 0; i < guideImageIds.length; i++) {
            if (i == position) {
                llPoint.getChildAt(position).setBackgroundResource(R.drawable.ic_guide_point2);
            } else {
                llPoint.getChildAt(i).setBackgroundResource(R.drawable.ic_guide_point1);
            }
        }
        // For example, with 5 images the button shows only at position 4 and hides again when the
        // user swipes back.
        ivGo.setVisibility(position == guideImageIds.length - 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_guide_go})
    public void onClick(View view) {
        SharePreUtil.setValue(this, "is_first_install", true);
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    //自定义适配器
    class GuideViewAdapter extends PagerAdapter {
        private List<View> list;

        public GuideViewAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager but kept in list, so instantiateItem can add the
            // same view again later.
            container.removeView(list.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }
    }
}
