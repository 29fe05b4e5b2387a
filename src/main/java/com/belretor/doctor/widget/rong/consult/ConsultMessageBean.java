/*
 * Mutable data holder for a doctor's card. The group and doctor IDs have only setters; name,
 * title, department, hospital, avatar and the comment and consult counts have both getters and
 * setters.
 */
package com.belretor.doctor.widget.rong.consult;

/**
 * The referred doctor's card, carried as JSON in a ConsultMessage.
 */
public class ConsultMessageBean {
    /**
     * Identifiers that can be set here but have no getter in this class.
     */
    private String groupid;
    private String doctorid;
    private String doctorName;
    private String doctorTitle;
    private String depart;
    private String hospital;
    private String doctorAvatar;
    /**
     * Both counts are 0 until set.
     */
    private int commentsnum;
    private int consultnum;

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public int getCommentsnum() {
        return commentsnum;
    }

    public void setCommentsnum(int commentsnum) {
        this.commentsnum = commentsnum;
    }

    public int getConsultnum() {
        return consultnum;
    }

    public void setConsultnum(int consultnum) {
        this.consultnum = consultnum;
    }
}
