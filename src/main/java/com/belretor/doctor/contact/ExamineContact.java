/*
 * Pairs a view and presenter for reviewing a prescription by loading its detail and submitting it.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CommitSuccessRes;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.model.res.UpdatePrescriptionsRes;

public interface ExamineContact {
    interface IExamineView extends BaseView {
        void getDetailSuccess(PrescripDetailRes detail);

        void rejectOrCommitSuccess(CommitSuccessRes res);

        /**
         * Gets only an int status, while rejectOrCommitSuccess gets the full CommitSuccessRes.
         */
        void rejectFailed(int status);
    }

    interface IExaminePresenter extends BasePresenter{
        void getDetail(String prescId);
        void toCommit(UpdatePrescriptionsRes req);
    }
}
