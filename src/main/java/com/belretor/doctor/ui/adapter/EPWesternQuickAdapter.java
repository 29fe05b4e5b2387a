/*
 * Binds the drugs of an electronic western prescription: name, OTC/RX label, unit, spec with
 * origin, usage, daily frequency, per-dose amount and quantity, read from the item and its
 * DrugInfo. A click on the delete icon goes to the adapter's child-click listener.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;

public class EPWesternQuickAdapter extends BaseQuickAdapter<ElecPresWesternModel, BaseViewHolder> {

    public EPWesternQuickAdapter() {
        super(R.layout.item_elec_pres_western);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElecPresWesternModel item) {
        DrugInfo drugInfo = item.getDrugInfo();

        ((TextView) helper.getView(R.id.tv_drug_name)).setText(drugInfo.getDrug_name());
        //药品otc和rx标识
        helper.getView(R.id.tv_otc).setVisibility(View.VISIBLE);
        switch (item.getDrugInfo().getIsOtc()) {
            case 1:
                helper.setText(R.id.tv_otc, "OTC");
                break;
            case 2:
                helper.setText(R.id.tv_otc, "RX");
                break;
            case 3:
                helper.setText(R.id.tv_otc, "OTC");
                break;
            default:
                helper.getView(R.id.tv_otc).setVisibility(View.INVISIBLE);
                break;
        }

        //药品单位
        ((TextView) helper.getView(R.id.tv_unit)).setText(drugInfo.getUnit());
        ((TextView) helper.getView(R.id.tv_spec)).setText(drugInfo.getGoods_norms() + "  /  " + drugInfo.getGoods_orgin());
        //药品产地
        ((TextView) helper.getView(R.id.tv_origin)).setText(drugInfo.getGoods_orgin());
        //用法
        ((TextView) helper.getView(R.id.tv_usage)).setText(item.getUsage());
        //每日次数
        ((TextView) helper.getView(R.id.tv_frequency)).setText(item.getFrequency());
        //每次剂量
        TextView tv_consumption = (TextView) helper.getView(R.id.tv_consumption);
        // Type 0 joins the amount and the unit, so an amount "2" with the unit "片" gives "2片".
        // Types 1 and 2 show fixed words, and any other type leaves the view's previous text.
        if (item.getMedperdos_type() == 0) {
            tv_consumption.setText(item.getEveryEat() + item.getMedPerDosUnit());
        } else if (item.getMedperdos_type() == 1) {
            tv_consumption.setText("少量");
        } else if (item.getMedperdos_type() == 2) {
            tv_consumption.setText("适量");
        }
        //数量
        ((TextView) helper.getView(R.id.tv_number)).setText((int) item.getNumber() + "");

        helper.addOnClickListener(R.id.iv_delete);
    }
}
