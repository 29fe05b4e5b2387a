/*
 * Refines a chosen disease into a symptom, a treatment and an optional related prescription, then
 * returns the result through EventBus. Data moves in a chain. initData asks the presenter for the
 * disease's symptoms, the first symptom triggers a therapy request, and the therapy's ids trigger
 * a related-prescription request whose list fills the RecyclerView. Picking another symptom in the
 * popup restarts the chain at the therapy step. Confirming either posts an event with no drugs,
 * or, when a prescription is checked, first fetches its drugs and posts them from
 * onTurnCongBaoDrugSuccess.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.DiseaseDerivateContact;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.model.res.RelatePrescRst;
import com.belretor.doctor.model.res.SymptomsRes;
import com.belretor.doctor.model.res.TherapysRst;
import com.belretor.doctor.presenter.DiseaseDerivatePresenter;
import com.belretor.doctor.ui.adapter.RelatePrescAdapter;
import com.belretor.doctor.widget.PopuSyndromeSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 疾病细化页面
 */
public class DiseaseDerivateActivity extends BaseActivity<DiseaseDerivatePresenter> implements DiseaseDerivateContact.IDiseaseDerivateView {
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.tv_disease_content)
    TextView tvDiseaseContent;
    @BindView(R.id.tv_symptom)
    TextView tvSymptom;
    @BindView(R.id.et_treat)
    EditText etTreat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PopuSyndromeSearch popu;
    private RelatePrescAdapter relatePrescAdapter;

    /**
     * The disease read from the intent in initView; every presenter request and every posted event
     * use its code or name.
     */
    private DiseaseRst.Diseases diseases;
    private static final String MODEL = "model";

    /**
     * The disease is wrapped in a Bundle stored under "bundle" and read back the same way in
     * initView, so both keys must stay in step.
     */
    public static void start(Activity context, DiseaseRst.Diseases diseases) {
        Intent intent = new Intent(context, DiseaseDerivateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, diseases);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_disease_derivate;
    }

    @Override
    public void initView() {
        // No null check is done here, so the activity depends on being launched through start().
        diseases = (DiseaseRst.Diseases) getIntent().getBundleExtra("bundle").getSerializable(MODEL);
        setToolbarTitle(diseases.getDisname());
        tvDiseaseName.setText(diseases.getDisname());
        tvDiseaseContent.setText(diseases.getContent());
        popu = new PopuSyndromeSearch(this);
        // Choosing a symptom shows its name and reruns the chain from the therapy request, which
        // then reloads the related prescriptions.
        popu.setOnItemClickListener((popupWindow, symptomsBean) -> {
            tvSymptom.setText(symptomsBean.getSymname());
            popupWindow.dismiss();
            showLoadingDialog();
            presenter.therapy(diseases.getDiscode(), symptomsBean.getSymcode());
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        relatePrescAdapter = new RelatePrescAdapter();
        recyclerView.setAdapter(relatePrescAdapter);
        // The checkbox state is copied into the row's model, and its position is recorded in the
        // adapter so tv_sure can find the checked prescription.
        relatePrescAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.check_box) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
                RelatePrescRst.Presc presc = relatePrescAdapter.getData().get(position);
                presc.setCheck(checkBox.isChecked());
                relatePrescAdapter.setCheckPosition(position);
            }
        });
        // Tapping the row body rather than the checkbox opens the prescription detail screen with
        // that row's id, name, efficacy and items.
        relatePrescAdapter.setOnItemClickListener((adapter, view, position) -> {
            RelatePrescRst.Presc presc = relatePrescAdapter.getItem(position);
            CongBaoPrescrDetailActivity.start(DiseaseDerivateActivity.this, presc.getPreid(), presc.getPrename(), presc.getEfficacy(), presc.getItems(), 2);
        });
    }

    @Override
    public void initData() {
        showLoadingDialog();
        presenter.getSymptomList(diseases.getDiscode(), "");
    }

    @Override
    public DiseaseDerivatePresenter initPresenter() {
        return new DiseaseDerivatePresenter(this);
    }

    @OnClick({R.id.iv_show, R.id.tv_sure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
                // Keeps the popup from being shown a second time while it is already open.
                if (popu.isShowing()) return;
                popu.showPopupWindow(tvSymptom);
                break;
            case R.id.tv_sure:
                // -1 means no prescription is checked, so the event goes out at once with an empty
                // drug list and no network call.
                if (relatePrescAdapter.getCheckPosition()==-1){
                    RelatePrescEvent event = new RelatePrescEvent();
                    event.setDiseaseName(getDiseaseName());
                    event.setSymptom(getSymptom());
                    event.setDrugCommonModels(new ArrayList<>());
                    EventBus.getDefault().post(event);
                    finish();
                }else{
                    showLoadingDialog();
                    // Otherwise the checked prescription's details are loaded, and
                    // onTurnCongBaoDrugSuccess posts the event and closes the screen.
                    presenter.getCongBaoPrescDetail(relatePrescAdapter.getItem(relatePrescAdapter.getCheckPosition()).getPreid());
                }
                break;
        }
    }

    @Override
    public void getSymptomListSuccess(List<SymptomsRes.SymptomsBean> symptomsBeans) {
        // The popup gets the whole list, and the first symptom is preselected with its therapy
        // fetched automatically; with a null or empty list nothing further is requested.
        popu.setNewData(symptomsBeans);
        if (symptomsBeans != null && symptomsBeans.size() > 0) {
            tvSymptom.setText(symptomsBeans.get(0).getSymname());
            presenter.therapy(diseases.getDiscode(), symptomsBeans.get(0).getSymcode());
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onTherapySuccess(TherapysRst.Therapy therapy) {
        // The treatment text fills the editable field with the cursor at its end; then the
        // therapy's disease and symptom ids drive the prescription lookup.
        etTreat.setText(therapy.getTherapy());
        etTreat.setSelection(therapy.getTherapy().length());
        presenter.relatePresc(therapy.getDisid(), therapy.getSymid());
    }

    @Override
    public void onRelatePrescSuccess(List<RelatePrescRst.Presc> presc) {
        dismissLoadingDialog();
        // An empty or null result shows the generic empty layout instead of rows.
        if (presc != null && presc.size() > 0) {
            relatePrescAdapter.setNewData(presc);
        } else {
            relatePrescAdapter.setNewData(new ArrayList<>());
            relatePrescAdapter.setCheckPosition(-1);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_generic_empty_view1, null);
            relatePrescAdapter.setEmptyView(view);
        }
    }

    @Override
    public String getDiseaseName() {
        return diseases.getDisname();
    }

    @Override
    public String getSymptom() {
        // Returns the symptom currently shown, which is either the auto-selected first symptom or
        // the latest popup choice.
        return tvSymptom.getText().toString();
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugCommonModels) {
        // Same event shape as the unchecked path in click, but it carries the drugs loaded for the
        // checked prescription.
        RelatePrescEvent relatePrescEvent = new RelatePrescEvent();
        relatePrescEvent.setDiseaseName(getDiseaseName());
        relatePrescEvent.setSymptom(getSymptom());
        relatePrescEvent.setDrugCommonModels(drugCommonModels);
        EventBus.getDefault().post(relatePrescEvent);
        finish();
    }
}
