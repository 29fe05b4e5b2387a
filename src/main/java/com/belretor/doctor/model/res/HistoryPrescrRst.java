/*
 * Holds one past prescription as plain data: the name and phone it is for, when it was created,
 * its prescri_id, and a list of DocPrescrDetail drug lines. Every method only reads or writes its
 * own field, so there is no shared state or required call order, and unset fields stay null or 0.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable with no serialVersionUID, so it gets a computed one. Changing its
 * members changes that value, and older serialized forms stop reading back.
 */
public class HistoryPrescrRst implements Serializable {

    private String patient_name;
    private String patient_tel;
    private List<DocPrescrDetail> docprescriptiondetails;
    private String create_time;

    private String prescri_id;

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_tel() {
        return patient_tel;
    }

    public void setPatient_tel(String patient_tel) {
        this.patient_tel = patient_tel;
    }

    /**
     * Returns the stored list, not a copy. It is null until the setter runs.
     */
    public List<DocPrescrDetail> getDocprescriptiondetails() {
        return docprescriptiondetails;
    }

    public void setDocprescriptiondetails(List<DocPrescrDetail> docprescriptiondetails) {
        this.docprescriptiondetails = docprescriptiondetails;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrescri_id() {
        return prescri_id;
    }

    public void setPrescri_id(String prescri_id) {
        this.prescri_id = prescri_id;
    }

    /**
     * One drug line of a history prescription. Like the outer class, this type
     * implements Serializable.
     */
    public static class DocPrescrDetail implements Serializable {
        private String medicines;
        private double dose;
        private String unit;
        private int type;
        private String m_usage;
        private String goods_num;
        /**
         * unit_price and dose are doubles here, while goods_num stays a String.
         */
        private double unit_price;

        private String productid;
        /**
         * The field name starts with a capital letter, but the accessors are getIsOtc and
         * setIsOtc. A name-based mapper that reads fields therefore sees IsOtc, while one that
         * reads bean properties sees isOtc.
         */
        private int IsOtc;

        private String frequency;
        private String every_eat;
        // 1 按天数服用,0 按数量服用
        private int medperdos_type;

        public String getMedicines() {
            return medicines;
        }

        public void setMedicines(String medicines) {
            this.medicines = medicines;
        }

        public double getDose() {
            return dose;
        }

        public void setDose(double dose) {
            this.dose = dose;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getM_usage() {
            return m_usage;
        }

        public void setM_usage(String m_usage) {
            this.m_usage = m_usage;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public int getIsOtc() {
            return IsOtc;
        }

        public void setIsOtc(int isOtc) {
            // Assigning without this works because the parameter isOtc differs in case from the
            // field IsOtc, so the name resolves to the field.
            IsOtc = isOtc;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getEvery_eat() {
            return every_eat;
        }

        public void setEvery_eat(String every_eat) {
            this.every_eat = every_eat;
        }

        /**
         * Returns 0 for an unset instance. That is one of the two values the field's comment
         * lists, so an unset value cannot be told apart from a deliberately set 0.
         */
        public int getMedperdos_type() {
            return medperdos_type;
        }

        public void setMedperdos_type(int medperdos_type) {
            this.medperdos_type = medperdos_type;
        }
    }
}
