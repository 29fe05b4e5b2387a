/*
 * Shows a list of drug items grouped by the first pinyin letter of each name, with a side letter
 * bar that jumps to a group. On start it shows a list cached as JSON in shared preferences if
 * there is one; otherwise it asks the presenter. Presenter results reach getDrugListSuccess, which
 * starts a background task that sets the pinyin keys and sorts the items, then fills the adapter
 * and may write the cache. A filter panel fragment is shown or hidden in fl_content_search from
 * the menu action and the back key. The panel's select callback reruns the query as a filter
 * search, and its sex and taste choices are kept here between openings through the getters and
 * setters.
 */
package com.belretor.doctor.ui.activity;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBDrugsListContact;
import com.belretor.doctor.model.res.CBDrugRes;
import com.belretor.doctor.presenter.CBDrugsListPresenter;
import com.belretor.doctor.ui.adapter.CBDrugsListAdapter;
import com.belretor.doctor.ui.fragment.CBSearchDialogFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 中药列表
 */

public class CBDrugsListActivity extends BaseActivity<CBDrugsListPresenter> implements CBDrugsListContact.ICBDrugListView
        , CBSearchDialogFragment.ICBSearch {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.list_view)
    ListView listDrug;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.dialog_text)
    TextView dialogText;

    private CBDrugsListAdapter adapter;
    private PinyinComparator pinyinComparator;
    /**
     * Never reassigned in this class, so the first unfiltered load always sends an empty query.
     */
    private String searchText = "";
    private int searchType = 1;//1为正常搜索，2为筛选搜索
    private CBSearchDialogFragment dialogFragment;
    /**
     * Holds the latest sort task so a newer result or onDestroy can cancel it.
     */
    private PinyinsortTask task;
    /**
     * Sex and taste choices, one SelectModel per string-array entry, all unselected at first; the
     * panel reads and replaces them through getSex/setSex and getTaste/setTaste.
     */
    private List<CBSearchDialogFragment.SelectModel> smSexs;
    private List<CBSearchDialogFragment.SelectModel> smTastes;

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_drugs_list;
    }

    @Override
    public void initView() {
        // Built in initView, before initData, so the lists exist before the panel can ask for
        // them.
        smSexs = new ArrayList<>();
        smTastes = new ArrayList<>();
        String[] sexs = getResources().getStringArray(R.array.cb_sex_array);
        String[] tastes = getResources().getStringArray(R.array.cb_taste_array);
        for (int i = 0; i < sexs.length; i++) {
            smSexs.add(new CBSearchDialogFragment.SelectModel(sexs[i], false));
        }
        for (int i = 0; i < tastes.length; i++) {
            smTastes.add(new CBSearchDialogFragment.SelectModel(tastes[i], false));
        }
        // One fragment instance is reused for every opening of the panel; its isAdded state
        // decides whether the menu action adds or removes it.
        dialogFragment = new CBSearchDialogFragment();
    }


    @Override
    public void initData() {
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // The adapter maps the touched letter's first character to the first row of that
            // group; -1 means no item has that key, so the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listDrug.setSelection(position);
            }
        });
        adapter = new CBDrugsListAdapter(this);
        listDrug.setAdapter(adapter);
        listDrug.setOnItemClickListener((parent, view, position, id) -> {
            // Opens the detail screen with the fixed value 3 and two empty strings, plus the
            // tapped item's own fields.
            CBDrugRes.MatsBean matsBean = (CBDrugRes.MatsBean) adapter.getItem(position);
            CBDetailActivity.start(this, 3, matsBean.getGx(), matsBean.getMatdetail()
                    ,matsBean.getName(),"","",matsBean.getImg());
        });
        // A stored list was saved after pinyin keys were set and it was sorted, so it is shown
        // directly: no presenter call and no sort task run.
        String listData = SharePreUtil.getString(this, "cb_drug_list");
        if (StringUtils.isEmpty(listData)) {
            presenter.getDrugList(searchText, searchType);
        } else {
            List<CBDrugRes.MatsBean> listD = new Gson().fromJson(listData, new TypeToken<List<CBDrugRes.MatsBean>>() {
            }.getType());
            adapter.updateListView(listD);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public CBDrugsListPresenter initPresenter() {
        return new CBDrugsListPresenter(this);
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        CBSearchMainActivity.start(this, 2);
    }

    @Override
    public void getDrugListSuccess(CBDrugRes cbDrugRes) {
        // The view state is set before sorting finishes, so the content view may briefly show the
        // previous adapter data until onPostExecute replaces it.
        if (cbDrugRes.getMats() != null && cbDrugRes.getMats().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        // A null list only switches to the empty view; the adapter keeps what it had.
        if (cbDrugRes.getMats() != null) {
            // Cancelling the older task keeps a slow earlier sort from replacing a newer result,
            // because a cancelled AsyncTask does not call onPostExecute.
            if (task != null) {
                task.cancel(true);
            }
            task = new PinyinsortTask(cbDrugRes.getMats());
            task.execute();
        }
    }

    @Override
    public void getDrugListError() {
        // An error switches the whole view to the error state; the adapter data is left as it was.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Sets each bean's sort key to the upper-cased first pinyin letter, or "#" with empty pinyin
     * when that letter is not A-Z. The beans are changed in place; the returned list is new, but
     * it holds the same objects in the same order.
     */
    public List<CBDrugRes.MatsBean> pinyinData(List<CBDrugRes.MatsBean> listData) {
        List<CBDrugRes.MatsBean> newList = new ArrayList<CBDrugRes.MatsBean>();
        for (int i = 0; i < listData.size(); i++) {
            CBDrugRes.MatsBean bean = listData.get(i);
            String pinyin = PinyinHelper.getShortPinyin(listData.get(i).getName());
            String allPinyin = PinyinHelper.convertToPinyinString(listData.get(i).getName(), " ", PinyinFormat.WITH_TONE_MARK);
            String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                bean.setPinyin(allPinyin);
                bean.setSortPinyin(sortString.toUpperCase());
            } else {
                bean.setSortPinyin("#");
                bean.setPinyin("");
            }
            newList.add(listData.get(i));
        }
        return newList;
    }


    @Override
    public void select(String jsonp) {
        // The panel is closed before the new query runs; jsonp is passed as the query text with
        // type 2.
        getTransaction().remove(dialogFragment).commit();
        // searchType is never set back to 1 in this class, so after one filter search no later
        // result is written to the cache.
        searchType = 2;
        presenter.getDrugList(jsonp, searchType);
        showLoadingDialog();
    }

    @Override
    public void remove() {
        getTransaction().remove(dialogFragment).commit();
    }

    /**
     * Returns the live list, not a copy, so changes the panel makes to its items stay here.
     */
    @Override
    public List<CBSearchDialogFragment.SelectModel> getSex() {
        return smSexs;
    }

    @Override
    public void setSex(List<CBSearchDialogFragment.SelectModel> smSexs) {
        this.smSexs = smSexs;
    }

    @Override
    public List<CBSearchDialogFragment.SelectModel> getTaste() {
        return smTastes;
    }

    @Override
    public void setTaste(List<CBSearchDialogFragment.SelectModel> smTastes) {
        this.smTastes = smTastes;
    }


    /**
     * The constructor runs on the calling thread and shows the loading dialog; doInBackground
     * ignores its params and works on the list passed to the constructor; onPostExecute runs on
     * the UI thread.
     */
    public class PinyinsortTask extends AsyncTask<List<CBDrugRes.MatsBean>, Integer, List<CBDrugRes.MatsBean>> {
        public List<CBDrugRes.MatsBean> listData = new ArrayList<>();

        public PinyinsortTask(List<CBDrugRes.MatsBean> listData) {
            super();
            this.listData = listData;
            showLoadingDialog();
        }

        @Override
        protected List<CBDrugRes.MatsBean> doInBackground(List<CBDrugRes.MatsBean>... params) {
            // pinyinData changes the same bean objects the caller holds, then the copy is sorted.
            listData = pinyinData(listData);
            // Collections.sort is stable, and the comparator looks only at the one-letter key, so
            // items sharing a letter keep the order the server sent them in.
            Collections.sort(listData, pinyinComparator);
            return listData;
        }

        @Override
        protected void onPostExecute(List<CBDrugRes.MatsBean> matsBeanList) {
            adapter.updateListView(matsBeanList);

            // The sorted list is stored only if no cache exists yet and no filter search has been
            // made, so filter results are never stored as the full list.
            String listData = SharePreUtil.getString(CBDrugsListActivity.this, "cb_drug_list");
            if (searchType == 1 && StringUtils.isEmpty(listData)) {
                String json = new Gson().toJson(matsBeanList);
                SharePreUtil.setValue(CBDrugsListActivity.this, "cb_drug_list", json);
            }
            dismissLoadingDialog();
        }
    }

    /**
     * Each call starts a new transaction with fade animations; the caller must commit it exactly
     * once.
     */
    private FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task still running is cancelled; cancel(true) may interrupt its background
        // thread.
        if (task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_screen, menu);
        // With an action view set, taps land on that view rather than the menu item, so the click
        // is passed on to onOptionsItemSelected to keep the panel toggle working.
        final MenuItem menuItem = menu.findItem(R.id.action_screen);
        menuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(menuItem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_screen) {
            // The same action opens the panel when it is hidden and closes it when it is shown.
            if (!dialogFragment.isAdded()) {
                getTransaction()
                        .add(R.id.fl_content_search, dialogFragment).commit();
            } else {
                getTransaction().remove(dialogFragment).commit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first; only with the panel hidden does it leave the screen.
        if (dialogFragment.isAdded()) {
            getTransaction().remove(dialogFragment).commit();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Example: keys "B", "#", "A" sort to "A", "B", "#"; equal keys compare as 0.
     */
    class PinyinComparator implements Comparator<CBDrugRes.MatsBean> {

        @Override
        public int compare(CBDrugRes.MatsBean o1, CBDrugRes.MatsBean o2) {
            // Any item with the "#" key sorts after every letter group.
            if (o1.getSortPinyin().equals(o2.getSortPinyin())) {
                return 0;
            } else if (o2.getSortPinyin().equals("#")) {
                return -1;
            } else if (o1.getSortPinyin().equals("#")) {
                return 1;
            } else {
                // Keys here are single upper-case letters, so compareTo gives alphabetical order.
                return o1.getSortPinyin().compareTo(o2.getSortPinyin());
            }
        }
    }
}
