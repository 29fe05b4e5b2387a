/*
 * Lists drug categories and shows an ECommerceWesternFragment of drugs for the chosen category,
 * for the prescription type passed in; types 1 and 6 also set the title. initData stores the
 * intent values and asks the presenter for the category tree. onGetDoctorsAsTreeSuccess then
 * prepends an all entry, fills the list and loads that entry's fragment, and each item click loads
 * a new fragment for its categoryDoctors. A picked drug comes back through sendDrugInfoDone, which
 * posts it on EventBus in the form fromType asks for and closes the screen. The activity stays
 * registered on EventBus from initView to onDestroy so a FinishEvent can close it.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.event.AddECommerceEvent;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.presenter.ECommerceWesternPresenter;
import com.belretor.doctor.ui.adapter.ECommerceTypeAdapter;
import com.belretor.doctor.ui.fragment.ECommerceWesternFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：商城西药列表
 */

public class ECommerceWesternActivity extends BaseActivity<ECommerceWesternPresenter> implements ECommerceWesternContact.IECommerceWesternView, ECommerceWesternFragment.WesternDrugTypeListCallback {
    private static final String MODEL_LIST = "model_list";
    private static final String PRESCR_TYPE = "prescrType";
    /**
     * fromType values: 1 posts the picked DrugInfo itself, 2 wraps it in AddECommerceEvent, and
     * sendDrugInfoDone posts nothing for any other value.
     */
    public static final int FROM_TYPE_VALUE_1 = 1;
    public static final int FROM_TYPE_VALUE_2 = 2;
    private static final String FROM_TYPE = "from_type";
    private static final String ROLE_ID = "ROLE_ID";
    @BindView(R.id.listViewId)
    ListView listView;
    private List<ElecPresWesternModel> modelList;
    private int fromType;
    private int role = 0;

    /**
     * modelList goes inside a nested Bundle stored under the extra "bundle", while role,
     * prescrType and fromType are plain extras. role is also written into the bundle, but initData
     * reads the plain extra.
     */
    public static void start(Activity context, List<ElecPresWesternModel> modelList, int prescrType, int fromType, int role) {
        Intent intent = new Intent(context, ECommerceWesternActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        bundle.putInt(ROLE_ID, role);
        intent.putExtra("bundle", bundle);
        intent.putExtra(ROLE_ID, role);
        intent.putExtra(PRESCR_TYPE, prescrType);
        intent.putExtra(FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_e_commerce_western;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; without it onEvent would never receive a
        // FinishEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        fromType = getIntent().getIntExtra(FROM_TYPE, 0);
        role = getIntent().getIntExtra(ROLE_ID, 0);
        // The type is kept on the presenter and read back from it everywhere below; values other
        // than 1 and 6 leave the toolbar title as it was.
        presenter.setPrescrType(getIntent().getIntExtra(PRESCR_TYPE, 0));
        switch (presenter.getPrescrType()) {
            case 1:
                setToolbarTitle(R.string.western_medicine_list_text);
                break;
            case 6:
                setToolbarTitle(R.string.ch_patent_list_text);
                break;
        }
        // getBundleExtra is used without a null check, so this screen must be opened through
        // start(), which always adds the bundle.
        this.modelList = (List<ElecPresWesternModel>) getIntent().getBundleExtra("bundle").getSerializable(MODEL_LIST);
        // The category list and first fragment appear only once this request reports back through
        // onGetDoctorsAsTreeSuccess.
        presenter.getDoctorsAsTree();
    }

    @Override
    public ECommerceWesternPresenter initPresenter() {
        return new ECommerceWesternPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // Search opens with the same chosen list, type, fromType and role.
            SearchECommerceWesternActivity.start(this, modelList, presenter.getPrescrType(), fromType, role);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> list) {
        // A null result still gets the all entry, so loadAdapter always receives at least one item
        // and can read index 0.
        if (null == list)
            list = new ArrayList<>();
        /*新增标签:全部*/
        DoctorsAsTreeRst.ResultData doctorsAsTree = new DoctorsAsTreeRst.ResultData();
        doctorsAsTree.setCategoryDoctors("");
        doctorsAsTree.setCategoryName("全部");
        list.add(0, doctorsAsTree);
        loadAdapter(list);
    }

    @Override
    public void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> westernLists) {

    }

    @Override
    public void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> westernLists) {

    }

    @Override
    public void onFailure() {

    }

    private void loadAdapter(List<DoctorsAsTreeRst.ResultData> treeRsts) {
        ECommerceTypeAdapter adapter = new ECommerceTypeAdapter(this, treeRsts);
        // One flag per row, 1 only at index 0 for the prepended all entry, as the inline note
        // says; with three rows the array is {1, 0, 0}, matching the fragment loaded just below.
        Integer[] integers = new Integer[treeRsts.size()];
        for (int i = 0; i < integers.length; i++) {
            if (i == 0)/*新增全部,默认选中的*/
                integers[i] = 1;
            else
                integers[i] = 0;
        }
        adapter.setIntegers(integers);
        listView.setAdapter(adapter);
        // Each tap replaces the fragment with one for the tapped entry's categoryDoctors.
        adapter.setOnItemClickListener((view, position, data) -> loadFragment(data.getCategoryDoctors()));
        loadFragment(treeRsts.get(0).getCategoryDoctors());
    }

    private void loadFragment(String categoryDoctors) {
        // A new fragment is built on every call, passing this activity, which implements
        // WesternDrugTypeListCallback, along with the chosen list, type and role.
        ECommerceWesternFragment fragment = ECommerceWesternFragment.newInstance(this, categoryDoctors, modelList, presenter.getPrescrType(), role);
        // Plain commit() throws if the activity has already saved its state, so this must run
        // before onSaveInstanceState.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.fl_container, fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Only a FinishEvent of type 2 closes this screen; other types are ignored here.
        if (event.getType() == 2) {
            finish();
        }
    }

    @Override
    public void sendDrugInfoDone(DrugInfo drugInfo) {
        switch (fromType) {
            case FROM_TYPE_VALUE_1:
                EventBus.getDefault().post(drugInfo);
                break;
            case FROM_TYPE_VALUE_2:
                EventBus.getDefault().post(new AddECommerceEvent(drugInfo));
                break;
        }
        // The screen closes after every pick, even when fromType matched neither case and nothing
        // was posted.
        finish();
    }
}
