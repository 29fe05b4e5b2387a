/*
 * Edits a prescription template made of a name field and a list of drug rows that are built by
 * hand inside a LinearLayout. Each row gets an integer key from the running position counter and
 * stores it as its view tag. mapView and mapData share that key, so a row's view and its data
 * model can be found and removed together. Rows come from the presenter through onSetAdapterData
 * when a template arrives in the intent, or from a List event that rebuilds every row. Save sends
 * the trimmed name and the mapData values to the presenter; on success a RefreshEvent is posted
 * and the screen closes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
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
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.PTEditContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.presenter.PTEditPresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.UnitMedPerDayDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PTEditActivity extends BaseActivity<PTEditPresenter> implements PTEditContact.IPTEditView {

    @BindView(R.id.et_template_name)
    EditText etTemplateName;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;
    /**
     * Intent extra keys written by the two start methods and read back in initData.
     */
    private static final String MODEL = "model";
    private static final String PRESCR_TYPE = "prescr_type";
    private static final String IS_TURN_TEMPLATE = "is_turn_template";

    /**
     * Chooses which add-drug screen the menu opens and is carried in the RefreshEvent after a
     * save; stays 0 when the extra is absent.
     */
    private int prescrType = 0;

    /**
     * Next key to hand to a new row. It grows with every added row and goes back to 0 only when
     * the rows are rebuilt or the last row is deleted, so keys stay unique among live rows.
     */
    private int position;

    /**
     * Insertion order is kept, so the lists built from mapData for saving and for the add-drug
     * screens follow the on-screen row order.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    private LinkedHashMap<Integer, ElecPresWesternModel> mapData = new LinkedHashMap<>();

    /**
     * Opens an existing template, using the template's own prescr type; with isTurnTemplate true,
     * initData copies its drugs but treats the template as a new one.
     */
    public static void start(Activity mActivity, PrescrTemplatePersionRst model, boolean isTurnTemplate) {
        Intent intent = new Intent(mActivity, PTEditActivity.class);
        intent.putExtra(MODEL, model);
        intent.putExtra(PRESCR_TYPE, model.getPrescr_type());
        intent.putExtra(IS_TURN_TEMPLATE, isTurnTemplate);
        mActivity.startActivity(intent);
    }

    /**
     * Opens an empty template: with no model extra, initData leaves the name blank and marks it as
     * a new add.
     */
    public static void start(Activity mActivity, int prescrType) {
        Intent intent = new Intent(mActivity, PTEditActivity.class);
        intent.putExtra(PRESCR_TYPE, prescrType);
        mActivity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_p_t_edit;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the registration is what lets onEvent
        // receive drug lists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {
        prescrType = getIntent().getIntExtra(PRESCR_TYPE, 0);
        presenter.setPrescrType(prescrType);
        PrescrTemplatePersionRst model = (PrescrTemplatePersionRst) getIntent().getSerializableExtra(MODEL);
        boolean isTurnTemplate = getIntent().getBooleanExtra(IS_TURN_TEMPLATE, false);
        // When turning into a template, the drugs are copied but the name stays blank and
        // setNewAdd(true) is set. In the edit branch, the name is filled in and setNewAdd(false)
        // is set.
        if (isTurnTemplate) {
            // 转为常用模板
            if (model != null) {
                presenter.setAdapterData(model);
                presenter.setNewAdd(true);
            }
        } else {
            // 编辑
            if (model != null) {
                etTemplateName.setText(model.getName());
                // Puts the cursor after the last character, e.g. a 6-character name gives
                // selection 6.
                etTemplateName.setSelection(model.getName().length());
                presenter.setAdapterData(model);
                presenter.setNewAdd(false);
            } else {
                presenter.setNewAdd(true);
            }

        }
        KeybordUtil.openKeybord(etTemplateName, this);
    }

    @OnClick(R.id.btn_save)
    public void save() {
        // The rows' models are passed in key insertion order, and count changes typed into the
        // rows are already stored in them.
        List<ElecPresWesternModel> list = new ArrayList<>();
        list.addAll(mapData.values());
        presenter.commitPrescrTemplate(etTemplateName.getText().toString().trim(), list);
    }

    @Override
    public PTEditPresenter initPresenter() {
        return new PTEditPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        KeybordUtil.close(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_drug, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_add_drug) {
            // The current rows are handed to the add-drug screen; a List event handled in onEvent
            // then replaces all rows.
            List<ElecPresWesternModel> list = new ArrayList<>();
            list.addAll(mapData.values());
            switch (prescrType) {
                case 1:
                case 6:
                    AddECommerceOrChPatentDrugActivity.start(this, list, prescrType);
                    break;
                case 7:
                    AddCabinetDrugActivity.start(this, list);
                    break;
                // Other prescr types have no add screen, so the menu item does nothing for them.
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The model must be put into mapData under the current key before initItemView runs, because
     * initItemView reads the model back by the view's tag.
     */
    private View addItemViewData(ElecPresWesternModel elecPresWesternModel) {
        final View itemView = View.inflate(this, R.layout.item_elec_pres_western_add, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llDrugList.addView(itemView, layoutParams);

        // The tag is the only link from a row view to its entry in the maps. Delete and dialog
        // callbacks read it at click time.
        itemView.setTag(position);
        mapData.put(position, elecPresWesternModel);
        mapView.put(position, itemView);

        position++;
        initItemView(itemView);
        return itemView;
    }

    private void initItemView(final View itemView) {
        int tag = (int) itemView.getTag();
        final ElecPresWesternModel item = mapData.get(tag);
        DrugInfo drugInfo = item.getDrugInfo();

        // 药物名称
        TextView tvDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
        tvDrugName.setText(drugInfo.getDrug_name());

        TextView tvOTC = (TextView) itemView.findViewById(R.id.tv_otc);
        // isOtc 1 or 3 shows "OTC" and 2 shows "RX"; any other value hides the label but keeps its
        // space.
        switch (item.getDrugInfo().getIsOtc()) {
            case 1:
            case 3:
                tvOTC.setText("OTC");
                break;
            case 2:
                tvOTC.setText("RX");
                break;
            default:
                tvOTC.setVisibility(View.INVISIBLE);
                break;
        }

        // 标准单位
        TextView tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        tvUnit.setText(drugInfo.getUnit());

        // 规格
        TextView tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
        tvSpec.setText(drugInfo.getGoods_norms());

        // 产地
        TextView tvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
        tvOrigin.setText(drugInfo.getGoods_orgin());

        // 价格
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvPrice.setText(String.format("¥%s", drugInfo.getUnit_price()));

        // 用法
        TextView tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
        tvUsage.setText(item.getUsage());

        // 频次
        TextView tvFrequency = (TextView) itemView.findViewById(R.id.tv_frequency);
        tvFrequency.setText(item.getFrequency());
        // A frequency longer than 4 characters gets three lines, e.g. 5 characters gives 3 lines.
        // Empty or null text gets 1 line.
        if (!TextUtils.isEmpty(item.getFrequency())) {
            if (item.getFrequency().length() > 4) {
                tvFrequency.setLines(3);
            } else {
                tvFrequency.setLines(1);
            }
        } else {
            tvFrequency.setLines(1);
        }

        // 每次服用 and 单位
        final TextView tvConsumption = (TextView) itemView.findViewById(R.id.tv_consumption);
        // medperdos_type 1 and 2 show fixed text whatever everyEat holds. Otherwise everyEat is
        // shown, followed by the unit when the unit is not empty.
        if (item.getMedperdos_type() == 1) {
            tvConsumption.setText("少量");
        } else if (item.getMedperdos_type() == 2) {
            tvConsumption.setText("适量");
        } else if (StringUtils.isEmpty(item.getEveryEat())) {
            tvConsumption.setText("");
        } else if (!StringUtils.isEmpty(item.getEveryEat()) &&
                StringUtils.isEmpty(item.getMedPerDosUnit())) {
            tvConsumption.setText(item.getEveryEat());
        } else if (!StringUtils.isEmpty(item.getEveryEat()) && !StringUtils.isEmpty(
                item.getMedPerDosUnit())) {
            tvConsumption.setText(item.getEveryEat() + item.getMedPerDosUnit());
        } else {
            tvConsumption.setText("");
        }

        // 数量
        final EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        // The double count is cut to an int for display, e.g. 2.7 shows "2".
        String number = "" + (int) item.getNumber();
        Object oldWatcher = etNumber.getTag(R.id.et_number);
        if (oldWatcher instanceof TextWatcher) {
            etNumber.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        etNumber.setText(number);
        etNumber.setSelection(number.length());
        // The watcher writes straight into the model held in mapData, so save picks up typed
        // counts without reading the views. Empty text stores 0.
        TextWatcher numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                double number = TextUtils.isEmpty(string) ? 0 : Double.valueOf(string);
                item.setNumber(number);
            }
        };
        etNumber.addTextChangedListener(numberWatcher);
        etNumber.setTag(R.id.et_number, numberWatcher);

        // 删除
        View ivDelete = itemView.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from the tag when the click happens, so it matches the maps no
                // matter which rows were removed before.
                int tag = (int) itemView.getTag();
                // 删除
                llDrugList.removeView(mapView.get(tag));
                mapView.remove(tag);
                mapData.remove(tag);
                // 清空所有后，position也要清空
                if (mapView.size() == 0) {
                    position = 0;
                    llDrugList.removeAllViews();
                }
            }
        });

        // 每次服用量--单位
        tvConsumption.setOnClickListener(v -> {
            // The dialog gets the row's stored model. Its callback copies dose, unit and dose type
            // back into that model, then runs initItemView again to redraw the row.
            new UnitMedPerDayDialog(PTEditActivity.this, mapData.get(itemView.getTag()), model -> {
                mapData.get(itemView.getTag()).setEveryEat(model.getEveryEat());
                mapData.get(itemView.getTag()).setMedPerDosUnit(model.getMedPerDosUnit());
                mapData.get(itemView.getTag()).setMedperdos_type(model.getMedperdos_type());
                initItemView(itemView);
            }).show();
        });
    }


    @Override
    public void onSetAdapterData(List<ElecPresWesternModel> prescrModels) {

        // Each model is added after any rows already shown and takes the next key; unlike onEvent,
        // existing rows are not cleared first.
        for (ElecPresWesternModel prescrModel : prescrModels) {
            addItemViewData(prescrModel);
        }
    }

    @Override
    public void onUpdatePrescriptionsTemplateSuccess() {
        showToastSuccess(R.string.toast_save_success_text);
        dismissLoadingDialog();
        EventBus.getDefault().post(new RefreshEvent(prescrType));
        finish();
    }

    @Override
    public void onCreatePrescriptionsTemplateSuccess() {
        // Creating and updating a template end the same way.
        onUpdatePrescriptionsTemplateSuccess();
    }

    @Override
    public void onFailure() {
        // Only a toast is shown; the screen stays open with its entries, so saving can be tried
        // again.
        dismissLoadingDialog();
        showToastError(getString(R.string.toast_save_fail_text));
    }

    /**
     * Generic types are erased, so this receives every List posted on the bus. It clears all rows
     * and resets the key, so n posted models become rows with keys 0 to n-1.
     */
    @Subscribe
    public void onEvent(List<ElecPresWesternModel> elecPresWesternModels) {
        position = 0;
        llDrugList.removeAllViews();
        mapView.clear();
        mapData.clear();
        for (ElecPresWesternModel elecPresWesternModel : elecPresWesternModels) {
            addItemViewData(elecPresWesternModel);
        }
    }
}
