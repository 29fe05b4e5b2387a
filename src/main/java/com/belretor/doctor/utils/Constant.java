/*
 * Holds shared constant codes: a storage key for the saved location, order and prescription status
 * numbers, prescription type codes, doctor certification states, search and collection category
 * numbers, manual-order source strings and login roles. The values are plain ints and Strings
 * compared by value, so two constants with the same number cannot be told apart once stored.
 * Several groups reuse the same small numbers with different meanings.
 */
package com.belretor.doctor.utils;

public class Constant {

    /**
     * The string "loglong" is the key under which the latitude and longitude are saved, not the
     * coordinates themselves.
     */
    public static final String LATLONG = "loglong";//保存定位的经纬度

    /**
     * -1 differs from every order status code defined here, so it can stand for no status filter.
     */
    public static final int ORDER_STATUS_ALL = -1; // 全部

    public static final int ORDER_STATUS_6 = 6; // 6.患者已确认处方

    public static final int ORDER_STATUS_7 = 7; // 7.平台审核通过

    /**
     * Order status codes here are 0, 5, 6, 7, 10, 15, 20, 97, 98, 100–104, 106 and 1000, and each
     * value is distinct within the group.
     */
    public static final int ORDER_ENTRY_ING = 0;  //订单录入中

    public static final int ORDER_CONFIRM_ING = 5;  //患者未确认处方
    public static final int ORDER_COMPLETE = 20;  //交易完成
    public static final int ORDER_ZHYF_CANCEL = 100;  //中医馆取消订单_门店
    public static final int ORDER_PATIENT_CANCEL_101 = 101;  //患者取消订单
    public static final int ORDER_PATIENT_CANCEL_102 = 102;  //患者拒绝处方
    public static final int ORDER_STATUS_103 = 103;  //线上来源 本人退款
    public static final int ORDER_STATUS_104 = 104;  //线上来源 患者退款（推送跳转 退款成功页 传值）
    public static final int ORDER_STATUS_106 = 106;  //程序员修改待确认价格
    public static final int ORDER_SERVER_CANCEL = 98;  //平台取消
    public static final int ORDER_WX_CANCEL = 97;  //线下配送
    public static final int ORDER_DELETE = 1000;  //取消订单

    /**
     * 10 and 15 are delivery states and share the number space with the order statuses above.
     */
    public static final int ORDER_DISTRIBUTION_10 = 10;  //10 正在派送中

    public static final int ORDER_DISTRIBUTION_15 = 15;  //15 已完成


    /**
     * These are String type names, so they must be compared with equals, not ==.
     */
    public static final String INQUIRY_SHEET_CHECK_BOX = "CheckBox"; // 复选框

    public static final String INQUIRY_SHEET_RADIO = "Radio"; // 单选按钮

    public static final String INQUIRY_SHEET_TEXT = "Text"; // 文字搜索

    /**
     * The prescription status group runs from entry in progress 1, to waiting for the patient 2,
     * to rejected 3, to complete 4. The numbers in the names do not match the values.
     */
    public static final int REJECT_STATUS_6 = 3; // 审核未通过，拒绝处方

    public static final int PRESCRIP_STATUS_6 = 2; // 处方开完，等待患者确认

    public static final int PRESCRIP_ENTRY_ING = 1; //处方录入中

    public static final int PRESCRIP_COMPLETE = 4; //交易完成

    /**
     * Prescription type codes are 0–3 and 5–7, and no type here uses 4.
     */
    public static final int PRESCR_ZY = 0; // 中药

    public static final int PRESCR_XY = 1; // 西药

    public static final int PRESCR_GF = 2; // 膏方

    public static final int PRESCR_WJ = 3; // 外敷

    public static final int PRESCR_GDGF = 5; // 滚动概方

    public static final int PRESCR_CH_PATENT = 6; // 成药

    public static final int PRESCR_CABINET = 7; //思维处方柜模式

