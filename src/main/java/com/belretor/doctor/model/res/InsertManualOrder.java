/*
 * Collects the data of a manual order. Order-level fields such as patient_id, remark, treat_fee,
 * digital_signature and the group settings sit beside docPrescriptions, a list of UserDetail
 * entries. Each UserDetail carries prescription and person fields together with its own
 * DrugsDetail and AccessoriesModel lists. A caller fills the outer object and each UserDetail
 * through setters, and the getters return what was stored without copying or checking. Only
 * order_account_type starts with a value other than the Java default.
 */
package com.belretor.doctor.model.res;

import com.belretor.doctor.bean.AccessoriesModel;
import com.belretor.doctor.bean.DrugsDetail;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to write docPrescriptions, its elements must be Serializable, which
 * UserDetail is. No serialVersionUID is declared, so changing the members changes the computed
 * value.
 */
public class InsertManualOrder implements Serializable {
    private String patient_id;

    /**
     * is_net_sign is an int flag with no initializer, so a new instance reads 0 until
     * setIs_net_sign is called.
     */
    private int is_net_sign;

    private String remark;

    /**
     * treat_fee is a float, so an amount such as 0.1 is stored as the nearest float value, not
     * exactly.
     */
    private float treat_fee;

    //账户类型1-默认；2-第三方业务伙伴
    private int order_account_type = 1;

    private String source_id;

    private String machine_id;

    private String digital_signature;

    /**
     * docPrescriptions is null until set. The getter returns the same list, so adding entries
     * through it changes this order.
     */
    private List<UserDetail> docPrescriptions;
    private String group_id; //群唯一编码
    private int isSendGroupMsg; //是否发送推群消息0：否，1：是

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getIsSendGroupMsg() {
        return isSendGroupMsg;
    }

