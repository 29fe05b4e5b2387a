package com.belretor.doctor.ui.callback;

import com.belretor.doctor.model.res.DocRatioRst;
import com.belretor.doctor.model.res.FirstDiscountRst;
import com.belretor.doctor.model.res.FreightRst;

/**
 * Interface EPFm callback.
 */
public interface IEPFmCallback {

    /**
     * 提交订单
     */
    void commitOrder();

    /**
     * 如果有 患者(包括本地)
     *
     * @return the boolean
     */
    boolean isHavePatientInfo();

    /**
     * 是否是患者 暂存
     *
     * @return the boolean
     */
    boolean isStorePatient();

    /**
     * 初始化 我的患者的数据
     *
     * @param callback the callback
     */
    void enableEPCallback(IEPActCallback callback);

    /**
     * 是否是开单 辨证处方
     *
     * @return the boolean
     */
    boolean isDialectical();

    /**
     * Gets doc ratio rst.
     *
     * @return the doc ratio rst
     */
    DocRatioRst getDocRatioRst();

    /**
     * Gets freight rst.
     *
     * @return the freight rst
     */
    FreightRst getFreightRst();

    /**
     * Gets first discount rst.
     *
     * @return the first discount rst
     */
    FirstDiscountRst getFirstDiscountRst();

    /**
     * 设置 选取到的药源Code
     *
     * @param drugSourceCode the drug source code
     */
    void setDrugSourceCode(String drugSourceCode);
}
