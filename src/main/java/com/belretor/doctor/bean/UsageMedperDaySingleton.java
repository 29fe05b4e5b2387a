/*
 * Process-wide holder of two lists of UsageMedPerDayRst results, reached through one lazily
 * created instance. Both lists start empty, and isExistData reports whether both have been filled.
 */
package com.belretor.doctor.bean;

import com.belretor.doctor.model.res.UsageMedPerDayRst;

import java.util.ArrayList;
import java.util.List;

public class UsageMedperDaySingleton {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile UsageMedperDaySingleton instance;
    private List<UsageMedPerDayRst> usageRsts = new ArrayList<>();
    private List<UsageMedPerDayRst> medPerDayRsts = new ArrayList<>();

    private UsageMedperDaySingleton(){}

    public static UsageMedperDaySingleton getInstance(){
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null){
            synchronized (UsageMedperDaySingleton.class){
                if (instance == null){
                    instance = new UsageMedperDaySingleton();
                }
            }
        }
        return instance;
    }


    public List<UsageMedPerDayRst> getUsageRsts() {
        return usageRsts;
    }

    public void setUsageRsts(List<UsageMedPerDayRst> usageRsts) {
        this.usageRsts = usageRsts;
    }

    public List<UsageMedPerDayRst> getMedPerDayRsts() {
        return medPerDayRsts;
    }

    public void setMedPerDayRsts(List<UsageMedPerDayRst> medPerDayRsts) {
        this.medPerDayRsts = medPerDayRsts;
    }

    /**
     * True only when both lists hold at least one entry; throws NullPointerException if either
     * setter was given null.
     */
    public boolean isExistData(){
        return usageRsts.size()>0 && medPerDayRsts.size()>0;
    }
}
