/*
 * Shows a searchable list of standard paste entries. initData passes the list carried in the
 * launching intent to the presenter, and onGetUnguentStandards is the view callback that fills the
 * adapter. Each change to the search box re-filters the presenter's source list into the adapter.
 * Tapping a row opens its detail screen; tapping a row's child view posts the converted entry and
 * a FinishEvent of type 1 on EventBus, then closes. The activity stays registered on EventBus from
 * initView until onDestroy, so a FinishEvent of type 1 posted elsewhere also closes it.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.StandardPasteModel;
import com.belretor.doctor.contact.SearchStandardPasteListContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.presenter.SearchStandardPasteListPresenter;
import com.belretor.doctor.ui.adapter.StandardPasteListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SearchStandardPasteListActivity extends BaseActivity<SearchStandardPasteListPresenter> implements SearchStandardPasteListContact.ISearchStandardPasteListView {
    /**
     * Extra key shared by start() and initData(); both must use the same key or initData reads
     * null.
     */
    private static final String MODEL = "model";
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_content)
    ClearEditText etSearchContent;
    private StandardPasteListQuickAdapter quickAdapter;

    /**
     * activity 跳转
     *
     * @param activity
     * @param standardPasteModel
     */
    public static void start(Activity activity, StandardPasteModel standardPasteModel) {
        Intent intent = new Intent(activity, SearchStandardPasteListActivity.class);
        intent.putExtra(MODEL, standardPasteModel);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_standard_paste_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives FinishEvent only
        // while this activity exists.
        EventBus.getDefault().register(this);
        // 使用StandardPasteListQuickAdapter
        quickAdapter = new StandardPasteListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapter);

        // A child click hands the chosen entry on as a converted model, then posts FinishEvent
        // type 1 so other subscribers that finish on that type close too, and finishes this screen
        // as well.
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(AppBusinessUtil.unguentstandardToDrugCommonModel(quickAdapter.getItem(position)));
            EventBus.getDefault().post(new FinishEvent(1));
            finish();
        });

        // A plain row click only opens the detail screen and leaves this list open.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> StandardPasteDetailActivity.start(this, quickAdapter.getItem(position)));
        // 设置搜索绑定
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 过滤数据进行刷新
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        // 获取标准膏方的列表数据
        StandardPasteModel standardPasteModel = (StandardPasteModel) getIntent().getSerializableExtra(MODEL);
        presenter.getUnguentstandards(standardPasteModel.getModelList());
    }

    @Override
    public SearchStandardPasteListPresenter initPresenter() {
        return new SearchStandardPasteListPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // Only type 1 closes this screen; FinishEvent with any other type is ignored.
        if (event.getType() == 1) {
            finish();
        }
    }

    /**
     * 获取标准膏方的列表
     *
     * @param unguentstandards
     */
    @Override
    public void onGetUnguentStandards(List<GetStandardPasteRst.Unguentstandards> unguentstandards) {
        // The data is set before the state switch, and an empty list shows the empty view instead
        // of the content.
        quickAdapter.setNewData(unguentstandards);
        if (unguentstandards.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * 过滤数据
     */
    private void filterData(String search) {
        // A new list is built for each call so the matches never change the presenter's source
        // list; the empty-search branch instead hands the source list itself to the adapter.
        List<GetStandardPasteRst.Unguentstandards> filterList = new ArrayList<>();

        if (TextUtils.isEmpty(search)) {
            // 搜索内容为空时显示全部数据
            filterList = presenter.getSourceList();
        } else {
            filterList.clear();
            for (GetStandardPasteRst.Unguentstandards unguentstandards : presenter.getSourceList()) {
                // Matching is a case-insensitive substring test on the name: search "ab" matches
                // "xAbc" because both are upper-cased to "AB" and "XABC".
                if (unguentstandards.getName().toUpperCase().contains(search.toUpperCase())) {
                    filterList.add(unguentstandards);
                }
            }
        }

        // The view state follows the filtered count, so a search with no hits shows the empty view
        // even when the source list has entries.
        if (filterList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        quickAdapter.setNewData(filterList);
    }
}
