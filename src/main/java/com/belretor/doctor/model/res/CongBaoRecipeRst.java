/*
 * Groups a list of imported prescriptions with a separate count; each Pres entry holds an id, a
 * name, efficacy text and an items string as plain fields.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * 名称:CongBaoRecipeRst<br>
 * 描述:导入药方调用接口返回model<br>
 * <p/>
 * <br>
 */

public class CongBaoRecipeRst {
    /**
     * preid,prename,efficacy,items
     */
    private List<Pres> pres;
    /**
     * pres_num
     */
    private int pres_num;

    /**
     * Returns the stored list itself, null until set; pres_num is kept separately and nothing here
     * checks that it equals the list size.
     */
    public List<Pres> getPres() {
        return pres;
    }

    public void setPres(List<Pres> pres) {
        this.pres = pres;
    }

    public int getPres_num() {
        return pres_num;
    }

    public void setPres_num(int pres_num) {
        this.pres_num = pres_num;
    }

    /**
     * Static nested, so entries can be created without an enclosing CongBaoRecipeRst.
     */
    public static class Pres {
        private String preid;
        private String prename;

        private String efficacy;
        private String items;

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
    }
}
