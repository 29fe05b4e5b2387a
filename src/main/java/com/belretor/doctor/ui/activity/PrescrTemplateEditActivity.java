/*
 * Lets the user build or change a prescription template: a name field plus a list of drug entries
 * that can be deleted, edited in a dialog, or replaced by a list posted as an EditPescrTemplate
 * event. One of the two start methods picks the mode through intent extras. initData hands the
 * passed template and type to the presenter, which fills the list back through onSetAdapterData.
 * Save passes the trimmed name and the adapter's current list to the presenter; on success a
 * RefreshEvent carrying the prescription type is posted and the screen closes. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.PrescrTemplateEditContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.presenter.PrescrTemplateEditPresenter;
import com.belretor.doctor.ui.adapter.DrugCommonQiuckAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.DialogEditDrug;
import com.belretor.doctor.widget.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrescrTemplateEditActivity extends BaseActivity<PrescrTemplateEditPresenter> implements PrescrTemplateEditContact.IPrescrTemplateEditView {

    /**
     * Intent extra keys written by the two start methods and read back in initData and after a
     * successful save.
     */
    private static final String IS_TURN_TEMPLATE = "is_turn_template";
    private static final String MODEL = "model";
    private static final String PRESCR_TYPE = "prescr_type";
    /**
     * Holds the drug entries being edited; its data list is what gets saved and what is handed to
     * the drug search screen.
     */
    private DrugCommonQiuckAdapter commonQiuckAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.et_template_name)
    EditText etTemplateName;

    /**
     * Starts the screen with an existing template. When isTurnTemplate is true, the template's
     * drugs seed a new template with the presenter in add mode; otherwise the template is edited
     * in place. The prescription type is copied from the model so the refresh event after saving
     * carries it.
     */
    public static void start(Activity context, PrescrTemplatePersionRst model, boolean isTurnTemplate) {
        Intent intent = new Intent(context, PrescrTemplateEditActivity.class);
        intent.putExtra(MODEL, model);
        intent.putExtra(IS_TURN_TEMPLATE, isTurnTemplate);
        intent.putExtra(PRESCR_TYPE, model.getPrescr_type());
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no model, so initData takes the create branch and uses prescrType for
     * the new template.
     */
    public static void start(Activity context, int prescrType) {
        Intent intent = new Intent(context, PrescrTemplateEditActivity.class);
        intent.putExtra(PRESCR_TYPE, prescrType);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_prescr_template_edit;
    }

    @Override
    public void initView() {
        // Needed for onEvent to receive replacement drug lists; onDestroy unregisters so a
        // finished screen gets no more events.
        EventBus.getDefault().register(this);
        commonQiuckAdapter = new DrugCommonQiuckAdapter();
        commonQiuckAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonQiuckAdapter);
        // Handles clicks on views inside a row. Delete asks for confirmation before removing the
        // row. Edit opens a dialog for quantity and dosage form.
        commonQiuckAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final DrugCommonModel model = commonQiuckAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_delete:
                    TipDialog.getTip("提示", "是否删除药品 " + model.getDrugInfo().getDrug_name() + "？", new TipDialog.OnTipCallback() {
                        @Override
                        public void OnclickPositiveButton() {
                            // position is the index captured when the row was clicked, so the
                            // removal targets that row once the dialog is confirmed.
                            commonQiuckAdapter.remove(position);
                        }

                        @Override
                        public void OnCancle() {
                        }
                    }).show(getSupportFragmentManager(), PrescrTemplateEditActivity.class.getName());
                    break;
                case R.id.tv_edit:
                    // The current quantity is passed as text. The callback receives the new
                    // quantity and dosage form, and either of them may be empty.
                    DialogEditDrug.getEidtDialog(this, model.getDrugInfo().getDrug_name(), model.getDrugInfo().getUnit(), model.getDosageForm(), model.getNumber() + "", (number, dosageForm) -> {
                        // When both values come back empty, nothing is changed and the row is not
                        // redrawn.
                        if (!TextUtils.isEmpty(number) || !TextUtils.isEmpty(dosageForm)) {
                            if (!TextUtils.isEmpty(number)) {
                                // The drug's unit text is stripped before parsing; for example,
                                // with unit "g" an input of "15g" becomes 15.
                                model.setNumber(Double.valueOf(number.replace(model.getDrugInfo().getUnit(), "")));
                            }
                            if (!TextUtils.isEmpty(dosageForm)) {
                                model.setDosageForm(dosageForm);
                            }
                            // The model was changed in place, so this only redraws the row; the
                            // payload is that same object.
                            commonQiuckAdapter.notifyItemChanged(position, model);
                        }
                    }).show(getSupportFragmentManager(), PrescrTemplateEditActivity.class.getSimpleName());
                    break;
            }
        });
    }

    @Override
    public void initData() {
        // There are three modes. Convert is isTurnTemplate with a model. Edit is a model without
        // the flag. Create has no model. Convert leaves the name field empty so a new name is
        // typed.
        PrescrTemplatePersionRst model = (PrescrTemplatePersionRst) getIntent().getSerializableExtra(MODEL);
        boolean isTurnTemplate = getIntent().getBooleanExtra(IS_TURN_TEMPLATE, false);
        if (isTurnTemplate) {
            //转模版
            if (model != null) {
                presenter.setAdapterData(model);
                presenter.setNewAdd(true);
                presenter.setPrescrTypeForNewTemplate(model.getPrescr_type());
            }
        } else {
            if (model != null) {
                //编辑模版
                etTemplateName.setText(model.getName());
                // Puts the cursor after the existing name so the user can keep typing at the end.
                etTemplateName.setSelection(model.getName().length());
                presenter.setAdapterData(model);
                presenter.setNewAdd(false);
            } else {
                //创建模版
                presenter.setNewAdd(true);
                // Falls back to 0 when the extra is missing.
                presenter.setPrescrTypeForNewTemplate(getIntent().getIntExtra(PRESCR_TYPE, 0));
            }
        }
        // The keyboard opens on the name field in all three modes.
        KeybordUtil.openKeybord(etTemplateName, this);
    }

    @OnClick(R.id.btn_save)
    public void save() {
        // The adapter's live list is passed, so deletions and in-place edits made through the
        // dialogs are included.
        presenter.commitPrescrTemplate(etTemplateName.getText().toString().trim(), commonQiuckAdapter.getData());
    }

    @Override
    public PrescrTemplateEditPresenter initPresenter() {
        return new PrescrTemplateEditPresenter(this);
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
        switch (item.getItemId()) {
            case R.id.menu_add_drug:
                // Sends the current list to the search screen; a list posted back as
                // EditPescrTemplate replaces the adapter data in onEvent.
                EditSearchDrugActivity.startFromPrescrTemplateEdit(this, commonQiuckAdapter.getData());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSetAdapterData(List<DrugCommonModel> dataList) {
        commonQiuckAdapter.setNewData(dataList);
    }

    @Override
    public void onUpdatePrescriptionsTemplateSuccess() {
        showToastSuccess(R.string.toast_save_success_text);
        dismissLoadingDialog();
        // Posts the prescription type from the intent (0 when absent) so listening screens can
        // refresh the matching list before this one finishes.
        EventBus.getDefault().post(new RefreshEvent(getIntent().getIntExtra(PRESCR_TYPE, 0)));
        finish();
    }

    @Override
    public void onCreatePrescriptionsTemplateSuccess() {
        // Creating and updating a template are handled the same way.
        onUpdatePrescriptionsTemplateSuccess();
    }

    @Override
    public void onFailure() {
        // Only shows a toast; the screen and its data stay as they are, so saving can be tried
        // again.
        dismissLoadingDialog();
        showToastError(getString(R.string.toast_save_fail_text));
    }

    @Subscribe
    public void onEvent(EditPescrTemplate event) {
        // Replaces the whole list with the event's list rather than merging the two.
        commonQiuckAdapter.setNewData(event.getDrugCommonModels());
    }

    /**
     * Event carrying a complete drug list; whatever list it holds becomes this screen's list.
     */
    public static class EditPescrTemplate {
        List<DrugCommonModel> drugCommonModels;

        public EditPescrTemplate(List<DrugCommonModel> drugCommonModels) {
            this.drugCommonModels = drugCommonModels;
        }

        public List<DrugCommonModel> getDrugCommonModels() {
            return drugCommonModels;
        }

        public void setDrugCommonModels(List<DrugCommonModel> drugCommonModels) {
            this.drugCommonModels = drugCommonModels;
        }
    }
}
