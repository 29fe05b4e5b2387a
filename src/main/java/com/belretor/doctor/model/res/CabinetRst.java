/*
 * Holds one product record with sixteen private fields, fifteen Strings and one double price, each
 * behind a getter and setter with no logic. Fields are capitalized while setter parameters start
 * in lower case, which lets each setter assign without this.
 */
package com.belretor.doctor.model.res;

public class CabinetRst {
    private String PrID;
    private String PrName;
    private String CiType;
    /**
     * Manufacturers and ManufacturerName are separate fields, and nothing ties them together;
     * either can be set without the other.
     */
    private String Manufacturers;
    private String ManufacturerName;
    private String PrSpecification;
    private String SiCoilId;
    /**
     * The only non-String field. As a double it reads 0.0 when unset and carries binary rounding,
     * so sums or comparisons of prices may be off by tiny fractions.
     */
    private double SiPrice;
    private String SiMachineId;
    private String Majorfunction;
    private String TakingMethod;
    private String PrImgUrl;
    private String YuRenCode;
    private String AllowCode;
    /**
     * Kept apart from PrID; the class does not relate the two ids.
     */
    private String SourceProductId;
    /**
     * Unit is a plain String, kept apart from PrSpecification.
     */
    private String Unit;

    public String getPrID() {
        return PrID;
    }

    public void setPrID(String prID) {
        // This works only because the parameter name differs from the field in case. Renaming prID
        // to PrID would make this line assign the parameter to itself and leave the field
        // unchanged.
        PrID = prID;
    }

    public String getPrName() {
        return PrName;
    }

    public void setPrName(String prName) {
        PrName = prName;
    }

    public String getCiType() {
        return CiType;
    }

    public void setCiType(String ciType) {
        CiType = ciType;
    }

    public String getManufacturers() {
        return Manufacturers;
    }

    public void setManufacturers(String manufacturers) {
        Manufacturers = manufacturers;
    }

    public String getManufacturerName() {
        return ManufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        ManufacturerName = manufacturerName;
    }

    public String getPrSpecification() {
        return PrSpecification;
    }

    public void setPrSpecification(String prSpecification) {
        PrSpecification = prSpecification;
    }

    public String getSiCoilId() {
        return SiCoilId;
    }

    public void setSiCoilId(String siCoilId) {
        SiCoilId = siCoilId;
    }

    public double getSiPrice() {
        return SiPrice;
    }

    public void setSiPrice(double siPrice) {
        SiPrice = siPrice;
    }

    public String getSiMachineId() {
        return SiMachineId;
    }

    public void setSiMachineId(String siMachineId) {
        SiMachineId = siMachineId;
    }

    public String getMajorfunction() {
        return Majorfunction;
    }

    public void setMajorfunction(String majorfunction) {
        Majorfunction = majorfunction;
    }

    public String getTakingMethod() {
        return TakingMethod;
    }

    public void setTakingMethod(String takingMethod) {
        TakingMethod = takingMethod;
    }

    public String getPrImgUrl() {
        return PrImgUrl;
    }

    public void setPrImgUrl(String prImgUrl) {
        PrImgUrl = prImgUrl;
    }

    public String getYuRenCode() {
        return YuRenCode;
    }

    public void setYuRenCode(String yuRenCode) {
        YuRenCode = yuRenCode;
    }

    public String getAllowCode() {
        return AllowCode;
    }

    public void setAllowCode(String allowCode) {
        AllowCode = allowCode;
    }

    public String getSourceProductId() {
        return SourceProductId;
    }

    public void setSourceProductId(String sourceProductId) {
        SourceProductId = sourceProductId;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
