/*
 * Switches status bar text and icons between dark and light, and sets the status bar colour,
 * across several vendor Android builds. A static block looks up three reflective handles once; any
 * that are not found stay null or 0, and the methods using them then do nothing.
 * StatusBarLightMode is the entry point: getSystem reads build.prop, MIUI goes through the
 * Window's setExtraFlags, and every other result tries the Activity's setStatusBarDarkIcon method.
 * When that method is missing, the Window path is used instead: the Meizu flag below API 23, or
 * the light-status-bar UI flag plus a transparent colour on API 23 and above. toGrey is a separate
 * colour helper.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class StyleUtils {
    /**
     * Possible results of getSystem. An unmatched device yields "" instead of any of these.
     */
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    private static Method mSetStatusBarDarkIcon;
    private static Field mStatusBarColorFiled;
    /**
     * Stays 0 when the View constant is missing, so the OR and AND-NOT on it leave the flags
     * unchanged.
     */
    private static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0;
    static {
        try {
            // Each lookup has its own try block, so one missing member does not stop the others
            // from being resolved.
            mSetStatusBarDarkIcon = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            mStatusBarColorFiled = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            final Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The weights add up to 128, so the shift right by 7 turns the weighted sum into a 0 to 255
     * luminance, and alpha is masked off. For white, 255 × 128 >> 7 = 255. For pure red, 255 × 38
     * = 9690, and 9690 >> 7 = 75.
     */
    public static int toGrey(int rgbValues) {
        int red = (rgbValues & 0x00FF0000) >> 16;
        int green = (rgbValues & 0x0000FF00) >> 8;
        int blue = (rgbValues & 0x000000FF);
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    /**
     * Sets the colour, then on API 23 and above always asks for dark icons whatever the colour is.
     * Any exception is printed and swallowed.
     */
    public static void setStatusBarDarkIcon(Window window, int color) {
        try {
            setStatusBarColor(window, color);

            if (Build.VERSION.SDK_INT > 22) {
                setStatusBarDarkIcon(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes retry as true so that, when the Activity method is absent, the Window-based path runs
     * instead.
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setStatusBarDarkIcon(activity, dark, true);
    }

    /**
     * 通过反射修改魅族的 meizuFlags，设置状态栏图标颜色
     * @param lp
     * @param key new fields in the WindowManager.LayoutParams
     * @param value new values in the WindowManager.LayoutParams
     * @return true if the rom has been changed, false else
     */
    private static boolean changeMeizuFlag(WindowManager.LayoutParams lp, String key, boolean value) {
        // Reads the bit value stored in the field named by key, then sets or clears that bit in
        // meizuFlags on the same params object. Builds without these fields throw
        // NoSuchFieldException, which is caught, and the method returns false.
        try {
            Field field = lp.getClass().getDeclaredField(key);
            field.setAccessible(true);
            int bitValue = field.getInt(lp);
            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int curValue = meizuFlags.getInt(lp);
            // Example: with cur 0b0100 and bit 0b0001, true gives 0b0101 and a return of true.
            // False gives 0b0100, which is unchanged, so the method returns false.
            int newValue = value ? curValue|bitValue : (~bitValue) & curValue;
            if (curValue != newValue) {
                meizuFlags.setInt(lp, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void setStatusBarDarkIcon(View decorView, boolean dark) {
        // Flags are written back only when they differ, so an unchanged request, or a flag
        // constant of 0, touches nothing.
        int oldSystemUiFlags = decorView.getSystemUiVisibility();
        int newSystemUiFlags = oldSystemUiFlags;
        if (dark) {
            newSystemUiFlags |= StyleUtils.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            newSystemUiFlags &= ~StyleUtils.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (newSystemUiFlags != oldSystemUiFlags) {
            decorView.setSystemUiVisibility(newSystemUiFlags);
        }
    }

    private static void setStatusBarColor(Window window, int color) {
        final WindowManager.LayoutParams params = window.getAttributes();
        // Does nothing when the field was not found. Otherwise it writes to the Window only when
        // the colour actually changes.
        if (mStatusBarColorFiled != null) {
            try {
                if (mStatusBarColorFiled.getInt(params) != color) {
                    mStatusBarColorFiled.set(params, color);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param window The desired Window to deal.
     * @param dark REQUIRED: true if you want dark status bar icons. ;false, else.
     */
    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        // Below API 23 this returns true whatever changeMeizuFlag reports. On API 23 and above it
        // returns false only when there is no decor view.
        if(Build.VERSION.SDK_INT < 23) {
            changeMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setStatusBarDarkIcon(decorView, dark);
                // After the icon flag is set, the bar colour is set to transparent.
                setStatusBarColor(window, Color.TRANSPARENT);
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Uses the Activity method only where the build provides it. If invoking it fails, the error
     * is printed and the Window path is not tried.
     */
    private static void setStatusBarDarkIcon(Activity activity, boolean dark, boolean retry) {
        if (mSetStatusBarDarkIcon != null) {
            try {
                mSetStatusBarDarkIcon.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (retry) {
            setStatusBarDarkIcon(activity.getWindow(), dark);
        }
    }


    /**
     * 设置状态栏字体颜色
     */
    public static void StatusBarLightMode(Activity activity,boolean isFontColorDark) {
        // The FLYME and default branches do the same thing, so EMUI and an unmatched "" also take
        // the Activity path.
        switch (getSystem()) {
            case SYS_MIUI:// 小米
                setMiuiStatusBarLightMode(activity.getWindow(), isFontColorDark);
                break;
            case SYS_FLYME:
                setStatusBarDarkIcon(activity, isFontColorDark);
                break;
            default:
                setStatusBarDarkIcon(activity, isFontColorDark);
                break;
        }
    }

    /**
     * 设置小米设备状态栏字体颜色
     * @param window The desired Window to deal.
     * @param dark REQUIRED: true if you want dark status bar icons. ;false, else.
     */
    public static boolean setMiuiStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // This class exists only on MIUI. On other builds the lookup throws, the exception
                // is caught, and the result stays false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask. Passing the flag as both sets it;
                    // passing 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                result=false;
            }
        }
        return result;
    }

    /**
     * 判断当前是小米、华为还是魅族
     */
    public static String getSystem() {
        // Checks are made in order: the MIUI keys first, then the EMUI keys, then the Flyme
        // display id. It returns "" on no match, or when build.prop cannot be opened or read and
        // the IOException is caught.
        String SYS = "";
        try {
            Properties prop = new Properties();
            File file = new File(Environment.getRootDirectory(), "build.prop");
            if (file != null) {
                FileInputStream in = new FileInputStream(file);
                try {
                    prop.load(in);
                } finally {
                    in.close();
                }
                if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                        || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                        || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                    SYS = SYS_MIUI;
                } else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                        || prop.getProperty(KEY_EMUI_VERSION, null) != null
                        || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                    SYS = SYS_EMUI;
                } else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
                    SYS = SYS_FLYME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SYS;
    }


    /**
     * 获取系统版本显示号（ro.build.display.id）
     */
    public static String getMeizuFlymeOSFlag() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Calls the static get of android.os.SystemProperties by reflection, so the receiver passed to
     * invoke is ignored. Any failure leaves defaultValue as the result.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, propName, defaultValue);
        } catch (Exception e) {}
        return value;
    }

}
