/*
 * Holds one prescription as patient fields, diagnosis text, a picture status and URL, and a list
 * of drug lines, each field with a plain getter and setter and no logic. Unlike PrescripDetailRes,
 * it has no id, status, reason or diagnosis-detail list. Neither this class nor its nested type
 * implements Serializable, so writing an instance with Java serialization throws
 * NotSerializableException.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class ReceivePrescriptionsRes {

    /**
     * Strings default to null and the ints gender, age and recipe_pic_status default to 0 when no
     * value is set.
     */
    private String create_time;
    private String prescri_id;
    private String username;
    private String tel;
    private int gender;
    private int age;
    private String diagnosis;
    private String zhenduan;
    private int recipe_pic_status;
    private String recipe_pic_url;
    /**
     * Null until set; the getter returns this same reference and the setter stores the caller's
     * list without copying it.
     */
    private List<DrugInfoBean> drug_info;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(String zhenduan) {
        this.zhenduan = zhenduan;
    }

    public int getRecipe_pic_status() {
        return recipe_pic_status;
    }

    public void setRecipe_pic_status(int recipe_pic_status) {
        this.recipe_pic_status = recipe_pic_status;
    }

    public String getRecipe_pic_url() {
        return recipe_pic_url;
    }

    public void setRecipe_pic_url(String recipe_pic_url) {
        this.recipe_pic_url = recipe_pic_url;
    }

    public List<DrugInfoBean> getDrug_info() {
        return drug_info;
    }

    public void setDrug_info(List<DrugInfoBean> drug_info) {
        this.drug_info = drug_info;
    }

    /**
     * Separate from the DrugInfoBean types in PrescripDetailRes and UpdatePrescriptionsRes. This
     * one has neither goods_orgin nor medperdos_type, so a value of one type cannot be assigned to
     * another, and converting between them means copying each shared field.
     */
    public static class DrugInfoBean {
        private String medicines;
        private String usage_code;
        private String m_usage;
        /**
         * medperdos is held as text with its unit in a separate String, so any numeric use needs
         * parsing by the caller.
         */
        private String medperdos;
        private String medperdos_unit;
        private String medperday_code;
        private String medperday;
        private String goods_norms;
        /**
         * A double that reads 0.0 when unset; because it is binary floating point, fractional
         * values may not come back exactly as the decimal text they started from.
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
    }
}
