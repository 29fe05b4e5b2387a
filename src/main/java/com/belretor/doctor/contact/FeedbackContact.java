/*
 * Declares the feedback submission contract. The presenter takes a FeedbackReq, a list of files
 * and a type string. The view receives either the BaseResult<String> or an uploadError call that
 * carries no details.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FeedbackReq;

import java.io.File;
import java.util.List;

public interface FeedbackContact {
    interface IFeedbackView extends BaseView{
        void uploadSuccess(BaseResult<String> result);
        void uploadError();
    }

    interface IFeedbackPresenter extends BasePresenter{
        void feedback(FeedbackReq req, List<File> files, String type);
    }
}
