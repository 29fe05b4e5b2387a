/*
 * Declares the contract for a standard prescription list that can be browsed by category or
 * searched by keyword, each with a first load and a load of more. The view has one callback per
 * kind of load.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.StandardPrescrListRst;

import java.util.List;

public interface PrescrStandardListContact {

    interface IPrescrStandardListView extends BaseView{

        /**
         * 获取标准处方笺列表成功
         * */
        void onGetStandardPrescrListSuccess(List<StandardPrescrListRst> prescrs);

        /**
         * 获取更多标准处方笺列表成功
         * */
        void onGetMoreStandardPrescrListSuccess(List<StandardPrescrListRst> prescrs);

        /**
         * 加载失败
         * */
        void onFailure();
    }

    interface IPrescrStandardListPresenter extends BasePresenter{

        /**
         * 获取标准处方笺列表
         * */
        void getStandardPrescrList(String prescrCategoryId);
        /**
         * The view declares no callback specific to search, so search results can only arrive
         * through the two list callbacks.
         */
        void searchStandardPrescrList(String keyword);

        /**
         * 获取更多标准处方笺列表
         * */
        void getMoreStandardPrescrList(String prescrCategoryId);
        void searchMoreStandardPrescrList(String keyword);

    }
}
