/*
 * Lists finished consultations with pull-to-refresh and load-more, and opens a chat for a tapped
 * entry. Data comes from ConsultingDoneHistoryPresenter: getConsults loads the first results and
 * getConsultsMore loads the next, while the presenter's total decides when paging stops. Its
 * callbacks replace or extend the adapter's rows and set the MultiStateView. initData asks for
 * nothing, so the list fills on a swipe or when a LoginEvent arrives. The fragment stays
 * registered with EventBus from initView until onDestroyView.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.ConsultingDoneHistoryContact;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.model.res.GetConsultsRst;
import com.belretor.doctor.presenter.ConsultingDoneHistoryPresenter;
import com.belretor.doctor.ui.adapter.ConsulateDoneHistoryQuickAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.ItemDivider;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class ConsultingDoneHistoryFragment extends BaseFragment<ConsultingDoneHistoryPresenter>
        implements ConsultingDoneHistoryContact.IConsultingDoneHistoryView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private ConsulateDoneHistoryQuickAdapter consulateDoneHistoryQuickAdapter;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_consulting_done_history;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));

        swipeRefresh.setColorSchemeResources(R.color.color_566f8e);

        // The adapter is created further down; the lambda only reads the field when a swipe
        // happens, after initView has finished. Load-more is switched off during a reload so the
        // footer cannot fetch a next page while the first is being replaced, and
        // getConsultsSuccess turns it back on through delayEnableLoadMore.
        swipeRefresh.setOnRefreshListener(() -> {
            consulateDoneHistoryQuickAdapter.setEnableLoadMore(false);
            presenter.getConsults();
        });

        consulateDoneHistoryQuickAdapter = new ConsulateDoneHistoryQuickAdapter();
        consulateDoneHistoryQuickAdapter.openLoadAnimation();

        recyclerView.setAdapter(consulateDoneHistoryQuickAdapter);
        consulateDoneHistoryQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // doctor types 1 and 2 open a private chat, all others a group chat
            int type = SharePreUtil.getInt(getContext(), "doctor_type");
            if (type == 1 || type == 2) {
                // Both chat calls pass the tapped row's group id and name.
                RongIM.getInstance().startPrivateChat(getActivity(),
                        consulateDoneHistoryQuickAdapter.getItem(position).getGroupid(),
                        consulateDoneHistoryQuickAdapter.getItem(position).getName());
            } else {
                RongIM.getInstance().startGroupChat(getActivity(),
                        consulateDoneHistoryQuickAdapter.getItem(position).getGroupid(),
                        consulateDoneHistoryQuickAdapter.getItem(position).getName());
            }

        });

        consulateDoneHistoryQuickAdapter.setEnableLoadMore(true);
        consulateDoneHistoryQuickAdapter.setLoadMoreView(new LoadMoreView() {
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

        // With 30 rows held and a total of 30, the footer shows its end view; below the total, the
        // presenter fetches more.
        consulateDoneHistoryQuickAdapter.setOnLoadMoreListener(() -> {
            if (consulateDoneHistoryQuickAdapter.getData().size() >= presenter.getTotal())
                consulateDoneHistoryQuickAdapter.loadMoreEnd();
            else
                presenter.getConsultsMore();
        }, recyclerView);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ConsultingDoneHistoryPresenter initPresenter() {
        return new ConsultingDoneHistoryPresenter(this);
    }

    @Override
    public void getConsultsSuccess(List<GetConsultsRst.Data> data) {
        consulateDoneHistoryQuickAdapter.setNewData(data);
        consulateDoneHistoryQuickAdapter.delayEnableLoadMore();
        swipeRefresh.setRefreshing(false);
        if (data.size() == 0)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        else
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void getMoreConsultsSuccess(List<GetConsultsRst.Data> data) {
        // A null or empty page ends load-more until the next reload re-enables it.
        if (data != null) {
            consulateDoneHistoryQuickAdapter.addData(data);
        }
        if (data != null && data.size() > 0)
            consulateDoneHistoryQuickAdapter.loadMoreComplete();
        else
            consulateDoneHistoryQuickAdapter.loadMoreEnd();
    }

    @Override
    public void onFailure() {
        swipeRefresh.setRefreshing(false);
        // A failed later page marks the load-more footer failed, so a tap asks for it again; a
        // failed first page shows the error state over the whole list.
        if (consulateDoneHistoryQuickAdapter.isLoading()) {
            consulateDoneHistoryQuickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * No thread mode is set, so EventBus calls this on the thread that posted the event; each
     * login reloads the first results.
     */
    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        presenter.getConsults();
    }

}
