package com.belretor.doctor.model.res;

/**
 * A patient of a drug store; selected is kept on the client.
 */
public class StorePatientRes {

    private String name;
    private int gender;
    private String age;
    private String mobile;
    private boolean selected;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
