/*
 * Event with no fields; receivers can tell it apart only by its type.
 */
package com.belretor.doctor.event;

/**
 * 专家转诊 通知
 */
public class ReferralDoctorEvent {
    public void  ReferralDoctorEvent (){
    }
}
