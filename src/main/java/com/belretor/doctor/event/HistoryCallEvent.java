/*
 * Event carrying the boolean isOnRefresh, set in the constructor and changeable through
 * setOnRefresh.
 */
package com.belretor.doctor.event;

/**
 * 拨打电话成功后的事件
 */
public class HistoryCallEvent {
    private boolean  isOnRefresh;

    public HistoryCallEvent(boolean isOnRefresh) {
        this.isOnRefresh = isOnRefresh;
    }

    public boolean isOnRefresh() {
        return isOnRefresh;
    }

    public void setOnRefresh(boolean onRefresh) {
        isOnRefresh = onRefresh;
    }
}
