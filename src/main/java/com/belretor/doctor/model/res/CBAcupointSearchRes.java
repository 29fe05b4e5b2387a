/*
 * Holds an acupoint search result: a count and a list of AcupointsBean entries, each made of eight
 * String fields. Nothing here computes or checks values; both classes are plain holders with
 * getters and setters.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class CBAcupointSearchRes {

    /**
     * Stored apart from the list, so nothing here keeps it equal to acupoints.size(). Readers
     * should not assume one matches the other, and either may be zero or null on its own.
     */
    private int acupoint_num;
    private List<AcupointsBean> acupoints;

    public int getAcupoint_num() {
        return acupoint_num;
    }

    public void setAcupoint_num(int acupoint_num) {
        this.acupoint_num = acupoint_num;
    }

    public List<AcupointsBean> getAcupoints() {
        return acupoints;
    }

    public void setAcupoints(List<AcupointsBean> acupoints) {
        this.acupoints = acupoints;
    }

    public static class AcupointsBean {

        private String name;
        private String code;
        private String meridian;
        private String acutype;
        private String acupointdetail;
        /**
         * The accessors getPosotion and getDiscection take their names from these fields, so any
         * code that matches by name must use these exact spellings.
         */
        private String posotion;
        private String discection;
        private String maintreat;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMeridian() {
            return meridian;
        }

        public void setMeridian(String meridian) {
            this.meridian = meridian;
        }

        public String getAcutype() {
            return acutype;
        }

        public void setAcutype(String acutype) {
            this.acutype = acutype;
        }

        public String getAcupointdetail() {
            return acupointdetail;
        }

        public void setAcupointdetail(String acupointdetail) {
            this.acupointdetail = acupointdetail;
        }

        public String getPosotion() {
            return posotion;
        }

        public void setPosotion(String posotion) {
            this.posotion = posotion;
        }

        public String getDiscection() {
            return discection;
        }

        public void setDiscection(String discection) {
            this.discection = discection;
        }

        public String getMaintreat() {
            return maintreat;
        }

        public void setMaintreat(String maintreat) {
            this.maintreat = maintreat;
        }
    }
}
