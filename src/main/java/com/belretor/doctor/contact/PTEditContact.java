/*
 * Declares the contract for editing a prescription template whose rows are ElecPresWesternModel
 * items. The presenter sets rows from a stored template, creates a template, or updates one. The
 * view gets the rows, or a success callback for each write.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;

import java.util.List;

public interface PTEditContact {

    interface IPTEditView extends BaseView{

        /**
         * 设置某一处方
         * */
        void onSetAdapterData(List<ElecPresWesternModel> data);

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
     * Create is keyed by template name and update by template id, and both send the full row list.
     * onFailure is the only failure callback.
     */
    interface IPTEditPresenter extends BasePresenter{

        /**
         * 设置某一处方
         * */
        void setAdapterData(PrescrTemplatePersionRst prescrTemplateData);

        /**
         * 新建一个处方模版
         * */
        void createPrescriptionsTemplate(String templateName, List<ElecPresWesternModel> data);

        /**
         * 编辑某一个处方
         * */
        void updatePrescriptionsTemplate(String templateId, List<ElecPresWesternModel> data);
    }
}
