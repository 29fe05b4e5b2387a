package com.belretor.doctor.widget.rong.prescription;

/**
 * A prescription that did not pass review, carried as JSON in a PrescriptionNoPassMessage.
 */
public class PrescriptionNoPassBean {
    private String photoString;
    private String title;

    public String getPhotoString() {
        return photoString;
    }

    public String getTitle() {
        return title;
    }
}
