/*
 * Holds a search result of classical prescriptions: a count plus a list of ClassicalsBean entries.
 * Each entry has name, classicaldetail, gx, sj and zf Strings behind getters and setters, and
 * there is no logic.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class CBClassicalPrescriptionRes {

    /**
     * Set separately from classicals, so it can differ from the list's size; nothing here ties the
     * two together.
     */
    private int classical_num;
    private List<ClassicalsBean> classicals;

    public int getClassical_num() {
        return classical_num;
    }

    public void setClassical_num(int classical_num) {
        this.classical_num = classical_num;
    }

    public List<ClassicalsBean> getClassicals() {
        return classicals;
    }

    public void setClassicals(List<ClassicalsBean> classicals) {
        this.classicals = classicals;
    }

    /**
     * Every field is a String left null until set, so a missing value reads as null rather than as
     * empty text.
     */
    public static class ClassicalsBean {

        private String name;
        private String classicaldetail;
        private String gx;
        private String sj;
        private String zf;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassicaldetail() {
            return classicaldetail;
        }

        public void setClassicaldetail(String classicaldetail) {
            this.classicaldetail = classicaldetail;
        }

        public String getGx() {
            return gx;
        }

        public void setGx(String gx) {
            this.gx = gx;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public String getZf() {
            return zf;
        }

        public void setZf(String zf) {
            this.zf = zf;
        }
    }
}
