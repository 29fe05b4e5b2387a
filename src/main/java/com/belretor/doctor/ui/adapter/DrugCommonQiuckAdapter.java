/*
 * Binds editable drug rows that show the drug name, the dosage form (or "无" when it is empty) and
 * the unit, plus an EditText whose typed number is written back into the item. The TextWatcher
 * created on each bind is kept in the EditText's tag, so the next bind of that recycled view can
 * detach it before new text is set. Clicks on the delete and edit views go to the adapter's
 * child-click listener.
 */
package com.belretor.doctor.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DrugCommonModel;

public class DrugCommonQiuckAdapter extends BaseQuickAdapter<DrugCommonModel, BaseViewHolder> {

    public DrugCommonQiuckAdapter() {
        super(R.layout.item_drug_common);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugCommonModel item) {
        TextView tv = (TextView) helper.getView(R.id.tv_dosageForm);
        EditText et = (EditText) helper.getView(R.id.tv_number);

        TextView tv_drug_name = (TextView) helper.getView(R.id.tv_drug_name);
        TextView tv_g_unit = (TextView) helper.getView(R.id.tv_g_unit);
        tv_drug_name.setText(item.getDrugInfo().getDrug_name());
        if (TextUtils.isEmpty(item.getDosageForm())) {
            tv.setText("无");
        } else {
            tv.setText(item.getDosageForm());
        }

        tv_g_unit.setText(item.getDrugInfo().getUnit());
        //减去header占用的位置
        int realPosition = helper.getPosition() - 1;
        // The old watcher is removed first, so the setText below does not fire a listener that was
        // bound to a previous item.
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        // A number of 0 shows as an empty field, and an empty field is read back as 0, so the two
        // forms match.
        if (item.getNumber() == 0) {
            et.setText("");
        } else {
            et.setText(item.getNumber() + "");
        }


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int number = Integer.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
                item.setNumber(number);
                notifyItemChanged(realPosition, item);
            }
        };
        et.addTextChangedListener(textWatcher);
        et.setTag(textWatcher);

        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_edit);
    }

}
