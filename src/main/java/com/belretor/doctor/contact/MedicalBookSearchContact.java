/*
 * Declares a keyword search that takes an explicit page number and page size, plus an
 * add-to-bookshelf request by bookId. Search results arrive as a BaseResult list of
 * BookHotRecommendRes, and search failure has its own argument-less onFailure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

public interface MedicalBookSearchContact {
    interface MedicalBookSearchView extends BaseView{

        void onMedicalBookSearchSuccess(BaseResult<List<BookHotRecommendRes>> baseResult);
        void onFailure();

        /**
         * The success callback is typed BaseResult<String>, while the failure callback takes the
         * raw BaseResult.
         */
        void onAddBookshelfSuccess(BaseResult<String> baseResult);
        void onAddBookshelfFail(BaseResult baseResult);
    }

    interface IMedicalBookSearchPresenter extends BasePresenter {
        void medicalBookSearch(String keyWord,int pageNo,int pageSize);

        void addBookshelf(String bookId);
    }
}
