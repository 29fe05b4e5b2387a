/*
 * Declares a presenter call that adds a reply template from a description, its content and a
 * disease id, and the view callback that reports success.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface AddReplyTemplateContact {

    interface IAddReplyTemplateView extends BaseView {
        void onAddReplyTemplateSuccess();

    }

    interface IAddReplyTemplatePresenter extends BasePresenter {
        void addReplyTemplate(String des,String desContent,String diseaseId);

    }
}
