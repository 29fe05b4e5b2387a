/*
 * Shows a searchable, paged list of diseases. The keyword field, pull-to-refresh and the first
 * load each ask the presenter for the first page using the shared keyWord. The presenter answers
 * through onGetDiseasesSuccess, onGetMoreDiseasesSuccess or onFailure. Scrolling to the end
 * requests more pages with the same keyWord until the adapter holds as many rows as
 * presenter.getTotal() reports. Tapping a row opens DiseaseDerivateActivity for that item.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.AiAssistContact;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.presenter.AiAssistPresenter;
import com.belretor.doctor.ui.activity.DiseaseDerivateActivity;
import com.belretor.doctor.ui.adapter.AiAssistAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

public class AiAssistFragment extends BaseFragment<AiAssistPresenter> implements SwipeRefreshLayout.OnRefreshListener, AiAssistContact.IAiAssistView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.tv_hot_text)
    TextView hotText;
    private AiAssistAdapter adapter;
    /**
     * Starts as a single space, not empty, and a blank search is stored the same way;
     * onGetDiseasesSuccess trims it to decide whether hotText shows.
     */
    private String keyWord = " ";

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_ai_assist;
    }

    @Override
    protected void initView() {

        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e), getActivity().getResources().getColor
                (R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AiAssistAdapter();
        // The lambda parameter shadows the field, so this.adapter is used to fetch the tapped item
        // by its position.
        adapter.setOnItemClickListener((adapter, view, i) -> {

            DiseaseDerivateActivity.start(getActivity(), this.adapter.getItem(i));
        });
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView() {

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

        // Checks whether every row is loaded: with 20 rows loaded and a total of 20, loading is
        // ended; with 10 of 20, the next page is requested with the current keyWord.
        adapter.setOnLoadMoreListener(() -> {
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd(true);
            } else {
                presenter.getMoreDiseases(keyWord);
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled, and true is returned only for it;
                // other actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeybordUtil.close(getActivity());

                    keyWord = etKeyWord.getText().toString();
                    // An empty entry becomes a single space, so keyWord is never empty and the
                    // result shows the hot-text label.
                    if (StringUtils.isEmpty(keyWord)) {
                        keyWord = " ";
                    }
                    presenter.getDiseases(keyWord);
                    flag = true;
                }
                return flag;
            }
        });

    }

    @Override
    protected void initData() {
        presenter.getDiseases(keyWord);
    }

    @Override
    public AiAssistPresenter initPresenter() {
        return new AiAssistPresenter(this);
    }

    @Override
    public void onGetDiseasesSuccess(List<DiseaseRst.Diseases> AiAssistRes) {

        // A keyWord made only of spaces, such as the default " ", shows the hot-text label; any
        // other keyword hides it.
        if (!keyWord.trim().equals("")) {
            hotText.setVisibility(View.GONE);
        } else {
            hotText.setVisibility(View.VISIBLE);
        }

        // Replaces the list rather than appending, because this callback serves first loads, new
        // searches and refreshes alike; it is also where the refresh spinner is stopped.
        adapter.setNewData(AiAssistRes);
        adapter.delayEnableLoadMore();
        swipeRefresh.setRefreshing(false);

        // An empty first page switches to the empty state instead of showing a blank list.
        if (AiAssistRes.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreDiseasesSuccess(List<DiseaseRst.Diseases> AiAssistRes) {
        // A null page adds nothing and, like an empty page, ends paging; a non-empty page
        // completes this load so the next one can be triggered.
        if (AiAssistRes != null) {
            adapter.addData(AiAssistRes);
        }
        if (AiAssistRes != null && AiAssistRes.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();

        }
    }

    @Override
    public void onFailure() {
        // Only the load-more footer is told of the failure; the refresh spinner and the view state
        // are left as they are.
        adapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Reloads the first page for the current keyWord; the spinner is cleared in
        // onGetDiseasesSuccess.
        presenter.getDiseases(keyWord);
    }
}
