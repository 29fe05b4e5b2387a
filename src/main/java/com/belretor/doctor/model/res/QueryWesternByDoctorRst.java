/*
 * Holds a product page as a result code and message plus a ResultData with a total and a list of
 * WesternList items. Each item carries a list of ProductStocks prices, and all four classes are
 * read-only.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * A page of mall products.
 */
public class QueryWesternByDoctorRst {

    private int resultCode;
    private String msg;
    private ResultData resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {

        /**
         * total is separate from data.size(), and nothing here keeps the two equal.
         */
        private int total;
        private List<WesternList> data;

        public int getTotal() {
            return total;
        }

        public List<WesternList> getData() {
            return data;
        }
    }

    public static class WesternList {

        private String productId;
        private String productName;
        private String product_unit;
        private String productSpecification;
        private String productProducingPlace;
        /**
         * isOtc is a primitive int, so an unset flag reads 0.
         */
        private int isOtc;
        private double productMarkprice;
        private String productMainImage;
        /**
         * productStocks can hold several prices alongside productMarkprice. This class picks none
         * of them, so the caller decides which price to show, for example the first stock's
         * productPrice.
         */
        private List<ProductStocks> productStocks;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProduct_unit() {
            return product_unit;
        }

        public String getProductSpecification() {
            return productSpecification;
        }

        public String getProductProducingPlace() {
            return productProducingPlace;
        }

        public int getIsOtc() {
            return isOtc;
        }

        public double getProductMarkprice() {
            return productMarkprice;
        }

        public String getProductMainImage() {
            return productMainImage;
        }

        public List<ProductStocks> getProductStocks() {
            return productStocks;
        }
    }

    public static class ProductStocks {

        /**
         * productPrice is a primitive double, so a stock with no price reads 0.0.
         */
        private double productPrice;

        public double getProductPrice() {
            return productPrice;
        }
    }
}
