/*
 * Holds the changeable display text of one menu entry, read and replaced through a plain getter
 * and setter.
 */
package com.belretor.doctor.utils;

/**
 * TopRightMenu 的一个菜单项
 */
public class MenuItems {

    private String text;

    public MenuItems(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
