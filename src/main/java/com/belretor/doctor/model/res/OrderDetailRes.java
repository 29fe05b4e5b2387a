/*
 * Carries one order with patient details, fees, diagnosis text and a list of prescriptions. Each
 * prescription holds its own list of drug lines and a list of AccessoriesModel entries. Data nests
 * top-down: the order owns docprescriptions, and each Docprescriptions owns
 * docprescriptiondetails. Both nested classes are inner rather than static, so each instance is
 * tied to an enclosing instance of the class above it. Every method only stores or returns a
 * field, and some fields can be reached through two accessor pairs.
 */
package com.belretor.doctor.model.res;

import com.belretor.doctor.bean.AccessoriesModel;

import java.io.Serializable;
import java.util.List;

public class OrderDetailRes implements Serializable {

    /**
     * order_id and km_order_id are separate String fields with their own accessors, and nothing
     * here links them.
     */
    private String order_id;
    private String userid;
    /**
     * status and is_audit are plain ints with no range check, so any value, negatives included, is
     * stored as given.
     */
    private int status;
    private String cancleremark;
    private String create_time;
    private String remark;
    private int age;
    private int gender;
    private String tel;
    private String username;
    /**
     * Money is held in three numeric types: treat_fee as int, logistics_fee as float and
     * order_price as double. Adding them widens to double, so 20 + 5.5f + 30.25 gives 55.75.
     */
    private int treat_fee;
    /**
     * diagnosis and zhenduan are two separate String fields, and setting one leaves the other
     * unchanged.
     */
    private String diagnosis;
    private String zhenduan;
    private float logistics_fee;
    private int is_audit;
    private String medication_instruction;
    private String doctor_advice;
    /**
     * remark, cancleremark and orderremark are three independent text fields with no shared logic.
     */
    private String orderremark;
    private int role;

    private String prescri_id;
    private String km_order_id;

    /**
     * Java lets these accessors appear before the declaration of group_id, which is declared just
     * below.
     */
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private String group_id;

