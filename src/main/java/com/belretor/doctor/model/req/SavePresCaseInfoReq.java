/*
 * Holds a case record as public fields for a save request: patient identity at the top, then a
 * list of DataBean entries, each with its own list of PrescriptiondataBean lines. There are no
 * accessors or checks, so any field, including either list, may be null.
 */
package com.belretor.doctor.model.req;

import java.util.List;

public class SavePresCaseInfoReq {

    public String caseid;
    public String folderid;
    public String patientid;
    public String patientname;
    public int gender;
    public int age;
    public List<DataBean> data;

    public static class DataBean {

        public String visittime;
        public String diagnosis;
        public String diseasename;
        public int prescrtype;
        public String docuserid;

        public List<PrescriptiondataBean> prescriptiondata;

        /**
         * Typed as Object, so any value can be stored here, and readers must check its runtime
         * type before using it.
         */
        public Object prescription;
        public String imgurl;
        public String remark;

        public static class PrescriptiondataBean {
            public String IsOtc;

            public String id;
            public int type;
            public String name;
            public double amount;

            public String medicinalcode;

            public String company;

            public String goods_norms;

            public String goods_orgin;
            public String medperday;

            public String usage_code;

            public String medperday_code;

            public String usage;

            public String medperdos;

            public String medperdos_unit;
            public int medperdos_type;
        }
    }
}
