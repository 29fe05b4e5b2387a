/*
 * Holds three search strings for one name, each starting as an empty string rather than null.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class SortToken implements Serializable{
    //简拼
    public String simpleSpell="";
    //全拼
    public String wholeSpell="";
    //中文
    public String chName="";
}
