/*
 * Static helpers for the prescription screens. clickRate formats a count as display text, and
 * getPillsTypeDesc turns a pill-form code into a label. initMedicinalDB loads the shared pinyin
 * and HanZi key lists on BaseApplication from the local DB on a background thread. The remaining
 * methods convert between server response beans, the in-app DrugCommonModel and
 * ElecPresWesternModel lists, and the UpdatePrescrTemplateReq detail list that is sent back. The
 * converters touch no shared state: each walks its source list in order, builds a new DrugInfo per
 * item and returns a new list. Template and history responses each have one converter into
 * DrugCommonModel and one into ElecPresWesternModel, and two converters map those models back into
 * template details.
 */
package com.belretor.doctor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.event.FixedPasteSelectEvent;
import com.belretor.doctor.model.req.UpdatePrescrTemplateReq;
import com.belretor.doctor.model.res.GetPasteFixedListRst;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.model.res.HistoryPrescrRst;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.model.res.StandardPrescrListRst;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AppBusinessUtil {

    /**
     * 点击量由Double 转换成显示文本
     *
     * @param num 点击量
     * @return 格式化后的点击量
     */
    public static String clickRate(Double num) {
        // num must not be null, since the comparison unboxes it. Below 10000 the fraction is
        // dropped, not rounded.
        if (num < 10000) {
            BigDecimal b = new BigDecimal(num);
            b.setScale(0, BigDecimal.ROUND_DOWN);
            // intValue truncates toward zero, and converting to int again prints the value with no
            // decimal point, so 9999.7 gives "9999".
            num = Double.valueOf(b.intValue());
            return String.valueOf(num.intValue());
        } else {
            // From 10000 up, the value is shown in units of 万 with one decimal, rounded half up.
            // For example, 12345 gives 1.2345, which rounds to 1.2 and prints as "1.2万". Exactly
            // 10000 gives "1.0万", because the Double text keeps the ".0".
            Double dou = num / 10000;
            BigDecimal b = new BigDecimal(dou);
            Double rate = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return (rate + "万");
        }
    }

    /**
     * 初始化药典
     * 西药列表
     * 中草药列表
     * @param context
     */
    public static void initMedicinalDB(Context context) {
        // The emitter does all the work on the IO scheduler and never emits or completes. The
        // observer below exists only to start the subscription; results are published through
        // BaseApplication fields.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The DB is built from the application context, while the context argument is only
                // passed to the queries.
                DB db = new DB(BaseApplication.getContext());
                db.open();
                // A pair is queried only when its HanZi list is null or empty, so a call after a
                // successful load reads nothing. Key "0" fills the autoPingYingInfo and
                // autoHanZiInfo pair.
                if (BaseApplication.autoHanZiInfo == null || BaseApplication.autoHanZiInfo.size() == 0) {
                    BaseApplication.autoPingYingInfo = db.queryPingYinKey(context,"0");
                    BaseApplication.autoHanZiInfo = db.queryHanZiKey(context,"0");
                }
                // Key "1" fills the autoXiyao pair under the same null-or-empty check on its HanZi
                // list.
                if (BaseApplication.autoXiyaoHanZiInfo == null || BaseApplication.autoXiyaoHanZiInfo.size() == 0) {
                    BaseApplication.autoXiyaoPingYingInfo = db.queryPingYinKey(context,"1");
                    BaseApplication.autoXiyaoHanZiInfo = db.queryHanZiKey(context,"1");
                }
                db.close();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                    }

                    // An exception thrown while opening or querying lands here and is ignored. The
                    // HanZi list of the failed pair stays unassigned, so a later call queries that
                    // pair again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 转换成药方内的
     * 剂型
     * @param type
     * @return
     */
    public static String getPillsTypeDesc(int type) {
        // Codes 1 to 4 map to pill-form labels. Any other code keeps the default prompt text, so 3
        // gives "水蜜丸" while 0 or 5 gives "选择剂型".
        String typeContent = "选择剂型";
        switch (type) {
            case 1:
                typeContent = "浓缩丸";
                break;
            case 2:
                typeContent = "水丸(包衣)";
                break;
            case 3:
                typeContent = "水蜜丸";
                break;
            case 4:
                typeContent = "水丸(素丸)";
                break;
        }
        return typeContent;
    }

    /**
     * PrescrTemplatePersionRst 转换 常用Bean
     * 常用
     * @param prescrTemplatePersionRst
     * @return
     */
    public static List<DrugCommonModel> prescrTemplatePersionRstToDrugCommonModel(PrescrTemplatePersionRst prescrTemplatePersionRst) {
        // Builds one DrugCommonModel per template detail, keeping their order. The detail list
        // must not be null, since the for-each loop would throw.
        List<DrugCommonModel> mList = new ArrayList<>();
        for (PrescrTemplatePersionRst.Docprescriptiondetailstemplates item : prescrTemplatePersionRst.getDocprescriptiondetailstemplates()) {
            DrugCommonModel drugCommonModel = new DrugCommonModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setUnit(item.getUnit());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setGoods_norms(item.getGoods_norms());
            drugInfo.setGoods_orgin(item.getGoods_orgin());
            drugInfo.setUnit_price(item.getUnit_price());
            drugInfo.setType(item.getType());
            drugCommonModel.setDrugInfo(drugInfo);
            // Rounding mode 2 rounds the dose up to two decimals. For example, 3.456 becomes 3.46.
            drugCommonModel.setNumber(BigDecimal.valueOf(item.getDose()).setScale(2, 2).doubleValue());
            // The detail's m_usage is carried in the model's dosageForm, which
            // drugCommonModelToPrescrDetailTemplate writes back to m_usage.
            drugCommonModel.setDosageForm(item.getM_usage());
            // The detail's everyeat_type is stored as the model's medperdos_type.
            drugCommonModel.setMedperdos_type(item.getEveryeat_type());
            mList.add(drugCommonModel);
        }
        return mList;
    }

    /**
     * PrescrTemplatePersionRst 转换 常用Bean
     * 西药转换
     * @param prescrTemplatePersionRst
     * @return
     */
    public static List<ElecPresWesternModel> prescrTemplatePersionRstToElecPresWesternModel(PrescrTemplatePersionRst prescrTemplatePersionRst) {
        // Follows the same walk as the DrugCommonModel conversion but also keeps productId, isOtc
        // and the per-dose amount and unit. The dose is copied as is, without the two-decimal
        // rounding.
        List<ElecPresWesternModel> mList = new ArrayList<>();
        for (PrescrTemplatePersionRst.Docprescriptiondetailstemplates item : prescrTemplatePersionRst.getDocprescriptiondetailstemplates()) {
            ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setProductId(item.getProductId());
            drugInfo.setUnit(item.getUnit());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setGoods_norms(item.getGoods_norms());
            drugInfo.setGoods_orgin(item.getGoods_orgin());
            drugInfo.setUnit_price(item.getUnit_price());
            drugInfo.setType(item.getType());
            drugInfo.setIsOtc(item.getIsOtc());
            elecPresWesternModel.setDrugInfo(drugInfo);
            elecPresWesternModel.setMedperdos_type(item.getEveryeat_type());
            elecPresWesternModel.setEveryEat(item.getEvery_eat());
            elecPresWesternModel.setMedPerDosUnit(item.getEveryeat_unit());
            elecPresWesternModel.setNumber(item.getDose());
            // The prescription type decides how usage and frequency are filled. Types 1 and 6 copy
            // them only when the matching code is present, type 7 copies the texts with no code,
            // and any other type leaves both unset.
            switch (prescrTemplatePersionRst.getPrescr_type()){
                case 6:
                case 1:
                    // The usage text is copied together with its usage_code, so for types 1 and 6
                    // a detail with text but no code ends up with no usage.
                    if (!TextUtils.isEmpty(item.getUsage_code())) {
                        elecPresWesternModel.setUsage_code(item.getUsage_code());
                        elecPresWesternModel.setUsage(item.getM_usage());
                    }
                    // Frequency likewise depends on a non-empty medPerDayCode.
                    if (!TextUtils.isEmpty(item.getMedPerDayCode())) {
                        elecPresWesternModel.setMedPerDayCode(item.getMedPerDayCode());
                        elecPresWesternModel.setFrequency(item.getFrequency());
                    }
                    break;
                case 7:
                    elecPresWesternModel.setUsage(item.getM_usage());
                    elecPresWesternModel.setFrequency(item.getFrequency());
                    break;
            }

            mList.add(elecPresWesternModel);
        }
        return mList;
    }

    /**
     * 病历Bean 转换 最近常用
     *
     * @param prescrRst
     * @return
     */
    public static List<DrugCommonModel> historyPrescrRstToDrugCommonModel(HistoryPrescrRst prescrRst) {
        // History details fill fewer fields than template details: norms and origin are left
        // unset, and the dose is copied without rounding.
        List<DrugCommonModel> mList = new ArrayList<>();
        for (HistoryPrescrRst.DocPrescrDetail item : prescrRst.getDocprescriptiondetails()) {
            DrugCommonModel drugCommonModel = new DrugCommonModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setUnit(item.getUnit());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setUnit_price(item.getUnit_price());
            drugInfo.setType(item.getType());
            drugCommonModel.setDrugInfo(drugInfo);
            drugCommonModel.setNumber(item.getDose());
            drugCommonModel.setDosageForm(item.getM_usage());
            mList.add(drugCommonModel);
        }
        return mList;
    }

    /**
     * 病历Bean 转换 西药列表
     *
     * @param prescrRst
     * @return
     */
    public static List<ElecPresWesternModel> historyPrescrRstToElecPresWesternModel(HistoryPrescrRst prescrRst) {
        // Usage and frequency texts are copied directly, without the usage_code and medPerDayCode
        // used by the template conversion, and the per-dose unit is not set.
        List<ElecPresWesternModel> mList = new ArrayList<>();
        for (HistoryPrescrRst.DocPrescrDetail item : prescrRst.getDocprescriptiondetails()) {
            ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setProductId(item.getProductid());
            drugInfo.setUnit(item.getUnit());
            drugInfo.setIsOtc(item.getIsOtc());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setUnit_price(item.getUnit_price());
            drugInfo.setType(item.getType());
            elecPresWesternModel.setDrugInfo(drugInfo);
            elecPresWesternModel.setNumber(item.getDose());
            elecPresWesternModel.setUsage(item.getM_usage());
            elecPresWesternModel.setFrequency(item.getFrequency());
            elecPresWesternModel.setEveryEat(item.getEvery_eat());
            elecPresWesternModel.setMedperdos_type(item.getMedperdos_type());
            mList.add(elecPresWesternModel);
        }
        return mList;
    }

    /**
     * 转换成创建常用的 list
     * 西药
     * @param list
     * @return
     */
    public static List<UpdatePrescrTemplateReq.PrescrDetailTemplate> elecPresWesternModelToPrescrDetailTemplate(List<ElecPresWesternModel> list) {
        // Maps each model field back to the template field it was loaded from, so a list built by
        // prescrTemplatePersionRstToElecPresWesternModel can be saved back. Every item must have a
        // DrugInfo, or the getter chain throws.
        List<UpdatePrescrTemplateReq.PrescrDetailTemplate> mList = new ArrayList<>();
        for (ElecPresWesternModel item : list) {
            UpdatePrescrTemplateReq.PrescrDetailTemplate prescrDetailTemplate = new UpdatePrescrTemplateReq.PrescrDetailTemplate();
            prescrDetailTemplate.setType(item.getDrugInfo().getType());
            prescrDetailTemplate.setMedicines(item.getDrugInfo().getDrug_name());
            prescrDetailTemplate.setGoods_num(item.getDrugInfo().getGoods_num());
            prescrDetailTemplate.setDose(item.getNumber());
            prescrDetailTemplate.setUnit(item.getDrugInfo().getUnit());
            // Norms, usage and origin are set only when non-empty, so empty text leaves the field
            // at whatever PrescrDetailTemplate starts with. The other fields are copied even when
            // null.
            if (!TextUtils.isEmpty(item.getDrugInfo().getGoods_norms())) {
                prescrDetailTemplate.setGoods_norms(item.getDrugInfo().getGoods_norms());
            }
            if (!TextUtils.isEmpty(item.getUsage())) {
                prescrDetailTemplate.setM_usage(item.getUsage());
            }
            if (!TextUtils.isEmpty(item.getDrugInfo().getGoods_orgin())) {
                prescrDetailTemplate.setGoods_orgin(item.getDrugInfo().getGoods_orgin());
            }
            prescrDetailTemplate.setUnit_price(item.getDrugInfo().getUnit_price());
            prescrDetailTemplate.setProductId(item.getDrugInfo().getProductId());
            prescrDetailTemplate.setEvery_eat(item.getEveryEat());
            prescrDetailTemplate.setFrequency(item.getFrequency());
            prescrDetailTemplate.setIsOtc(item.getDrugInfo().getIsOtc());
            prescrDetailTemplate.setUsage_code(item.getUsage_code());
            prescrDetailTemplate.setMedPerDayCode(item.getMedPerDayCode());
            // medperdos_type and medPerDosUnit go back to everyeat_type and everyeat_unit,
            // mirroring the load direction.
            prescrDetailTemplate.setEveryeat_type(item.getMedperdos_type());
            prescrDetailTemplate.setEveryeat_unit(item.getMedPerDosUnit());
            mList.add(prescrDetailTemplate);
        }
        return mList;
    }

    /**
     * 转换成创建常用的 list
     * 中药
     * @param list
     * @return
     */
    public static List<UpdatePrescrTemplateReq.PrescrDetailTemplate> drugCommonModelToPrescrDetailTemplate(List<DrugCommonModel> list) {
        // Only the fields a DrugCommonModel holds are written, so unit price, productId, frequency
        // and the code fields stay unset in each template detail.
        List<UpdatePrescrTemplateReq.PrescrDetailTemplate> mList = new ArrayList<>();
        for (DrugCommonModel item : list) {
            UpdatePrescrTemplateReq.PrescrDetailTemplate prescrDetailTemplate = new UpdatePrescrTemplateReq.PrescrDetailTemplate();
            prescrDetailTemplate.setType(item.getDrugInfo().getType());
            prescrDetailTemplate.setMedicines(item.getDrugInfo().getDrug_name());
            prescrDetailTemplate.setGoods_num(item.getDrugInfo().getGoods_num());
            prescrDetailTemplate.setDose(item.getNumber());
            prescrDetailTemplate.setUnit(item.getDrugInfo().getUnit());
            if (!TextUtils.isEmpty(item.getDrugInfo().getGoods_norms())) {
                prescrDetailTemplate.setGoods_norms(item.getDrugInfo().getGoods_norms());
            }
            // dosageForm is sent as m_usage, the reverse of the load conversions that fill
            // dosageForm from m_usage.
            if (!TextUtils.isEmpty(item.getDosageForm())) {
                prescrDetailTemplate.setM_usage(item.getDosageForm());
            }
            if (!TextUtils.isEmpty(item.getDrugInfo().getGoods_orgin())) {
                prescrDetailTemplate.setGoods_orgin(item.getDrugInfo().getGoods_orgin());
            }
            mList.add(prescrDetailTemplate);
        }
        return mList;
    }

    /**
     * 标准 Bean 转换 DrugCommonModel
     * 方剂 标准列表
     *
     * @param standardPrescrListRst
     * @return
     */
    public static List<DrugCommonModel> standardPrescrListToDrugCommonModelList(StandardPrescrListRst standardPrescrListRst) {
        // Standard details map like template details, including the ceiling rounding of the dose
        // to two decimals: 2.001 becomes 2.01, while 2.0 stays 2.0.
        List<DrugCommonModel> mList = new ArrayList<>();
        for (StandardPrescrListRst.DocPrescrStandardDetail prescrStandardDetail : standardPrescrListRst.getDocprescriptiondetailsstandards()) {
            DrugCommonModel drugCommonModel = new DrugCommonModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setUnit(prescrStandardDetail.getUnit());
            drugInfo.setDrug_name(prescrStandardDetail.getMedicines());
            drugInfo.setGoods_num(prescrStandardDetail.getGoods_num());
            drugInfo.setGoods_norms(prescrStandardDetail.getGoods_norms());
            drugInfo.setGoods_orgin(prescrStandardDetail.getGoods_orgin());
            drugInfo.setUnit_price(prescrStandardDetail.getUnit_price());
            drugInfo.setType(prescrStandardDetail.getType());
            drugCommonModel.setDrugInfo(drugInfo);
            drugCommonModel.setNumber(BigDecimal.valueOf(prescrStandardDetail.getDose()).setScale(2, 2).doubleValue());
            drugCommonModel.setDosageForm(prescrStandardDetail.getM_usage());
            mList.add(drugCommonModel);
        }
        return mList;
    }

    /**
     * 自定义贴膏 Bean 转换 FixedPasteSelectEvent
     *
     * @param getPasteFixedListRst
     * @return
     */
    public static FixedPasteSelectEvent getPasteFixedListRstToDrugCommonModel(GetPasteFixedListRst getPasteFixedListRst) {
        // Paste details become DrugCommonModels like the others. The list is then wrapped in a
        // FixedPasteSelectEvent together with the paste's name, id and retail price.
        List<DrugCommonModel> mList = new ArrayList<>();
        for (GetPasteFixedListRst.PasteDetail item : getPasteFixedListRst.getDocpastedetailsfixeds()) {
            DrugCommonModel drugCommonModel = new DrugCommonModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setUnit(item.getUnit());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setUnit_price(item.getUnit_price());
            // The type arrives as text and is parsed with Integer.valueOf. A null, empty or
            // non-numeric type throws NumberFormatException and ends the whole conversion.
            drugInfo.setType(Integer.valueOf(item.getType()));
            drugCommonModel.setDrugInfo(drugInfo);
            drugCommonModel.setNumber(BigDecimal.valueOf(item.getDose()).setScale(2, 2).doubleValue());
            drugCommonModel.setDosageForm(item.getM_usage());
            mList.add(drugCommonModel);
        }
        FixedPasteSelectEvent fixedPasteSelectEvent = new FixedPasteSelectEvent();
        // The returned event is always flagged as a fixed paste.
        fixedPasteSelectEvent.setFixedPaste(true);
        fixedPasteSelectEvent.setPasteFixedName(getPasteFixedListRst.getName());
        fixedPasteSelectEvent.setFixedPasteId(getPasteFixedListRst.getId());
        fixedPasteSelectEvent.setRetailPrice(getPasteFixedListRst.getRetail_price());
        fixedPasteSelectEvent.setmList(mList);
        return fixedPasteSelectEvent;
    }

    /**
     * 标准贴膏列表 Bean 转换 DrugCommonModel
     *
     * @param unguentstandard
     * @return
     */
    public static List<DrugCommonModel> unguentstandardToDrugCommonModel(GetStandardPasteRst.Unguentstandards unguentstandard) {
        List<DrugCommonModel> mList = new ArrayList<>();
        for (GetStandardPasteRst.PastedetailsFixed item : unguentstandard.getDocpastedetailsfixeds()) {
            DrugCommonModel drugCommonModel = new DrugCommonModel();
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setUnit(item.getUnit());
            drugInfo.setDrug_name(item.getMedicines());
            drugInfo.setGoods_num(item.getGoods_num());
            drugInfo.setUnit_price(item.getUnit_price());
            // An empty or null type becomes 0 instead of being parsed, but a non-numeric type
            // still throws NumberFormatException.
            drugInfo.setType(TextUtils.isEmpty(item.getType()) ? 0 : Integer.valueOf(item.getType()));
            drugCommonModel.setDrugInfo(drugInfo);
            // The dose uses the same two-decimal ceiling rounding, so 1.234 becomes 1.24.
            drugCommonModel.setNumber(BigDecimal.valueOf(item.getDose()).setScale(2, 2).doubleValue());
            drugCommonModel.setDosageForm(item.getM_usage());
            mList.add(drugCommonModel);
        }
        return mList;
    }
}
