/*
 * Declares a one-request contract for standard prescription categories. The presenter request
 * takes no argument. The view receives the categories as a list of PrescrStandardCategoryRst, or a
 * failure callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.PrescrStandardCategoryRst;

import java.util.List;

public interface PrescrStandardCategoryContact {

    interface IPrescrStandardCategoryView extends BaseView{

        /**
         * 获取标准处方笺分类成功
         * */
        void onGetPrescrStandardCategorySuccess(List<PrescrStandardCategoryRst> categories);

        /**
         * 获取标准处方笺分类失败
         * */
        void onFailure();
    }

    interface IPrescrStandardCategoryPresenter extends BasePresenter{

        /**
         * 获取标准处方笺分类
         * */
        void getPrescriptionsStandardCategory();

    }
}
