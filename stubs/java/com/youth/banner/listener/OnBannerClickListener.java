/*
 * Stand-in for Banner (com.youth.banner:banner, not served): a tap on a page; the position counts
 * from 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
