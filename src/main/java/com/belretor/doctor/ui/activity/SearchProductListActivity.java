/*
 * Shows search results for one query in three swipeable pages (mall, drugstore and cabinet
 * fragments), kept in step with a row of radio buttons, plus a sort popup. The screen is opened
 * through start, which packs the search text, a keyword flag and a RecommendProductBean into the
 * intent. initView unpacks them, and initData builds the popup, the pager and the listeners. The
 * chosen sort id leaves this class only as a ProductSortEvent, and the getters expose the launch
 * values and the field's current text. A RecommendEvent finishes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.event.ProductSortEvent;
import com.belretor.doctor.event.RecommendEvent;
import com.belretor.doctor.ui.fragment.SearchCabinetFragment;
import com.belretor.doctor.ui.fragment.SearchDrugstoreFragment;
import com.belretor.doctor.ui.fragment.SearchMallFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.PopuwindowProductSort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SearchProductListActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_mark1)
    View mark1;
    @BindView(R.id.view_mark2)
    View mark2;
    @BindView(R.id.view_mark3)
    View mark3;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.radio_product_list)
    RadioGroup radioGroup;
    @BindView(R.id.radio_store)
    RadioButton radioStore;
    @BindView(R.id.radio_lightning)
    RadioButton radioLightning;
    @BindView(R.id.radio_ask_for)
    RadioButton radioAskFor;
    @BindView(R.id.et_search)
    EditText etSearch;


    /**
     * Holds the search text as passed in at launch; unlike getSearchText, it does not follow later
     * edits of the field.
     */
    private String oldSearchText;
    private boolean isKeyword;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the sort option currently in effect, starting at 0. Ids 1 to 3 select the sale and
     * price icons, and any other id shows the default icon.
     */
    private int sortId = 0;
    private PopuwindowProductSort popu;
    private RecommendProductBean recommendProductBean;
    public static final String PATIENT_MODEL = "patient_model";

    public static final String SEARCH_TEXT = "searchText";
    public static final String IS_KEY_WORD = "is_keyword";

    public static void start(Activity activity, String searchText, boolean isKeywrod, RecommendProductBean bean) {
        Intent intent = new Intent(activity, SearchProductListActivity.class);
        intent.putExtra(SEARCH_TEXT, searchText);
        intent.putExtra(PATIENT_MODEL, bean);
        intent.putExtra(IS_KEY_WORD, isKeywrod);
        activity.startActivity(intent);
        // The slide animation is set right after startActivity so that it applies to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);// 添加动画
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_product_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        oldSearchText = getIntent().getStringExtra(SEARCH_TEXT);
        // A missing flag counts as a keyword search.
        isKeyword = getIntent().getBooleanExtra(IS_KEY_WORD, true);
        recommendProductBean = (RecommendProductBean) getIntent().getSerializableExtra(PATIENT_MODEL);
        etSearch.setText(oldSearchText);
    }

    @Override
    public void initData() {
        popu = new PopuwindowProductSort(this);
        popu.setOnItemClickListener((popupWindow, id) -> {
            // Picking the option already in effect changes nothing and posts no event. For
            // example, with sortId 0, choosing 2 sets the price-descending icon, stores 2 and posts
            // ProductSortEvent(2), while choosing 2 again only closes the popup.
            if (id != sortId) {
                if (id == 1) {
                    ivSort.setImageResource(R.drawable.ic_sort_sale_asc1);
                } else if (id == 2) {
                    ivSort.setImageResource(R.drawable.ic_sort_price_desc1);
                } else if (id == 3) {
                    ivSort.setImageResource(R.drawable.ic_sort_price_asc1);
                } else {
                    ivSort.setImageResource(R.drawable.ic_sort_default1);
                }
                sortId = id;
                EventBus.getDefault().post(new ProductSortEvent(id));
            }
            // The popup is dismissed on every pick, whether the sort changed or not.
            popupWindow.dismiss();
        });
        radioGroup.setOnCheckedChangeListener(this);
        // The order of the fragments fixes page indices 0 to 2, which onPageSelected and
        // onCheckedChanged map to the store, lightning and ask-for buttons.
        fragmentList.add(new SearchMallFragment());
        fragmentList.add(new SearchDrugstoreFragment());
        fragmentList.add(new SearchCabinetFragment());
        // The adapter reads fragmentList directly, so the list is filled before the adapter is
        // set.
        viewPager.setAdapter(new RecommendPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);

    }

    @OnClick(R.id.iv_sort)
    public void onClick() {
        popu.showPopupWindow(ivSort);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                // The search menu item does not read the text itself; it re-posts the current sort
                // id as a ProductSortEvent.
                EventBus.getDefault().post(new ProductSortEvent(sortId));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after super has started the back navigation.
        KeybordUtil.close(this);
    }

    class RecommendPagerAdapter extends FragmentPagerAdapter {

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Checking a button fires onCheckedChanged, which asks the pager for the page it already
        // shows, so the round trip between the two listeners stops there.
        switch (i) {
            case 0:
                radioStore.setChecked(true);
                break;
            case 1:
                radioLightning.setChecked(true);
                break;
            case 2:
                radioAskFor.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRefresh() {

    }

    @Subscribe
    public void onEvent(RecommendEvent event) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three buttons leaves the pager where it is.
        switch (checkedId) {
            case R.id.radio_store:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_lightning:
                viewPager.setCurrentItem(1);
                break;
            case R.id.radio_ask_for:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Reads the field's current text, which may differ from getOldSearchText once the user has
     * edited it.
     */
    public String getSearchText() {
        return etSearch.getText().toString();
    }

    public String getOldSearchText() {
        return oldSearchText;
    }

    public boolean getIsKeyWord() {
        return isKeyword;
    }

    public RecommendProductBean getPatientModel() {
        return recommendProductBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