    /**
     * The certification flow runs from 0 to 6: real-name states 0–3, then qualification passed 4,
     * failed 5, and under review 6.
     */
    public static final int DOC_STATUS_UNCERTIFY_0 = 0; // 未认证  需要实名认证

    /**
     * SEARCH_BOOK 1, MEDICNAL_DISHES 7 and SEARCH_MEDICNAL_DISHES 8 are separate values from the
     * CB_SEARCH tab indexes.
     */
    public static final int SEARCH_BOOK = 1; // 搜索典籍

    public static final int SEARCH_MEDICNAL_DISHES = 8; // 搜索养生食谱

    public static final int MEDICNAL_DISHES = 7; // 养生食谱

    public static final int DOC_STATUS_EXAMINE_ING_1 = 1; // 审核中

    public static final int DOC_STATUS_EXAMINE_SUCCESS_2 = 2; // 实名认证通过，需要上传医师资质证

    public static final int DOC_STATUS_EXAMINE_FAILURE_3 = 3; // 实名认证失败，可返回重新填写资料

    public static final int DOC_STATUS_CERTIFY_YWQ_SUCCESS_4 = 4; // 医师资格证审核通过

    public static final int DOC_STATUS_CERTIFY_YWQ_FAILURE_5 = 5; // 医师资格证审核失败,需要返回重新填写

    public static final int DOC_STATUS_CERTIFY_ING_YWQ_6 = 6; // 医师资格证审核中

    /**
     * PARAM_REQ_CODE_CH_PATENT and PARAM_REQ_SEARCH_WESTERN both equal 2, so code that switches on
     * one of them also matches the other.
     */
    public static final int PARAM_REQ_SEARCH_CH_PATENT = 1; // 搜索 中药成药

    public static final int PARAM_REQ_CODE_CH_PATENT = 2; // 搜索 中药成药

    public static final int PARAM_REQ_SEARCH_WESTERN = 2; // 搜索 西药

    public static final int PARAM_REQ_CODE_WESTERN = 3; // 搜索 西药


    /**
     * Manual-order sources are numeric Strings, not ints.
     */
    public static final String INSERT_MANUAL_ORDER_APP = "10055";  //APP

    public static final String INSERT_MANUAL_ORDER_CONGBAO = "10057";  //从报

    public static final String INSERT_MANUAL_ORDER_STORE = "10059";  //门店

    /**
     * Login roles: doctor 0, pharmacist 1, store pharmacist 2.
     */
    public static final int LOGIN_DCOTOR = 0;
    public static final int LOGIN_PHARMACIST = 1;
    public static final int LOGIN_PHARMACIST_STORE = 2;

    /**
     * 从报
     * tab索引
     */
    public static final int CB_SEARCH_PRESCRIPTION = 3; //搜索-方名
    /**
     * The tab indexes run from 2 to 7, and the same topic has a different number as a collect
     * type, for example drug is 2 here and 3 below, so the two groups cannot be swapped.
     */
    public static final int CB_SEARCH_DRUG = 2; //搜索-药材
    public static final int CB_SEARCH_TREAT_CASE = 7; //搜索-诊疗
    public static final int CB_SEARCH_CLASSICA_PRESCRIPTION = 4; //搜索-古籍
    public static final int CB_SEARCH_DISEASE = 5; //搜索-病症
    public static final int CB_SEARCH_ACUPOINT = 6; //搜索-穴位

    /**
     * Collect type values run from 1 to 6, one per topic.
     */
    public static final int CB_COLLECT_PRESCRIPTION = 1; //收藏-方名
    public static final int CB_COLLECT_TREAT_CASE = 2; //收藏-诊疗
    public static final int CB_COLLECT_DRUG = 3; //收藏-药材
    public static final int CB_COLLECT_DISEASE = 4; //收藏-病症
    public static final int CB_COLLECT_ACUPOINT = 5; //收藏-穴位
    public static final int CB_COLLECT_CLASSICA_PRESCRIPTION = 6; //收藏-古籍

    public static final int SUFFERING_THREE = 1;
    public static final int SUFFERING_TWO = 0;
}
