/*
 * Holds a list of Presc entries. Each entry has String id, name, efficacy and items fields plus a
 * boolean flag, all behind plain accessors with no logic.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class RelatePrescRst {

    private List<Presc> pres;

    public List<Presc> getPres() {
        return pres;
    }

    public void setPres(List<Presc> pres) {
        this.pres = pres;
    }

    public static class Presc{
        private String preid;
        private String prename;
        private String efficacy;
        /**
         * items is a single String here, not a list, so splitting it into parts is left to
         * callers.
         */
        private String items;
        private boolean isCheck;

        public String getPreid() {
            return preid;
        }

        public void setPreid(String preid) {
            this.preid = preid;
        }

        public String getPrename() {
            return prename;
        }

        public void setPrename(String prename) {
            this.prename = prename;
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

        /**
         * Under JavaBeans naming, the accessors isCheck and setCheck describe a property called
         * check while the field is named isCheck. Tools that read fields see isCheck, and tools
         * that read accessors see check. The flag starts false.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
