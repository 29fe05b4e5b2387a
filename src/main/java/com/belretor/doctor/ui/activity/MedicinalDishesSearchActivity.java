/*
 * Searches medicinal dishes by keyword, lists the results and opens a tapped dish's details in
 * WebActivity. The keyword arrives through start's intent extra and is searched at once. After
 * that, the keyboard's search action and pull-to-refresh both query the presenter with the stored
 * searchText. The presenter answers through the view callbacks, which fill the list and pick the
 * state view.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MedicinalDishesContact;
import com.belretor.doctor.model.res.MedicinalDishesDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesRes;
import com.belretor.doctor.presenter.MedicinalDishesPresenter;
import com.belretor.doctor.ui.adapter.MedicinalDishesSearchAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

public class MedicinalDishesSearchActivity extends BaseActivity<MedicinalDishesPresenter> implements MedicinalDishesContact.MedicinalDishesView {
    public static final String SEARCH_KEY = "search_key";
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Static, so the last keyword is shared by every instance of this screen and outlives it;
     * refresh reuses whatever was searched last.
     */
    public static String searchText = "";
    private MedicinalDishesSearchAdapter adapter;

    public static void start(Activity activity, String searchText) {
        Intent intent = new Intent(activity, MedicinalDishesSearchActivity.class);
        intent.putExtra(SEARCH_KEY, searchText);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_medicinal_dishes_search;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Refresh repeats the last submitted search rather than reading the edit box, so edited
        // but unsubmitted text is not used.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getMedicinalDishesList(searchText));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicinalDishesSearchAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MedicinalDishesRes item = (MedicinalDishesRes) adapter.getItem(position);
            presenter.getMedicinalDishesDetail(item.getId());
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
                    // Returns true only when a search was sent; an empty box shows a toast and
                    // returns false, which leaves the action to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchText = etSearch.getText().toString();
                        if (!StringUtils.isEmpty(searchText)) {
                            presenter.getMedicinalDishesList(searchText);
                            KeybordUtil.close(MedicinalDishesSearchActivity.this);
                            return true;
                        } else {
                            showToastError("请输入搜索药膳关键字");
                        }
                    }
                    return false;
                }
        );
        // start always puts this extra; when the screen is launched any other way the value can be
        // null, and length() below would throw.
        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        // Places the cursor after the prefilled keyword, for example at 4 for a four-character
        // term.
        etSearch.setSelection(searchText.length());
        // The spinner is turned on by hand because this first load does not come from a pull; both
        // result callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getMedicinalDishesList(searchText);
    }

    @Override
    public void getMedicinalDishesSuccess(List<MedicinalDishesRes> list) {
        // list must not be null, since size() is called on it below.
        adapter.setNewData(list);
        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getMedicinalDishesError() {
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void getMedicinalDishesDetail(MedicinalDishesDetailRes res) {
        if (res != null) {
            WebActivity.start(this, res.getName(), 0, res.getSummary());
        }
    }

    @Override
    public void getMedicinalDishesDetailError() {
        showToastError("获取详情失败");
    }

    @Override
    public MedicinalDishesPresenter initPresenter() {
        return new MedicinalDishesPresenter(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        // Closes the keyboard before finishing so that it does not stay open over the previous
        // screen.
        KeybordUtil.close(this);
        finish();
    }
}
