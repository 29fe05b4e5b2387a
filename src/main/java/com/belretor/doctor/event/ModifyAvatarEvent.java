/*
 * Event carrying one boolean, modifyAvatarSuccess; the field is public, so code can bypass the
 * getter and setter.
 */
package com.belretor.doctor.event;

/**
 * desc: 修改头像界面  eventBus
 */

public class ModifyAvatarEvent {

    public boolean modifyAvatarSuccess ;

    public ModifyAvatarEvent(boolean modifyAvatarSuccess) {
        this.modifyAvatarSuccess = modifyAvatarSuccess;
    }

    public boolean isModifyAvatarSuccess() {
        return modifyAvatarSuccess;
    }

    public void setModifyAvatarSuccess(boolean modifyAvatarSuccess) {
        this.modifyAvatarSuccess = modifyAvatarSuccess;
    }
}
