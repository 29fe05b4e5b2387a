/*
 * Models a two-level list: each syndrome holds its name and items, and each item carries an id, a
 * name and a check flag that callers can change.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Syndromes of a group with their items.
 */
public class AiSyndromeListRes {

    /**
     * Null on a fresh instance, since there is no setter or initializer.
     */
    private List<SynsBean> syns;

    public List<SynsBean> getSyns() {
        return syns;
    }

    public static class SynsBean {

        private String synname;
        private List<ItemsBean> items;

        public String getSynname() {
            return synname;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String itemid;
            private String itemname;
            /**
             * The only mutable field in the tree. It defaults to false and is changed through
             * setCheck, so a selection can be recorded on the items themselves.
             */
            private boolean check;

            public String getItemid() {
                return itemid;
            }

            public String getItemname() {
                return itemname;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
