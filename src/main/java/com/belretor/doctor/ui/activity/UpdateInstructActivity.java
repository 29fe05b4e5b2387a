/*
 * Shows a pull-to-refresh list of version feature entries fetched by UpdateInstructPersenter.
 * initData sets up the SwipeRefreshLayout, the RecyclerView and its adapter, then calls onRefresh
 * once to load the list; each later pull calls onRefresh again. Both presenter callbacks stop the
 * refresh spinner, and tapping an entry opens its functional text in WebActivity.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.UpdateInstructContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.VersionFunctionalsRes;
import com.belretor.doctor.presenter.UpdateInstructPersenter;
import com.belretor.doctor.ui.adapter.UpdateInstructAdapter;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

public class UpdateInstructActivity extends BaseActivity<UpdateInstructPersenter> implements SwipeRefreshLayout.OnRefreshListener, UpdateInstructContact.IUpdateInstructView{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private UpdateInstructAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_update_instruct;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        swipeRefresh .setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds spacing between rows using the 0.4f value passed to SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0.4f));
        swipeRefresh.setOnRefreshListener(this);
        adapter = new UpdateInstructAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VersionFunctionalsRes res = (VersionFunctionalsRes)adapter.getData().get(position);
                toDetatil(res);
            }
        });

        // Loads the list once on open, through the same path a pull uses.
        onRefresh();
    }


    private void toDetatil(VersionFunctionalsRes res){

        // When the entry's functional text is empty, the default_bug_text string is sent to the
        // web page instead.
        String linker = StringUtils.isEmpty(res.getFunctional()) ? getString(R.string.default_bug_text) : res.getFunctional();
        WebActivity.start(this, getString(R.string.update_details), 0, linker);
    }

    @Override
    public UpdateInstructPersenter initPresenter() {
        return new UpdateInstructPersenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.getUpdateInstructList();
    }

    @Override
    public void getUpdateListSuccess(BaseResult<List<VersionFunctionalsRes>> result) {
        // Stops the spinner whatever the result code.
        swipeRefresh.setRefreshing(false);
        // A non-zero code keeps the list that is already shown.
        if(result.getCode() == 0){
            adapter.setNewData(result.getData());
        }
    }

    @Override
    public void getUpdateListError() {
        // On error the list keeps its current contents.
        swipeRefresh.setRefreshing(false);
    }

}
