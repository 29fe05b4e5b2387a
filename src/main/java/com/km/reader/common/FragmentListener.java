/*
 * Callback through which a fragment passes a string tag back to its activity.
 */
package com.km.reader.common;

/**
 * fragment与activity的数据回调
 */

public interface FragmentListener {

    void onCallback(String tag);
}
