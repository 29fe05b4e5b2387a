/*
 * Declares a bookshelf contract: the presenter loads the shelf or removes one book by id, and the
 * view receives the outcome.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

public interface MyBookshelfContact {

    /**
     * The removal callback takes a raw BaseResult. onFailure is the only failure method, and it
     * has no argument to say which request failed.
     */
    interface MyBookshelfView extends BaseView {

        /**
         * 查询书架成功
         * @param books 书架上的数据
         */
        void onGetMyBookshelfSuccess(List<BookHotRecommendRes> books);

        /**
         * 移除书架上的某一项成功
         * */
        void onRemoveFromBookshelfSuccess(BaseResult baseResult);

        /**
         * 请求失败
         * */
        void onFailure();


    }


    interface IMyBookshelfPresenter extends BasePresenter {

        /**
         * 查询书架
         * */
        void getMyBookshelf();

        /**
         * 移除书架上的某一项
         * */
        void removeFromBookshelf(String bookId);

    }
}
