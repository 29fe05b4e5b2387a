/*
 * Stand-in for RongCloud IM (not served): told the unread total of the conversation types it
 * watches.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
