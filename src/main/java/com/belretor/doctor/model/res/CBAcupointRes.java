/*
 * Holds one meridian and its acupoint list. The meridian fields are read-only except sortName, the
 * only one with a setter. Both this class and the nested AcupointsBean implement Serializable, so
 * a meridian can be serialized together with its acupoints.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * A meridian with its acupoints; sortName is filled on the client.
 */
public class CBAcupointRes implements Serializable {

    private String mername;
    private String mertype;
    /**
     * Null on a fresh instance, and no setter exists.
     */
    private List<AcupointsBean> acupoints;
    /**
     * The only writable field. It stays null until setSortName is called.
     */
    private String sortName;

    public String getMername() {
        return mername;
    }

    public String getMertype() {
        return mertype;
    }

    public List<AcupointsBean> getAcupoints() {
        return acupoints;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public static class AcupointsBean implements Serializable {

        private String name;
        private String meridian;
        private String acupointdetail;

        public String getName() {
            return name;
        }

        public String getMeridian() {
            return meridian;
        }

        public String getAcupointdetail() {
            return acupointdetail;
        }
    }
}
