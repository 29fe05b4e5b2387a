/*
 * Lists the standard paste entries of one GetStandardPasteRst passed in the intent. Tapping a row
 * opens StandardPasteDetailActivity. Tapping a child view of a row picks that entry directly: it
 * posts the entry on EventBus with a FinishEvent of type 1 and closes. The activity stays
 * registered on EventBus from initView until onDestroy, so a pick made on the detail screen also
 * closes this list.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.ui.adapter.StandardPasteListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class StandardPasteListActivity extends BaseActivity {

    private static final String MODEL = "model";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.multi_state_view) MultiStateView multiStateView;

    private StandardPasteListQuickAdapter quickAdapter;

    public StandardPasteListActivity(){}

    public static void start(Activity activity, GetStandardPasteRst model){
        Intent intent = new Intent(activity, StandardPasteListActivity.class);
        intent.putExtra(MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_standard_paste_list;
    }

    @Override
    public void initView() {

        // Registered here and unregistered in onDestroy; onEvent needs this registration to
        // receive FinishEvent.
        EventBus.getDefault().register(this);
        // Created here and used by initData, so initView has to run before initData.
        quickAdapter = new StandardPasteListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapter);

        // A child-view click picks the entry at position i without opening the detail screen.
        quickAdapter.setOnItemChildClickListener((BaseQuickAdapter baseQuickAdapter, View view, int i) -> {
            EventBus.getDefault().post(AppBusinessUtil.unguentstandardToDrugCommonModel(quickAdapter.getItem(i)));
            EventBus.getDefault().post(new FinishEvent(1));
            finish();
        });

        quickAdapter.setOnItemClickListener((adapter, view, position) -> StandardPasteDetailActivity.start(StandardPasteListActivity.this, quickAdapter.getItem(position)));

    }

    @Override
    public void initData() {
        GetStandardPasteRst model = (GetStandardPasteRst) getIntent().getSerializableExtra(MODEL);
        setToolbarTitle(model.getName());
        quickAdapter.setNewData(model.getListdocunguentstandards());

        // A null or empty list shows the empty state; setNewData above has already received that
        // same list.
        if(model.getListdocunguentstandards() == null || model.getListdocunguentstandards().size() <= 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only type 1 closes the screen; other types are ignored. This list also receives the
     * FinishEvent it posts itself.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        switch (event.getType()){
            case 1:
                finish();
                break;
        }
    }
}
