/*
 * Lets the user edit the dose, usage, frequency and per-dose amount of each drug in a prescription
 * list passed in by intent, then posts the edited list on EventBus and closes. actionStart packs
 * the list into the intent and initData inflates one row per drug. Each row is keyed by a running
 * counter in two parallel maps, one holding the row view and one holding the bean. Row widgets
 * write straight into the shared bean objects. Both the save menu item and Back go through
 * showTip, which checks each drug is complete before posting.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.EditMedicinalContact;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.model.res.UsageMedPerDayRst;
import com.belretor.doctor.presenter.EditMedicinalPresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogDrugNotEditDoneForWestern;
import com.belretor.doctor.widget.PresricUnitMedPerDayDialog;
import com.belretor.doctor.widget.UsageMedPerDayDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//修改编辑
public class EditMedicinalActivity extends BaseActivity<EditMedicinalContact.IEditMedicinalPresenter> implements
        EditMedicinalContact.IEditMedicinalView {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;

    private List<PrescripDetailRes.DrugInfoBean> drugInfoBeanList;

    /**
     * Both maps use the same integer key, which is also stored as the row view's tag. Because they
     * are LinkedHashMaps, values() returns the beans in the order they were added, so the posted
     * list keeps the original drug order.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    private LinkedHashMap<Integer, PrescripDetailRes.DrugInfoBean> mapData = new LinkedHashMap<>();

    /**
     * Next row key; it only ever grows, so keys stay unique for the life of the activity.
     */
    private int position;

    /**
     * The list is cast to Serializable and stored under "data", the key initData reads it back
     * from.
     */
    public static void actionStart(Context context, List<PrescripDetailRes.DrugInfoBean> drugBeans) {
        Intent intent = new Intent(context, EditMedicinalActivity.class);
        intent.putExtra("data", (Serializable) drugBeans);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_edit_medicinal;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        drugInfoBeanList = (List<PrescripDetailRes.DrugInfoBean>) getIntent()
                .getSerializableExtra("data");
        // A null or empty extra simply produces no rows.
        if (drugInfoBeanList != null && drugInfoBeanList.size() > 0) {
            for (PrescripDetailRes.DrugInfoBean bean : drugInfoBeanList) {
                addItemViewData(bean);
            }
        }
        presenter.getUseMedicineType();
    }

    @Override
    public EditMedicinalPresenter initPresenter() {
        return new EditMedicinalPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            showTip();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so Back never closes the screen directly; the screen only closes
     * through the finish calls in showTip.
     */
    @Override
    public void onBackPressed() {
        showTip();
    }

    /**
     * 条目 View/Data
     */
    private View addItemViewData(PrescripDetailRes.DrugInfoBean drugInfoBean) {
        final View mView = View.inflate(this, R.layout.item_edit_medicinal, null);
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llDrugList.addView(mView, params);
        // The tag must be set before initItemView runs, because initItemView reads it to find this
        // row's bean in mapData.
        mView.setTag(position);
        mapData.put(position, drugInfoBean);
        mapView.put(position, mView);
        position++;
        initItemView(mView);
        return mView;
    }


    /**
     * 初始化条目-View
     *
     * @param itemView View
     */
    private void initItemView(final View itemView) {
        final int position = (int) itemView.getTag();
        //根据当前 position 获取数据
        final PrescripDetailRes.DrugInfoBean bean = mapData.get(position);
        final double doseBeforeRefresh = bean.getDose();
        //药品名称
        TextView tvDrugeName = (TextView) itemView.findViewById(R.id.tv_drug_name);
        tvDrugeName.setText(bean.getMedicines());
        //用量(编辑)
        EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        // Limits typed input to values between 0 and 4 (see InputFilterMinMax).
        etNumber.setFilters(new InputFilter[]{new InputFilterMinMax(0, 4)});
        // The dose is truncated to an int for display, so a stored 2.5 shows as "2".
        etNumber.setText("" + (int) bean.getDose());
        //单位
        TextView tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        tvUnit.setText(bean.getUnit());
        //规格
        TextView tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
        tvSpec.setText(bean.getGoods_norms());
        //产地
        TextView tvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
        tvOrigin.setText(bean.getGoods_orgin());
        //用法
        final TextView tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
        tvUsage.setText(bean.getM_usage());
        //频次
        final TextView tvFrequency = (TextView) itemView.findViewById(R.id.tv_frequency);
        tvFrequency.setText(bean.getMedperday());
        // A frequency text longer than four characters gets three lines. A five-character value
        // therefore shows on three lines, while an empty or short value shows on one.
        if (!TextUtils.isEmpty(bean.getMedperday())) {
            if (bean.getMedperday().length() > 4) {
                tvFrequency.setLines(3);
            } else {
                tvFrequency.setLines(1);
            }
        } else {
            tvFrequency.setLines(1);
        }
        //用量/用量单位
        TextView tvConsumption = (TextView) itemView.findViewById(R.id.tv_consumption);
        // Types 1 and 2 show fixed labels and ignore the amount and unit. Otherwise the amount and
        // unit are joined with no space, so "5" and "ml" show as "5ml", and an amount with no unit
        // shows alone.
        if (bean.getMedperdos_type() == 1) {
            tvConsumption.setText("少量");
        } else if (bean.getMedperdos_type() == 2) {
            tvConsumption.setText("适量");
        } else {
            if (StringUtils.isEmpty(bean.getMedperdos())) {
                tvConsumption.setText("");
            } else if (!StringUtils.isEmpty(bean.getMedperdos()) && StringUtils.isEmpty(bean
                    .getMedperdos_unit())) {
                tvConsumption.setText(bean.getMedperdos());
            } else if (!StringUtils.isEmpty(bean.getMedperdos()) && !StringUtils.isEmpty(bean
                    .getMedperdos_unit())) {
                tvConsumption.setText(bean.getMedperdos() + bean.getMedperdos_unit());
            } else {
                tvConsumption.setText("");
            }
        }
        //用量(编辑)
        EditText etNumber2 = (EditText) itemView.findViewById(R.id.et_number);
        String doseText = "" + (int) bean.getDose();
        etNumber2.setText(doseText);
        bean.setDose(doseBeforeRefresh);
        // Puts the cursor after the last digit so that typing appends to the value.
        etNumber2.setSelection(etNumber2.getText().length());
        etNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                // An empty field stores a dose of 0, which checkDrugListIsEditDone treats as
                // unfilled.
                double dose = TextUtils.isEmpty(value) ? 0 : Double.valueOf(value);
                bean.setDose(dose);
            }
        });
        tvUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 asks the dialog for a usage and mode 2 (below) for a frequency. The pick
                // handler looks the bean up again by the row tag, stores the name and code, then
                // reruns initItemView to refresh every widget in the row.
                new UsageMedPerDayDialog(EditMedicinalActivity.this, 1, new UsageMedPerDayDialog
                        .OnUseMedPerDayClickListener() {
                    @Override
                    public void onUseMedPerDayClick(UsageMedPerDayRst item) {
                        PrescripDetailRes.DrugInfoBean drugInfoBean = mapData.get(itemView
                                .getTag());
                        drugInfoBean.setM_usage(item.getName());
                        drugInfoBean.setUsage_code(item.getCode());
                        initItemView(itemView);
                    }
                }).show();
            }
        });
        tvFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UsageMedPerDayDialog(EditMedicinalActivity.this, 2, new UsageMedPerDayDialog
                        .OnUseMedPerDayClickListener() {
                    @Override
                    public void onUseMedPerDayClick(UsageMedPerDayRst item) {
                        PrescripDetailRes.DrugInfoBean drugInfoBean = mapData.get(itemView
                                .getTag());
                        drugInfoBean.setMedperday(item.getName());
                        drugInfoBean.setMedperday_code(item.getCode());
                        initItemView(itemView);
                    }
                }).show();
            }
        });
        tvConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked amount, unit and type are copied field by field into the bean held in
                // mapData, rather than replacing the map entry. This keeps the same object inside
                // the list that showTip posts.
                final PrescripDetailRes.DrugInfoBean drugInfoBean = mapData.get(itemView.getTag());
                new PresricUnitMedPerDayDialog(EditMedicinalActivity.this, drugInfoBean, new
                        PresricUnitMedPerDayDialog.OnTakeUnitItemPickListener() {
                    @Override
                    public void onItemPicked(PrescripDetailRes.DrugInfoBean drugInfoBean2) {
                        PrescripDetailRes.DrugInfoBean drugInfoBean = mapData.get(itemView
                                .getTag());
                        drugInfoBean.setMedperdos(drugInfoBean2.getMedperdos());
                        drugInfoBean.setMedperdos_unit(drugInfoBean2.getMedperdos_unit());
                        drugInfoBean.setMedperdos_type(drugInfoBean2.getMedperdos_type());
                        initItemView(itemView);
                    }
                }).show();
            }
        });
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
    }


    private void showTip() {
        KeybordUtil.close(this);
        // The new list holds the same bean objects as mapData, in row order.
        final List<PrescripDetailRes.DrugInfoBean> data = new ArrayList();
        data.addAll(mapData.values());

        Map<String, Object> map = checkDrugListIsEditDone();
        // If every drug is complete, the list is posted and the screen closes. Otherwise a dialog
        // names the first incomplete drug, and confirming it posts the same list and closes
        // anyway.
        if ((boolean) map.get("isEditDone")) {
            EventBus.getDefault().post(data);
            finish();
        } else {
            String content = "请填写“" + map.get("name") + "”的用法、频次、用量、用量单位！";
            DialogDrugNotEditDoneForWestern dialog = new DialogDrugNotEditDoneForWestern(this,
                    R.style.pickViewDialogStyle, content,
                    new DialogDrugNotEditDoneForWestern.ClickListener() {
                        @Override
                        public void onSubmitClick() {
                            EventBus.getDefault().post(data);
                            finish();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 校验编辑结果
     *
     * @return Map
     */
    private Map<String, Object> checkDrugListIsEditDone() {
        // Returns "isEditDone" as a Boolean. When it is false, the map also holds "name", the drug
        // name of the first incomplete bean; checking stops at that bean.
        Map<String, Object> map = new HashMap<>();
        for (PrescripDetailRes.DrugInfoBean bean : mapData.values()) {
            // An empty amount counts as 0.
            double medperdos = TextUtils.isEmpty(bean.getMedperdos()) ? 0 : Double.valueOf(bean
                    .getMedperdos());
            // Type 0 needs a nonzero amount, a usage, a frequency, a nonzero dose and a unit.
            // Types 1 and 2 need only the usage, frequency and dose. Beans of any other type are
            // never reported.
            if (bean.getMedperdos_type() == 0) {  //用量状态
                if (medperdos == 0 || TextUtils.isEmpty(bean.getM_usage()) || TextUtils.isEmpty
                        (bean.getMedperday())
                        || bean.getDose() == 0 || TextUtils.isEmpty(bean.getMedperdos_unit())) {
                    map.put("isEditDone", false);
                    map.put("name", bean.getMedicines());
                    return map;
                }
            } else if (bean.getMedperdos_type() == 1 || bean.getMedperdos_type() == 2) {
                if (TextUtils.isEmpty(bean.getM_usage()) || TextUtils.isEmpty(bean.getMedperday())
                        || bean.getDose() == 0) {
                    map.put("isEditDone", false);
                    map.put("name", bean.getMedicines());
                    return map;
                }
            }
        }
        map.put("isEditDone", true);
        return map;
    }

    /**
     * 避免出现最小值大于最大值，从而导致无法输入的情况
     */
    class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Returning null keeps the typed source, while returning "" drops it. A parse failure also
         * returns "", which for a deletion (an empty source) leaves the deletion in effect.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String reslut = "";
            try {
                //第1个约束
                if (source.toString().equals("0")) {
                    if (dest.toString().length() == 0) {
                        showToastError("剂量不能小于1");
                        return "";
                    }
                }
                //第2个约束
                if (Integer.parseInt(source.toString()) > 4) {    //设置的最大值4
                    if (dest.toString().length() == 0) {
                        showToastError("剂量不能大于4");
                        return "";
                    }
                }

                //复制或者粘贴的时候，保证输入的值在min和max之间
                int newVal = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, newVal)) {
                    return null;
                }
            } catch (NumberFormatException e) {
            }
            return reslut;
        }

        /**
         * The bounds may come in either order, so (4, 0, 3) and (0, 4, 3) both return true.
         */
        private boolean isInRange(int a, int b, int c) {
            boolean result;
            if (b > a) {
                result = (c >= a && c <= b);
            } else {
                result = (c >= b && c <= a);
            }
            return result;
        }
    }
}
