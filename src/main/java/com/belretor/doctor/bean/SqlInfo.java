/*
 * Read-only drug dictionary row with getters only and no constructor. Its values stay at Java
 * defaults unless filled by reflection.
 */
package com.belretor.doctor.bean;

/**
 * One drug dictionary row as the server sends it, with its ten alias names.
 */
public class SqlInfo {

    /**
     * The id is a long, while status and type are ints that default to 0 when absent.
     */
    private long id;
    private int status;
    private int type;
    private String goods_num;
    private String unit;
    private String py_code;
    /**
     * update_time is kept as raw text; nothing here parses it or checks its format.
     */
    private String update_time;
    private String drug_name;
    private String goods_orgin;
    private String goods_norms;
    /**
     * The unit price is a double, so sums of prices can carry binary rounding error.
     */
    private double unit_price;
    private String category_name;
    /**
     * The ten aliases are separate fields rather than a list, so a name search across a row must
     * check drug_name and each of getAlias1 to getAlias10 in turn; any of them may be null.
     */
    private String alias1;
    private String alias2;
    private String alias3;
    private String alias4;
    private String alias5;
    private String alias6;
    private String alias7;
    private String alias8;
    private String alias9;
    private String alias10;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getUnit() {
        return unit;
    }

    public String getPy_code() {
        return py_code;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public String getGoods_orgin() {
        return goods_orgin;
    }

    public String getGoods_norms() {
        return goods_norms;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getAlias1() {
        return alias1;
    }

    public String getAlias2() {
        return alias2;
    }

    public String getAlias3() {
        return alias3;
    }

    public String getAlias4() {
        return alias4;
    }

    public String getAlias5() {
        return alias5;
    }

    public String getAlias6() {
        return alias6;
    }

    public String getAlias7() {
        return alias7;
    }

    public String getAlias8() {
        return alias8;
    }

    public String getAlias9() {
        return alias9;
    }

    public String getAlias10() {
        return alias10;
    }
}
