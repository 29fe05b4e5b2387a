/*
 * Pairs a view and presenter that page through a category's books and add a book to the bookshelf.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

public interface CategoryBookListContact {

    interface CategoryBookListView extends BaseView {
        void onGetCategoryBookListSuccess(BaseResult<List<BookHotRecommendRes>> books);
        void onAddBookshelfSuccess(BaseResult<String> result);
        /**
         * Gets the raw BaseResult, while onFailure takes nothing, so the failed response is passed
         * on to the view.
         */
        void onAddBookshelfFail(BaseResult result);
        void onFailure();
    }

    interface ICategoryBookListPresenter extends BasePresenter {
        void getCategoryBookList(int topId, int page, String docId);
        void addBookshelf(String id);
    }
}
