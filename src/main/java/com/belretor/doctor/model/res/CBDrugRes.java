/*
 * Wraps a list of drug entries. name, gx, matdetail and img are read-only, and only the two pinyin
 * fields have setters.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Knowledge-base drugs; pinyin and sortPinyin are filled on the client.
 */
public class CBDrugRes {

    /**
     * Null on a fresh instance. Check it before iterating.
     */
    private List<MatsBean> mats;

    public List<MatsBean> getMats() {
        return mats;
    }

    public static class MatsBean {

        private String name;
        private String gx;
        private String matdetail;
        private String img;
        /**
         * pinyin and sortPinyin stay null until their setters run, so reading them earlier yields
         * null.
         */
        private String pinyin;
        private String sortPinyin;

        public String getName() {
            return name;
        }

        public String getGx() {
            return gx;
        }

        public String getMatdetail() {
            return matdetail;
        }

        public String getImg() {
            return img;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getSortPinyin() {
            return sortPinyin;
        }

        public void setSortPinyin(String sortPinyin) {
            this.sortPinyin = sortPinyin;
        }
    }
}
