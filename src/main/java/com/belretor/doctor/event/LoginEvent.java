/*
 * Event carrying one boolean, loginSuceess; the field is public, so code can read or write it
 * without the accessors.
 */
package com.belretor.doctor.event;

/**
 * 登录成功  EventBus  发通知
 */
public class LoginEvent {
    public boolean  loginSuceess ;

    public LoginEvent(boolean loginSuceess) {
        this.loginSuceess = loginSuceess;
    }

    public boolean isLoginSuceess() {
        return loginSuceess;
    }

    public void setLoginSuceess(boolean loginSuceess) {
        this.loginSuceess = loginSuceess;
    }
}
