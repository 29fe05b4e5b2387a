/*
 * Orders FriendSortModel items by sortLetters: equal letters compare as 0, "@" goes before
 * everything else, "#" goes after everything else, and all other letters use natural String order.
 * A null sortLetters on o1 throws a NullPointerException.
 */
package com.belretor.doctor.utils;

import com.belretor.doctor.model.res.FriendSortModel;

import java.util.Comparator;

/**
 * @功能描述：获取比较的结果，参加源代码的latter分别设置为@和#，用来主要排列在最上面和最下面。
 */
public class FriendPinyinComparator implements Comparator<FriendSortModel> {
    @Override
    public int compare(FriendSortModel o1, FriendSortModel o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            // Checking o2 for "#" here means that for "A" against "#" the result is -1, so "#"
            // items end up last.
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
