/*
 * Event carrying one boolean, modifyNickNameSuccess; the field is public, so code can bypass the
 * getter and setter.
 */
package com.belretor.doctor.event;

/**
 * desc: 修改昵称界面 EventBus
 */

public class ModifyNickNameEvent {

    public boolean modifyNickNameSuccess ;

    public ModifyNickNameEvent(boolean modifyNickNameSuccess) {
        this.modifyNickNameSuccess = modifyNickNameSuccess;
    }

    public boolean isModifyNickNameSuccess() {
        return modifyNickNameSuccess;
    }

    public void setModifyNickNameSuccess(boolean modifyNickNameSuccess) {
        this.modifyNickNameSuccess = modifyNickNameSuccess;
    }
}
