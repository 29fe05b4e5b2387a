/*
 * Declares a paged list contract for GetFamousDoctorMastRst entries. Neither presenter request
 * takes a parameter. The view has a success callback for the first load and one for the load-more,
 * both with the same element type, and an onFailure with no arguments.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetFamousDoctorMastRst;

import java.util.List;

public interface FamousDoctorsRecommentContact {

    interface IFamousDoctorsRecommentContactView extends BaseView{
        void onGetFamousDoctorListSuccess(List<GetFamousDoctorMastRst> list);
        void onGetMoreFamousDoctorListSuccess(List<GetFamousDoctorMastRst> list);
        void onFailure();
    }

    interface IFamousDoctorsRecommentContactPresenter extends BasePresenter{
        void getFamousDoctorList();
        void getMoreFamousDoctorList();
    }
}
