/*
 * Stand-in for DachshundTabLayout (com.kekstudio:dachshund-tab-layout, not served): an indicator
 * that the tab layout draws under its tabs.
 */
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {

    void draw(Canvas canvas);
}
