/*
 * Page request for a product's comments, made from a product id and a page number. orderTransport
 * stays null unless setOrderTransport is called.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for a product's comments.
 */
public class CommentListReq {

    private String productId;
    private int page;
    private String orderTransport;

    public CommentListReq(String productId, int page) {
        this.productId = productId;
        this.page = page;
    }

    public void setOrderTransport(String orderTransport) {
        this.orderTransport = orderTransport;
    }
}
