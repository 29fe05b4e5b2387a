/*
 * Declares a single argument-less getFriendship request whose success callback carries no data,
 * alongside an onFailure that also takes no arguments.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface FriendListForPharmacistContact {

    interface IFriendListForPharmacistView extends BaseView{
        void onGetFriendshipSuccess();
        void onFailure();
    }

    interface IFriendListForPharmacistPresenter extends BasePresenter{
        void getFriendship();
    }
}
