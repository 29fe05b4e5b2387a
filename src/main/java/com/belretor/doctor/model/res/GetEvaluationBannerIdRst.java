/*
 * Holds an evaluation id and a banner id as text with plain accessors; each stays null until set.
 */
package com.belretor.doctor.model.res;

/**
 * ProjectName:DoctorAssistant
 * Description: 进入测评页获取阅读文
 */
public class GetEvaluationBannerIdRst {

    private String evaluationid;
    private String bannerid;

    public String getEvaluationid() {
        return evaluationid;
    }

    public void setEvaluationid(String evaluationid) {
        this.evaluationid = evaluationid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }
}
