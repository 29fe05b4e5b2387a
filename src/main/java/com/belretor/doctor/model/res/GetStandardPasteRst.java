/*
 * Holds a three-level tree of records. The outer object has id, name, description and remark, plus
 * a list of Unguentstandards, and each Unguentstandards holds its own list of PastedetailsFixed
 * lines. A reader walks the tree top to bottom and checks each list for null, because no field is
 * initialized. All methods are plain getters and setters, with no validation and no required call
 * order.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * All three types implement Serializable, which Java serialization needs in order to write the
 * nested lists' elements. No serialVersionUID is declared, so changing any of their members
 * changes the computed value and older serialized data no longer reads back.
 */
public class GetStandardPasteRst implements Serializable{

    private  String id;
    private String name;
    private String description;
    private String remark;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return this.description;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return this.remark;
    }
    /**
     * Although it is declared after the accessors above, this list is an ordinary instance field.
     * Its one-line setter stores the caller's list and the getter returns that same reference, so
     * edits made through either side are shared.
     */
    private List<Unguentstandards> listdocunguentstandards;
    public void setListdocunguentstandards(List<Unguentstandards> listdocunguentstandards){this.listdocunguentstandards = listdocunguentstandards;}
    public List<Unguentstandards> getListdocunguentstandards(){return this.listdocunguentstandards;}

    /**
     * One line of an Unguentstandards entry. pasteid is a separate String, and no link to any
     * parent id is enforced. goods_num is a String, so any numeric handling is up to the caller.
     */
    public static class PastedetailsFixed implements Serializable{

        private String id;
        private String pasteid;
        private String goods_num;
        private String unit;
        private String m_usage;
        private String medicines;
        /**
         * unit_price is a double, but dose is an int here, unlike the double dose in
         * HistoryPrescrRst.DocPrescrDetail. A value such as 1.5 cannot be stored in this dose: the
         * int setter takes a double only through an explicit cast, and (int) 1.5 gives 1.
         */
        private double unit_price;
        private int dose;
        /**
         * type is a String here, whereas Unguentstandards.type is an int.
         */
        private String type;

        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return this.id;
        }
        public void setPasteid(String pasteid){
            this.pasteid = pasteid;
        }
        public String getPasteid(){
            return this.pasteid;
        }
        public void setUnit(String unit){
            this.unit = unit;
        }
        public String getUnit(){
            return this.unit;
        }
        public void setGoods_num(String goods_num){
            this.goods_num = goods_num;
        }
        public String getGoods_num(){
            return this.goods_num;
        }
        public void setM_usage(String m_usage){
            this.m_usage = m_usage;
        }
        public String getM_usage(){
            return this.m_usage;
        }
        public void setType(String type){
            this.type = type;
        }
        public String getType(){
            return this.type;
        }
        public void setMedicines(String medicines){
            this.medicines = medicines;
        }
        public String getMedicines(){
            return this.medicines;
        }
        public void setUnit_price(double unit_price){
            this.unit_price = unit_price;
        }
        public double getUnit_price(){
            return this.unit_price;
        }
        public void setDose(int dose){
            this.dose = dose;
        }
        public int getDose(){
            return this.dose;
        }

    }
    /**
     * One standard entry within listdocunguentstandards. It holds descriptive strings, a few int
     * codes, a retail price and the docpastedetailsfixeds list of its own lines.
     */
    public static class Unguentstandards implements Serializable{

        private String id;
        private String name;
        private String creation_method;
        private String usage;
        /**
         * amount, prescr_type and type are ints, so an unset value reads as 0. retail_price is a
         * float, which gives about seven significant decimal digits, fewer than the double
         * unit_price of its lines.
         */
        private int amount;
        private int prescr_type;
        private String category_id;
        private String originally_from;
        private String indication;
        private String deliberate;
        private String introduction;
        private String source;
        private String notice;
        private int type;
        private float retail_price;
        /**
         * param1 to param3 are opaque Strings, and no method here reads or interprets them.
         */
        private String param1;
        private String param2;
        private String param3;
        private List<PastedetailsFixed> docpastedetailsfixeds;

        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return this.id;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return this.name;
        }
        public void setCreation_method(String creation_method){
            this.creation_method = creation_method;
        }
        public String getCreation_method(){
            return this.creation_method;
        }
        public void setUsage(String usage){
            this.usage = usage;
        }
        public String getUsage(){
            return this.usage;
        }
        public void setIndication(String indication){
            this.indication = indication;
        }
        public String getIndication(){
            return this.indication;
        }
        public void setDeliberate(String deliberate){
            this.deliberate = deliberate;
        }
        public String getDeliberate(){
            return this.deliberate;
        }
        public void setSource(String source){
            this.source = source;
        }
        public String getSource(){
            return this.source;
        }
        public void setNotice(String notice){
            this.notice = notice;
        }
        public String getNotice(){
            return this.notice;
        }
        public void setType(int type){
            this.type = type;
        }
        public int getType(){
            return this.type;
        }
        public void setPrescr_type(int prescr_type){
            this.prescr_type = prescr_type;
        }
        public int getPrescr_type(){
            return this.prescr_type;
        }
        public void setAmount(int amount){
            this.amount = amount;
        }
        public int getAmount(){
            return this.amount;
        }
        public void setCategory_id(String category_id){
            this.category_id = category_id;
        }
        public String getCategory_id(){
            return this.category_id;
        }
        public void setOriginally_from(String originally_from){
            this.originally_from = originally_from;
        }
        public String getOriginally_from(){
            return this.originally_from;
        }
        public void setIntroduction(String introduction){
            this.introduction = introduction;
        }
        public String getIntroduction(){
            return this.introduction;
        }
        public void setRetail_price(float retail_price){
            this.retail_price = retail_price;
        }
        public float getRetail_price(){
            return this.retail_price;
        }
        public void setParam1(String param1){
            this.param1 = param1;
        }
        public String getParam1(){
            return this.param1;
        }
        public void setParam2(String param2){
            this.param2 = param2;
        }
        public String getParam2(){
            return this.param2;
        }
        public void setParam3(String param3){
            this.param3 = param3;
        }
        public String getParam3(){
            return this.param3;
        }
        public void setDocpastedetailsfixeds(List<PastedetailsFixed> docpastedetailsfixeds){
            this.docpastedetailsfixeds = docpastedetailsfixeds;
        }
        /**
         * Returns the stored list itself, which is null until setDocpastedetailsfixeds is called.
         */
        public List<PastedetailsFixed> getDocpastedetailsfixeds(){
            return this.docpastedetailsfixeds;
        }

    }
}
