/*
 * Builds the discovery screen from several parts: a horizontal banner strip, a horizontal book
 * strip, a paged menu grid with indicator dots, and a bottom tabbed ViewPager holding three child
 * fragments. The presenter fills the banner and book strips through onGetFindBannerSuccess and
 * onGetBookSuccess. The menu is built locally by getMenuData, split into pages of 8 items, each
 * laid out as a four-column grid, and page changes recolour the dots. initView must set titles
 * before initData runs, because initViewPager and makeTabView read it. Banner taps route by
 * looptype; book taps and the two clickable texts open other activities.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.NewFindMenuModel;
import com.belretor.doctor.contact.NewFindContact;
import com.belretor.doctor.model.res.FindBannerRes;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.presenter.NewFindPresenter;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.activity.CardDetailActivity;
import com.belretor.doctor.ui.activity.ChineseMedicalBooksActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.FindBannerAdapter;
import com.belretor.doctor.ui.adapter.FindBooksAdapter;
import com.belretor.doctor.ui.adapter.FragmentAdapter;
import com.belretor.doctor.ui.adapter.NewFindMenuViewPagerAdapter;
import com.belretor.doctor.ui.adapter.NewFindMenuViewPagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFindFragment extends BaseFragment<NewFindPresenter> implements NewFindContact.INewFindView {
    /**
     * Tab labels; their count also sets how many tabs are added and customised, so it must match
     * the three fragments in listFragment.
     */
    String[] titles;
    private List<Fragment> listFragment = new ArrayList<>();
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPagerBootom;
    @BindView(R.id.view_pager_menu)
    ViewPager viewPagerMenu;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.recycler_banner)
    RecyclerView recyclerBanner;
    @BindView(R.id.recycler_book)
    RecyclerView recyclerBook;
    FindBannerAdapter bannerAdapter;
    FindBooksAdapter booksAdapter;
    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_new_find;
    }

    @Override
    protected void initView() {
        titles = new String[]{"热门推荐", "讲座活动", "中医医说"};
    }

    @Override
    protected void initData() {
        // Each RecyclerView gets its own LayoutManager because one manager cannot be attached to
        // two RecyclerViews at once.
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager manager1=new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBanner.setLayoutManager(manager);
        recyclerBook.setLayoutManager(manager1);
        bannerAdapter = new FindBannerAdapter();
        recyclerBanner.setAdapter(bannerAdapter);
        booksAdapter=new FindBooksAdapter();
        recyclerBook.setAdapter(booksAdapter);

        initViewPager();
        //发现banner
        presenter.getFindBanner();

        //中医典籍点击
        booksAdapter.setOnItemClickListener((adapter, view, position) -> {
           // The tapped position and the book id both go to the detail screen, tagged "hot_book".
           BookHotRecommendRes newFindBookRes = (BookHotRecommendRes) adapter.getData().get(position);
           MedicalBookDetailActivity.actionStart(getActivity(),position,newFindBookRes.getId(),"hot_book");
        });

        //点击banner
        bannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            FindBannerRes res = (FindBannerRes) adapter.getData().get(position);
            // A looptype of 0 opens a card detail and 1 opens audio/video playback; any other
            // value does nothing.
            if( res.getLooptype() ==0 ){
                CardDetailActivity.start(getActivity(), res.getId());
            } else if(res.getLooptype() ==1){
                AudioVideoPlayActivity.start(getActivity(), res.getId());
            }
        });
        init(getMenuData());

    }

    /**
     * 一级菜单
     */
    private void init(List<NewFindMenuModel> menuModelList) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Ceiling division by the page size 8: 8 items give 1 page, 9 give 2, and 0 give 0 pages.
        int PAGER_COUNT=menuModelList.size()%8==0?menuModelList.size()/8:(menuModelList.size()/8)+1 ;
        final List<View> viewList = new ArrayList<>();
        for (int i = 0; i < PAGER_COUNT; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_new_find_viewpager_menu, viewPagerMenu, false);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            // Each page's adapter receives the full menu list together with its page index i and
            // the page size 8.
            recyclerView.setAdapter(new NewFindMenuViewPagerItemAdapter (getActivity(), menuModelList, i, 8));
            viewList.add(recyclerView);
        }
        NewFindMenuViewPagerAdapter adapter=new NewFindMenuViewPagerAdapter(viewList);
        viewPagerMenu.setAdapter(adapter);
        // Only onPageSelected acts; it moves the highlight to the dot of the newly shown page.
        viewPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                monitorPoint(viewList,position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots are added only after the pages are built, so there is one dot per page.
        addPoint(viewList);

    }
    private void initViewPager() {
        // The fragment order must match titles, since tab i is labelled titles[i].
        listFragment.add(new NewFindHotFragment());
        listFragment.add(HighQualityLectureFragment.newInstance(getActivity()));
        listFragment.add(new CardNewsFragment());
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        // With three fragments the limit is 2, so both neighbours of any page are kept alive and
        // no tab's fragment is torn down when switching.
        viewPagerBootom.setOffscreenPageLimit(listFragment.size() - 1);
        tabLayout.setupWithViewPager(viewPagerBootom, false);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), listFragment);
        viewPagerBootom.setAdapter(adapter);
        // Custom tab views are set last, after the adapter is attached. getTabAt(i) needs at least
        // titles.length tabs to exist here.
        for (int i = 0; i < titles.length; i++) {
            //设置自定义切换
            tabLayout.getTabAt(i).setCustomView(makeTabView(i));
        }

    }
    private View makeTabView(final int position) {
        // Inflating with a null parent means the layout_ attributes on the item's root are
        // ignored.
        View tabLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_tablayout, null);
        TextView tvTitle =  tabLayout.findViewById(R.id.tv_title);
        ImageView ivImg =  tabLayout.findViewById(R.id.iv_img);
        tvTitle.setText(titles[position]);
        // Only the first tab's image is made visible; the others are set to GONE.
        if (position==0){
            ivImg.setVisibility(View.VISIBLE);
        }else {
            ivImg.setVisibility(View.GONE);

        }


        return tabLayout;
    }

    /**
     * 一级菜单小点
     */

    private void addPoint(List<View> viewList) {
        // With zero or one page the dot row is hidden; the current eight menu entries make exactly
        // one page, so the row stays hidden.
        if(viewList.size()<=1){
            llPoint.setVisibility(View.GONE);
        }else {
            for (int i = 0; i<viewList.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the first dot has no left margin; each later dot gets a 30-pixel left gap
                // from its neighbour.
                if (i < 1) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(30, 0, 0, 0);
                }
                // 创建新的小圆点
                ImageView point = new ImageView(getActivity());
                point.setLayoutParams(layoutParams);
                point.setBackgroundResource(R.drawable.ic_guide_point1);
                llPoint.addView(point);
            }
            // The first dot starts highlighted because the pager opens on page 0.
            llPoint.getChildAt(0).setBackgroundResource(R.drawable.ic_guide_point2);
        }
    }

    private void monitorPoint(List<View> viewList, int currentPage) {

        // One dot per page is expected in llPoint. The dot at currentPage gets the selected
        // drawable and every other dot gets the unselected one.
        for (int j = 0; j < viewList.size(); j++) {
            if (j == currentPage) {
                llPoint.getChildAt(currentPage).setBackgroundResource(R.drawable.ic_guide_point2);
            } else {
                // 未选中状态
                llPoint.getChildAt(j).setBackgroundResource(R.drawable.ic_guide_point1);
            }
        }
    }

    /**
     * 获取菜单的model
     */
    private List<NewFindMenuModel> getMenuData() {
        // Eight entries, which fill exactly one menu page of 8.
        NewFindMenuModel onemodel = new NewFindMenuModel("中医典籍", R.drawable.icon_zydc);
        NewFindMenuModel twomodel = new NewFindMenuModel("药材", R.drawable.icon_yc);
        NewFindMenuModel threemodel = new NewFindMenuModel("方剂", R.drawable.icon_fjj);
        NewFindMenuModel fourmodel = new NewFindMenuModel("经方", R.drawable.icon_jff);
        NewFindMenuModel fvemodek = new NewFindMenuModel("疾病查询", R.drawable.icon_jbcx);
        NewFindMenuModel sixmodel = new NewFindMenuModel("经络穴位", R.drawable.icon_jlxw);
        NewFindMenuModel sevenmodel = new NewFindMenuModel("名家医案", R.drawable.icon_mjya);
        NewFindMenuModel eightmodel = new NewFindMenuModel("药膳", R.drawable.icon_ys);
        List<NewFindMenuModel> menuModels = new ArrayList<>();
        menuModels.add(onemodel);
        menuModels.add(twomodel);
        menuModels.add(threemodel);
        menuModels.add(fourmodel);
        menuModels.add(fvemodek);
        menuModels.add(sixmodel);
        menuModels.add(sevenmodel);
        menuModels.add(eightmodel);
        return menuModels;
    }

    @Override
    public NewFindPresenter initPresenter() {
        return new NewFindPresenter(this);
    }

    @Override
    public void onGetFindBannerSuccess(List<FindBannerRes> menuDetailRes) {
        // Replaces any banners already shown with the new list.
        bannerAdapter.setNewData(menuDetailRes);
    }

    @Override
    public void onGetBookSuccess(List<BookHotRecommendRes> newFindBookRes) {
        booksAdapter.setNewData(newFindBookRes);
    }

    @OnClick({R.id.tv_books_more, R.id.tv_search_content})
    public void onClick(View view) {
        // Both clickable texts share this handler, which switches on the view id to choose the
        // activity to open.
        switch (view.getId()) {
            case R.id.tv_books_more:
                openActivity(ChineseMedicalBooksActivity.class);
                break;
            case R.id.tv_search_content:
                openActivity(NewFindSearchActivity.class);
                break;
            default:
                break;
        }
    }
}
