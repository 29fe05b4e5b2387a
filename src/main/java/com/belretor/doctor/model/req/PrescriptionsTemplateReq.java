/*
 * Holds the name, type, prescription type and paging values of a template query, set through
 * setters without checks.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for the doctor's prescription templates.
 */
public class PrescriptionsTemplateReq {

    private String name;
    private String type;
    /**
     * This is a String, unlike the int prescrType of GetHistoryPrescrListReq, so any text is
     * accepted.
     */
    private String prescr_type;
    private int pageIndex;
    private int pageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrescr_type(String prescr_type) {
        this.prescr_type = prescr_type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
