/*
 * Holds a product lookup as a result code, a message and one ResultDataBean. That bean carries the
 * product's text, price, images, the getByself, getFast and getCommon fields, and a list of
 * CommentListBean reviews.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Details of a mall product.
 */
public class ProductDetailRes {

    /**
     * resultCode is a primitive int, so a missing code reads 0; what counts as success is not
     * decided here.
     */
    private int resultCode;
    private String msg;
    private ResultDataBean resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {

        /**
         * productId is a long here, while QueryWesternByDoctorRst.WesternList keeps productId as a
         * string, so matching the two needs a conversion.
         */
        private long productId;
        private String productName;
        private String productSubtitle;
        private String description;
        private String productSpecification;
        /**
         * productMarkprice is a primitive double, so an unset price reads 0.0.
         */
        private double productMarkprice;
        private String productSalesVolume;
        private String productMainImage;
        /**
         * productSubImages is one string, not a list, so if it holds several images the caller
         * must split it.
         */
        private String productSubImages;
        private String productDetail;
        /**
         * Because these fields already start with get, their getters are named getGetByself,
         * getGetFast and getGetCommon.
         */
        private String getByself;
        private String getFast;
        private String getCommon;
        private List<CommentListBean> commentList;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductSubtitle() {
            return productSubtitle;
        }

        public String getDescription() {
            return description;
        }

        public String getProductSpecification() {
            return productSpecification;
        }

        public double getProductMarkprice() {
            return productMarkprice;
        }

        public String getProductSalesVolume() {
            return productSalesVolume;
        }

        public String getProductMainImage() {
            return productMainImage;
        }

        public String getProductSubImages() {
            return productSubImages;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public String getGetByself() {
            return getByself;
        }

        public String getGetFast() {
            return getFast;
        }

        public String getGetCommon() {
            return getCommon;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {

            private String nickname;
            private String content;
            private String userIcon;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getUserIcon() {
                return userIcon;
            }
        }
    }
}
