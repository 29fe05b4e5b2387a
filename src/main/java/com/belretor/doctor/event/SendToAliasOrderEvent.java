/*
 * Order event whose message type and category are final constants exposed by getters only, while
 * the relation id and patient id start null and are filled through setters.
 */
package com.belretor.doctor.event;

/**
 * desc:   融云推送 ---订单
 */

public class SendToAliasOrderEvent {

    /**
     * 消息类型 11订单消息
     */
    private final int  MsgType = 11 ;

    /**
     * 类型ID 固定为1
     */
    private final int CategoryId = 1;

    /**
     * 订单ID
     */
    private String RelationId ;

    /**
     * 融云用户id
     */
    private String patientId ;

    public int getMsgType() {
        return MsgType;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
