/*
 * Holds a disease search result: a count plus a list of DiseasesBean entries, each with six String
 * fields (name, diseasedetail, ks, xybm, yfth, bybj) behind plain accessors. Neither class
 * computes or checks any value.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class CBDiseaseRes {

    /**
     * Kept independently of diseases and not derived from the list, so the two can disagree; a
     * zero count does not mean the list is null or empty.
     */
    private int disease_num;
    private List<DiseasesBean> diseases;

    public int getDisease_num() {
        return disease_num;
    }

    public void setDisease_num(int disease_num) {
        this.disease_num = disease_num;
    }

    public List<DiseasesBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseasesBean> diseases) {
        this.diseases = diseases;
    }

    /**
     * Each field starts null and is returned exactly as set.
     */
    public static class DiseasesBean {

        private String name;
        private String diseasedetail;
        private String ks;
        private String xybm;
        private String yfth;
        private String bybj;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiseasedetail() {
            return diseasedetail;
        }

        public void setDiseasedetail(String diseasedetail) {
            this.diseasedetail = diseasedetail;
        }

        public String getKs() {
            return ks;
        }

        public void setKs(String ks) {
            this.ks = ks;
        }

        public String getXybm() {
            return xybm;
        }

        public void setXybm(String xybm) {
            this.xybm = xybm;
        }

        public String getYfth() {
            return yfth;
        }

        public void setYfth(String yfth) {
            this.yfth = yfth;
        }

        public String getBybj() {
            return bybj;
        }

        public void setBybj(String bybj) {
            this.bybj = bybj;
        }
    }
}
