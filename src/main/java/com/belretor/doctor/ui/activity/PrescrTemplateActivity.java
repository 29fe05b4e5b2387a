/*
 * Presents prescription templates as pager tabs. prescrType selects the toolbar title and the set
 * of tab fragments, and the passed FriendSortModel decides whether a trailing patient-consilia tab
 * is added. setTitleByPrescrType fills listFragment and titles as parallel lists before the pager
 * adapter is built. The search menu item looks up the current page's title to choose a search
 * screen, and it is hidden on the patient-consilia page. A FinishEvent of type 1 closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindString;
import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.StandardPasteModel;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.CongBaoRecipeSearchFragment;
import com.belretor.doctor.ui.fragment.FixedPasteListFragment;
import com.belretor.doctor.ui.fragment.HistoryPrescrListFragment;
import com.belretor.doctor.ui.fragment.PatientConsiliaFragment;
import com.belretor.doctor.ui.fragment.PrescrStandardCategoryFragment;
import com.belretor.doctor.ui.fragment.PrescrTemplatePersionFragment;
import com.belretor.doctor.ui.fragment.StandardPasteFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrescrTemplateActivity extends BaseActivity {

    private static final String PRESCR_TYPE = "prescrType";
    private static final String FRIEND_SORT_MODEL = "friendSortModel";

    /**
     * The same codes serve as fragment kinds in getFragment and as tab-set selectors in
     * setTitleByPrescrType. In that switch, the literals 2 and 7 select sets of their own, so
     * prescrType 2 yields the paste set and not a history set.
     */
    private static final int PERSIOIN = 0;
    private static final int CLASSIC = 1;
    private static final int HISTORY = 2;
    private static final int FIXED_PASTE = 3;
    private static final int CLASSIC_PASTE = 4;
    private static final int RECIPE_SEARCH = 5;
    private static final int PATIENT_CONSILIS = 6;
    /**
     * These bound strings double as tab titles and as routing keys, since onOptionsItemSelected
     * matches the current title with equals. If two of them had the same text, the earlier branch
     * would win.
     */
    @BindString(R.string.persional_prescr_text)
    String presionalPrescrText;
    @BindString(R.string.fix_paste_text)
    String fixPasteText;
    @BindString(R.string.standard_paste_text)
    String standardPasteText;
    @BindString(R.string.history_prescr_text)
    String historyPrescText;
    @BindString(R.string.standard_presc_text)
    String standardPrescText;
    @BindString(R.string.recipe_search_congbao_text)
    String recipeSearchText;
    @BindString(R.string.patient_consilia_text)
    String patientConsiliaText;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    /**
     * This starting list is discarded, because setTitleByPrescrType assigns a fresh one before the
     * adapter receives it.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private String[] titles;
    private int prescrType;
    /**
     * Read each time onCreateOptionsMenu rebuilds the menu, and written only through updateMenu.
     */
    private boolean mMenuVisible = true;
    private FriendSortModel friendSortModel;

    /**
     * FriendSortModel is read back with getSerializableExtra. For every prescrType that
     * setTitleByPrescrType handles, its name, phone and role are read, so passing null with those
     * types throws.
     */
    public static void start(Activity activity, int prescrType, FriendSortModel friendSortModel) {
        Intent intent = new Intent(activity, PrescrTemplateActivity.class);
        intent.putExtra(PRESCR_TYPE, prescrType);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_prescr_tempalte;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        // A missing extra falls back to PERSIOIN, the personal-template tab set.
        prescrType = getIntent().getIntExtra(PRESCR_TYPE, PERSIOIN);
        friendSortModel = (FriendSortModel) getIntent().getSerializableExtra(FRIEND_SORT_MODEL);
        // This must run before the adapter line, because it builds the titles and listFragment
        // that the adapter receives.
        setTitleByPrescrType(prescrType);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), titles, listFragment));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The patient-consilia page hides search; every other page shows it.
                if (patientConsiliaText.equals(titles[position])) {
                    updateMenu(false);
                } else {
                    updateMenu(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The last inflated item is the one toggled, so items added after the search item in
        // menu_search would shift which one hides.
        menu.getItem(menu.size() - 1).setVisible(mMenuVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // The pager position indexes titles, which is then matched against the bound strings.
            // The patient-consilia title has no branch, so the search item does nothing on that
            // tab.
            int position = viewPager.getCurrentItem();
            String text = titles[position];
            if (presionalPrescrText.equals(text)) {
                SearchPrescrTemplatePersionActivity.start(this, prescrType, presionalPrescrText + "搜索");
            } else if (fixPasteText.equals(text)) {
                SearchFixedPasteListActivity.start(this, fixPasteText + "搜索");
            } else if (standardPasteText.equals(text)) {
                // The cast depends on the two lists staying parallel: in the paste set, index 2
                // holds the CLASSIC_PASTE fragment and standardPasteText. Its current results are
                // handed to the search screen.
                StandardPasteFragment fragment = (StandardPasteFragment) listFragment.get(position);
                SearchStandardPasteListActivity.start(PrescrTemplateActivity.this, new StandardPasteModel(fragment.getRsts()));
            } else if (historyPrescText.equals(text)) {
                SearchHistoryPrescrActivity.start(this, prescrType, historyPrescText + "搜索");
            } else if (standardPrescText.equals(text)) {
                SearchPrescrStandardListActivity.start(this, standardPrescText + "搜索");
            } else if (recipeSearchText.equals(text)) {
                openActivity(CongBaoRecipeSearchActivity.class);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void setTitleByPrescrType(int type) {
        // A new list is assigned here, so the pager adapter must be built from the field after
        // this call and not before.
        listFragment = new ArrayList<>();
        switch (type) {
            case PERSIOIN:
                setToolbarTitle(R.string.piece_prescr_title_text);
                listFragment.add(getFragment(RECIPE_SEARCH, type));
                listFragment.add(getFragment(CLASSIC, type));
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                // The extra tab is added only when name and phone are non-empty and role is not 2.
                // Its title and fragment are both appended last, keeping the same index in both
                // lists, and that makes it the page where search is hidden.
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{recipeSearchText, standardPrescText, presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{recipeSearchText, standardPrescText, presionalPrescrText, historyPrescText};
                }
                // The limit is one less than the tab count, so every page stays alive. For
                // example, 5 fragments give a limit of 4, and a fragment read on search still
                // holds its loaded data.
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                break;
            case CLASSIC:
                setToolbarTitle(R.string.western_prescr_title_text);
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{presionalPrescrText, historyPrescText};
                }
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                break;
            case FIXED_PASTE:
                setToolbarTitle(R.string.pill_prescr_title_text);
                listFragment.add(getFragment(RECIPE_SEARCH, type));
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{recipeSearchText, presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{recipeSearchText, presionalPrescrText, historyPrescText};
                }
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                break;
            // The paste set holds five or six tabs; it is the only set that changes the tab mode,
            // passing 0.
            case 2:
                setToolbarTitle(R.string.paste_prescr_title_text);
                listFragment.add(getFragment(RECIPE_SEARCH, type));
                listFragment.add(getFragment(FIXED_PASTE, type));
                listFragment.add(getFragment(CLASSIC_PASTE, type));
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{recipeSearchText, fixPasteText, standardPasteText, presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{recipeSearchText, fixPasteText, standardPasteText, presionalPrescrText, historyPrescText};
                }
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                tabLayout.setTabMode(DachshundTabLayout.MODE_SCROLLABLE);
                break;
            // Types 7 and PATIENT_CONSILIS build the same tabs as CLASSIC; only the toolbar title
            // differs.
            case 7:
                setToolbarTitle(R.string.recipe_template);
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{presionalPrescrText, historyPrescText};
                }
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                break;
            case PATIENT_CONSILIS:
                setToolbarTitle(R.string.ch_patent_prescr_title_text);
                listFragment.add(getFragment(PERSIOIN, type));
                listFragment.add(getFragment(HISTORY, type));
                if (!TextUtils.isEmpty(friendSortModel.getName()) && !TextUtils.isEmpty(friendSortModel.getPhone()) && friendSortModel.getRole() != 2) {
                    titles = new String[]{presionalPrescrText, historyPrescText, patientConsiliaText};
                    listFragment.add(getFragment(PATIENT_CONSILIS, type));
                } else {
                    titles = new String[]{presionalPrescrText, historyPrescText};
                }
                viewPager.setOffscreenPageLimit(listFragment.size() - 1);
                break;
        }
    }

    /**
     * No presenter is used; every list's data is loaded inside its own fragment.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Maps a tab kind to a new fragment; any unmatched kind returns null. prescrType is passed
     * only to the personal, history and standard-category fragments.
     */
    protected Fragment getFragment(int type, int prescrType) {
        BaseFragment fragment = null;
        switch (type) {
            case CLASSIC_PASTE:
                fragment = StandardPasteFragment.newInstance(this);
                break;
            case FIXED_PASTE:
                fragment = FixedPasteListFragment.newInstance(this);
                break;
            case PERSIOIN:
                fragment = PrescrTemplatePersionFragment.newInstance(this, prescrType, true, true);
                break;
            case HISTORY:
                fragment = HistoryPrescrListFragment.newInstance(this, prescrType);
                break;
            case CLASSIC:
                fragment = PrescrStandardCategoryFragment.newInstance(this, prescrType);
                break;
            case RECIPE_SEARCH:
                fragment = CongBaoRecipeSearchFragment.newInstance(this);
                break;
            case PATIENT_CONSILIS:
                // The patient-consilia fragment is keyed by the friend's id, so friendSortModel
                // must already be read, as initView does before building tabs.
                fragment = PatientConsiliaFragment.newInstance(this, friendSortModel.getId());
                break;
        }
        return fragment;
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // Reacts to the type 1 event that PrescrStandardListActivity posts after a selection,
        // closing this picker along with it.
        if (event.getType() == 1) {
            finish();
        }
    }

    /**
     * Invalidating the menu makes it rebuild through onCreateOptionsMenu, which applies the flag
     * stored here.
     */
    private void updateMenu(boolean visible) {
        mMenuVisible = visible;
        supportInvalidateOptionsMenu();
    }
}
