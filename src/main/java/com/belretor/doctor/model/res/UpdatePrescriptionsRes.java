/*
 * Holds an id, diagnosis text, zhenDuan text and a list of drug lines for one prescription, with
 * plain accessors and no logic. Unlike the sibling classes, its zhenDuan and drugInfo fields use
 * camelCase. Accessor-derived property names are therefore zhenDuan and drugInfo, not zhenduan and
 * drug_info, and code that maps between these classes must account for that.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class UpdatePrescriptionsRes {

    private String id;
    private String diagnosis;
    private String zhenDuan;
    /**
     * Null until set; the getter returns this same list and the setter keeps the caller's
     * reference.
     */
    private List<DrugInfoBean> drugInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getZhenDuan() {
        return zhenDuan;
    }

    public void setZhenDuan(String zhenDuan) {
        this.zhenDuan = zhenDuan;
    }

    public List<DrugInfoBean> getDrugInfo() {
        return drugInfo;
    }

    public void setDrugInfo(List<DrugInfoBean> drugInfo) {
        this.drugInfo = drugInfo;
    }

    /**
     * Its own DrugInfoBean type, not interchangeable with the same-named classes in
     * PrescripDetailRes or ReceivePrescriptionsRes. It has medperdos_type but no goods_orgin, so a
     * copy from the PrescripDetailRes version has no place to put goods_orgin.
     */
    public static class DrugInfoBean {
        private String medicines;
        private String usage_code;
        private String m_usage;
        private String medperdos;
        /**
         * An int that reads 0 when never set, so an unset value and an explicit 0 look the same.
         */
        private int medperdos_type;
        private String medperdos_unit;
        private String medperday_code;
        private String medperday;
        private String goods_norms;
        /**
         * A double held in binary floating point; 0.0 means either unset or an explicit zero.
         */
        private double dose;
        private String unit;
        private String prescription_details_id;

        public String getPrescription_details_id() {
            return prescription_details_id;
        }

        public void setPrescription_details_id(String prescription_details_id) {
            this.prescription_details_id = prescription_details_id;
        }

        public String getMedicines() {
            return medicines;
        }

        public void setMedicines(String medicines) {
            this.medicines = medicines;
        }

        public String getGoods_norms() {
            return goods_norms;
        }

        public void setGoods_norms(String goods_norms) {
            this.goods_norms = goods_norms;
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

        public String getUsage_code() {
            return usage_code;
        }

        public void setUsage_code(String usage_code) {
            this.usage_code = usage_code;
        }

        public String getM_usage() {
            return m_usage;
        }

        public void setM_usage(String m_usage) {
            this.m_usage = m_usage;
        }

        public String getMedperdos() {
            return medperdos;
        }

        public void setMedperdos(String medperdos) {
            this.medperdos = medperdos;
        }

        public String getMedperdos_unit() {
            return medperdos_unit;
        }

        public void setMedperdos_unit(String medperdos_unit) {
            this.medperdos_unit = medperdos_unit;
        }

        public String getMedperday_code() {
            return medperday_code;
        }

        public void setMedperday_code(String medperday_code) {
            this.medperday_code = medperday_code;
        }

        public String getMedperday() {
            return medperday;
        }

        public void setMedperday(String medperday) {
            this.medperday = medperday;
        }

        public int getMedperdos_type() {
            return medperdos_type;
        }

        public void setMedperdos_type(int medperdos_type) {
            this.medperdos_type = medperdos_type;
        }
    }
}
