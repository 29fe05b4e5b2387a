/*
 * Declares the contract for a doctor's pennant list that is loaded first and then extended. Both
 * presenter requests take the doctor id. The view has separate callbacks for the first pennants
 * and for the added ones, plus one failure callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.MyPennantRes;

import java.util.List;

public interface MyPennantContact {

    interface IMyPennantView extends BaseView{

        /**
         * 获取我的锦旗列表成功
         * */
        void onGetPennantListSuccess(List<MyPennantRes> pennants);

        /**
         * 获取更多我的锦旗列表成功
         * */
        void onGetMorePennantListSuccess(List<MyPennantRes> pennants);

        /**
         * 获取数据失败
         * */
        void onFailure();

    }

    interface IMyPennantPresenter extends BasePresenter{

        /**
         * 获取我的锦旗列表
         * */
        void getPennantList(String doctorId);

        /**
         * 获取更多我的锦旗列表
         * */
        void getMorePennantList(String doctorId);
    }
}
