/*
 * Lists the syndromes of one group received through the Intent, each with checkable items, loaded
 * by the presenter for the group id. On confirm, the ids of the checked items are joined with
 * commas and sent with the group id to the presenter. A result with both a name and a therapy
 * opens AiCureActivity; otherwise a toast is shown. The activity is registered on EventBus from
 * initView to onDestroy, so a RelatePrescEvent closes it as well.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.AiSyndromeContact;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.model.res.AiCureListRes;
import com.belretor.doctor.model.res.AiGroupRes;
import com.belretor.doctor.model.res.AiSyndromeListRes;
import com.belretor.doctor.presenter.AiSyndromePresenter;
import com.belretor.doctor.ui.adapter.AiSyndromeAdapter;
import com.belretor.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * description : 辨证界面
 */

public class AiSyndromeActivity extends BaseActivity<AiSyndromePresenter> implements AiSyndromeContact.IAiSyndromeView {

    /**
     * Each activity reads its own Intent, so sharing this key string with AiCureActivity causes no
     * clash.
     */
    private static final String BEAN_NAME = "bean_name";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AiSyndromeAdapter adapter;
    private AiGroupRes.GroupsBean bean;

    public static void start(Activity activity,AiGroupRes.GroupsBean bean) {
        Intent intent = new Intent(activity,AiSyndromeActivity.class);
        intent.putExtra(BEAN_NAME,bean);
        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_ai_syndrome;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AiSyndromeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The extra is used without a null check. The bean also supplies the group id again when
        // confirm sends the request.
        bean = (AiGroupRes.GroupsBean) getIntent().getSerializableExtra(BEAN_NAME);
        setToolbarTitle(bean.getGroupname());

        presenter.getSyndromeList(bean.getGroupid());




    }


    @Override
    public AiSyndromePresenter initPresenter() {
        return new AiSyndromePresenter(this);
    }

    @Override
    public void getSyndromeListSuccess(AiSyndromeListRes res) {
        // A null response leaves the adapter's current data unchanged.
        if (res != null){
            adapter.setNewData(res.getSyns());
        }
    }

    @Override
    public void getSyndromeListError() {
            showToastError(R.string.toast_net_error_try_again_text);
    }

    @Override
    public void getCureListSuccess(AiCureListRes item) {
        // Both fields must be non-empty. For example, a result with a name but an empty therapy
        // shows the toast instead of opening the cure screen.
        if (!StringUtils.isEmpty(item.getSymname()) && !StringUtils.isEmpty(item.getTherapy())) {
            AiCureActivity.start(this,item);
        } else {
            showToastError("该症状暂无推导结果");
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        checkInit();
    }

    private void checkInit() {
        // Walks every syndrome and every item in it, collecting the id of each checked item in
        // list order.
        List<AiSyndromeListRes.SynsBean> data = adapter.getData();
        List<String> list = new ArrayList<>();
        if (data != null) {
            for (AiSyndromeListRes.SynsBean bean : data) {
                List<AiSyndromeListRes.SynsBean.ItemsBean> items = bean.getItems();
                for (AiSyndromeListRes.SynsBean.ItemsBean item : items) {
                    if (item.isCheck()) {
                        list.add(item.getItemid());
                    }
                }

            }
        }

        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s);
                sb.append(",");
            }
            // Drops the trailing comma. For example, ids "3" and "7" build "3,7," and are sent as
            // "3,7".
            sb.setLength(sb.length() - 1);
            presenter.getCureList(bean.getGroupid(), sb.toString());
        } else {
            // When nothing is checked, no request is made.
            showToastError("请先选择症状!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatePrescEvent event) {
        finish();
    }
}
