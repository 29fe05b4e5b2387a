/*
 * Adds sorting data to Friend: each instance gets its own new SortToken and a sortLetters string
 * that stays null until assigned.
 */
package com.belretor.doctor.model.res;

import com.belretor.doctor.bean.Friend;
import com.belretor.doctor.bean.SortToken;

import java.io.Serializable;

/**
 * 可排序的好友
 */
public class FriendSortModel extends Friend implements Serializable{

    public SortToken sortToken = new SortToken();

    public String sortLetters;

    /**
     * Forwards all ten values to the matching Friend constructor in the same order.
     */
    public FriendSortModel(String fuid, int usersex, String fusername, String fusertel,
                           int fuserage, String fuserhead, String fuserremark,
                           int isdoc, int fhospitalid, String hosName) {
        super(fuid,usersex,fusername,fusertel,fuserage,fuserhead,
                fuserremark,isdoc,fhospitalid,hosName);
    }

    public FriendSortModel() {
        super();
    }
}
