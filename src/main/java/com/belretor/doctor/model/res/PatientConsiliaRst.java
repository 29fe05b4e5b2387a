/*
 * Holds a patient's record folder: patient id, name, age and gender, plus a list of DataBean visit
 * entries, each with a list of PrescriptiondataBean lines. All fields are public and there are no
 * accessors, so callers read and write the fields directly. Unset lists stay null.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * The outer type is Serializable, and so are DataBean and PrescriptiondataBean, so a filled data
 * list can be serialized with it.
 */
public class PatientConsiliaRst implements Serializable {

    public String folderid;
    public int age;
    public int gender;
    public String patientid;
    public String patientname;

    public List<DataBean> data;

    /**
     * This class is static nested, so DataBean and PrescriptiondataBean can be created without an
     * enclosing instance, as in new PatientConsiliaRst.DataBean().
     */
    public static class DataBean implements Serializable {
        public String caseid;
        public int docuserid;
        public String diagnosis;
        public String remark;
        public int prescrtype;
        public String prescription;
        public String visittime;
        public int visittype;
        public String recipetreatment;
        public String diseasename;
        public String imgurl;

        public List<PrescriptiondataBean> prescriptiondata;

        public static class PrescriptiondataBean implements Serializable {
            public int type;
            public String name;
            public int amount;
            public String goods_norms;
            public String usage;
            public String usage_code;
            public String medperday;
            public String medperday_code;
            public String isotc;
            public String id;
            public String medicinalcode;
            public String company;
            public String caseid;
            public String medperdos;

            /**
             * Among the dose fields only medperdos_type is an int; medperdos, medperday and
             * medperdos_unit are Strings.
             */
            public int medperdos_type;
            public String medperdos_unit;

        }
    }
}
