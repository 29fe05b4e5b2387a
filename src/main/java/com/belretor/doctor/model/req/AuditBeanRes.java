package com.belretor.doctor.model.req;

/**
 * Page request for the prescriptions to audit of one type.
 */
public class AuditBeanRes {

    private int userId;
    private int orderType;
    private int pageIndex;
    private int pageSize;

    public AuditBeanRes(int userId, int orderType, int pageIndex, int pageSize) {
        this.userId = userId;
        this.orderType = orderType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
