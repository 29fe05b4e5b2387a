/*
 * Pairs an int presentednum with a list of PennantLabelList entries, each holding a banner_item
 * string and an int num; OtherDoctorInfoRes keeps one of these as presentebanner. Nothing here
 * derives presentednum from the entries, so the two can disagree.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class PennantLabel {

    private int presentednum;
    private List<PennantLabelList> presentegrouplist;

    public int getPresentednum() {
        return presentednum;
    }

    public void setPresentednum(int presentednum) {
        this.presentednum = presentednum;
    }

    public List<PennantLabelList> getPresentegrouplist() {
        return presentegrouplist;
    }

    public void setPresentegrouplist(List<PennantLabelList> presentegrouplist) {
        this.presentegrouplist = presentegrouplist;
    }


    /**
     * This class is static nested, so entries can be built with new
     * PennantLabel.PennantLabelList() without an outer instance.
     */
    public static class PennantLabelList {
        private String banner_item;
        private int num;

        public String getBanner_item() {
            return banner_item;
        }

        public void setBanner_item(String banner_item) {
            this.banner_item = banner_item;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
