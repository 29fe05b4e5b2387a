/*
 * Shows the doctor's inquiry sheets as a paged list. The list reloads on a pull, after a deletion,
 * and when an app-wide refresh event arrives. The presenter fetches pages and reports back through
 * the view callbacks, which fill the adapter and switch the state view between content, empty and
 * error. Tapping a row opens either the general sheet screen or the send screen, passing on the
 * target and patient ids from the launching intent, and a long press offers deletion. The activity
 * registers with the default event bus during view setup, unregisters in onDestroy, and closes
 * itself on a matching finish event.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MyInquirySheetContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.MyInquriySheetRst;
import com.belretor.doctor.presenter.MyInquirySheetPresenter;
import com.belretor.doctor.ui.adapter.MyInquriySheetQuickAdapter;
import com.belretor.doctor.widget.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInquirySheetActivity extends BaseActivity<MyInquirySheetPresenter> implements MyInquirySheetContact.IMyInquirySheetView {

    private static final String PATIENT_ID = "patientId";
    private static final String TARGET_ID = "targetId";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyInquriySheetQuickAdapter quickAdapter;
    private String targetId;
    private String patientId;

    /**
     * Both ids may be null and are only forwarded to the screens opened from the list; the list
     * request itself takes no arguments.
     */
    public static void start(Activity activity, String targetId, String patientId) {
        Intent intent = new Intent(activity, MyInquirySheetActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_my_inquiry_sheet;
    }

    @Override
    public void initView() {
        targetId = getIntent().getStringExtra(TARGET_ID);
        patientId = getIntent().getStringExtra(PATIENT_ID);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // delivering refresh and finish events to a destroyed activity.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page through the presenter; the spinner is stopped by
                // the success or failure callback, not here.
                presenter.getMyInquirySheetList();
            }
        });
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts in the content state so the empty list and the spinner stay visible until the
        // first result picks the real state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        quickAdapter = new MyInquriySheetQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // "-1" marks the general inquiry sheet entry
                if ("-1".equals(quickAdapter.getItem(position).getId())) {
                    GeneralInquirySheetActivity.start(MyInquirySheetActivity.this, targetId, patientId);
                } else {
                    SendInquirySheetActivity.start(MyInquirySheetActivity.this, quickAdapter.getItem(position).getId(), targetId, patientId);
                }
            }
        });
        // The general entry with id "-1" is excluded, so it can never be offered for deletion;
        // the long press is consumed only for rows that offer deletion.
        quickAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!"-1".equals(quickAdapter.getItem(position).getId())) {
                TipDialog.getTip("提示", "是否删除该问诊单？", new TipDialog.OnTipCallback() {
                    @Override
                    public void OnclickPositiveButton() {
                        // The id is looked up by the captured position only when the positive
                        // button is pressed; a successful delete leads to a full reload in
                        // onDeleteInquirySheetSuccess.
                        presenter.deleteInquirySheet(quickAdapter.getItem(position).getId());
                    }

                    @Override
                    public void OnCancle() {

                    }
                }).show(getSupportFragmentManager(), MyInquirySheetActivity.class.getName());
            }
            return !"-1".equals(quickAdapter.getItem(position).getId());
        });


        quickAdapter.setEnableLoadMore(true);
        quickAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        quickAdapter.setOnLoadMoreListener(() -> {
            // Paging stops once the loaded count reaches the presenter's total. With a total of 25
            // and 20 rows loaded, another page is requested; at 25 rows, loadMoreEnd(true) ends
            // paging and hides the footer.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd(true);
            } else {
                presenter.getMoreMyInquirySheetList();
            }
        }, recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // The spinner is shown before the first request, and the success or failure callback
        // clears it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getMyInquirySheetList();
    }

    @Override
    public MyInquirySheetPresenter initPresenter() {
        return new MyInquirySheetPresenter(this);
    }

    // region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_add) {
            // The create screen gets fixed arguments 1 and an empty string; nothing here reloads
            // on return, as this list refreshes only on a pull, after a delete, or on a type 44
            // refresh event.
            CreateInquirySheetActivity.start(MyInquirySheetActivity.this, 1, "");
        }

        return super.onOptionsItemSelected(item);
    }
    // endregion

    @OnClick({R.id.tv_patient_write, R.id.tv_question_bank})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_patient_write:
                openActivity(FilledInInquirySheetListActivity.class);
                break;
        }
    }

    @Override
    public void onGetMyInquirySheetListSuccess(List<MyInquriySheetRst> myPennantRes) {
        // Replaces every row with the first page, so a refresh never duplicates earlier pages;
        // paging is then re-armed for the new list.
        quickAdapter.setNewData(myPennantRes);
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);

        // An empty first page shows the empty state instead of a blank white list.
        if (myPennantRes.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onGetMoreMyInquirySheetListSuccess(List<MyInquriySheetRst> myPennantRes) {
        // Appends a later page; an empty page ends paging even if the count is still below the
        // presenter's total.
        if (myPennantRes != null) {
            quickAdapter.addData(myPennantRes);
        }

        if (myPennantRes != null && myPennantRes.size() > 0)
            quickAdapter.loadMoreComplete();
        else
            quickAdapter.loadMoreEnd(true);
    }

    @Override
    public void onDeleteInquirySheetSuccess() {
        showToastSuccess("删除成功");
        // Reloads the whole list from the first page instead of removing the row locally, so the
        // adapter and the paging check restart from fresh data.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getMyInquirySheetList();
    }

    @Override
    public void onFailure() {
        // This callback is shared by every request here: a failed load-more marks the footer
        // failed, any other failure replaces the screen with the error state.
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only refresh events of type 44 reload this list; other types are ignored.
        if (event.getType() == 44) {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getMyInquirySheetList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Only finish events of type 3 close this screen.
        if (event.getType() == 3) {
            finish();
        }
    }
}
