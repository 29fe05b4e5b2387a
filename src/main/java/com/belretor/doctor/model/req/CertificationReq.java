/*
 * Holds the data sent for a certification request: practice certificate, title and department ids,
 * a doctor type, pharmacy id and name, real_name and refer_hos_name. Every field is a plain
 * mutable property with no checks. The ints start at 0 and the strings at null until they are set.
 */
package com.belretor.doctor.model.req;

public class CertificationReq {

    /**
     * DoctorType : 0 医生 1 药剂
     */

    private String practiceCertificate;
    private int    title_id;
    private int    depart_id;
    /**
     * Left at 0 when never set, which the note above lists as the doctor value rather than the
     * pharmacy one.
     */
    private int    DoctorType;
    /**
     * pharmacy_id is held as text, while title_id and depart_id are ints.
     */
    private String pharmacy_id;
    private String pharmacy_name;

    private String real_name;
    private String refer_hos_name;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRefer_hos_name() {
        return refer_hos_name;
    }

    public void setRefer_hos_name(String refer_hos_name) {
        this.refer_hos_name = refer_hos_name;
    }

    public String getPracticeCertificate() {
        return practiceCertificate;
    }

    public void setPracticeCertificate(String practiceCertificate) {
        this.practiceCertificate = practiceCertificate;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(int depart_id) {
        this.depart_id = depart_id;
    }

    public int getDoctorType() {
        return DoctorType;
    }

    /**
     * Stores any int; values other than 0 and 1 are not rejected here.
     */
    public void setDoctorType(int doctorType) {
        DoctorType = doctorType;
    }

    public String getPharmacy_id() {
        return pharmacy_id;
    }

    public void setPharmacy_id(String pharmacy_id) {
        this.pharmacy_id = pharmacy_id;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
    }
}
