/*
 * Serializable bundle of the items and details of one prescription: four lists of item models, an
 * int type, a nested Matter holding text and flag fields, and the fixed paste fields with a retail
 * price. Callers fill it through the constructors and setters and read it back through the
 * getters; no method here checks or combines the values. Matter's full constructor normalizes its
 * inputs, turning a comma-separated picture string into PathType entries and filling empty flags
 * with "0".
 */
package com.belretor.doctor.bean;

import android.text.TextUtils;

import com.belretor.doctor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgainEvent implements Serializable {

    /**
     * Exposed through getDrugCommonModel and setDrugCommonModel, not through accessors named after
     * the field.
     */
    private List<DrugCommonModel> piecesModel;
    private List<ElecPresWesternModel> elecPresWesternModel;
    private List<AccessoriesModel> accessoriesModels;
    private List<DoctorAdviceModel> doctorAdviceModels;
    /**
     * Stays 0 unless the three-argument constructor or setType gives another value.
     */
    private int type = 0;
    /**
     * Created with the object, so getMatter returns a Matter with its no-argument defaults until
     * setMatter replaces it.
     */
    private Matter matter = new Matter();
    private boolean isFixedPaste;  //是否是定制膏方
    /**
     * Boxed and null until setRetailPrice is called, so a caller that unboxes it to double before
     * then gets a NullPointerException.
     */
    private Double retailPrice;
    private String pasteFixedName;
    private String pasteFixedId;

    /**
     * Starts all four lists empty so callers can add items without null checks.
     */
    public AgainEvent() {
        piecesModel = new ArrayList<>();
        elecPresWesternModel = new ArrayList<>();
        accessoriesModels = new ArrayList<>();
        doctorAdviceModels = new ArrayList<>();
    }

    /**
     * Keeps the two given lists by reference, so later changes made through the caller's lists
     * show here. Only accessoriesModels is created empty; doctorAdviceModels is left null, and
     * matter keeps its default.
     */
    public AgainEvent(List<DrugCommonModel> piecesModel, List<ElecPresWesternModel> elecPresWesternModel, int type) {
        this.elecPresWesternModel = elecPresWesternModel;
        this.piecesModel = piecesModel;
        this.accessoriesModels = new ArrayList<>();
        this.type = type;
    }

    public List<DrugCommonModel> getDrugCommonModel() {
        return piecesModel;
    }

    public void setDrugCommonModel(List<DrugCommonModel> piecesModel) {
        this.piecesModel = piecesModel;
    }

    public List<ElecPresWesternModel> getElecPresWesternModel() {
        return elecPresWesternModel;
    }

    public void setElecPresWesternModel(List<ElecPresWesternModel> elecPresWesternModel) {
        this.elecPresWesternModel = elecPresWesternModel;
    }

    public List<AccessoriesModel> getAccessoriesModels() {
        return accessoriesModels;
    }

    public void setAccessoriesModels(List<AccessoriesModel> accessoriesModels) {
        this.accessoriesModels = accessoriesModels;
    }

    public List<DoctorAdviceModel> getDoctorAdviceModels() {
        return doctorAdviceModels;
    }

    public void setDoctorAdviceModels(List<DoctorAdviceModel> doctorAdviceModels) {
        this.doctorAdviceModels = doctorAdviceModels;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Matter getMatter() {
        return matter;
    }

    public void setMatter(Matter matter) {
        this.matter = matter;
    }

    public boolean isFixedPaste() {
        return isFixedPaste;
    }

    public void setFixedPaste(boolean fixedPaste) {
        isFixedPaste = fixedPaste;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * Details stored with a prescription. With the no-argument constructor, amount, is_within,
     * pastePackage, is_suffering and suffering_type start as "0", and the other fields start as
     * null or 0.
     */
    public static class Matter implements Serializable {

        private int wjType;
        private String zhenduan;
        private String remark;//医生备注
        private String diagnosis;//病症
        private String amount = "0";//天数
        private String dose_g;//单剂克数
        private String dose_seq;//服用剂次
        private String Medical_recordsl;//适症
        private String is_within = "0";//院内制备
        private String doctor_advice;//用药建议
        private List<PathType> Medical_records_pic;//病例路径图片
        private String pastePackage = "0";
        private String Treat_fee;// 材料费
        private String is_suffering = "0";//是否为痛症
        private String suffering_type = "0";

        public Matter() {
        }

        /**
         * Builds a Matter from raw strings. dose_g and dose_seq have no parameter and stay null.
         * amount, is_within and the text fields are copied as given, so a null argument replaces
         * the "0" default; pastePackage, is_suffering and suffering_type keep "0" when their
         * argument is empty.
         */
        public Matter(String remark, String diagnosis, String amount, String medical_recordsl,
                      String medical_records_pic, String is_within, String doctor_advice, String pastePackage,
                      String isSuffering, String sufferingType, int wjType, String zhenduan) {
            this.remark = remark;
            this.diagnosis = diagnosis;
            this.amount = amount;
            Medical_recordsl = medical_recordsl;
            this.is_within = is_within;
            this.doctor_advice = doctor_advice;
            // TextUtils.isEmpty is true for null or a zero-length string, so only a non-empty
            // package value overrides the default.
            if (!TextUtils.isEmpty(pastePackage)) {
                this.pastePackage = pastePackage;
            }
            // Each comma-separated part becomes a PathType with 1 as its second argument;
            // "a.jpg,b.jpg" gives two entries. When the string is empty, the list stays null
            // rather than empty.
            if (!StringUtils.isEmpty(medical_records_pic)) {
                Medical_records_pic = new ArrayList<>();
                // String.split drops trailing empty parts, so "a,b," gives two entries, while
                // "a,,b" keeps an empty middle entry.
                String[] arrays = medical_records_pic.split(",");
                for (String url : arrays) {
                    PathType pathType = new PathType(url, 1);
                    Medical_records_pic.add(pathType);
                }
            }
            // No parameter carries a fee, so Treat_fee starts as an empty string; setTreat_fee can
            // change it later.
            Treat_fee = "";
            // Values that StringUtils.isEmpty reports as empty fall back to "0", matching the
            // field initializer.
            if (StringUtils.isEmpty(isSuffering)) {
                this.is_suffering = "0";
            } else {
                this.is_suffering = isSuffering;
            }
            if (StringUtils.isEmpty(sufferingType)) {
                this.suffering_type = "0";
            } else {
                this.suffering_type = sufferingType;
            }
            this.wjType = wjType;
            this.zhenduan = zhenduan;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDose_seq() {
            return dose_seq;
        }

        public void setDose_seq(String dose_seq) {
            this.dose_seq = dose_seq;
        }

        public String getDose_g() {
            return dose_g;
        }

        public void setDose_g(String dose_g) {
            this.dose_g = dose_g;
        }

        public String getMedical_recordsl() {
            return Medical_recordsl;
        }

        public void setMedical_recordsl(String medical_recordsl) {
            Medical_recordsl = medical_recordsl;
        }

        public String getIs_within() {
            return is_within;
        }

        public void setIs_within(String is_within) {
            this.is_within = is_within;
        }

        public String getDoctor_advice() {
            return doctor_advice;
        }

        public void setDoctor_advice(String doctor_advice) {
            this.doctor_advice = doctor_advice;
        }

        public List<PathType> getMedical_records_pic() {
            return Medical_records_pic;
        }

        public void setMedical_records_pic(List<PathType> medical_records_pic) {
            Medical_records_pic = medical_records_pic;
        }

        public String getPastePackage() {
            return pastePackage;
        }

        public void setPastePackage(String pastePackage) {
            this.pastePackage = pastePackage;
        }

        public String getTreat_fee() {
            return Treat_fee;
        }

        public void setTreat_fee(String treat_fee) {
            Treat_fee = treat_fee;
        }

        public String getIs_suffering() {
            return is_suffering;
        }

        public void setIs_suffering(String is_suffering) {
            this.is_suffering = is_suffering;
        }

        public String getSuffering_type() {
            return suffering_type;
        }

        public void setSuffering_type(String suffering_type) {
            this.suffering_type = suffering_type;
        }

        public int getWjType() {
            return wjType;
        }

        public void setWjType(int wjType) {
            this.wjType = wjType;
        }
    }

    public String getPasteFixedName() {
        return pasteFixedName;
    }

    public void setPasteFixedName(String pasteFixedName) {
        this.pasteFixedName = pasteFixedName;
    }

    public String getPasteFixedId() {
        return pasteFixedId;
    }

    public void setPasteFixedId(String pasteFixedId) {
        this.pasteFixedId = pasteFixedId;
    }
}
