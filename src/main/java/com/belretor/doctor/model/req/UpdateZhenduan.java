/*
 * Wraps one name value. Declaring this one-argument constructor removes Java's default
 * constructor, so every instance must be built with a name.
 */
package com.belretor.doctor.model.req;

public class UpdateZhenduan {
    private String zhenduan_name;

    public UpdateZhenduan(String zhenduan_name) {
        this.zhenduan_name = zhenduan_name;
    }

    public String getZhenduan_name() {
        return zhenduan_name;
    }

    public void setZhenduan_name(String zhenduan_name) {
        this.zhenduan_name = zhenduan_name;
    }
}
