/*
 * Holds pricing coefficients: three fixed markup rates, two multi-dose pack prices and a list of
 * per-pill coefficients. Defaults hold until a setter replaces them, so a fresh instance reads
 * rates of 1.0 and pack prices of 2.5 and 4.0.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Description: 加价系数
 */
public class DocRatioRst {

    /**
     * Accessor names use camel case, such as getPriceRate, while the fields are all lower case;
     * the nested class splits names the same way.
     */
    private Double pricerate = 1.0; //固定加成处方粉剂
    private Double priceratepaste = 1.0; //固定加成处方膏剂
    private Double priceratewest = 1.0; //固定加成西药
    private Double dosetwopackprice = 2.5;//2剂
    private Double dosethreepackprice = 4.0;//3剂
    /**
     * wjlist has no default and stays null until setWjList is called.
     */
    private List<PillCoefficient> wjlist;//特殊丸剂加价系数

    public Double getPriceRate() {
        return pricerate;
    }

    public void setPriceRate(Double priceRate) {
        this.pricerate = priceRate;
    }

    public Double getPriceRatePaste() {
        return priceratepaste;
    }

    public void setPriceRatePaste(Double priceRatePaste) {
        this.priceratepaste = priceRatePaste;
    }

    public Double getPriceRateWest() {
        return priceratewest;
    }

    public void setPriceRateWest(Double priceRateWest) {
        this.priceratewest = priceRateWest;
    }

    /**
     * Unlike the rate getters this returns a primitive double, so after setDoseTwoPackPrice(null)
     * the call throws NullPointerException on unboxing; getDoseThreePackPrice behaves the same.
     */
    public double getDoseTwoPackPrice() {
        return dosetwopackprice;
    }

    public void setDoseTwoPackPrice(Double doseTwoPackPrice) {
        this.dosetwopackprice = doseTwoPackPrice;
    }

    public double getDoseThreePackPrice() {
        return dosethreepackprice;
    }

    public void setDoseThreePackPrice(Double doseThreePackPrice) {
        this.dosethreepackprice = doseThreePackPrice;
    }

    public List<PillCoefficient> getWjList() {
        return wjlist;
    }

    public void setWjList(List<PillCoefficient> wjList) {
        this.wjlist = wjList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing DocRatioRst to be created, as in
     * outer.new PillCoefficient().
     */
    public class PillCoefficient {
        /**
         * Boxed fields stay null until set; only quantity, an int, defaults to 0.
         */
        private Integer type;
        private String wjname;
        private Double processcharge;
        private int quantity; //数量
        private Double extracost;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getWjName() {
            return wjname;
        }

        public void setWjName(String wjName) {
            this.wjname = wjName;
        }

        public Double getProcessCharge() {
            return processcharge;
        }

        public void setProcessCharge(Double processCharge) {
            this.processcharge = processCharge;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public Double getExtraCost() {
            return extracost;
        }

        public void setExtraCost(Double extraCost) {
            this.extracost = extraCost;
        }
    }
}
