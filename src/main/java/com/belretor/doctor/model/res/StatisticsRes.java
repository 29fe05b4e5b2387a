/*
 * Carries one row of figures: an int sort value, a time label kept as text, and two int counts,
 * each with a getter and setter and no logic.
 */
package com.belretor.doctor.model.res;

public class StatisticsRes {

    /**
     * The int fields default to 0 and statisticstime to null when unset; nothing in this class
     * orders rows by sort.
     */
    private int sort;
    private String statisticstime;
    private int auditcount;
    private int averagetime;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStatisticstime() {
        return statisticstime;
    }

    public void setStatisticstime(String statisticstime) {
        this.statisticstime = statisticstime;
    }

    public int getAuditcount() {
        return auditcount;
    }

    public void setAuditcount(int auditcount) {
        this.auditcount = auditcount;
    }

    public int getAveragetime() {
        return averagetime;
    }

    public void setAveragetime(int averagetime) {
        this.averagetime = averagetime;
    }
}
