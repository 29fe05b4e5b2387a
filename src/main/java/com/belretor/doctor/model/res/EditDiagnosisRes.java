/*
 * Pairs a diagnosis code with its name as two Strings behind plain accessors; neither is derived
 * from the other here, so each must be set on its own.
 */
package com.belretor.doctor.model.res;

/**
 * 名称:EditDiagnosisRes<br>
 * 描述:诊断数据bean<br>
 * <p/>
 * <br>
 */

public class EditDiagnosisRes {
    /**
     * zhenduan_code 诊断拼音
     * zhenduan_name 诊断名称
     */

    private String zhenduan_code;
    private String zhenduan_name;

    public String getZhenduan_code() {
        return zhenduan_code;
    }

    public void setZhenduan_code(String zhenduan_code) {
        this.zhenduan_code = zhenduan_code;
    }

    public String getZhenduan_name() {
        return zhenduan_name;
    }

    public void setZhenduan_name(String zhenduan_name) {
        this.zhenduan_name = zhenduan_name;
    }
}
