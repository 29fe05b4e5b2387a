/*
 * Carries three int counts, each with a plain getter and setter. Each count reads 0 until set, and
 * nothing here ties the counts together or checks that they are non-negative.
 */
package com.belretor.doctor.model.res;

public class PrescriptCountRes {

    private int todayaddcount;
    private int waitreceivecount;
    private int todayreceivecount;

    public int getTodayaddcount() {
        return todayaddcount;
    }

    public void setTodayaddcount(int todayaddcount) {
        this.todayaddcount = todayaddcount;
    }

    public int getWaitreceivecount() {
        return waitreceivecount;
    }

    public void setWaitreceivecount(int waitreceivecount) {
        this.waitreceivecount = waitreceivecount;
    }

    public int getTodayreceivecount() {
        return todayreceivecount;
    }

    public void setTodayreceivecount(int todayreceivecount) {
        this.todayreceivecount = todayreceivecount;
    }
}
