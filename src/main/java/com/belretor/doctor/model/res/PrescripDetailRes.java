/*
 * Holds one prescription record with its patient fields, status values, a list of diagnosis
 * entries and a list of drug lines. Each field is plain, with one getter and one setter and no
 * checks or conversion. The outer class and both nested bean types implement Serializable. Java
 * serialization of an instance with its lists therefore works only if the list objects stored in
 * it are serializable too. None of the three classes declares serialVersionUID, so the JVM derives
 * one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

public class PrescripDetailRes implements Serializable {
    /**
     * String fields stay null until a setter is called; nothing in this class fills in defaults.
     */
    private String id;
    /**
     * The int fields status, gender, age, recipe_pic_status and ywqnoticestatus read 0 when never
     * set, so this class alone cannot tell an unset value from an explicit 0.
     */
    private int status;
    private String status_desc;
    /**
     * Times are kept as text exactly as given; no date parsing or format check happens here.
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
    private String reason;
    private String recipefileid;
    private int ywqnoticestatus;
    /**
     * Both lists are null until set, not empty, so callers that iterate must check for null first.
     */
    private List<ZhenduandetailsBean> zhenduandetails;
    private List<DrugInfoBean> drug_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The getter name keeps the underscore, so bean tooling that derives property names from
     * accessors sees status_desc, the same as the field name.
     */
    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRecipefileid() {
        return recipefileid;
    }

    public void setRecipefileid(String recipefileid) {
        this.recipefileid = recipefileid;
    }

    public int getYwqnoticestatus() {
        return ywqnoticestatus;
    }

    public void setYwqnoticestatus(int ywqnoticestatus) {
        this.ywqnoticestatus = ywqnoticestatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<ZhenduandetailsBean> getZhenduandetails() {
        return zhenduandetails;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list are
     * seen here too.
     */
    public void setZhenduandetails(List<ZhenduandetailsBean> zhenduandetails) {
        this.zhenduandetails = zhenduandetails;
    }

    public List<DrugInfoBean> getDrug_info() {
        return drug_info;
    }

    public void setDrug_info(List<DrugInfoBean> drug_info) {
        this.drug_info = drug_info;
    }

    /**
     * Static nested type, so instances can be created without an outer PrescripDetailRes object;
     * each holds one code and one name.
     */
    public static class ZhenduandetailsBean implements Serializable {
        private String zhenduan_code;
        private String zhenduan_name;

        public String getZhenduan_code() {
            return zhenduan_code;
        }

        public void setZhenduan_code(String zhenduan_code) {
            this.zhenduan_code = zhenduan_code;
        }

        public String getZhenduan_name() {
            return zhenduan_name;
        }

        public void setZhenduan_name(String zhenduan_name) {
            this.zhenduan_name = zhenduan_name;
        }
    }

    /**
     * One drug line. This type is distinct from the DrugInfoBean classes nested in
     * ReceivePrescriptionsRes and UpdatePrescriptionsRes even though the simple names match. This
     * one carries both goods_orgin and medperdos_type, so moving data between these types means
     * copying each shared field by hand.
     */
    public static class DrugInfoBean implements Serializable {
        private String medicines;
        private String goods_orgin;
        private String goods_norms;
        /**
         * Held as a double, so a decimal value such as 0.1 is stored in binary floating point and
         * may not print back exactly; it reads 0.0 when never set.
         */
        private double dose;
        private String unit;
        private String usage_code;
        private String m_usage;
        private String medperdos;
        private String medperdos_unit;
        /**
         * An int kept beside the String fields medperdos and medperdos_unit; it reads 0 when
         * unset, the same as an explicit 0.
         */
        private int medperdos_type;
        private String medperday_code;
        private String medperday;
        /**
         * Kept as a String like the other ids in these classes, with no format or numeric check.
         */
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

        /**
         * The accessors for goods_orgin sit apart from the field's position, and their names match
         * the field name exactly, so accessor-based tooling sees a property named goods_orgin.
         */
        public String getGoods_orgin() {
            return goods_orgin;
        }

        public void setGoods_orgin(String goods_orgin) {
            this.goods_orgin = goods_orgin;
        }

        public int getMedperdos_type() {
            return medperdos_type;
        }

        public void setMedperdos_type(int medperdos_type) {
            this.medperdos_type = medperdos_type;
        }
    }
}
