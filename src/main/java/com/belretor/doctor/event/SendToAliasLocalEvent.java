/*
 * Mutable event filled through setters after the no-arg constructor: a sender id, an int message
 * type, a RecommendDrugBean and a DialecticalBean.
 */
package com.belretor.doctor.event;

import com.belretor.doctor.bean.DialecticalBean;
import com.belretor.doctor.bean.RecommendDrugBean;

/**
 * Desc: 辨证事件
 */
public class SendToAliasLocalEvent {

    /**
     * 消息发送人
     */
    private String doctorId ;
    /**
     * 消息类型
     */
    private int MsgType;

    /**
     * 推荐用药
     */
    private RecommendDrugBean recommendDrugBean;

    /**
     * 专业辅助辩证
     */
    private DialecticalBean dialecticalBean ;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * MsgType starts at 0 and every other field starts null, so a receiver gets 0 or null for
     * anything the sender did not set.
     */
    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public RecommendDrugBean getRecommendDrugBean() {
        return recommendDrugBean;
    }

    public void setRecommendDrugBean(RecommendDrugBean recommendDrugBean) {
        this.recommendDrugBean = recommendDrugBean;
    }

    public DialecticalBean getDialecticalBean() {
        return dialecticalBean;
    }

    public void setDialecticalBean(DialecticalBean dialecticalBean) {
        this.dialecticalBean = dialecticalBean;
    }
}
