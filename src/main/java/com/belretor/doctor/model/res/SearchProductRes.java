/*
 * Wraps one page of product search results. The outer object holds a single ResultDataBean, which
 * carries the total page count and the ContentBean rows of that page, so callers reach a row
 * through getResultData().getContent(). Every getter returns the stored field as is, so object and
 * list fields stay null when they were never set.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * A page of products found.
 */
public class SearchProductRes {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {

        /**
         * An int, so it reads 0 rather than null when no value was set.
         */
        private int totalPages;
        private List<ContentBean> content;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * product_source is "mall", "drugStore" or "cabinet".
         */
        public static class ContentBean {

            private String product_id;
            private String product_source;
            private String seller_user_id;
            private String product_name;
            /**
             * The only numeric field of a row; the sales volume beside it is kept as a string.
             */
            private double product_markprice;
            private String product_sales_volume;
            private String product_main_image;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_source() {
                return product_source;
            }

            public String getSeller_user_id() {
                return seller_user_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public double getProduct_markprice() {
                return product_markprice;
            }

            public String getProduct_sales_volume() {
                return product_sales_volume;
            }

            public String getProduct_main_image() {
                return product_main_image;
            }
        }
    }
}