    public String getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(String zhenduan) {
        this.zhenduan = zhenduan;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * 运输费
     */
    public float getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(float logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    private double order_price;

    private String quit_reason;

    /**
     * getUid and setUid read and write the same userid field as getUserid and setUserid, so a
     * value set through either pair is returned by both; for example, setUid("a") makes
     * getUserid() return "a".
     */
    public String getUid(){
        return userid;
    }

    public void setUid(String uid){
        this.userid = uid;
    }

    public String getKm_order_id() {
        return km_order_id;
    }

    public void setKm_order_id(String km_order_id) {
        this.km_order_id = km_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(int treat_fee) {
        this.treat_fee = treat_fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCancleremark() {
        return cancleremark;
    }

    public void setCancleremark(String cancleremark) {
        this.cancleremark = cancleremark;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getMedication_instruction() {
        return medication_instruction;
    }

    public void setMedication_instruction(String medication_instruction) {
        this.medication_instruction = medication_instruction;
    }

    public String getDoctor_advice() {
        return doctor_advice;
    }

    public void setDoctor_advice(String doctor_advice) {
        this.doctor_advice = doctor_advice;
    }

    public String getOrderremark() {
        return orderremark;
    }

    public void setOrderremark(String orderremark) {
        this.orderremark = orderremark;
    }

    /**
     * The getter returns the stored list itself and the setter keeps the caller's reference, so
     * adding to the returned list changes this order's prescriptions. It returns null when nothing
     * was set.
     */
    public List<Docprescriptions> getDocprescriptions() {
        return docprescriptions;
    }

    public void setDocprescriptions(List<Docprescriptions> docprescriptions) {
        this.docprescriptions = docprescriptions;
    }

    /**
     * Because this is an inner class, each instance holds a reference to an enclosing
     * OrderDetailRes and must be created through one, as in order.new Docprescriptions(). Java
     * serialization of a prescription also writes that enclosing order.
     */
    public class Docprescriptions implements Serializable {
        /**
         * fry_price is kept as a String while money is a double, so any sum that combines them
         * needs fry_price parsed first.
         */
        private String fry_price;

        public String getFry_price() {
            return fry_price;
        }

        public void setFry_price(String fry_price) {
            this.fry_price = fry_price;
        }

        private double money;
        private int type;
        private int amount;
        private int suffering_num;
        /**
         * is_within is an int while is_bottled and is_suffering are Strings, so the first is
         * compared with == and the other two with equals.
         */
        private int is_within;
        private String is_bottled;
        private int prescr_type;
        private int suffering_type;
        private String recipe_pic_url;
        private int recipe_pic_status;
        private String medical_records;
        private String medical_records_pic;
        /**
         * Both lists start as null and, like the order's list, are stored and returned by
         * reference, not copied.
         */
        private List<Docprescriptiondetails> docprescriptiondetails;
        private List<AccessoriesModel> docaccessorieslist;
        private String is_suffering;
        private String paste_fixed_id;
        private String paste_fixed_name;
        /**
         * The paste_fixed id, name and retail price are three separate values, and nothing here
         * keeps them consistent with one another.
         */
        private double paste_fixed_retail_price;
        private int wj_type;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getSuffering_num() {
            return suffering_num;
        }

        public void setSuffering_num(int suffering_num) {
            this.suffering_num = suffering_num;
        }

        public int getIs_within() {
            return is_within;
        }

        public void setIs_within(int is_within) {
            this.is_within = is_within;
        }

        public String getIs_bottled() {
            return is_bottled;
        }

        public void setIs_bottled(String is_bottled) {
            this.is_bottled = is_bottled;
        }

        public int getPrescr_type() {
            return prescr_type;
        }

        public void setPrescr_type(int prescr_type) {
            this.prescr_type = prescr_type;
        }

        public int getSuffering_type() {
            return suffering_type;
        }

        public void setSuffering_type(int suffering_type) {
            this.suffering_type = suffering_type;
        }

        public String getRecipe_pic_url() {
            return recipe_pic_url;
        }

        public void setRecipe_pic_url(String recipe_pic_url) {
            this.recipe_pic_url = recipe_pic_url;
        }

        public int getRecipe_pic_status() {
            return recipe_pic_status;
        }

        public void setRecipe_pic_status(int recipe_pic_status) {
            this.recipe_pic_status = recipe_pic_status;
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

        public List<Docprescriptiondetails> getDocprescriptiondetails() {
            return docprescriptiondetails;
        }

        public void setDocprescriptiondetails(List<Docprescriptiondetails> docprescriptiondetails) {
            this.docprescriptiondetails = docprescriptiondetails;
        }

        public List<AccessoriesModel> getDocaccessorieslist() {
            return docaccessorieslist;
        }

        public void setDocaccessorieslist(List<AccessoriesModel> docaccessorieslist) {
            this.docaccessorieslist = docaccessorieslist;
        }

        public String getIs_suffering() {
            return is_suffering;
        }

        public void setIs_suffering(String is_suffering) {
            this.is_suffering = is_suffering;
        }

        public String getPaste_fixed_id() {
            return paste_fixed_id;
        }

        public void setPaste_fixed_id(String paste_fixed_id) {
            this.paste_fixed_id = paste_fixed_id;
        }

        public String getPaste_fixed_name() {
            return paste_fixed_name;
        }

        public void setPaste_fixed_name(String paste_fixed_name) {
            this.paste_fixed_name = paste_fixed_name;
        }

        public double getPaste_fixed_retail_price() {
            return paste_fixed_retail_price;
        }

        public void setPaste_fixed_retail_price(double paste_fixed_retail_price) {
            this.paste_fixed_retail_price = paste_fixed_retail_price;
        }

        public int getWj_type() {
            return wj_type;
        }

        public void setWj_type(int wj_type) {
            this.wj_type = wj_type;
        }

        /**
         * This class is inner to Docprescriptions, so creating a line needs a prescription, which
         * in turn needs an order: order.new Docprescriptions().new Docprescriptiondetails().
         */
        public class Docprescriptiondetails implements Serializable {
            private String productid;
            private String goods_norms;
            private String goods_orgin;
            /**
             * medperdos and medperday are Strings, with medperdos_type an int and medperdos_unit a
             * String beside them.
             */
            private String medperdos;
            private int medperdos_type;
            private String medperdos_unit;
            private String medperday;
            private String usage_code;
            /**
             * medperday_code is bound to two accessor pairs, getMedPerDayCode/setMedPerDayCode and
             * getMedperday_code/setMedperday_code.
             */
            private String medperday_code;
            private String medicines;
            private String unit;
            private int type;
            private String m_usage;
            /**
             * goods_num is a String while unit_price and dose are doubles, so goods_num has to be
             * parsed before it can take part in a price sum.
             */
            private String goods_num;
            private double unit_price;
            /**
             * isotc is a String in this class.
             */
            private String isotc;
            private double dose;

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getGoods_norms() {
                return goods_norms;
            }

            public void setGoods_norms(String goods_norms) {
                this.goods_norms = goods_norms;
            }

            public String getGoods_orgin() {
                return goods_orgin;
            }

            public void setGoods_orgin(String goods_orgin) {
                this.goods_orgin = goods_orgin;
            }

            public String getMedperdos() {
                return medperdos;
            }

            public void setMedperdos(String medperdos) {
                this.medperdos = medperdos;
            }

            public String getMedperday() {
                return medperday;
            }

            public void setMedperday(String medperday) {
                this.medperday = medperday;
            }

            public String getUsage_code() {
                return usage_code;
            }

            public void setUsage_code(String usage_code) {
                this.usage_code = usage_code;
            }

            /**
             * This accessor uses the same field as getMedperday_code below, so setting through
             * either setter changes what both getters return.
             */
            public String getMedPerDayCode() {
                return medperday_code;
            }

            public void setMedPerDayCode(String medperday_code) {
                this.medperday_code = medperday_code;
            }

            public String getMedicines() {
                return medicines;
            }

            public void setMedicines(String medicines) {
                this.medicines = medicines;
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

            public String getIsotc() {
                return isotc;
            }

            public void setIsotc(String isotc) {
                this.isotc = isotc;
            }

            public double getDose() {
                return dose;
            }

            public void setDose(double dose) {
                this.dose = dose;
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

            public int getMedperdos_type() {
                return medperdos_type;
            }

            public void setMedperdos_type(int medperdos_type) {
                this.medperdos_type = medperdos_type;
            }
        }
    }

    public String getQuit_reason() {
        return quit_reason;
    }

    public void setQuit_reason(String quit_reason) {
        this.quit_reason = quit_reason;
    }

    /**
     * docprescriptions is declared after its accessors and the nested classes; where it sits in
     * the file has no effect.
     */
    private List<Docprescriptions> docprescriptions;

    /**
     * role is a plain int, stored as given with no check.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
