/*
 * Shows one order's details, fetched by the id in the launching intent, and offers the actions
 * that fit its status: cancel, delete, logistics, convert to a template, repeat the prescription,
 * or sign it. initData asks the presenter for the order. getOrderDetailSuccess stores it in
 * orderBean and then fills the header, prescription, notes and price sections in that order, each
 * from the first prescription in the response. Every click action reads orderBean, so each one
 * depends on the detail having loaded. Cancel and delete go back through the presenter, whose
 * success callbacks post an OrderCancelEvent on EventBus and close the screen. Signing runs
 * through the presenter, the BJCA SDK and onActivityResult, which then posts a group message
 * through RongIM.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.AccessoriesModel;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.OrderDetailContact;
import com.belretor.doctor.event.OrderCancelEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CancelOrderReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.presenter.OrderDetailPresenter;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.rong.dialectical.DialecticalSheetMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter type parameter and the IOrderDetailView interface pair this screen with
 * OrderDetailPresenter, which calls the success and error callbacks below; the views are bound by
 * ButterKnife from the layout returned by intiLayout.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContact.IOrderDetailView {

    /**
     * Intent extra key for the order id; initData closes the screen at once when this extra is
     * missing or empty.
     */
    public static final String ORDER_ID = "orderId";
    /**
     * Intent extra key for an optional chat group id; when it is set, repeating a prescription
     * opens the group form of the editor and closes this screen.
     */
    public static final String TARGET_ID = "targetId";

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_child_order_id)
    TextView tvChildId;
    /**
     * Cancel action, made visible only for statuses 0, 5 and 6 in initTopUI.
     */
    @BindView(R.id.tv_drop)
    TextView tvDrop;
    /**
     * Logistics action, made visible only for statuses 7, 10, 15 and 20.
     */
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    /**
     * Delete action, made visible for statuses 97 to 104, 106 and 1000.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Group id read from TARGET_ID in initData; it stays null when the screen was opened through
     * the one-argument start.
     */
    private String targetId;


    @BindView(R.id.iv_img_basic)
    ImageView ivBasic;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.iv_arrow_top)
    ImageView ivArrowTop;
    @BindView(R.id.iv_arrow_bottom)
    ImageView ivArrowBottom;
    /**
     * Patient details block, shown and hidden by the two arrow views in onClick, which also swap
     * which arrow is visible.
     */
    @BindView(R.id.ll_layout_patient)
    LinearLayout layoutPatient;

    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;
    @BindView(R.id.tv_zhenduan)
    TextView tvZhenduan;

    @BindView(R.id.ll_suffering_type_layout)
    LinearLayout layoutSufferingType;

    @BindView(R.id.tv_decoction_style)
    TextView tvDecoctionStyle;
    @BindView(R.id.ll_layout_photo)
    LinearLayout llLayoutPhoto;
    @BindView(R.id.grid_view_order_photo)
    GridView gvOrderPhotot;


    @BindView(R.id.ll_medication_guidance)
    LinearLayout layoutMedicationGuidance;

    @BindView(R.id.tv_medication_guidance)
    TextView tvMedicationGuidance;
    @BindView(R.id.ll_doctor_advice)
    LinearLayout layoutDoctorAdvice;
    @BindView(R.id.tv_doctor_advice)
    TextView tvDoctorAdvice;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_case_content)
    TextView tvCaseContent;
    @BindView(R.id.gridv_view_patient_case)
    GridView gvPatientCase;

    @BindView(R.id.tv_convert_template)
    TextView tvConvertTemplate;


    @BindView(R.id.tv_fee_money)
    TextView tvFeeMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_medical_money)
    TextView tvMedicinalMoney;

    @BindView(R.id.rl_fee_money)
    RelativeLayout layoutFee;
    @BindView(R.id.tv_process_money)
    TextView tvProcessMoney;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_logistics_fee)
    TextView logisticeFee;

    @BindView(R.id.rl_logistics_fee)
    RelativeLayout logisticeLayout;

    /**
     * Repeat-prescription button; initTopUI relabels it for status 6, and onClick then routes the
     * tap to signing instead of the repeat dialog.
     */
    @BindView(R.id.tv_again)
    TextView tvAgain;

    @BindView(R.id.ll_medicinal)
    LinearLayout llMedicinal;

    @BindView(R.id.ll_accessories)
    LinearLayout llAccessories;

    @BindView(R.id.tv_medicinal_type)
    TextView tvMedicinalType;

    /**
     * Expand toggle for list-style prescriptions (types 1, 6, 7) with more than two drugs; hidden
     * for every other case.
     */
    @BindView(R.id.cb_medicinal)
    CheckBox cbMedicinal;

    /**
     * Row container that initDrugs1 empties and rebuilds on each call.
     */
    @BindView(R.id.ll_medicinal_layout)
    LinearLayout llMedicinalLayout;

    @BindView(R.id.tv_wj_type)
    TextView tvWJType;//丸剂类型

    @BindView(R.id.tv_suffering)
    TextView tvSuffering;

    /**
     * The loaded order, assigned only in getOrderDetailSuccess; null until the fetch succeeds, and
     * read by every click action, by inputOrderData and by the signing callback.
     */
    OrderDetailRes orderBean;


    /**
     * Order id from the intent; used once in initData to request the detail.
     */
    private String orderId;

    @Override
    public int intiLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * Nothing is set up here; all views are filled only after the order detail arrives.
     */
    @Override
    public void initView() {

    }


    /**
     * Reads both extras, then either closes the screen when the order id is empty or starts the
     * fetch with a loading text; the answer arrives in getOrderDetailSuccess or
     * getOrderDetailError.
     */
    @Override
    public void initData() {
        targetId = getIntent().getStringExtra(TARGET_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        if (StringUtils.isEmpty(orderId)) {
            showToastError(R.string.toast_orderid_error);
            finish();
        } else {
            presenter.getOrderDetail(orderId, getString(R.string.loading));
        }
    }


    /**
     * Fills the order and prescription ids, the patient fields and the status line, and shows only
     * the action buttons that fit the status. The icon depends only on whether the status is 20.
     * Status 1000 and any status not listed toast the same message and call finish.
     */
    private void initTopUI(final OrderDetailRes bean) {
        tvOrderId.setText(getString(R.string.order_id_text) + bean.getOrder_id());
        tvChildId.setText(getString(R.string.prescription) + bean.getPrescri_id());
        tvPatientName.setText(bean.getUsername());
        // Any gender value other than 1 shows the female label, including 0 or an unset value.
        String sex = bean.getGender() == 1 ? getString(R.string.man) : getString(R.string.female);
        tvPatientSex.setText(sex);
        // String concatenation turns the age into text, e.g. 42 is shown as "42".
        tvPatientAge.setText("" + bean.getAge());
        tvPatientPhone.setText(bean.getTel());
        tvDiagnose.setText(bean.getDiagnosis());
        tvZhenduan.setText(bean.getZhenduan());

        int status = bean.getStatus();

        // Status 20 is the only place tvConvertTemplate is made visible; it is never hidden here,
        // so for every other status it keeps whatever visibility the layout gives it.
        if (20 == status) {
            ivBasic.setImageResource(R.drawable.ic_order_complete);
            tvConvertTemplate.setVisibility(View.VISIBLE);
        } else {
            ivBasic.setImageResource(R.drawable.ic_order_ing);
        }

        String cancleremark = bean.getCancleremark();
        String quit_reason = bean.getQuit_reason();
        // Green at 12sp is the default; the cases for 10, 15, 20 and from 97 upward then set their
        // own colour.
        tvStatus.setTextColor(getResources().getColor(R.color.color_green));
        tvStatus.setTextSize(12f);
        switch (bean.getStatus()) {
            case 0: //WAITEPAY
                tvDrop.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText(getResources().getString(R.string.order_list_status1));
                break;
            case 5: //ISPAY
                tvDrop.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText(getResources().getString(R.string.order_list_status2));
                break;
            case 6:
                tvDrop.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                // Status 6 relabels the repeat button; onClick checks the same status value to
                // start signing.
                tvAgain.setText("去签名");
                tvStatus.setText(getResources().getString(R.string.order_list_status7));
                break;
            case 7:
                tvDrop.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.VISIBLE);
                tvStatus.setText("待发货");
                tvStatus.setTextColor(getResources().getColor(R.color.color_green));
                break;
            case 10: //FINISH
            case 15: //FINISHED
                tvDelete.setVisibility(View.GONE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.VISIBLE);
                tvStatus.setText(getResources().getString(R.string.order_list_status3));
                tvStatus.setTextColor(getResources().getColor(R.color.red_e34c32));
                break;
            case 20:
                tvDelete.setVisibility(View.GONE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.VISIBLE);
                tvStatus.setText(getResources().getString(R.string.order_list_status4));
                tvStatus.setTextColor(getResources().getColor(R.color.black));
                break;
            case 97:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                // A cancellation remark, when present, is appended inside the brackets of the
                // label; without one the label ends after the fixed text.
                if (!StringUtils.isEmpty(cancleremark))
                    tvStatus.setText("已取消(患者取消," + cancleremark + ")");
                else
                    tvStatus.setText("已取消(患者取消)");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 98:// 审核已失败
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                // Status 98 builds its label from quit_reason, while status 100 below builds the
                // same kind of label from cancleremark.
                if (StringUtils.isEmpty(quit_reason))
                    tvStatus.setText("审核失败");
                else
                    tvStatus.setText("审核失败(" + quit_reason + ")");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 99:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("已取消(您自己取消订单)");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 100:

                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(cancleremark))
                    tvStatus.setText("审核失败(" + cancleremark + ")");
                else
                    tvStatus.setText("审核失败");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 101:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("已放弃");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 102:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("已取消(患者取消)");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 103:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("商家取消订单");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 104:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("已过期");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            case 106:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                tvStatus.setText("已取消");
                tvStatus.setTextColor(getResources().getColor(R.color.red_fe0a0a));
                break;
            // finish does not stop this method or the caller, so getOrderDetailSuccess still runs
            // the centre, bottom and price steps on the closing screen after these cases.
            case 1000:
                tvDelete.setVisibility(View.VISIBLE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                showToastError(getString(R.string.delete_use_order));
                finish();
                break;
            default:
                tvDelete.setVisibility(View.GONE);
                tvDrop.setVisibility(View.GONE);
                tvLogistics.setVisibility(View.GONE);
                showToastError(getString(R.string.delete_use_order));
                finish();
                break;
        }


    }

    /**
     * Builds the prescription section from the first prescription only: photos, a list title
     * chosen by prescr_type, and then either a vertical drug list for types 1, 6 and 7 or tag
     * clouds of drugs and accessories for every other type. With no prescription at all the whole
     * drug block is hidden and nothing else here runs.
     */
    private void initCenterUI(OrderDetailRes bean) {
        List<OrderDetailRes.Docprescriptions> docprescriptions = bean.getDocprescriptions();
        if (docprescriptions != null && docprescriptions.size() > 0) {

            final OrderDetailRes.Docprescriptions prescription = docprescriptions.get(0);
            String photo = prescription.getRecipe_pic_url();
            if (!StringUtils.isEmpty(photo)) {
                llLayoutPhoto.setVisibility(View.VISIBLE);
                // The photo field holds comma-separated paths; e.g. "a.jpg,b.jpg" yields two image
                // tiles.
                String[] photoArrays = photo.split(",");
                List<PathType> list = new ArrayList<>();
                // When the first path ends in pdf, the grid gets a single PDF placeholder tile and
                // the remaining paths are not shown.
                if (photoArrays[0].endsWith("pdf")) {
                    list.add(new PathType(R.drawable.ic_sample_pdf, 2));

                } else {
                    for (String s : photoArrays) {
                        list.add(new PathType(s, 1));
                    }

                }

                ImageAdapter imageAdapter = new ImageAdapter(this, list, 3, false, true);
                gvOrderPhotot.setAdapter(imageAdapter);

                imageAdapter.setPDFBrowseListener(()->{
                    // Tapping the PDF tile splits the captured string again and opens only its
                    // first path in PdfReaderActivity.
                    PdfReaderActivity.start(OrderDetailActivity.this,photo.split(",")[0]);
                });
            } else {
                llLayoutPhoto.setVisibility(View.GONE);
            }

            // Type 4 and any value above 7 match no branch, so the title keeps its previous text.
            int prescr_type = prescription.getPrescr_type();
            if (prescr_type == 0) {
                tvMedicinalType.setText("中药清单");
            } else if (prescr_type == 1) {
                tvMedicinalType.setText("西药清单");
            } else if (prescr_type == 2) {
                tvMedicinalType.setText("膏方清单");
            } else if (prescr_type == 3) {
                tvMedicinalType.setText("丸剂清单");
                // Pill prescriptions add a sub-type suffix after a dash, formatted by
                // StringUtils.formatPillType from wj_type.
                tvWJType.setText("-" + StringUtils.formatPillType(prescription.getWj_type()));
            } else if (prescr_type == 5) {
                tvMedicinalType.setText("固定膏方");
            } else if (prescr_type == 6) {
                tvMedicinalType.setText("中成药清单");
            } else if (prescr_type == 7) {
                tvMedicinalType.setText("药方信息");
            }
            // For types 1, 6 and 7 the accessories block is hidden and the rows go into
            // llMedicinalLayout; the tag cloud for drugs is left untouched.
            if (prescr_type == 1 || prescr_type == 6 || prescr_type == 7) {
                llAccessories.setVisibility(View.GONE);
                // A prescription sent without its drug list is shown with an empty one.
                if (prescription.getDocprescriptiondetails() == null) {
                    prescription.setDocprescriptiondetails(new ArrayList<>());
                }
                //西药处方 初始添加2个
                initDrugs1(prescription.getDocprescriptiondetails(), false);
                // With more than two drugs the checkbox appears and each toggle rebuilds the list:
                // checked shows every row, unchecked shows two. E.g. five drugs first show two
                // rows, then five after checking, then two again after unchecking.
                if (prescription.getDocprescriptiondetails().size() > 2) {
                    cbMedicinal.setVisibility(View.VISIBLE);
                    cbMedicinal.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            initDrugs1(prescription.getDocprescriptiondetails(), true);
                        } else {
                            initDrugs1(prescription.getDocprescriptiondetails(), false);
                        }
                    });
                } else {
                    cbMedicinal.setVisibility(View.GONE);
                }
            } else {
                // The other types hide both the checkbox and the list container, and show drugs
                // and accessories as tag clouds, each hidden when its list is null or empty.
                cbMedicinal.setVisibility(View.GONE);
                llMedicinalLayout.setVisibility(View.GONE);
                //中药处方
                if (prescription.getDocprescriptiondetails() != null && prescription.getDocprescriptiondetails().size() > 0) {
                    // prescr_type is passed on so initDrugs can blank the weight for type 5.
                    initDrugs(prescr_type, prescription.getDocprescriptiondetails());
                } else {
                    llMedicinal.setVisibility(View.GONE);
                }
                if (prescription.getDocaccessorieslist() != null && prescription.getDocaccessorieslist().size() > 0) {
                    initAccersoriec(prescription.getDocaccessorieslist());
                } else {
                    llAccessories.setVisibility(View.GONE);
                }

            }
            // For status 0 the tvSuffering text is not set; for any other status it is filled from
            // amount, and for type 0 also from suffering_num.
            if (bean.getStatus() != 0) {
                if (prescr_type == 0) {
                    // The format resource takes amount first and suffering_num second, so the
                    // argument order must match its placeholders.
                    String suffStr = String.format(getResources().getString(R.string.suffering), prescription.getAmount(), prescription.getSuffering_num());
                    tvSuffering.setText(suffStr);
                } else {
                    String suffStr = String.format(getResources().getString(R.string.suffering1), prescription.getAmount());
                    tvSuffering.setText(suffStr);
                }
            }
            // Visibility is set apart from the text, so for status 0 and a type other than 1, 6 or
            // 7 the label is visible without being filled here.
            if (prescr_type == 1 || prescr_type == 6 || prescr_type == 7) {
                tvSuffering.setVisibility(View.GONE);
            } else {
                tvSuffering.setVisibility(View.VISIBLE);

            }
        } else {
            llMedicinal.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the medication guidance, doctor advice, decoction style, remark, medical record text
     * and record photos; without a prescription none of these views is touched.
     */
    private void initBottomUI(OrderDetailRes bean) {

        List<OrderDetailRes.Docprescriptions> docprescriptions = bean.getDocprescriptions();
        if (docprescriptions != null && docprescriptions.size() > 0) {
            final OrderDetailRes.Docprescriptions prescription = docprescriptions.get(0);

            // Guidance and advice come from the order rather than the prescription, but are only
            // handled when a prescription exists; each block is hidden when its text is empty.
            if (StringUtils.isEmpty(bean.getMedication_instruction())) {
                layoutMedicationGuidance.setVisibility(View.GONE);
            } else {
                tvMedicationGuidance.setText(bean.getMedication_instruction());
                layoutMedicationGuidance.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(bean.getDoctor_advice())) {
                layoutDoctorAdvice.setVisibility(View.GONE);
            } else {
                layoutDoctorAdvice.setVisibility(View.VISIBLE);
                tvDoctorAdvice.setText(bean.getDoctor_advice());
            }

            // Only type 0 shows the decoction style; suffering_type 1 selects the three-bag text
            // and any other value the two-bag text, while other types hide the whole row.
            if (prescription.getPrescr_type() == 0) {
                if (prescription.getSuffering_type() == 1) {
                    tvDecoctionStyle.setText(getString(R.string.one_agent_three_bag_text));
                } else {
                    tvDecoctionStyle.setText(getString(R.string.one_agent_two_bag_text));
                }

            } else {
                layoutSufferingType.setVisibility(View.GONE);
            }
            tvRemark.setText(bean.getRemark());

            tvCaseContent.setText(prescription.getMedical_records());
            String photos = prescription.getMedical_records_pic();
            // Record photos are split on commas like the prescription photos, but with no PDF
            // check; when the field is empty the grid gets no adapter.
            if (!StringUtils.isEmpty(photos)) {

                String[] photo = photos.split(",");
                List<PathType> list = new ArrayList<>();
                for (String s : photo) {
                    list.add(new PathType(s,1));
                }

                ImageAdapter imageAdapter = new ImageAdapter(this, list, 3,false, true);
                gvPatientCase.setAdapter(imageAdapter);

            }
        }


    }


    /**
     * Writes the consultation fee, the logistics fee for types 1 and 6, the order total, the
     * medicine cost, the processing fee line and the creation time.
     */
    private void initPrice(OrderDetailRes bean) {

        // A fee of exactly 0 is written as a fixed text instead of going through
        // Tools.decimalFormat.
        if (bean.getTreat_fee() == 0) {
            tvFeeMoney.setText("¥ 0.00");
        } else {
            tvFeeMoney.setText("¥ " + Tools.decimalFormat(bean.getTreat_fee()));
        }
        // The logistics row exists only for types 1 and 6; type 7 and every other type hide it.
        if (bean.getDocprescriptions() != null && bean.getDocprescriptions().size() > 0
                && (bean.getDocprescriptions().get(0).getPrescr_type() == 1 || bean.getDocprescriptions().get(0).getPrescr_type() == 6)) {
            logisticeLayout.setVisibility(View.VISIBLE);
            // A logistics fee of 0 or less shows the free-shipping text instead of an amount.
            if (bean.getLogistics_fee() > 0) {
                logisticeFee.setText("¥ " + Tools.decimalFormat(bean.getLogistics_fee()));
            } else {
                logisticeFee.setText("免邮");
            }
        } else {
            logisticeLayout.setVisibility(View.GONE);
        }


        // The total is rounded half up to two decimal places, e.g. 12.5 becomes 12.50 and 8
        // becomes 8.00.
        BigDecimal db = new BigDecimal(bean.getOrder_price());
        String ps = db.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        tvMoney.setText("¥ " + ps);

        if (bean.getDocprescriptions() != null && bean.getDocprescriptions().size() > 0) {
            OrderDetailRes.Docprescriptions docprescriptions = bean.getDocprescriptions().get(0);
            tvMedicinalMoney.setText("¥ " + Tools.decimalFormat((float) docprescriptions.getMoney()));
            // Type 0 with a positive decoction count shows the unit price and the count joined by
            // an asterisk, e.g. 5 and 3 give "¥ 5*3" with no product worked out; types 2 and 3
            // show the processing price alone; everything else hides the line.
            if (docprescriptions.getPrescr_type() == 0 && docprescriptions.getSuffering_num() > 0) {
                tvProcessMoney.setText("(煎煮费 ¥ " + docprescriptions.getFry_price() + "*" + docprescriptions.getSuffering_num() + ")");
            } else if (docprescriptions.getPrescr_type() == 2 || docprescriptions.getPrescr_type() == 3) {
                tvProcessMoney.setText("(加工费 ¥ " + docprescriptions.getFry_price() + ")");
            } else {
                tvProcessMoney.setVisibility(View.GONE);
            }
        }
        tvCreateTime.setText(bean.getCreate_time());

    }


    /**
     * Shows drugs as tags in tagflowlayout_medicinal; TagAdapter calls getView once per item, and
     * each call inflates a fresh view for that row.
     */
    private void initDrugs(final int type, List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> item) {
        TagFlowLayout tagFlowLayout = findViewById(R.id.tagflowlayout_medicinal);
        TagAdapter<OrderDetailRes.Docprescriptions.Docprescriptiondetails> flowLayoutAdapter =
                new TagAdapter<OrderDetailRes.Docprescriptions.Docprescriptiondetails>(item) {
                    @Override
                    public View getView(FlowLayout parent, int position, OrderDetailRes.Docprescriptions.Docprescriptiondetails data) {

                        View view = getLayoutInflater().inflate(R.layout.item_order_detail_drugs, null);
                        TextView tvMedicinalName = view.findViewById(R.id.tv_medicinal_name);
                        tvMedicinalName.setText(data.getMedicines());

                        TextView tvMedicinalWeight = view.findViewById(R.id.tv_medicinal_weight);
                        // Type 5 leaves the weight blank; other types join dose and unit, e.g. 10
                        // and "g" give "10g".
                        if (type == 5) {
                            tvMedicinalWeight.setText("");
                        } else {
                            tvMedicinalWeight.setText(data.getDose() + data.getUnit());
                        }

                        TextView tvMedicinalUse = view.findViewById(R.id.tv_medicinal_use);
                        // The usage text is hidden when it is null, empty or the literal "无"; any
                        // other value is shown.
                        if (data.getM_usage() != null && !"".equals(data.getM_usage()) && !"无".equals(data.getM_usage())) {
                            tvMedicinalUse.setText(data.getM_usage());
                            tvMedicinalUse.setVisibility(View.VISIBLE);
                        } else {
                            tvMedicinalUse.setVisibility(View.GONE);
                        }

                        return view;
                    }
                };
        tagFlowLayout.setAdapter(flowLayoutAdapter);


    }

    /**
     * Fills llMedicinalLayout with one inflated row per shown drug. Two rows are shown when the
     * list has more than two items and isChecked is false; otherwise every row is shown, so a list
     * of two or fewer ignores the flag.
     */
    private void initDrugs1(List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> item, boolean isChecked) {
        int itemSize;
        if (item.size() > 2 && isChecked) {
            itemSize = item.size();
        } else if (item.size() > 2 && !isChecked) {
            itemSize = 2;
        } else {
            itemSize = item.size();
        }
        // Clearing first keeps rows from piling up when the checkbox toggles and the list is
        // rebuilt.
        llMedicinalLayout.removeAllViews();
        for (int i = 0; i < itemSize; i++) {
            View view = View.inflate(this, R.layout.include_medicnal_item, null);

            llMedicinalLayout.addView(view);
            //初始化控件
            TextView tvMedicinalName = view.findViewById(R.id.tv_medicinal_name);
            TextView tvMedicinalSpec = view.findViewById(R.id.tv_medicinal_spec);
            TextView tvMediciUse = view.findViewById(R.id.tv_medicinal_use);
            TextView tvMedicinalFacTory = view.findViewById(R.id.tv_medicinal_factory);
            TextView tvMedicinalNum = view.findViewById(R.id.tv_medicinal_num);
            ImageView ivMedicinalType = view.findViewById(R.id.iv_medicinal_type);

            //赋值
            tvMedicinalName.setText(item.get(i).getMedicines());
            tvMedicinalSpec.setText("规格：" + item.get(i).getGoods_norms());
            // medperdos_type 0 shows the dose per intake with its unit, 1 and 2 show fixed
            // quantity words, and any other value leaves the usage text unset for that row.
            if (Integer.valueOf(item.get(i).getMedperdos_type()) == 0) {
                tvMediciUse.setText("用法用量：" + item.get(i).getM_usage() + "。" + item.get(i).getMedperday() + "，每次服用" + item.get(i).getMedperdos() + item.get(i).getMedperdos_unit());
            } else if (Integer.valueOf(item.get(i).getMedperdos_type()) == 1) {
                tvMediciUse.setText("用法用量：" + item.get(i).getM_usage() + "。" + item.get(i).getMedperday() + "，每次服用少量");
            } else if (Integer.valueOf(item.get(i).getMedperdos_type()) == 2) {
                tvMediciUse.setText("用法用量：" + item.get(i).getM_usage() + "。" + item.get(i).getMedperday() + "，每次服用适量");
            }
            tvMedicinalFacTory.setText("厂商：" + item.get(i).getGoods_orgin());
            // The cast truncates the dose to a whole number for the quantity, e.g. 2.7 is shown as
            // "x2".
            tvMedicinalNum.setText("x" + (int) item.get(i).getDose());

            //判断是处方，还是非处方药
            if ("1".equals(item.get(i).getIsotc()) || "3".equals(item.get(i).getIsotc())) {
                ivMedicinalType.setImageResource(R.drawable.ic_detail_otc);
            } else if ("2".equals(item.get(i).getIsotc())) {
                ivMedicinalType.setImageResource(R.drawable.ic_detail_rx);
            } else {
                ivMedicinalType.setVisibility(View.INVISIBLE);
            }
        }


    }


    /**
     * Shows each accessory as a tag with its name and its weight in grams, e.g. weight 5 is shown
     * as "5g".
     */
    private void initAccersoriec(List<AccessoriesModel> accessoriesModelList) {
        TagFlowLayout tagFlowLayout = findViewById(R.id.tagflowlayout_accessories);
        TagAdapter<AccessoriesModel> flowLayoutAdapter =
                new TagAdapter<AccessoriesModel>(accessoriesModelList) {
                    @Override
                    public View getView(FlowLayout parent, int position, AccessoriesModel accessoriesModel) {

                        View view = getLayoutInflater().inflate(R.layout.item_order_detail_accessories, null);
                        TextView tvAccessoriesName = view.findViewById(R.id.tv_accessories_name);
                        tvAccessoriesName.setText(accessoriesModel.getName());

                        TextView tvAccessoriesWeight = view.findViewById(R.id.tv_accessories_weight);
                        tvAccessoriesWeight.setText(accessoriesModel.getWeight() + "g");

                        return view;
                    }
                };
        tagFlowLayout.setAdapter(flowLayoutAdapter);
    }

    /**
     * One ButterKnife handler serves all seven clickable views; the drop, delete and again actions
     * and the template action all depend on orderBean being loaded.
     */
    @OnClick({R.id.iv_arrow_top, R.id.iv_arrow_bottom, R.id.tv_drop, R.id.tv_delete, R.id.tv_logistics, R.id.tv_again, R.id.tv_convert_template})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow_top:
                layoutPatient.setVisibility(View.VISIBLE);
                ivArrowTop.setVisibility(View.GONE);
                ivArrowBottom.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_arrow_bottom:
                layoutPatient.setVisibility(View.GONE);
                ivArrowTop.setVisibility(View.VISIBLE);
                ivArrowBottom.setVisibility(View.GONE);
                break;
            case R.id.tv_drop:
                cancelInit();
                break;
            case R.id.tv_delete:
                deleteInit();
                break;
            case R.id.tv_logistics:
                // Passes the whole loaded order to LogisticsActivity.
                LogisticsActivity.start(this,orderBean);
                break;
            case R.id.tv_again:
                // Status 6, the one relabelled in initTopUI, starts the signing flow with the
                // order and group ids; any other status opens the repeat dialog.
                if (6 == orderBean.getStatus()) {
                    checkYWQ(orderBean.getOrder_id(), orderBean.getGroup_id());
                } else {
                    showAgainDialog();
                }
                break;

            case R.id.tv_convert_template:
                convertTemplateData();
                break;
            default:
                break;

        }
    }


    /**
     * 订单详情转换成模板数据
     */
    private void convertTemplateData() {
        // Does nothing when the first prescription has no drugs; otherwise copies each drug into a
        // template row and opens the editor that matches prescr_type.
        int prescr_type = orderBean.getDocprescriptions().get(0).getPrescr_type();
        if (orderBean.getDocprescriptions().get(0).getDocprescriptiondetails() != null && orderBean.getDocprescriptions().get(0).getDocprescriptiondetails().size() > 0) {
            List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> drugList = orderBean.getDocprescriptions().get(0).getDocprescriptiondetails();
            PrescrTemplatePersionRst prescrTPRst = new PrescrTemplatePersionRst();
            prescrTPRst.setType(orderBean.getDocprescriptions().get(0).getType());
            prescrTPRst.setPrescr_type(prescr_type);
            List<PrescrTemplatePersionRst.Docprescriptiondetailstemplates> docprescriptiondetailstemplateList = new ArrayList<>();
            for (OrderDetailRes.Docprescriptions.Docprescriptiondetails drugInfo : drugList) {
                PrescrTemplatePersionRst.Docprescriptiondetailstemplates docprescriptiondetailstemplates = new PrescrTemplatePersionRst.Docprescriptiondetailstemplates();
                // Each template row gets an empty id instead of any id taken from the order.
                docprescriptiondetailstemplates.setId("");
                docprescriptiondetailstemplates.setDose(drugInfo.getDose());
                docprescriptiondetailstemplates.setGoods_num(drugInfo.getGoods_num());
                docprescriptiondetailstemplates.setUnit(drugInfo.getUnit());
                docprescriptiondetailstemplates.setUnit_price(drugInfo.getUnit_price());
                // For types 1 and 6, usage text is copied only together with a non-empty usage
                // code and frequency only with a non-empty frequency code; type 7 and the other
                // types go to the else branch and copy both texts without checking codes.
                if (prescr_type == 1 || prescr_type == 6) {
                    if (!TextUtils.isEmpty(drugInfo.getUsage_code())) {
                        docprescriptiondetailstemplates.setM_usage(drugInfo.getM_usage());
                        docprescriptiondetailstemplates.setUsage_code(drugInfo.getUsage_code());
                    }

                    if (!TextUtils.isEmpty(drugInfo.getMedPerDayCode())) {
                        docprescriptiondetailstemplates.setFrequency(drugInfo.getMedperday());
                        docprescriptiondetailstemplates.setMedPerDayCode(drugInfo.getMedPerDayCode());
                    }

                } else {
                    docprescriptiondetailstemplates.setM_usage(drugInfo.getM_usage());
                    docprescriptiondetailstemplates.setFrequency(drugInfo.getMedperday());
                }
                docprescriptiondetailstemplates.setType(drugInfo.getType());
                docprescriptiondetailstemplates.setMedicines(drugInfo.getMedicines());
                // The per-dose type and unit are stored under the everyeat names of the template
                // row.
                docprescriptiondetailstemplates.setEveryeat_type(drugInfo.getMedperdos_type());
                docprescriptiondetailstemplates.setEveryeat_unit(drugInfo.getMedperdos_unit());
                docprescriptiondetailstemplateList.add(docprescriptiondetailstemplates);
            }
            prescrTPRst.setDocprescriptiondetailstemplates(docprescriptiondetailstemplateList);
            // Types 0, 2, 3 and 5 fall through to PrescrTemplateEditActivity and types 1, 6 and 7
            // to PTEditActivity; any other type builds the template and opens nothing.
            switch (prescr_type) {
                case 0:
                    //中药饮片
                case 2:
                    //膏方
                case 3:
                    //丸剂
                case 5:
                    //固定膏方
                    PrescrTemplateEditActivity.start(OrderDetailActivity.this, prescrTPRst, true);
                    break;
                case 1:
                    //西药
                case 6:
                    //中成药
                case 7:
                    //药方信息
                    PTEditActivity.start(OrderDetailActivity.this, prescrTPRst, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a FriendSortModel for the order's patient and, by the dialog choice, either opens
     * UploadRecipeActivity or prefills a new prescription through inputOrderData; the dialog is
     * dismissed after either path.
     */
    private void showAgainDialog() {
        DialogAgain dialogAgain = new DialogAgain(this);
        dialogAgain.setClicklistener((dialog, isRecipe) -> {
            FriendSortModel friendSortModel = new FriendSortModel();
            friendSortModel.setId(orderBean.getUid());
            friendSortModel.setName(orderBean.getUsername());
            friendSortModel.setPhone(orderBean.getTel());
            // The age is turned into text by concatenation, e.g. 42 becomes "42".
            friendSortModel.setAge(orderBean.getAge() + "");
            friendSortModel.setGender(orderBean.getGender());
            friendSortModel.setRole(orderBean.getRole());
            if (isRecipe)
            {
                UploadRecipeActivity.start(this, friendSortModel);
            } else {
                inputOrderData(orderBean, friendSortModel);
            }
            dialogAgain.dismiss();
        });
        dialogAgain.show();
    }

    /**
     * Asks for confirmation first; a confirmed cancel sends the order id with empty string
     * arguments, and the answer arrives in cancelSuccess or cancelError. The dialog is dismissed
     * on both choices.
     */
    private void cancelInit() {
        new DialogHint(this, getString(R.string.hint_order_cancel), (diallog, which) -> {
            // Nothing is sent when the user declines or when the detail never loaded.
            if (which && orderBean != null) {
                presenter.cancelOrder(new CancelOrderReq(orderBean.getOrder_id(), ""), "");
            }
            diallog.dismiss();
        }).setTitle(getString(R.string.hint))
                .setPositiveButton(getString(R.string.sure))
                .setNegativeButton(getString(R.string.cancel))
                .show();
    }

    /**
     * Same confirmation flow as cancelInit, but for deleting; the answer arrives in deleteSuccess
     * or deleteError.
     */
    private void deleteInit() {
        new DialogHint(this, getString(R.string.hint_order_delete), (diallog, which) -> {
            if (which && orderBean != null) {
                presenter.deleteOrder(orderBean.getOrder_id(), "");
            }
            diallog.dismiss();
        }).setTitle(getString(R.string.hint))
                .setPositiveButton(getString(R.string.sure))
                .setNegativeButton(getString(R.string.cancel))
                .show();
    }

    /**
     * Supplies the presenter that this screen calls for fetching, cancelling, deleting and pushing
     * the order; it reports back through the callbacks below.
     */
    @Override
    public OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(this);
    }


    /**
     * Only code 0 counts as success: it toasts, posts OrderCancelEvent(true) on EventBus for any
     * subscribed screen and closes. A non-zero code leaves the screen as it is, with no message,
     * unlike deleteSuccess.
     */
    @Override
    public void cancelSuccess(BaseResult<String> result) {
        if (result.getCode() == 0) {
            showToastSuccess(R.string.cancel_success);
            OrderCancelEvent event = new OrderCancelEvent(true);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public void cancelError() {
        showToastError(R.string.send_erroe);
    }

    /**
     * A non-zero code toasts the server message and closes; code 0 with null data closes without a
     * message.
     */
    @Override
    public void getOrderDetailSuccess(BaseResult<OrderDetailRes> result) {
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                // The four init steps all read the first prescription when there is one.
                orderBean = result.getData();
                // orderBean is assigned before rendering, so it is in place for every click action
                // even if a later step closes the screen.
                initTopUI(result.getData());
                initCenterUI(result.getData());
                initBottomUI(result.getData());
                initPrice(result.getData());
            } else {
                finish();
            }
        } else {
            showToastError(result.getMessage());
            finish();
        }
    }

    /**
     * A failed request toasts and closes the screen, since there is nothing to show.
     */
    @Override
    public void getOrderDetailError() {
        showToastError(R.string.toast_get_order_detail_error);
        finish();
    }

    /**
     * Converts the first prescription into an AgainEvent for the prescription editor: types 1, 6
     * and 7 become ElecPresWesternModel rows, every other type DrugCommonModel rows. The editor is
     * EPCabinetActivity when UserUtils.isCabinet() is true, otherwise EPActivity, in its
     * group-conversation form when targetId is set. Without drugs the editor opens with only the
     * patient; without a prescription this screen just closes.
     */
    private void inputOrderData(OrderDetailRes orderDetailRes, FriendSortModel friendSortModel) {

        List<ElecPresWesternModel> list = new ArrayList<>();
        List<DrugCommonModel> list_model = new ArrayList<>();
        if (orderDetailRes != null && orderDetailRes.getDocprescriptions() != null && orderDetailRes.getDocprescriptions().size() > 0) {
            OrderDetailRes.Docprescriptions docprescriptions = orderDetailRes.getDocprescriptions().get(0);

            if (orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails() != null && orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails().size() > 0) {
                List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> drugList = orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails();
                AgainEvent againEvent;
                //处方
                if (1 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type() || 6 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()
                        || 7 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                    int prescr_type = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();

                    for (int i = 0; i < drugList.size(); i++) {
                        ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
                        DrugInfo drugInfo = new DrugInfo();
                        drugInfo.setProductId(drugList.get(i).getProductid());
                        drugInfo.setDrug_name(drugList.get(i).getMedicines());
                        drugInfo.setUnit(drugList.get(i).getUnit());
                        drugInfo.setUnit_price(drugList.get(i).getUnit_price());
                        drugInfo.setGoods_norms(drugList.get(i).getGoods_norms());
                        drugInfo.setGoods_orgin(drugList.get(i).getGoods_orgin());
                        // Type 1 maps to drug type 1, and types 6 and 7 map to 0.
                        if (1 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                            drugInfo.setType(1);
                        } else {
                            drugInfo.setType(0);
                        }
                        drugInfo.setGoods_num(drugList.get(i).getGoods_num());
                        // An empty isotc becomes 0; otherwise the text is parsed to an int, e.g.
                        // "2" gives 2.
                        drugInfo.setIsOtc(!TextUtils.isEmpty(drugList.get(i).getIsotc()) ? Integer.valueOf(drugList.get(i).getIsotc()) : 0);
                        elecPresWesternModel.setDrugInfo(drugInfo);
                        // Usage code and usage text are each copied only when non-empty; frequency
                        // is copied only together with a non-empty frequency code.
                        if (!TextUtils.isEmpty(drugList.get(i).getUsage_code())) {
                            elecPresWesternModel.setUsage_code(drugList.get(i).getUsage_code());
                        }
                        if (!TextUtils.isEmpty(drugList.get(i).getM_usage())) {
                            elecPresWesternModel.setUsage(drugList.get(i).getM_usage());
                        }
                        if (!TextUtils.isEmpty(drugList.get(i).getMedPerDayCode())) {
                            elecPresWesternModel.setFrequency(drugList.get(i).getMedperday());
                            elecPresWesternModel.setMedPerDayCode(drugList.get(i).getMedPerDayCode());
                        }
                        elecPresWesternModel.setNumber(drugList.get(i).getDose());
                        elecPresWesternModel.setEveryEat(drugList.get(i).getMedperdos());
                        elecPresWesternModel.setMedPerDosUnit(drugList.get(i).getMedperdos_unit());
                        elecPresWesternModel.setMedperdos_type(drugList.get(i).getMedperdos_type());
                        elecPresWesternModel.setMedperdos_type(drugList.get(i).getMedperdos_type());
                        list.add(elecPresWesternModel);
                    }
                    againEvent = new AgainEvent(null, list, prescr_type);

                } else {
                    // Types 2 and 5 are both sent as type 2, and any other type passes through
                    // unchanged, e.g. 3 stays 3.
                    int type = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();

                    if (2 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type() || 5 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                        type = 2;
                    } else {
                        type = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();
                    }
                    for (int i = 0; i < drugList.size(); i++) {
                        DrugCommonModel drugCommonModel = new DrugCommonModel();
                        DrugInfo drugInfo = new DrugInfo();
                        drugInfo.setDrug_name(drugList.get(i).getMedicines());
                        drugInfo.setGoods_num(drugList.get(i).getGoods_num());
                        drugInfo.setUnit(drugList.get(i).getUnit());
                        drugInfo.setUnit_price(drugList.get(i).getUnit_price());
                        drugCommonModel.setDrugInfo(drugInfo);
                        drugCommonModel.setNumber(drugList.get(i).getDose());
                        drugCommonModel.setDosageForm(drugList.get(i).getM_usage());
                        list_model.add(drugCommonModel);
                    }
                    againEvent = new AgainEvent(list_model, null, type);
                }
                // Matter gathers the order remark, the advice and the prescription fields; numeric
                // fields become text by concatenation, and the second and last slots get empty
                // strings.
                AgainEvent.Matter matter = new AgainEvent.Matter(orderDetailRes.getRemark(), "",
                        docprescriptions.getAmount() + "", docprescriptions.getMedical_records(), docprescriptions.getMedical_records_pic(),
                        docprescriptions.getIs_within() + "", orderDetailRes.getDoctor_advice(), docprescriptions.getIs_bottled(), docprescriptions.getIs_suffering() + "",
                        docprescriptions.getSuffering_type() + "", docprescriptions.getWj_type(), "");

                // Only type 5 carries the fixed-paste name, id and retail price; every other type
                // is marked as not fixed.
                if (5 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                    againEvent.setPasteFixedName(docprescriptions.getPaste_fixed_name());
                    againEvent.setFixedPaste(true);
                    againEvent.setRetailPrice(docprescriptions.getPaste_fixed_retail_price());
                    againEvent.setPasteFixedId(docprescriptions.getPaste_fixed_id());
                } else {
                    againEvent.setFixedPaste(false);
                }
                // Accessories are passed as the prescription holds them, for every type, and may
                // be null.
                againEvent.setAccessoriesModels(docprescriptions.getDocaccessorieslist());
                againEvent.setMatter(matter);
                if (UserUtils.isCabinet()) {
                    EPCabinetActivity.start(this, friendSortModel, againEvent);
                } else {
                    // With a group id the editor opens in its group-conversation form and this
                    // screen closes; without one this screen stays underneath the editor.
                    if (StringUtils.isEmpty(targetId)) {
                        EPActivity.start(this, friendSortModel, againEvent);
                    } else {
                        EPActivity.startDialecticalEp(this, friendSortModel, againEvent, true, targetId, Conversation.ConversationType.GROUP);
                        finish();
                    }
                }
            } else {
                // Same choice of editor as above, but without an AgainEvent, so the editor gets
                // only the patient.
                if (UserUtils.isCabinet()) {
                    EPCabinetActivity.start(this, friendSortModel);
                } else {
                    if (StringUtils.isEmpty(targetId)) {
                        EPActivity.start(this, friendSortModel);
                    } else {
                        EPActivity.startDialecticalEp(this, friendSortModel, null, true, targetId, Conversation.ConversationType.GROUP);

                        finish();
                    }
                }
            }
        } else {
            // With no prescription nothing opens and this screen closes.
            finish();
        }

    }

    /**
     * Opens the screen without a group id, so repeating a prescription later opens the plain
     * editor; the slide animation is set right after startActivity.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Like cancelSuccess, code 0 posts OrderCancelEvent(true) and closes; unlike it, a non-zero
     * code shows the server message.
     */
    @Override
    public void deleteSuccess(BaseResult<String> result) {
        if (result.getCode() == 0) {
            showToastSuccess(R.string.delete_success);
            OrderCancelEvent event = new OrderCancelEvent(true);
            EventBus.getDefault().post(event);
            finish();
        } else {
            showToastError(result.getMessage());
        }
    }

    /**
     * A failed delete request only toasts; the screen stays open so the order is still shown.
     */
    @Override
    public void deleteError() {
        showToastError(R.string.delete_error);

    }


    /**
     * Variant that also passes the group id, which inputOrderData uses to open the group form of
     * the editor.
     */
    public static void start(Activity mContext, String orderId, String targetId) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(TARGET_ID, targetId);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }


    /**
     * Signing proceeds only when UserUtils.isYWQCertifyOk is true; otherwise the tap does nothing.
     * With a certificate on the device the order is pushed through the presenter, answered in
     * pushYwqSuccess; without one the SDK's doctor flow is started with the client id stored under
     * "cliendId".
     */
    private void checkYWQ(String orderId, String groupId) {
        if (UserUtils.isYWQCertifyOk(this)) {
            boolean existCert = BJCASDK.getInstance().existsCert(this);
            if (existCert) {
                presenter.pushYwq(orderId, groupId);
            } else {
                String client_id = SharePreUtil.getString(this, "cliendId");
                BJCASDK.getInstance().startDoctor(this, client_id);
            }
        }

    }

    @Override
    public void pushYwqSuccess(BaseResult<InsertManualOrderRst> baseResult, String groupId) {
        // The recipe file id from the push response is handed to the SDK for signing. The group
        // message is sent once the signature has come back (onActivityResult).
        if (baseResult.getCode() == 0) {
            String client_id = SharePreUtil.getString(this, "cliendId");
            BJCASDK.getInstance().signRecipe(this, client_id, baseResult.getData().getRecipefileid());
        } else {
            // A non-zero code shows the server message, and no signing is started.
            showToastError(baseResult.getMessage());
        }
    }

    /**
     * Tells the order's group that the prescription is ready.
     */
    private void sendSheetMessage(String groupId) {
        // An empty group id sends nothing; the text names the patient when a username exists and
        // uses the generic wording otherwise.
        if (!StringUtils.isEmpty(groupId)) {
            String content = "为你定制了个人调理处方，请查收";
            if (!StringUtils.isEmpty(orderBean.getUsername())) {
                content = "为[" + orderBean.getUsername() + "]定制了个人调理处方，请查收";

            }
            // The sheet message carries the order id, the text, the fixed value "0", the patient
            // name and the role.
            DialecticalSheetMessage dialecticalSheetMessage = DialecticalSheetMessage.obtain(
                    orderBean.getOrder_id(), content, "0",
                    orderBean.getUsername(), orderBean.getRole()
            );
            Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, dialecticalSheetMessage);
            // The send callbacks handle no outcome, so the rest of the signing flow goes on
            // whether or not the message is delivered.
            RongIM.getInstance().sendMessage(
                    message, "", "",
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    @Override
    public void pushYwqError() {
        showToastError(R.string.toast_net_error_try_again_text);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2010 is handled here. The result extra "signBack" is parsed as JSON
        // into the sign result.
        // A cancelled signature may come back without data.
        if (requestCode == 2010 && data != null && data.getStringExtra("signBack") != null) {
            String sign_back = data.getStringExtra("signBack");
            Gson gson = new Gson();
            // The TypeToken gives Gson the target type; for this non-generic class it yields the
            // same type as passing the class itself.
            YWQKeySignBackResult signBackResult = gson.fromJson(sign_back, new TypeToken<YWQKeySignBackResult>() {
            }.getType());
            LogUtils.e("YWQ->>> ", gson.toJson(signBackResult));
            // Status "0" counts as success: the group is told, OrderCancelEvent(true) is posted,
            // and finish runs 300 ms later on a Handler, after the toast has been shown.
            if ("0".equals(signBackResult.getStatus())) {
                showToastSuccess("签名成功");
                sendSheetMessage(orderBean.getGroup_id());
                OrderCancelEvent event = new OrderCancelEvent(true);
                EventBus.getDefault().post(event);
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    finish();
                }, 300);
            } else {
                // Any other status shows the message from the sign result and leaves the screen
                // open.
                showToastError(signBackResult.getMessage());
            }
        }
    }

}
