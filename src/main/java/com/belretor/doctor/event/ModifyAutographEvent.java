/*
 * Event carrying one private boolean, modifyAutographSuccess, set at construction and changeable
 * through its setter; unlike the avatar and nickname events, it is reachable only through the
 * accessors.
 */
package com.belretor.doctor.event;

/**
 * desc: 修改个性签名的时候， EventBus
 */

public class ModifyAutographEvent {

    private boolean modifyAutographSuccess ;

    public ModifyAutographEvent(boolean modifyAutographSuccess) {
        this.modifyAutographSuccess = modifyAutographSuccess;
    }

    public boolean isModifyAutographSuccess() {
        return modifyAutographSuccess;
    }

    public void setModifyAutographSuccess(boolean modifyAutographSuccess) {
        this.modifyAutographSuccess = modifyAutographSuccess;
    }
}