    public void setIsSendGroupMsg(int isSendGroupMsg) {
        this.isSendGroupMsg = isSendGroupMsg;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public int getIs_net_sign() {
        return is_net_sign;
    }

    public void setIs_net_sign(int is_net_sign) {
        this.is_net_sign = is_net_sign;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(float treat_fee) {
        this.treat_fee = treat_fee;
    }

    /**
     * Returns 1 on a fresh instance because of the field initializer, not 0 like the other int
     * fields.
     */
    public int getOrder_account_type() {
        return order_account_type;
    }

    public void setOrder_account_type(int order_account_type) {
        this.order_account_type = order_account_type;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getDigital_signature() {
        return digital_signature;
    }

    public void setDigital_signature(String digital_signature) {
        this.digital_signature = digital_signature;
    }

    public List<UserDetail> getDocPrescriptions() {
        return docPrescriptions;
    }

    public void setDocPrescriptions(List<UserDetail> docPrescriptions) {
        this.docPrescriptions = docPrescriptions;
    }

    /**
     * One prescription within the order. It mixes prescription fields (types, amounts, flags, and
     * the drug and accessory lists) with person fields such as username, tel, gender and age. The
     * fields are declared in scattered places between the accessors, which has no effect on
     * behavior.
     */
    public static class UserDetail implements Serializable{
        /**
         * suffering_type and wj_type are Integer rather than int, so they can stay null to mean
         * unset. Assigning a null getter result to an int throws a NullPointerException.
         */
        private Integer suffering_type;//1转诊处方2复诊处方
        private String zhenduan;//最小长度0  最大长度500
        private String diagnosis;//诊断（案卷默认：三伏贴） 最小长度0  最大长度1000
        /**
         * is_suffering is an int whose default of 0 is neither of the values its comment lists, so
         * it must be set to carry either meaning.
         */
        private int is_suffering;//1否 2是 是否五十人以上群体病处方

        public int getIs_bottled() {
            return is_bottled;
        }

        public void setIs_bottled(int is_bottled) {
            this.is_bottled = is_bottled;
        }

        public String getMedication_instruction() {
            return medication_instruction;
        }

        public void setMedication_instruction(String medication_instruction) {
            this.medication_instruction = medication_instruction;
        }

        /**
         * is_bottled is an int, so a new entry reads 0 for it until set.
         */
        private int is_bottled;//是否煎煮
        private String medication_instruction;//用药说明
        private String pasteFixedId;//三伏贴id

        public String getPasteFixedId() {
            return pasteFixedId;
        }

        public void setPasteFixedId(String pasteFixedId) {
            this.pasteFixedId = pasteFixedId;
        }

        public Integer getSuffering_type() {
            return suffering_type;
        }

        public void setSuffering_type(Integer suffering_type) {
            this.suffering_type = suffering_type;
        }

        /**
         * Returns the boxed value, which is null until setWj_type is called.
         */
        public Integer getWj_type() {
            return wj_type;
        }

        public void setWj_type(Integer wj_type) {
            this.wj_type = wj_type;
        }

        private Integer wj_type;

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

        public String getDoctor_advice() {
            return doctor_advice;
        }

        public void setDoctor_advice(String doctor_advice) {
            this.doctor_advice = doctor_advice;
        }

        public String getMedical_records() {
            return medical_records;
        }

        public void setMedical_records(String medical_records) {
            this.medical_records = medical_records;
        }

        public String getMedical_records_pic() {
            return medical_records_pic;
        }

        public void setMedical_records_pic(String medical_records_pic) {
            this.medical_records_pic = medical_records_pic;
        }

        private String doctor_advice;
        private String medical_records;//设备病历

        private String medical_records_pic;

        private String type;
        private String prescr_type;
        private String photo_prescriptions_save;
        /**
         * amount and prescr_type are Strings here, while Unguentstandards holds them as ints. The
         * age below is also a String, unlike the int age in GetPrescriptDetil.
         */
        private String amount;
        /**
         * is_pregnant and is_within are int flags that read 0 on a new instance.
         */
        private int is_pregnant;
        private int is_within;
        /**
         * Both nested lists are null until set and are returned as stored, not copied.
         */
        private List<DrugsDetail> docPrescriptionDetails;
        private List<AccessoriesModel> docAccessoriesList;


        private String username;
        private String tel;
        private int gender;
        private String age;
        private String create_time;
        /**
         * suffering_num is a String kept apart from is_suffering, and nothing here checks that the
         * two agree.
         */
        private String suffering_num;

        public String getSuffering_num() {
            return suffering_num;
        }

        public void setSuffering_num(String suffering_num) {
            this.suffering_num = suffering_num;
        }

        public int getIs_suffering() {
            return is_suffering;
        }

        public void setIs_suffering(int is_suffering) {
            this.is_suffering = is_suffering;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrescr_type() {
            return prescr_type;
        }

        public void setPrescr_type(String prescr_type) {
            this.prescr_type = prescr_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIs_pregnant() {
            return is_pregnant;
        }

        public void setIs_pregnant(int is_pregnant) {
            this.is_pregnant = is_pregnant;
        }

        public int getIs_within() {
            return is_within;
        }

        public void setIs_within(int is_within) {
            this.is_within = is_within;
        }

        public List<DrugsDetail> getDocPrescriptionDetails() {
            return docPrescriptionDetails;
        }

        public void setDocPrescriptionDetails(List<DrugsDetail> docPrescriptionDetails) {
            this.docPrescriptionDetails = docPrescriptionDetails;
        }

        public List<AccessoriesModel> getDocAccessoriesList() {
            return docAccessoriesList;
        }

        public void setDocAccessoriesList(List<AccessoriesModel> docAccessoriesList) {
            this.docAccessoriesList = docAccessoriesList;
        }

        public String getPhoto_prescriptions_save() {
            return photo_prescriptions_save;
        }

        public void setPhoto_prescriptions_save(String photo_prescriptions_save) {
            this.photo_prescriptions_save = photo_prescriptions_save;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
