/*
 * Pairs a view and presenter that load doctors as a tree, query western list entries by doctor,
 * key and parent id with a follow-on page, and request medicine use types.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;

import java.util.List;

public interface ECommerceWesternContact {
    interface IECommerceWesternView extends BaseView{
        void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> list);
        void onFailure();
        void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> list);
        void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> list);
    }
    interface IECommerceWesternPresenter extends BasePresenter{
        void getDoctorsAsTree();
        void queryByDoctor(String docId,String key,String parentId);
        void queryMoreByDoctor(String docId,String key,String parentId);
        /**
         * Has no matching view callback in this contract.
         */
        void getUseMedicineType();
    }
}
