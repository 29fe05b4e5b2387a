/*
 * Lists recommended doctors that the user can pick for a referral, with search. Requests go to the
 * presenter with the current search text and the stored userId from three places: initData,
 * pull-to-refresh and the keyboard search action. Results come back through
 * getRecommendDoctorListResult or getRecommendDoctorListError. Both stop the refresh spinner and
 * switch the MultiStateView. Tapping an item child posts the chosen doctor on the default EventBus
 * and closes the screen, so the choice reaches whatever subscriber is waiting for it.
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
import com.belretor.doctor.contact.ReferralDoctorContact;
import com.belretor.doctor.model.res.RecommendDoctorRes;
import com.belretor.doctor.presenter.ReferralDoctorPresenter;
import com.belretor.doctor.ui.adapter.ReferralDoctorAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReferralDoctorActivity extends BaseActivity<ReferralDoctorPresenter> implements SwipeRefreshLayout.OnRefreshListener, ReferralDoctorContact.IReferralDoctorView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private ReferralDoctorAdapter adapter;
    /**
     * Read from shared preferences in initData and sent with every list request.
     */
    private String userId;

    @Override
    public int intiLayout() {
        return R.layout.activity_referral_doctor;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new ReferralDoctorAdapter();
        recyclerView.setAdapter(adapter);
        // Fires on a clicked child view of a row, not on the row itself. The chosen doctor is
        // posted before finish so the subscriber gets it as this screen closes.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RecommendDoctorRes.RecommendDoctorList what = (RecommendDoctorRes.RecommendDoctorList) adapter.getData().get(position);
            EventBus.getDefault().post(what);
            finish();
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean flag = false;
            // Only the search action is handled. Returning true consumes it, and any other action
            // is returned unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.getRecommendDoctorList(etSearch.getText().toString(), userId);
                KeybordUtil.close(this);
                flag = true;
            }
            return flag;
        });

        // Set before the first request below. The search and refresh listeners only fire after
        // initData returns, so by then it is filled.
        userId = SharePreUtil.getString(this, "userId");

        // The spinner is shown by hand because setRefreshing(true) does not call onRefresh, so the
        // first request is made on the next line.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getRecommendDoctorList(etSearch.getText().toString(), userId);
    }

    @Override
    public ReferralDoctorPresenter initPresenter() {
        return new ReferralDoctorPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.getRecommendDoctorList(etSearch.getText().toString(), userId);
    }

    @Override
    public void getRecommendDoctorListResult(List<RecommendDoctorRes.RecommendDoctorList> what) {
        adapter.setNewData(what);
        swipeRefreshLayout.setRefreshing(false);
        if (what.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getRecommendDoctorListError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        swipeRefreshLayout.setRefreshing(false);
    }
}
