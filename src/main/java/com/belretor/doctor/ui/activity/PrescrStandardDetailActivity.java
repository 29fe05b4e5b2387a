/*
 * Shows the read-only detail of one standard prescription and lets the doctor choose it. start
 * passes a StandardPrescrListRst extra, and initView reads it and fills each section. When a
 * section has no text, both its value view and its paired *Final view are hidden. The composition
 * section is built from the drug list rather than from a single field. choose converts the model
 * with AppBusinessUtil, posts the result and then a FinishEvent(1) on EventBus, and closes the
 * screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.StandardPrescrListRst;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @currentPage 标准处方详情
 */

public class PrescrStandardDetailActivity extends BaseActivity {
  private final static String MODEL = "model";

  @BindView(R.id.tv_tempalte_name)
  TextView tvTemplateName;
  @BindView(R.id.tv_originally_from)
  TextView tvOriginallyFrom;
  @BindView(R.id.tv_originally_from_final)
  TextView tvOriginallyFromFinal;
  @BindView(R.id.tv_constitute)
  TextView tvConstitute;
  @BindView(R.id.tv_constitute_final)
  TextView tvConstituteFinal;
  @BindView(R.id.tv_usage)
  TextView tvUsage;
  @BindView(R.id.tv_usage_final)
  TextView tvUsageFinal;
  @BindView(R.id.tv_symptom)
  TextView tvSymptom;
  @BindView(R.id.tv_symptom_final)
  TextView tvSymptomFinal;
  @BindView(R.id.tv_source)
  TextView tvSource;
  @BindView(R.id.tv_source_final)
  TextView tvSourceFinal;
  @BindView(R.id.tv_others)
  TextView tvOthers;
  @BindView(R.id.tv_others_final)
  TextView tvOthersFinal;

  /**
   * Set in initView and read again by choose, so choose depends on initView having run first.
   */
  private StandardPrescrListRst model;

  // activity跳转
  public static void start(Activity activity, StandardPrescrListRst model) {
    Intent intent = new Intent(activity, PrescrStandardDetailActivity.class);
    intent.putExtra(MODEL, model);
    activity.startActivity(intent);
  }

  @Override
  public int intiLayout() {
    return R.layout.activity_prescr_standard_detail;
  }

  @Override
  public void initView() {
    model = (StandardPrescrListRst) getIntent().getSerializableExtra(MODEL);

    tvTemplateName.setText(model.getName());
    // 来源
    if (!TextUtils.isEmpty(model.getOriginally_from())) {
      tvOriginallyFrom.setText(model.getOriginally_from());
    } else {
      tvOriginallyFrom.setVisibility(View.GONE);
      tvOriginallyFromFinal.setVisibility(View.GONE);
    }
    // 处方组成
    StringBuilder construct = new StringBuilder();
    // Each drug becomes "medicine(usage) doseunit", with 无 in place of an empty usage and ", "
    // between drugs. For example, drug A with usage 先煎, dose 10 and unit g followed by drug B with
    // no usage, dose 5 and unit g gives "A(先煎) 10g, B(无) 5g".
    List<StandardPrescrListRst.DocPrescrStandardDetail> drugList = model.getDocprescriptiondetailsstandards();
    int size = drugList.size();
    for (int i = 0; i < size; i++) {
      construct.append(drugList.get(i).getMedicines());
      construct.append("(");
      if (StringUtils.isEmpty(drugList.get(i).getM_usage()))
        construct.append("无");
      else construct.append(drugList.get(i).getM_usage());
      construct.append(") ");
      construct.append(drugList.get(i).getDose());
      construct.append(drugList.get(i).getUnit());
      // The separator is skipped after the last drug, so the text never ends with a comma.
      if (i != size - 1)
        construct.append(", ");
    }
    // The text is empty only when the drug list is empty, because every drug adds at least the
    // parentheses and a space.
    if (!TextUtils.isEmpty(construct.toString()))
      tvConstitute.setText(construct.toString());
    else {
      tvConstitute.setVisibility(View.GONE);
      tvConstituteFinal.setVisibility(View.GONE);
    }
    // 主治
    if (!TextUtils.isEmpty(model.getIndication())) {
      tvUsage.setText(model.getIndication());
    } else {
      tvUsage.setVisibility(View.GONE);
      tvUsageFinal.setVisibility(View.GONE);
    }
    // 症状
    if (!TextUtils.isEmpty(model.getSymptom())) {
      tvSymptom.setText(model.getSymptom());
    } else {
      tvSymptom.setVisibility(View.GONE);
      tvSymptomFinal.setVisibility(View.GONE);
    }
    // 出处
    if (!TextUtils.isEmpty(model.getSource())) {
      tvSource.setText(model.getSource());
    } else {
      tvSource.setVisibility(View.GONE);
      tvSourceFinal.setVisibility(View.GONE);
    }
    // 其他说明
    if (!TextUtils.isEmpty(model.getOthers())) {
      tvOthers.setText(model.getOthers());
    } else {
      tvOthers.setVisibility(View.GONE);
      tvOthersFinal.setVisibility(View.GONE);
    }
  }

  @Override
  public void initData() {

  }

  @Override
  public BasePresenter initPresenter() {
    return null;
  }

  @OnClick(R.id.iv_choose)
  public void choose() {
    // The converted drug list is posted before FinishEvent(1), and then this screen finishes
    // itself.
    EventBus.getDefault().post(AppBusinessUtil.standardPrescrListToDrugCommonModelList(model));
    EventBus.getDefault().post(new FinishEvent(1));
    finish();
  }
}
