/*
 * Declares a book detail lookup by bookId and an add-to-bookshelf request by id. The detail
 * success callback receives a MedicalBookDetailRes, and its failure callback takes nothing.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MedicalBookDetailRes;

public interface MedicalBookDetailContact {

    interface MedicalBookDetailView extends BaseView {
        void getMedicalBookDetailSuccess(MedicalBookDetailRes medicalBookDetailRes);

        void getMedicalBookDetailFail();

        /**
         * Both bookshelf callbacks take the raw, untyped BaseResult, so the failure path also
         * receives the server result.
         */
        void onAddBookshelfSuccess(BaseResult baseResult);

        void onAddBookshelfFail(BaseResult baseResult);

    }

    interface IMedicalBookDeatailPresenter extends BasePresenter {
        void getMedicalBookDetail(String bookId);

        void addBookshelf(String id);
    }
}
