/*
 * Declares the contracts for uploading a recipe; the view gets a wrapped UploadRecipeRes or an
 * argument-free error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.UploadRecipeReq;
import com.belretor.doctor.model.res.UploadRecipeRes;

import java.io.File;
import java.util.List;

public interface UploadRecipeContact {
    interface IUploadRecipeView extends BaseView {
        void uploadRecipeSuccess(BaseResult<UploadRecipeRes> result);

        void uploadRecipeError();
    }

    interface IUploadRecipePresenter extends BasePresenter {
        /**
         * Takes two requests and two picture lists in the order shown, plus a string s; the pairs
         * share a type, so swapping them still compiles.
         */
        void uploadRecipe(UploadRecipeReq templateResolutionReq, UploadRecipeReq templateOtherReq, List<File> picFile1, List<File> picFile2, String s);
    }
}
