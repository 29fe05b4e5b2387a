/*
 * Holds one result entry with disease name, symptom name and therapy text, plus a list of PresBean
 * items, each with an id, name, efficacy and items text. Both classes are Serializable and hold
 * only values. PresBean also keeps a boolean checkedBox that callers can change through its
 * setter.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

public class AiCureListRes implements Serializable {


    private String disname;
    private String symname;
    private String therapy;
    private List<PresBean> pres;

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public String getSymname() {
        return symname;
    }

    public void setSymname(String symname) {
        this.symname = symname;
    }

    public String getTherapy() {
        return therapy;
    }

    public void setTherapy(String therapy) {
        this.therapy = therapy;
    }

    public List<PresBean> getPres() {
        return pres;
    }

    public void setPres(List<PresBean> pres) {
        this.pres = pres;
    }


    public static class PresBean implements Serializable {

        private String preid;
        private String presname;
        private String efficacy;
        /**
         * items is a single String, not a list, so any splitting into separate entries happens
         * outside this class.
         */
        private String items;
        /**
         * Starts false in every new PresBean and changes only through setCheckedBox; its getter
         * uses the isCheckedBox form that Java beans use for booleans.
         */
        private boolean checkedBox;

        public String getPreid() {
            return preid;
        }

        public void setPreid(String preid) {
            this.preid = preid;
        }

        public String getPresname() {
            return presname;
        }

        public void setPresname(String presname) {
            this.presname = presname;
        }

        public String getEfficacy() {
            return efficacy;
        }

        public void setEfficacy(String efficacy) {
            this.efficacy = efficacy;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public boolean isCheckedBox() {
            return checkedBox;
        }

        public void setCheckedBox(boolean checkedBox) {
            this.checkedBox = checkedBox;
        }

    }
}
