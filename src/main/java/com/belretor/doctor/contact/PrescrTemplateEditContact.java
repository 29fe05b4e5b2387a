/*
 * Declares the contract for editing a prescription template whose rows are DrugCommonModel items.
 * The presenter sets rows from a stored template, creates a template from a name, or updates one
 * by id. The view gets the rows, or a success callback for each write.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;

import java.util.List;

public interface PrescrTemplateEditContact {

    interface IPrescrTemplateEditView extends BaseView{

        /**
         * 设置某一处方
         * */
        void onSetAdapterData(List<DrugCommonModel> data);

        /**
         * 新建处方成功
         * */
        void onCreatePrescriptionsTemplateSuccess();

        /**
         * 编辑某一处方成功
         * */
        void onUpdatePrescriptionsTemplateSuccess();

        /**
         * 获取某一处方失败
         * */
        void onFailure();

    }

    /**
     * Create and update both send the whole row list. onFailure is the only failure callback and
     * takes no argument.
     */
    interface IPrescrTemplateEditPresenter extends BasePresenter{

        /**
         * 设置某一处方
         * */
        void setAdapterData(PrescrTemplatePersionRst prescrTemplateData);

        /**
         * 新建一个处方模版
         * */
        void createPrescriptionsTemplate(String templateName, List<DrugCommonModel> data);

        /**
         * 编辑某一个处方
         * */
        void updatePrescriptionsTemplate(String templateId, List<DrugCommonModel>data);
    }
}
