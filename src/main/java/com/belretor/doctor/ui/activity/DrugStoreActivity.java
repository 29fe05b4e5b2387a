/*
 * Shows a searchable list of drug stores and returns the tapped store through EventBus. initData
 * loads with an empty keyword, pressing search on the keyboard stores the typed text and reloads,
 * and pull-to-refresh repeats the last keyword. Results arrive in getDrugStoreListSuccess, which
 * stops the refresh spinner and switches the MultiStateView between content and empty; onFailure
 * switches it to error.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.DrugStoreContact;
import com.belretor.doctor.event.DrugStoreEvent;
import com.belretor.doctor.model.res.DrugStoreRes;
import com.belretor.doctor.presenter.DrugStorePresenter;
import com.belretor.doctor.ui.adapter.DrugStoreAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择药店
 */

public class DrugStoreActivity extends BaseActivity<DrugStorePresenter> implements DrugStoreContact.IDrugStoreView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search_content)
    ClearEditText etSearch;
    private DrugStoreAdapter adapter;
    /**
     * The last keyword taken from the search field; it starts as "", so the first load and any
     * refresh before a search use an empty keyword.
     */
    private String searchText = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_drug_store;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getDrugStoreList(searchText);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DrugStoreAdapter();
        recyclerView.setAdapter(adapter);
        // Only the IME search action is handled here. A non-empty keyword reloads the list, closes
        // the keyboard and returns true to consume the action. An empty keyword still overwrites
        // searchText with "", shows a hint, and returns false so the editor's default handling
        // runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (StringUtils.isEmpty(searchText)) {
                    showToastError("请输入药店关键字");
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getDrugStoreList(searchText);
                    KeybordUtil.close(this);
                    return true;
                }
            }
            return false;
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped store's name and id are posted as a DrugStoreEvent, and the screen
            // closes.
            DrugStoreRes drugStoreRes = (DrugStoreRes) adapter.getData().get(position);
            EventBus.getDefault().post(new DrugStoreEvent(drugStoreRes.getStore_name(), drugStoreRes.getId()));
            finish();
        });

    }

    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDrugStoreList(searchText);
    }

    @Override
    public DrugStorePresenter initPresenter() {
        return new DrugStorePresenter(this);
    }

    @Override
    public void getDrugStoreListSuccess(List<DrugStoreRes> drugStoreReses) {
        swipeRefreshLayout.setRefreshing(false);
        // The adapter is replaced even for an empty or null result, and the state view then picks
        // empty instead of content.
        adapter.setNewData(drugStoreReses);
        if (drugStoreReses != null && drugStoreReses.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

    }
}
