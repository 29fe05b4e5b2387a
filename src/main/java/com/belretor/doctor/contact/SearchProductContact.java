/*
 * Declares the view and presenter contracts for a product search; the view gets a SearchProductRes
 * or an argument-free error.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.SearchProductReq;
import com.belretor.doctor.model.res.SearchProductRes;

public interface SearchProductContact {

    interface ISearchProductView extends BaseView{
        void searchProductSuccess(SearchProductRes result);
        void searchProductError();
    }

    interface ISearchProductPresenter extends BasePresenter{
        /**
         * The size and num values are passed beside the request object rather than inside it, so
         * callers must supply them on every call.
         */
        void searchProduct(SearchProductReq searchProductReq, int size, int num);
    }
}
