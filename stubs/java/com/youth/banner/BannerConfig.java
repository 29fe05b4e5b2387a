/*
 * Stand-in for Banner (com.youth.banner:banner, not served): the style values of Banner.
 */
package com.youth.banner;

public class BannerConfig {

    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** One dot a page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** "page/count" text. */
    public static final int NUM_INDICATOR = 2;
}
