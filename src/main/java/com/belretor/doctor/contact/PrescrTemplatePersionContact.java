/*
 * Declares the contract for a doctor's own prescription templates. The presenter loads the first
 * set, loads more, or deletes one. The view has a success callback for each of these, plus
 * separate failure callbacks for deleting and for loading.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;

import java.util.List;

public interface PrescrTemplatePersionContact {

    interface IPrescrTemplatePersionView extends BaseView{

        /**
         * 获取个人处方笺模版成功
         * */
        void onGetPrescriptionsTemplateSuccess(List<PrescrTemplatePersionRst> prescrTemplates);

        /**
         * 获取更多个人处方笺模版成功
         * */
        void onGetMorePrescriptionsTemplateSuccess(List<PrescrTemplatePersionRst> prescrTemplates);

        /**
         * 删除处方模版成功
         * */
        void onDelPrescriptionsTemplateSuccess();

        /**
         * 删除处方模板失败
         * */
        void onDelPrescriptionsTemplateFail();

        /**
         * 获取个人模版失败
         * */
        void onFailure();
    }

    /**
     * The first load takes an int sourceType and a doctor id, while loading more takes an int size
     * and a template id instead.
     */
    interface IPrescrTemplatePersionPresenter extends BasePresenter{

        /**
         * 获取个人处方笺模版
         * */
        void getPrescriptionsTemplate(int sourceType, String doctorId);

        /**
         * 获取更多个人处方笺模版
         * */
        void getMorePrescriptionsTemplate(int size, String prescriptionsTemplateId);

        /**
         * 删除处方模版
         * */
        void delPrescriptionsTemplate(String prescriptionsTemplateId);

    }
}
