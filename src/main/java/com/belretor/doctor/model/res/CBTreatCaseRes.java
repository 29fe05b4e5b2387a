/*
 * Holds a treatment case search result: a verify_num count and a list of VerifysBean entries, each
 * made of seven String fields with getters and setters. There is no logic, and values come back
 * exactly as stored.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class CBTreatCaseRes {

    /**
     * Not computed from verifys, so it may not match the list's size.
     */
    private int verify_num;
    private List<VerifysBean> verifys;

    public int getVerify_num() {
        return verify_num;
    }

    public void setVerify_num(int verify_num) {
        this.verify_num = verify_num;
    }

    public List<VerifysBean> getVerifys() {
        return verifys;
    }

    public void setVerifys(List<VerifysBean> verifys) {
        this.verifys = verifys;
    }

    public static class VerifysBean {

        /**
         * detail and zyzd are declared here; the other five fields are declared at the bottom of
         * the class.
         */
        private String detail;
        private String zyzd;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getZyzd() {
            return zyzd;
        }

        public void setZyzd(String zyzd) {
            this.zyzd = zyzd;
        }

        public String getXyzd() {
            return xyzd;
        }

        public void setXyzd(String xyzd) {
            this.xyzd = xyzd;
        }

        public String getZzzj() {
            return zzzj;
        }

        public void setZzzj(String zzzj) {
            this.zzzj = zzzj;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getZf() {
            return zf;
        }

        public void setZf(String zf) {
            this.zf = zf;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }

        /**
         * These five fields sit below the accessors that use them, which Java allows. All seven
         * fields of VerifysBean, including detail and zyzd above, start null.
         */
        private String xyzd;
        private String zzzj;
        private String cc;
        private String zf;
        private String zs;
    }
}
