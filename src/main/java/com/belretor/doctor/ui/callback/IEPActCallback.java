package com.belretor.doctor.ui.callback;

import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrder;

import java.util.List;

/**
 * Interface EPAct callback.
 */
public interface IEPActCallback {

    /**
     * Gets again event.
     *
     * @return the again event
     */
    AgainEvent getAgainEvent();

    /**
     * 获取要传给库房的处方单Modle
     *
     * @return manual order
     */
    InsertManualOrder getInsertManualOrder();

    /**
     * 获取病例内容
     *
     * @return case contents
     */
    String getCaseContentsForTempSave();

    /**
     * 获取病例图片
     *
     * @return case image paths
     */
    List<PathType> getCaseImagePathListForTempSave();

    /**
     * 设置毒性药物名称的列表
     *
     * @param duxingDrug the duxing drug
     */
    void setDuxingDrug(List<CheckDrugRuleRst> duxingDrug);

    /**
     * 获取患者信息
     *
     * @return patient info
     */
    PatientInfo getPatientInfo();

    /**
     * 获取医生分类
     *
     * @return friend sort model
     */
    FriendSortModel getFriendSortModel();

    /**
     * 获取订单创建时间
     * @return order create time
     */
    String getOrderCreateTime();

    /**
     * 是否能提交订单
     * @return can commit
     */
    boolean isCanCommit();

    /**
     * Tells whether the current prescription has toxic drugs, matching what setDuxingDrug
     * receives.
     */
    boolean isHasToxicity();

    /**
     * Tells whether the prescription holds any drugs at all.
     */
    boolean isHasDrugList();

    /**
     * Lists the drug rule requests to send for the rule check whose results are passed to
     * setDuxingDrug.
     */
    List<CheckDrugRuleReq> getDrugRulesRequestNameList();

    /**
     * The prescription amount, as a float.
     */
    float getPresMoney();

    /**
     * The consultation fee, kept apart from getPresMoney.
     */
    float getConsultateFee();

    /**
     * 判断当前给予的药名称 在本次就诊 是否符合就诊原则
     *
     * @param drugName the drug name
     * @return the boolean
     */
    boolean isViolate(String drugName);
}
