/*
 * Shows drug search results in a single unpaged list; tapping a row opens CBDetailActivity with
 * the drug's image. The presenter returns the whole result at once. For a non-empty result,
 * PinyinTask computes pinyin sort keys on a background thread and only then hands the rows to the
 * adapter. New queries arrive as CBSearchEvent events, which show a loading dialog that PinyinTask
 * dismisses after it has filled the list. Pull-to-refresh is disabled.
 */
package com.belretor.doctor.ui.fragment;

import com.github.stuxuhai.jpinyin.PinyinFormat;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.CBDrugsListContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CBDrugRes;
import com.belretor.doctor.presenter.CBDrugsListPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CBDrugsSearchAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 中药材/药品搜索-药
 */
public class CBDrugsFragment extends BaseFragment<CBDrugsListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBDrugsListContact.ICBDrugListView {

    /**
     * Static, so every instance of this fragment shares the latest query.
     */
    public static String searchText = "";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CBDrugsSearchAdapter adapter;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview3;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The spinner colours are set even though refresh is turned off in initData.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0.4f));
        adapter = new CBDrugsSearchAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CBDrugRes.MatsBean bean = adapter.getItem(position);
            CBDetailActivity.start(getActivity(), 3, bean.getGx(), bean.getMatdetail(), bean.getName(),
                                   "", "", bean.getImg());
        });
        // With refresh disabled, the list reloads only from initData and from search events.
        swipeRefresh.setEnabled(false);
        searchText = ((NewFindSearchActivity)getActivity()).getSearchText();
        // Every request in this fragment passes 1 as the second argument.
        presenter.getDrugList(searchText, 1);
    }

    @Override
    public CBDrugsListPresenter initPresenter() {
        return new CBDrugsListPresenter(this);
    }

    @Override
    public void onRefresh() {
        // A pull gesture would only disable the layout again; no data is requested.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void getDrugListSuccess(CBDrugRes res) {
        // A null or empty result shows the empty state. Otherwise the content state is set at
        // once, while the rows arrive later from PinyinTask.
        if (res.getMats() != null && res.getMats().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Each success starts a new task. The field keeps only the latest one, so
            // onDestroyView can cancel only that task.
            task = new PinyinTask(res.getMats());
            task.execute();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getDrugListError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * 汉子转拼音
     */
    private PinyinTask task;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a task still running is cancelled. A cancelled AsyncTask skips onPostExecute, so
        // the adapter is not touched after the view is gone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 为每个药名生成带空格的拼音和首字母排序键，首字母非字母时归入"#"
     */
    public List<CBDrugRes.MatsBean> pinyinData(List<CBDrugRes.MatsBean> listData) {
        // The new list holds the same bean objects as the input, so the pinyin fields are set on
        // the caller's beans in place.
        List<CBDrugRes.MatsBean> list = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            CBDrugRes.MatsBean drugsAllBean = listData.get(i);
            // Short pinyin is taken from the name; its first character becomes the section letter.
            String pinyin = PinyinHelper.getShortPinyin(listData.get(i).getName());
            // Full pinyin with tone marks and spaces between syllables, stored for display or
            // search.
            String pinyinSpace = PinyinHelper.convertToPinyinString(listData.get(i).getName(), " ", PinyinFormat.WITH_TONE_MARK);
            // Takes the first character of the pinyin, if any.
            String mzj = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
            // The section letter must be a single Latin letter from A to Z. If mzj is empty or is,
            // for example, "3", the bean gets "#" as its sort key and an empty pinyin.
            if (mzj.matches("[A-Z]")) {
                drugsAllBean.setPinyin(pinyinSpace);
                drugsAllBean.setSortPinyin(mzj.toUpperCase());
            } else {
                drugsAllBean.setSortPinyin("#");
                drugsAllBean.setPinyin("");
            }
            list.add(listData.get(i));
        }
        return list;
    }

    /**
     * Runs pinyinData off the main thread and delivers the result to the adapter on the main
     * thread. execute() is called with no arguments, so the list is supplied through the
     * constructor.
     */
    public class PinyinTask extends AsyncTask<List<CBDrugRes.MatsBean>, Integer, List<CBDrugRes.MatsBean>> {
        public List<CBDrugRes.MatsBean> listData = new ArrayList<>();

        public PinyinTask(List<CBDrugRes.MatsBean> listData) {
            this.listData = listData;
        }

        @Override
        protected List<CBDrugRes.MatsBean> doInBackground(List<CBDrugRes.MatsBean>[] params) {
            listData = pinyinData(listData);
            return listData;
        }

        @Override
        protected void onPostExecute(List<CBDrugRes.MatsBean> result) {
            // Replaces every row with the processed list and closes the loading dialog that
            // onEvent opened.
            adapter.setNewData(result);
            dismissLoadingDialog();
        }
    }

    @Subscribe
    public void onEvent(CBSearchEvent event) {
        // Only refresh events trigger a new search.
        if (event.isRefresh()) {
            searchText = event.getSearchText();
            // The dialog stays open until PinyinTask's onPostExecute dismisses it.
            showLoadingDialog();
            presenter.getDrugList(event.getSearchText(), 1);
        }
    }

}
