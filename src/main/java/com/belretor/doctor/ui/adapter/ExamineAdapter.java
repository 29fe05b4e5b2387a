/*
 * Shows prescription drugs read-only in the same row layout the prescription editor uses. It hides
 * the delete icon and the OTC label and fills name, spec, dose, origin, usage, frequency and
 * per-dose amount. delayEnableLoadMore pauses load-more and restores it shortly after, when a
 * RecyclerView is attached.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.utils.StringUtils;

public class ExamineAdapter extends BaseQuickAdapter<PrescripDetailRes.DrugInfoBean, BaseViewHolder> {

    public ExamineAdapter() {
        super(R.layout.item_elec_pres_western);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescripDetailRes.DrugInfoBean item) {
        //不需要单点删除
        helper.setGone(R.id.iv_delete, false);
        helper.setGone(R.id.tv_origin, true);
        //药品名称
        helper.setText(R.id.tv_drug_name, item.getMedicines());
        //药品otc和rx标识
        helper.setGone(R.id.tv_otc, false);

        //药品规格、数量和产地
        helper.setText(R.id.tv_spec, item.getGoods_norms());
        helper.setText(R.id.tv_number, (int) item.getDose() + "");
        helper.setText(R.id.tv_origin, item.getGoods_orgin());
        //用法
        helper.setText(R.id.tv_usage, item.getM_usage());
        //每日次数
        helper.setText(R.id.tv_frequency, item.getMedperday());
        //每次剂量
        TextView tv_consumption = (TextView) helper.getView(R.id.tv_consumption);
        // Types 1 and 2 show fixed words. Any other type builds the text from amount and unit: an
        // empty amount gives "", an amount without a unit gives the amount alone, such as "2", and
        // both together give "2ml".
        if (item.getMedperdos_type() == 1) {
            tv_consumption.setText("少量");
        } else if (item.getMedperdos_type() == 2) {
            tv_consumption.setText("适量");
        } else {
            if (StringUtils.isEmpty(item.getMedperdos())) {
                tv_consumption.setText("");
            } else if (!StringUtils.isEmpty(item.getMedperdos()) && StringUtils.isEmpty(item.getMedperdos_unit())) {
                tv_consumption.setText(item.getMedperdos());
            } else if (!StringUtils.isEmpty(item.getMedperdos()) && !StringUtils.isEmpty(item.getMedperdos_unit())) {
                tv_consumption.setText(item.getMedperdos() + item.getMedperdos_unit());
            } else {
                tv_consumption.setText("");
            }
        }
    }

    /**
     * 延迟开启加载更多
     */
    public void delayEnableLoadMore() {
        // Load-more stays off after this call if no RecyclerView is attached.
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // open load more
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
