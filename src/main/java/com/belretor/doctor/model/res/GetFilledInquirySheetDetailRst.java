/*
 * Holds one filled inquiry sheet: a Form with sheet and patient details and a list of Item
 * answers. Most values are exposed through getters only; Form has setters just for allergy_history
 * and interrogation_type, and Item has none, so other fields can be filled only from inside the
 * class or by reflection. Only Form implements Serializable; the outer class and Item do not.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * ProjectName:DoctorAssistant
 * Description: 获取问诊单详情
 */
public class GetFilledInquirySheetDetailRst {

    /**
     * form and items default to null and change only through their setters.
     */
    private Form form;
    private List<Item> items;

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Form implements Serializable {
        /**
         * id : 300001
         * form_id : 501
         * creator_id : 400197
         * user_id : 400001
         * title : 病名庵诊症票
         * sort : 西医皆抽
         * item_quantity : 6
         */
        private String id;
        private String form_id;
        private String creator_id;
        private String user_id;
        private String title;
        private String sort;
        /**
         * item_quantity is text, so the count must be parsed before use; nothing here checks that
         * it matches the size of items.
         */
        private String item_quantity;//题目数量

        private String doctor_name;//"医生姓名",
        private String name;//"患者姓名",
        /**
         * sex and age default to 0 when missing, so an absent sex reads as the code for female and
         * an absent age as 0.
         */
        private int sex;//"性别:0女  1男"
        private int age;//"年龄"
        /**
         * A missing interrogation_type reads as 0, the not-encrypted code.
         */
        private int interrogation_type;//"是否加密(0否 1是)"
        private String mobile;//"患者电话"
        private String symptom;//"症状"
        private String medical_history;//"患病史	"
        private String allergy_history;//"过敏史	"
        private String imgs;//"图片1||图片2"
        /**
         * submit_time is raw text; no date parsing happens here.
         */
        private String submit_time;//"2016-03-22 13:19:55"

        public String getId() {
            return id;
        }

        public String getForm_id() {
            return form_id;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSort() {
            return sort;
        }

        public String getItem_quantity() {
            return item_quantity;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public String getImgs() {
            return imgs;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public String getAllergy_history() {
            return allergy_history;
        }

        public void setAllergy_history(String allergy_history) {
            this.allergy_history = allergy_history;
        }

        public int getInterrogation_type() {
            return interrogation_type;
        }

        public void setInterrogation_type(int interrogation_type) {
            this.interrogation_type = interrogation_type;
        }
    }

    /**
     * Static nested with getters only, so an Item's values cannot be changed through its own API
     * once filled.
     */
    public static class Item {
        private String id;
        private String form_submit_id;
        private String form_id;
        private String form_item_id;
        private String type;//题目类型
        private String title;//题目名称
        private String content;
        private String sort;
        /**
         * allow_empty is a boxed Boolean that may be null, so using it directly in a condition
         * throws NullPointerException on unboxing; Boolean.TRUE.equals(getAllow_empty()) treats
         * null as false.
         */
        private Boolean allow_empty;
        private String answer;//选词题

        public String getId() {
            return id;
        }

        public String getForm_submit_id() {
            return form_submit_id;
        }

        public String getForm_id() {
            return form_id;
        }

        public String getForm_item_id() {
            return form_item_id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSort() {
            return sort;
        }

        public Boolean getAllow_empty() {
            return allow_empty;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
