/*
 * Holds the data of a save-case request for one patient. The outer object carries folderid,
 * patient id, name, gender and age, plus a list of CaseItem records. Each CaseItem holds visit
 * time, disease name, diagnosis and related fields, together with a list of DrugModel prescription
 * lines, so the data nests request, then case, then drug. All three levels are plain mutable beans
 * with no validation; ints and doubles default to 0 and object fields to null. Some accessors sit
 * before the field they use, and imgurl has two accessor pairs.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;
import java.util.List;

public class SaveMedicalCaseReq implements Serializable {
    private String folderid;
    private String patientid;
    private String patientname;
    /**
     * gender and age are ints that default to 0 when never set, so an unset value reads the same
     * as a real 0.
     */
    private int gender;
    private int age;
    /**
     * Null until setData is called; the getter returns this same list object, so changes made
     * through it affect the request.
     */
    private List<CaseItem> data;

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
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

    public List<CaseItem> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setData(List<CaseItem> data) {
        this.data = data;
    }

    /**
     * As a static nested class, a CaseItem can be built without an outer instance. It implements
     * Serializable so that the outer Serializable object can serialize the items in its list.
     */
    public static class CaseItem implements Serializable {
        private String caseid;
        private String remark;
        private String visittime;
        private String diseasename;
        private String diagnosis;
        private String imgurl;
        private String docuserid;
        private String createtime;
        private String lasttime;
        /**
         * prescrtype defaults to 0 when unset.
         */
        private int prescrtype;

        /**
         * This accessor refers to prescriptiondata, which is declared a few lines below; field
         * declaration order does not matter to methods.
         */
        public List<DrugModel> getPrescriptiondata() {
            return prescriptiondata;
        }

        public void setPrescriptiondata(List<DrugModel> prescriptiondata) {
            this.prescriptiondata = prescriptiondata;
        }

        /**
         * Null until set; each entry is one DrugModel line of this case.
         */
        private List<DrugModel> prescriptiondata;

        public String getCaseid() {
            return caseid;
        }

        public void setCaseid(String caseid) {
            this.caseid = caseid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getVisittime() {
            return visittime;
        }

        public void setVisittime(String visittime) {
            this.visittime = visittime;
        }

        public String getDiseasename() {
            return diseasename;
        }

        public void setDiseasename(String diseasename) {
            this.diseasename = diseasename;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        /**
         * getImagurl and setImagurl work on the same imgurl field as getImgurl and setImgurl
         * further down, so a value written by either pair is read by both.
         */
        public String getImagurl() {
            return imgurl;
        }

        public void setImagurl(String imgurl) {
            this.imgurl = imgurl;
        }

        /**
         * visittype is declared just after these accessors and defaults to 0.
         */
        public int getVisittype() {
            return visittype;
        }

        public void setVisittype(int visittype) {
            this.visittype = visittype;
        }

        private int visittype;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getDocuserid() {
            return docuserid;
        }

        public void setDocuserid(String docuserid) {
            this.docuserid = docuserid;
        }

        /**
         * Second accessor pair for imgurl; see the getImagurl pair above.
         */
        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getPrescrtype() {
            return prescrtype;
        }

        public void setPrescrtype(int prescrtype) {
            this.prescrtype = prescrtype;
        }

        /**
         * One drug line. It holds name and company, amount and unit_price as doubles, dosage split
         * into per-dose value, unit and type, a per-day value and code, plus usage, frequency,
         * product and origin fields.
         */
        public static class DrugModel implements Serializable {
            private String name;
            private String company;
            /**
             * amount is a double, so it can hold fractional quantities; it defaults to 0.0.
             */
            private double amount;
            private String usage;
            /**
             * medperdos and medperday are Strings, each with a companion unit or code field, while
             * medperdos_type further down is an int.
             */
            private String medperdos;
            private String medperdos_unit;
            private String medperday;
            private String medicinalcode;
            private String medperday_code;
            private int medperdos_type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public String getMedicinalcode() {
                return medicinalcode;
            }

            public void setMedicinalcode(String medicinalcode) {
                this.medicinalcode = medicinalcode;
            }

            /**
             * The goods_norms and goods_orgin accessors come before their fields, which are
             * declared below.
             */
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

            private String goods_norms;
            private String goods_orgin;
            private String frequency;
            private String every_eat;
            private String productId;
            /**
             * Like amount, unit_price is a double, so a product such as 3 times 0.1 comes out as
             * 0.30000000000000004 and needs rounding wherever a total is shown.
             */
            private double unit_price;
            /**
             * IsOtc is an int defaulting to 0; its setter assigns without this, because the
             * parameter isOtc differs from the field name in case.
             */
            private int IsOtc;
            private String usage_code;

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

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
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

            public void setIsOtc(int isOtc) {
                IsOtc = isOtc;
            }

            public String getUsage_code() {
                return usage_code;
            }

            public void setUsage_code(String usage_code) {
                this.usage_code = usage_code;
            }

            /**
             * Only the getters for medperdos and medperdos_unit are here; their setters follow the
             * type field below.
             */
            public String getMedperdos() {
                return medperdos;
            }

            public String getMedperdos_unit() {
                return medperdos_unit;
            }

            /**
             * When never set, type keeps its default of 0, the first value in the note.
             */
            private int type; //0-西药，1中成药，2-中药，3-颗粒，4-通护类

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setMedperdos(String medperdos) {
                this.medperdos = medperdos;
            }

            public void setMedperdos_unit(String medperdos_unit) {
                this.medperdos_unit = medperdos_unit;
            }

            public String getMedperday() {
                return medperday;
            }

            public void setMedperday(String medperday) {
                this.medperday = medperday;
            }

            public String getMedperday_code() {
                return medperday_code;
            }

            public void setMedperday_code(String medperday_code) {
                this.medperday_code = medperday_code;
            }

            /**
             * medperdos_type defaults to 0 and, unlike medperdos itself, is an int.
             */
            public int getMedperdos_type() {
                return medperdos_type;
            }

            public void setMedperdos_type(int medperdos_type) {
                this.medperdos_type = medperdos_type;
            }
        }
    }
}
