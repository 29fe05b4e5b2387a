/*
 * Holds one bill: two totals plus a list of orders, each order carrying its own fees, rates and a
 * list of prescription lines. Totals are stored as given; nothing here sums order_price or
 * treat_fee across the list, so they agree only if the sender made them agree. All three classes
 * implement Serializable and hold only primitives, Strings and Lists of each other, so the whole
 * graph serializes when the List implementations do.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * Desc  获取账单详情
 */
public class GetBillingDetailsRst implements Serializable{

    /**
     * Both totals default to 0.0f when never set.
     */
    private float totalorderprice; //该账单订单总费用

    private float totalordertreatfee; //该账单总诊费

    private List<Orderlist> orderlist;

    public float getTotalorderprice() {
        return totalorderprice;
    }

    public void setTotalorderprice(float totalorderprice) {
        this.totalorderprice = totalorderprice;
    }

    public float getTotalordertreatfee() {
        return totalordertreatfee;
    }

    public void setTotalordertreatfee(float totalordertreatfee) {
        this.totalordertreatfee = totalordertreatfee;
    }

    /**
     * The accessor pair is named OrderList while the field is orderlist, so mapping by field name
     * and mapping by property name differ.
     */
    public List<Orderlist> getOrderList() {
        return orderlist;
    }

    public void setOrderList(List<Orderlist> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * Static nested, so orders can be built without an enclosing bill instance.
     */
    public static class Orderlist implements Serializable{

        private String order_id; //订单Id

        private int pay_type; //支付类型

        private float order_price; //订单费用

        private float treat_fee; //医生诊费

        /**
         * price_rate and price_rate_percent are stored separately; no conversion between them
         * happens here, so setting one leaves the other unchanged.
         */
        private float price_rate; //加成系数

        private float price_rate_percent; //加成百分比

        /**
         * The completion time is kept as raw text with no parsing or format check.
         */
        private String completion_time; //完成时间

        /**
         * docprescriptions is null until set, and its accessors use the camel-case name
         * DocPrescriptions.
         */
        private List<DocPrescriptions> docprescriptions;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public float getOrder_price() {
            return order_price;
        }

        public void setOrder_price(float order_price) {
            this.order_price = order_price;
        }

        public float getTreat_fee() {
            return treat_fee;
        }

        public void setTreat_fee(float treat_fee) {
            this.treat_fee = treat_fee;
        }

        public float getPrice_rate() {
            return price_rate;
        }

        public void setPrice_rate(float price_rate) {
            this.price_rate = price_rate;
        }

        public float getPrice_rate_percent() {
            return price_rate_percent;
        }

        public void setPrice_rate_percent(float price_rate_percent) {
            this.price_rate_percent = price_rate_percent;
        }

        public String getCompletion_time() {
            return completion_time;
        }

        public void setCompletion_time(String completion_time) {
            this.completion_time = completion_time;
        }

        public List<DocPrescriptions> getDocPrescriptions() {
            return docprescriptions;
        }

        public void setDocPrescriptions(List<DocPrescriptions> docprescriptions) {
            this.docprescriptions = docprescriptions;
        }
    }

    /**
     * Static nested like Orderlist; each line holds ints and a float that default to 0 and a name
     * that defaults to null.
     */
    public static class DocPrescriptions implements Serializable{
        private int amount;               //号额
        private int prescr_type;          //处方类型
        private String username;          //处方名称
        private float unit_price;         //药品密价
        /**
         * is_suffering is an int flag rather than a boolean, so callers compare it numerically.
         */
        private int is_suffering;         //是否是痛症

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getPrescr_type() {
            return prescr_type;
        }

        public void setPrescr_type(int prescr_type) {
            this.prescr_type = prescr_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public float getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(float unit_price) {
            this.unit_price = unit_price;
        }

        public int getIs_suffering() {
            return is_suffering;
        }

        public void setIs_suffering(int is_suffering) {
            this.is_suffering = is_suffering;
        }
    }
}
