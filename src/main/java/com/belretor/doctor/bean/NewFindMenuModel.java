/*
 * An immutable menu entry pairing a display name with an int image value, both fixed in the
 * constructor and never changed.
 */
package com.belretor.doctor.bean;

/**
 * An entry of the Discover menu.
 */
public class NewFindMenuModel {

    private String name;
    private int image;

    public NewFindMenuModel(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
