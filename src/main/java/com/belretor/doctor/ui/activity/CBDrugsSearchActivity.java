/*
 * Shows drug search results for a keyword. start() passes the keyword in an extra; initData puts
 * it in the search box and queries the presenter with type 1 at once. The keyboard search action
 * queries again with the current text when it is not empty. Results with items go through
 * PinyinTask, which sets pinyin fields on a background thread without sorting and then hands the
 * list to the recycler adapter; tapping a row opens the detail screen.
 */
package com.belretor.doctor.ui.activity;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBDrugsListContact;
import com.belretor.doctor.model.res.CBDrugRes;
import com.belretor.doctor.presenter.CBDrugsListPresenter;
import com.belretor.doctor.ui.adapter.CBDrugsSearchAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表
 */

public class CBDrugsSearchActivity extends BaseActivity<CBDrugsListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBDrugsListContact.ICBDrugListView {

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bar_layout)
    RelativeLayout barLayout;

    private CBDrugsSearchAdapter adapter;
    private PinyinTask task;
    /**
     * Static, so it holds the last keyword across instances; each search and each start overwrites
     * it.
     */
    public static String searchText = "";
    public final static String SEARCH_KEY = "search_key";

    /**
     * The keyword travels under SEARCH_KEY, which initData reads back.
     */
    public static void start(Activity activity, String key) {
        Intent intent = new Intent(activity, CBDrugsSearchActivity.class);
        intent.putExtra(SEARCH_KEY, key);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_drugs_search;
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e)
                , getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CBDrugsSearchAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CBDrugRes.MatsBean matsBean = (CBDrugRes.MatsBean) adapter.getItem(position);
            CBDetailActivity.start(this, 3, matsBean.getGx(), matsBean.getMatdetail()
                    ,matsBean.getName(),"","",matsBean.getImg());
        });
        // Returning true consumes the search action; with empty text a toast is shown and the
        // keyboard stays open.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    presenter.getDrugList(searchText, 1);
                    KeybordUtil.close(this);
                    return true;
                } else {
                    showToastError("请输入搜索药材关键字");
                    return false;
                }
            }
            return false;
        });
        // Pull-to-refresh is turned off; onRefresh turns it off again if it ever fires.
        swipeRefresh.setEnabled(false);
        // initData calls length() on this value below, so the SEARCH_KEY extra must be present and
        // not null.
        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        // Puts the cursor after the prefilled keyword.
        etSearch.setSelection(searchText.length());
        showLoadingDialog();
        presenter.getDrugList(searchText, 1);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        KeybordUtil.close(this);
        finish();
    }

    @Override
    public CBDrugsListPresenter initPresenter() {
        return new CBDrugsListPresenter(this);
    }

    @Override
    public void getDrugListSuccess(CBDrugRes cbDrugRes) {
        // Only a non-empty result starts a task; an empty one just shows the empty view and leaves
        // the adapter as it was.
        if (cbDrugRes.getMats() != null && cbDrugRes.getMats().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            task = new PinyinTask(cbDrugRes.getMats());
            task.execute();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getDrugListError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setEnabled(false);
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

    /**
     * Unlike the list screen's task, this one does not sort, so rows keep the order the server
     * sent.
     */
    public class PinyinTask extends AsyncTask<List<CBDrugRes.MatsBean>, Integer, List<CBDrugRes.MatsBean>> {
        public List<CBDrugRes.MatsBean> listData = new ArrayList<>();

        public PinyinTask(List<CBDrugRes.MatsBean> listData) {
            super();
            this.listData = listData;
            showLoadingDialog();
        }

        /**
         * The params are ignored; the list comes from the constructor.
         */
        @Override
        protected List<CBDrugRes.MatsBean> doInBackground(List<CBDrugRes.MatsBean>... params) {
            listData = pinyinData(listData);
            return listData;
        }

        @Override
        protected void onPostExecute(List<CBDrugRes.MatsBean> matsBeanList) {
            adapter.setNewData(matsBeanList);
            dismissLoadingDialog();
        }
    }

    /**
     * For each bean, the first letter of its short pinyin, upper-cased, becomes the sort key and
     * the full pinyin with tone marks is stored; if there is no pinyin or that letter is not A-Z,
     * the key is "#" and the pinyin is empty. The beans are changed in place, and the new list
     * holds the same objects in the same order.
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

}
