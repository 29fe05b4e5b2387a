/*
 * Renders a patient's consultation history as a timeline, each row showing visit time, diagnosis,
 * disease, remark, a prescription summary and up to three photos. Connector views depend on the
 * row's place in the list. The prescription text is built in one of two formats chosen by
 * prescription type, and photo URLs come from one comma-separated string. Optional sections
 * collapse when their data is empty, and a spacer shows only when both prescription text and
 * photos are present.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PatientConsiliaRst;
import com.belretor.doctor.utils.TimeUtil;
import com.bumptech.glide.Glide;

/**
 * @description 患者会诊记录列表适配器
 */

public class PatientConsiliaQuickAdapter extends BaseQuickAdapter<PatientConsiliaRst.DataBean, BaseViewHolder> {


    public PatientConsiliaQuickAdapter() {
        super(R.layout.item_patient_consilia);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientConsiliaRst.DataBean item) {
        // 显示线条
        helper.setGone(R.id.line, helper.getAdapterPosition() != (getItemCount() - 1));
        // The top cap shows only on the first row and the bottom cap only on the last, both judged
        // against getItemCount().
        helper.setGone(R.id.top_view, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.bottom_view, helper.getAdapterPosition() == (getItemCount() - 1));

        helper.setText(R.id.visit_time, TimeUtil.timeFormat(item.visittime));
        helper.setText(R.id.diagnosis, item.diagnosis);
        helper.setText(R.id.disease_name, item.diseasename);
        // An empty or null remark shows a placeholder text instead.
        helper.setText(R.id.remark, TextUtils.isEmpty(item.remark) ? "暂无" : item.remark);

        if (item.prescriptiondata == null || item.prescriptiondata.size() == 0) {
            helper.setGone(R.id.prescription_data, false);
        } else {
            helper.setGone(R.id.prescription_data, true);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < item.prescriptiondata.size(); i++) {
                PatientConsiliaRst.DataBean.PrescriptiondataBean mPrescriptiondata = item.prescriptiondata.get(i);
                // Types 1, 6 and 7 get a multi-line block per drug; any other type gets one
                // running line of name, amount and company per entry.
                if (item.prescrtype == 1 || item.prescrtype == 6 || item.prescrtype == 7) {
                    String rxStr = "";
                    // An isotc of 1 or 2 adds an otc tag and 3 adds an rx tag; other values leave
                    // the tag blank, so the name is followed by a bare space.
                    if ("1".equals(mPrescriptiondata.isotc) || "2".equals(mPrescriptiondata.isotc)) {
                        rxStr = "otc";
                    } else if ("3".equals(mPrescriptiondata.isotc)) {
                        rxStr = "rx";
                    }
                    sb.append(mPrescriptiondata.name)
                            .append(" ")
                            .append(rxStr)
                            .append("\n")
                            .append("规格：")
                            .append(mPrescriptiondata.goods_norms)
                            .append(" ")
                            .append(mPrescriptiondata.company)
                            .append("\n")
                            .append("用法用量：")
                            .append(mPrescriptiondata.usage)
                            .append("，")
                            .append(mPrescriptiondata.medperday)
                            .append("，")
                            .append("每次服用");
                    // Dose type 0 prints the numeric dose and unit; 1 and 2 print fixed
                    // small-amount and suitable-amount words; other types add nothing after the
                    // dosing prefix.
                    switch (mPrescriptiondata.medperdos_type) {
                        case 0:
                            sb.append(" ").append(mPrescriptiondata.medperdos).append(" ").append(mPrescriptiondata.medperdos_unit);
                            break;
                        case 1:
                            sb.append("少量");
                            break;
                        case 2:
                            sb.append("适量");
                            break;
                    }
                    // A blank line separates drug blocks but none follows the last; for two drugs
                    // the text is block one, an empty line, then block two.
                    if (i < (item.prescriptiondata.size() - 1)) {
                        sb.append("\n\n");
                    }
                } else {
                    // In this format entries are joined by spaces, so the text keeps a trailing
                    // space.
                    sb.append(mPrescriptiondata.name)
                            .append(" ")
                            .append(mPrescriptiondata.amount + mPrescriptiondata.company)
                            .append(" ");
                }
            }
            helper.setText(R.id.prescription_data, sb.toString());
        }

        if (TextUtils.isEmpty(item.imgurl)) {
            helper.setGone(R.id.imgurl_layout, false);
        } else {
            helper.setGone(R.id.imgurl_layout, true);
            // Taps on the photo area go to the adapter's child-click listener.
            helper.addOnClickListener(R.id.imgurl_layout);
            ImageView imgurlIv1 = helper.getView(R.id.imgurl1);
            ImageView imgurlIv2 = helper.getView(R.id.imgurl2);
            ImageView imgurlIv3 = helper.getView(R.id.imgurl3);

            // Only the first three URLs are shown; any further ones are ignored.
            String[] imgsUrl = item.imgurl.split(",");

            // The first image is always loaded when URLs exist, with a placeholder while loading,
            // no fade and no memory caching.
            Glide.with(mContext).load(imgsUrl[0]).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().skipMemoryCache(true).into(imgurlIv1);
            // Rows are recycled, so when fewer URLs are given, the second and third images are
            // cleared instead of keeping pictures from an earlier row.
            if (imgsUrl.length >= 2) {
                Glide.with(mContext).load(imgsUrl[1]).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().skipMemoryCache(true).into(imgurlIv2);
            } else {
                Glide.with(mContext).load((String) null).into(imgurlIv2);
            }
            if (imgsUrl.length >= 3) {
                Glide.with(mContext).load(imgsUrl[2]).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().skipMemoryCache(true).into(imgurlIv3);
            } else {
                Glide.with(mContext).load((String) null).into(imgurlIv3);
            }
        }
        // The spacer between prescription and photos shows only when both sections are visible.
        helper.setGone(R.id.data_img_space, !(item.prescriptiondata == null || item.prescriptiondata.size() == 0 || TextUtils.isEmpty(item.imgurl)));
    }

    /**
     * Pauses load-more and re-enables it 50 ms later on the attached RecyclerView; without one it
     * remains off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
