/*
 * Describes an update to a saved prescription template: an id and name, three int type codes, and
 * a list of PrescrDetailTemplate rows, one per item in the template. Each row carries dosage,
 * frequency, usage and product details plus an OTC flag and a unit price. Both classes are
 * Serializable and hold plain values behind accessors, with nothing computed or checked. Unset
 * Strings and the list stay null, while the numbers start at zero.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;
import java.util.List;

public class UpdatePrescrTemplateReq implements Serializable {

    private String templateId;
    private String templateName;
    private int type;
    private int prescr_type;
    private int wj_type;
    /**
     * Null until set; the getter returns this same list object, so a caller that adds rows to it
     * changes this request.
     */
    private List<PrescrDetailTemplate> prescriptionDetailsTemplate ;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrescr_type() {
        return prescr_type;
    }

    public void setPrescr_type(int prescr_type) {
        this.prescr_type = prescr_type;
    }

    public int getWj_type() {
        return wj_type;
    }

    public void setWj_type(int wj_type) {
        this.wj_type = wj_type;
    }

    public List<PrescrDetailTemplate> getPrescriptionDetailsTemplate() {
        return prescriptionDetailsTemplate;
    }

    public void setPrescriptionDetailsTemplate(List<PrescrDetailTemplate> prescriptionDetailsTemplate) {
        this.prescriptionDetailsTemplate = prescriptionDetailsTemplate;
    }


    /**
     * One template row. Its int and double fields default to zero, and that default can't be told
     * apart from a zero set on purpose.
     */
    public static class PrescrDetailTemplate implements Serializable {

        private String frequency;
        private String every_eat;
        private String medicines;
        private String goods_norms;
        /**
         * dose is a double and unit a separate String; the class keeps them apart and never checks
         * one against the other.
         */
        private double dose;
        private String unit;
        private String m_usage;
        private String goods_orgin;
        private String remark;
        private int type;
        private String goods_num;
        private String usage_code;
        /**
         * Read and written through getMedPerDayCode and setMedPerDayCode, which differ from the
         * field name in the same way as the productid accessors.
         */
        private String medperday_code;
        /**
         * everyeat_type is an int code and everyeat_unit its String companion; nothing here ties
         * either of them to every_eat.
         */
        private int everyeat_type;
        private String everyeat_unit;
        /**
         * Its accessors are named getProductId and setProductId, so bean-style property lookup
         * sees productId while the field itself is productid. Any mapping by field name and any
         * mapping by accessor name therefore use different keys.
         */
        private String productid;
        /**
         * Stored as an int, not a boolean, so it stays at zero unless set.
         */
        private int IsOtc;
        /**
         * Held as a double, so prices carry binary rounding, and summing many rows can leave small
         * fractional errors.
         */
        private double unit_price;

        public String getProductId() {
            return productid;
        }

        public void setProductId(String productId) {
            this.productid = productId;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public int getIsOtc() {
            return IsOtc;
        }

        public void setIsOtc(int IsOtc) {
            this.IsOtc = IsOtc;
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

        public String getM_usage() {
            return m_usage;
        }

        public void setM_usage(String m_usage) {
            this.m_usage = m_usage;
        }

        public String getGoods_orgin() {
            return goods_orgin;
        }

        public void setGoods_orgin(String goods_orgin) {
            this.goods_orgin = goods_orgin;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getUsage_code() {
            return usage_code;
        }

        public void setUsage_code(String usage_code) {
            this.usage_code = usage_code;
        }

        public String getMedPerDayCode() {
            return medperday_code;
        }

        public void setMedPerDayCode(String medperday_code) {
            this.medperday_code = medperday_code;
        }

        public int getEveryeat_type() {
            return everyeat_type;
        }

        public void setEveryeat_type(int everyeat_type) {
            this.everyeat_type = everyeat_type;
        }

        public String getEveryeat_unit() {
            return everyeat_unit;
        }

        public void setEveryeat_unit(String everyeat_unit) {
            this.everyeat_unit = everyeat_unit;
        }
    }
}
