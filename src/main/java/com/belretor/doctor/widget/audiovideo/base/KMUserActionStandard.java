/*
 * Extends the inherited user-action codes with three click events numbered 101 to 103.
 */
package com.belretor.doctor.widget.audiovideo.base;

public interface KMUserActionStandard extends KMUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG = 103;
}
