/*
 * Holds one saved prescription template: its id, name, two int type codes and a list of template
 * drug lines. Both the template and its static nested line class implement Serializable, so a
 * template and its lines can be written together through Java serialization. Every method only
 * stores or returns a field. Several line accessors use camelCase names that differ from the
 * snake_case fields they touch.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

public class PrescrTemplatePersionRst implements Serializable {
    private String id;
    private int prescr_type;
    private int type;
    private String name;
    /**
     * The getter returns this list itself and the setter stores the caller's reference, so edits
     * made through either show up in the template. The list is null until set.
     */
    private List<Docprescriptiondetailstemplates> docprescriptiondetailstemplates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrescr_type() {
        return prescr_type;
    }

    public void setPrescr_type(int prescr_type) {
        this.prescr_type = prescr_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Docprescriptiondetailstemplates> getDocprescriptiondetailstemplates() {
        return docprescriptiondetailstemplates;
    }

    public void setDocprescriptiondetailstemplates(List<Docprescriptiondetailstemplates> docprescriptiondetailstemplates) {
        this.docprescriptiondetailstemplates = docprescriptiondetailstemplates;
    }

    /**
     * This class is static nested, so lines can be created with new
     * PrescrTemplatePersionRst.Docprescriptiondetailstemplates() without a template instance.
     */
    public static class Docprescriptiondetailstemplates implements Serializable {
        private String id;
        private String medicines;
        private String productid;
        private String goods_orgin;
        private String goods_norms;
        private double unit_price;
        /**
         * isotc is an int here, while the order and patient-record line classes in this package
         * keep isotc as a String, so copying between them needs a conversion such as
         * Integer.parseInt.
         */
        private int isotc;
        private String medperday_code;
        /**
         * frequency, every_eat and medperday_code are three independent String fields, and setting
         * one does not update the others.
         */
        private String frequency;
        private String every_eat;
        private double dose;
        private String remark;
        /**
         * everyeat_type is an int and everyeat_unit a String, both separate from every_eat.
         */
        private int everyeat_type;
        private String everyeat_unit;
        /**
         * goods_num is a String while unit_price and dose are doubles, so it has to be parsed
         * before any arithmetic with them.
         */
        private String goods_num;
        private String unit;
        private String usage_code;
        private int type;
        private String m_usage;

        /**
         * Some accessor names differ from the field they touch: getProductId/setProductId read and
         * write productid, getIsOtc/setIsOtc use isotc, and getMedPerDayCode/setMedPerDayCode use
         * medperday_code. Renaming either side must keep these pairs bound to the same field.
         */
        public String getProductId() {
            return productid;
        }

        public void setProductId(String productId) {
            this.productid = productId;
        }

        public int getIsOtc() {
            return isotc;
        }

        public void setIsOtc(int isOtc) {
            this.isotc = isOtc;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getM_usage() {
            return m_usage;
        }

        public void setM_usage(String m_usage) {
            this.m_usage = m_usage;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMedicines() {
            return medicines;
        }

        public void setMedicines(String medicines) {
            this.medicines = medicines;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getDose() {
            return dose;
        }

        public void setDose(double dose) {
            this.dose = dose;
        }

        /**
         * everyeat_type is returned as stored, with no range check applied by the setter.
         */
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
