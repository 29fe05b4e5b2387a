/*
 * Shows the patients of one store in a searchable, pull-to-refresh list and hands the chosen
 * patient back to the screen that opened it. The caller passes a FriendSortModel through start.
 * initData reads it and, if it is present, asks the presenter for the list using the model's id
 * and the current search text in userName. A keyboard search and a pull-to-refresh both repeat
 * that request with the latest userName. The presenter answers through getStorePatientListSuccess
 * or onFailure, which stop the spinner and switch MultiStateView to content, empty or error. The
 * confirm menu item copies the adapter's selected patient into the same FriendSortModel, posts it
 * on EventBus and closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PatientForStoreContact;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.StorePatientRes;
import com.belretor.doctor.presenter.PatientForStorePresenter;
import com.belretor.doctor.ui.adapter.PatientForStoreAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @currentPage 选择门店病人
 */
public class PatientForStoreListActivity extends BaseActivity<PatientForStorePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, PatientForStoreContact.IPatientForStoreView {
    /**
     * Intent extra key under which start stores the FriendSortModel and initData reads it back;
     * both go through this constant, so the key's text never has to match anything else.
     */
    public final static String FRIEND_SORT_MODEL = "USER_STORE_ID";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;


    private PatientForStoreAdapter adapter;
    private FriendSortModel sortModel;
    /**
     * The last submitted search text. It starts empty, so the first load and any refresh before a
     * search send an empty name.
     */
    private String userName = "";

    /**
     * initData reads the model back with getSerializableExtra and a cast, so it has to travel as a
     * Serializable extra.
     */
    public static void start(Activity activity, FriendSortModel model) {
        Intent intent = new Intent(activity, PatientForStoreListActivity.class);
        intent.putExtra(FRIEND_SORT_MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_patient_for_store_list;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));
        adapter = new PatientForStoreAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        // A search runs only when the keyboard's search action fires. It stores the text in
        // userName so that later pull-to-refresh calls reuse the same filter. Returning true
        // consumes the action; other actions return false and keep their default handling.
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                userName = etSearch.getText().toString();
                presenter.getStorePatientList(userName, sortModel.getId());
                KeybordUtil.close(PatientForStoreListActivity.this);
                return true;
            }
            return false;
        });

        sortModel = (FriendSortModel) getIntent().getSerializableExtra(FRIEND_SORT_MODEL);
        if (sortModel != null) {
            // The spinner is switched on by hand because setRefreshing(true) from code does not
            // call onRefresh. getStorePatientListSuccess or onFailure switch it off again.
            swipeRefreshLayout.setRefreshing(true);
            presenter.getStorePatientList(userName, sortModel.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sure:
                //确定
                clickSure();
                break;
            default:
                break;
        }
        // super is called even after the confirm item is handled, so the return value follows the
        // base class for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public PatientForStorePresenter initPresenter() {
        return new PatientForStorePresenter(this);
    }

    @Override
    public void getStorePatientListSuccess(List<StorePatientRes> resList) {
        // Each search or refresh result replaces the whole list rather than adding to it.
        adapter.setNewData(resList);
        swipeRefreshLayout.setRefreshing(false);
        // A result with no patients shows the empty state instead of a blank list.
        if (resList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getStorePatientListMoreSuccess(List<StorePatientRes> resList) {

    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    //确定
    private void clickSure() {
        //将所选病人信息写入model并发送
        StorePatientRes res = adapter.getmBean();
        // If no patient has been selected, nothing is posted, but the screen still closes.
        if (res != null) {
            // Concatenating with "" turns the age into a String; for example, an age of 35 becomes
            // "35".
            sortModel.setAge(res.getAge() + "");
            sortModel.setPhone(res.getMobile());
            sortModel.setName(res.getName());
            sortModel.setGender(res.getGender());

            // Subscribers for FriendSortModel receive the model filled with the selected patient's
            // age, phone, name and gender.
            EventBus.getDefault().post(sortModel);
        }
        finish();
    }

    @Override
    public void onRefresh() {
        // Without a store model there is nothing to query, so the spinner that the swipe gesture
        // started is stopped at once. Otherwise the list reloads with the last search text.
        if (sortModel != null)
            presenter.getStorePatientList(userName, sortModel.getId());
        else swipeRefreshLayout.setRefreshing(false);
    }
}
