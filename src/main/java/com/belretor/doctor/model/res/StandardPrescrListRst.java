/*
 * Describes a standard prescription: text fields for its name, creation time, origin, indication,
 * symptom, source and notes, plus a list of DocPrescrStandardDetail drug lines. The outer class
 * and the nested line class both implement Serializable, so a whole prescription can travel as a
 * Serializable value as long as the list object holding its lines is serializable too. Only
 * getters are declared, so values come from outside this class.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * A standard prescription with its drugs.
 */
public class StandardPrescrListRst implements Serializable {

    private String name;
    private String create_time;
    private String originally_from;
    private String indication;
    private String symptom;
    private String source;
    private String others;
    /**
     * Drug lines of this prescription; null when none were set.
     */
    private List<DocPrescrStandardDetail> docprescriptiondetailsstandards;

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOriginally_from() {
        return originally_from;
    }

    public String getIndication() {
        return indication;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSource() {
        return source;
    }

    public String getOthers() {
        return others;
    }

    public List<DocPrescrStandardDetail> getDocprescriptiondetailsstandards() {
        return docprescriptiondetailsstandards;
    }

    /**
     * One drug line. dose and unit_price are doubles and type is an int, so they read 0 when
     * unset; the other fields are strings.
     */
    public static class DocPrescrStandardDetail implements Serializable {

        private String medicines;
        private String m_usage;
        private double dose;
        private String unit;
        private String goods_num;
        private String goods_norms;
        private String goods_orgin;
        private double unit_price;
        private int type;

        public String getMedicines() {
            return medicines;
        }

        public String getM_usage() {
            return m_usage;
        }

        public double getDose() {
            return dose;
        }

        public String getUnit() {
            return unit;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_norms() {
            return goods_norms;
        }

        public String getGoods_orgin() {
            return goods_orgin;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public int getType() {
            return type;
        }
    }
}
