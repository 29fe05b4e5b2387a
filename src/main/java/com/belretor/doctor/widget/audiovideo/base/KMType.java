/*
 * Media kind the player compares against to choose thumbnail and animation visibility.
 */
package com.belretor.doctor.widget.audiovideo.base;

public enum KMType {
    AUDIO,
    VIDEO
}
