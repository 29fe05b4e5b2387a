/*
 * Holds a recipe upload request: patient id, fee, remark, account type and signature as Strings,
 * plus a list of PrescriptionsBean entries with per-person details and a picture URL. The outer
 * class can be cloned, but the nested bean does not implement Cloneable and has no clone method.
 */
package com.belretor.doctor.model.req;

import java.util.List;

public class UploadRecipeReq implements Cloneable {

    private String patient_id;
    /**
     * Kept as a String, so any fee text is passed along as it is, with no numeric check.
     */
    private String treat_fee;
    private String remark;
    private String order_account_type;
    private String digital_signature;
    private List<PrescriptionsBean> Prescriptions;

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(String treat_fee) {
        this.treat_fee = treat_fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrder_account_type() {
        return order_account_type;
    }

    public void setOrder_account_type(String order_account_type) {
        this.order_account_type = order_account_type;
    }

    public String getDigital_signature() {
        return digital_signature;
    }

    public void setDigital_signature(String digital_signature) {
        this.digital_signature = digital_signature;
    }

    public List<PrescriptionsBean> getPrescriptions() {
        return Prescriptions;
    }

    public void setPrescriptions(List<PrescriptionsBean> prescriptions) {
        Prescriptions = prescriptions;
    }

    /**
     * Relies on Object.clone, which copies fields shallowly. The copy shares the same
     * Prescriptions list and the same beans, so editing a bean through either object changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static class PrescriptionsBean {
        private String username;
        private int gender;
        private String age;
        private String tel;
        /**
         * Set to zero explicitly, which matches the int default; it stays zero unless
         * setIs_suffering is called.
         */
        private int is_suffering = 0;

        public String getRecipe_pic_url() {
            return recipe_pic_url;
        }

        public void setRecipe_pic_url(String recipe_pic_url) {
            this.recipe_pic_url = recipe_pic_url;
        }

        /**
         * Declared below the accessors that use it; Java lets methods refer to a field declared
         * later in the class.
         */
        private String recipe_pic_url;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public int getIs_suffering() {
            return is_suffering;
        }

        public void setIs_suffering(int is_suffering) {
            this.is_suffering = is_suffering;
        }
    }
}
