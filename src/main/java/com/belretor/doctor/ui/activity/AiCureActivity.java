/*
 * Shows one diagnosis result that arrives through the launching Intent: its syndrome name, its
 * therapy and its candidate prescriptions, with an empty-state image when there are none. Tapping
 * a row opens the prescription detail screen. Ticking a row's checkbox stores the choice in the
 * result bean and in the adapter. On confirm, a checked prescription's id goes to the presenter,
 * and its success callback posts a RelatePrescEvent with the returned drugs and closes the screen.
 * With nothing checked, the event goes out at once with an empty drug list.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.AiCureContact;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.model.res.AiCureListRes;
import com.belretor.doctor.presenter.AiCurePresenter;
import com.belretor.doctor.ui.adapter.AiCureAdapter;
import com.belretor.doctor.widget.PopuSyndromeSearch;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description :诊疗详情
 */

public class AiCureActivity extends BaseActivity<AiCurePresenter> implements AiCureContact.IAiCureView {

    /**
     * Intent extra key: start() writes the serialized result under it and initData() reads it
     * back.
     */
    private static final String BEAN_NAME = "bean_name";
    private AiCureListRes aiCureBean;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_treat)
    TextView tvTreat;
    @BindView(R.id.tv_symptom)
    TextView tvSymptom;
    @BindView(R.id.iv_not_data)
    ImageView ivNotData;
    private AiCureAdapter adapter;
    private PopuSyndromeSearch popu;

    /**
     * Puts the result in as a Serializable extra. initData casts it back and uses it without a
     * null check, so callers must come in through this method.
     */
    public static void start(Activity activity,AiCureListRes bean) {
        Intent intent = new Intent(activity,AiCureActivity.class);
        intent.putExtra(BEAN_NAME,bean);
        activity.startActivity(intent);
    }



    @Override
    public int intiLayout() {
        return R.layout.activity_ai_cure;
    }

    @Override
    public void initView() {
        // The adapter is created here and used by initData and setListData, so this setup has to
        // run before them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1f));
        adapter = new AiCureAdapter();
        recyclerView.setAdapter(adapter);



    }

    /**
     * A null or empty prescription list shows the empty image and hides the list. Otherwise the
     * list is handed to the adapter and the empty image is hidden.
     */
    private void setListData() {
        if (aiCureBean.getPres()!=null && aiCureBean.getPres().size()>0) {
            adapter.setNewData(aiCureBean.getPres());
            ivNotData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            ivNotData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        // The following lines dereference the bean directly, so the extra set by start() must be
        // present.
        aiCureBean = (AiCureListRes) getIntent().getSerializableExtra(BEAN_NAME);
        tvTitle.setText(aiCureBean.getSymname());
        tvTreat.setText(aiCureBean.getTherapy());
        // The symptom label starts as the result's own syndrome name. The popup can replace it,
        // and confirm copies its current text into the event.
        tvSymptom.setText(aiCureBean.getSymname());
        setListData();


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the adapter data, which is the same prescription list that
            // setListData handed over.
            AiCureListRes.PresBean item = (AiCureListRes.PresBean) adapter.getData().get(position);
            CongBaoPrescrDetailActivity.start(this,item.getPreid(),item.getPresname(),item.getEfficacy(),item.getItems(),1);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId()==R.id.check_box){
                // The clicked view is the checkbox itself, and View.findViewById returns the view
                // when its own id matches, so this reads the state just toggled.
                CheckBox checkBox = view.findViewById(R.id.check_box);//不要调用convertView.findViewById方法
                // The flag is written into the bean's own list. The index and the list then go to
                // the adapter, and its getCheckIndex later decides which branch confirm takes.
                aiCureBean.getPres().get(position).setCheckedBox(checkBox.isChecked());
                this.adapter.setCheckIndex(position, aiCureBean.getPres());
            }
        });

        popu = new PopuSyndromeSearch(this);
        popu.setOnItemClickListener((window, bean) -> {
            tvSymptom.setText(bean.getSymname());
            // Only the result's own syndrome has prescriptions on this screen. Picking any other
            // name shows the empty state instead of loading anything.
            if (aiCureBean.getSymname().equals(bean.getSymname())) {
                setListData();
            }else{
                ivNotData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            window.dismiss();
        });
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
         getDetailInit();
    }

    /**
     * A check index of 0 or more means a row is selected, so its prescription id is sent to the
     * presenter. A negative index means nothing is selected, so the event is posted straight away.
     */
    private void getDetailInit() {
        //无数据也允许该操作
        if(adapter.getCheckIndex() >= 0){
            // Assumes the adapter's check index points into this same prescription list.
            AiCureListRes.PresBean bean = aiCureBean.getPres().get(adapter.getCheckIndex());
            presenter.getSyndromeDetail(bean.getPreid());
        }else{
            RelatePrescEvent event = new RelatePrescEvent();
            event.setSymptom(tvSymptom.getText().toString());
            event.setDrugCommonModels(new ArrayList<>());
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public AiCurePresenter initPresenter() {
        return new AiCurePresenter(this);
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> prescrModelList) {
        RelatePrescEvent event = new RelatePrescEvent();
        event.setSymptom(tvSymptom.getText().toString());
        event.setDrugCommonModels(prescrModelList);
        EventBus.getDefault().post(event);
        finish();
    }
}
