/*
 * Declares the contract for another doctor's home page. The presenter loads that doctor's home
 * list and profile by id. For each of the two, the view gets the result wrapped in BaseResult or
 * an error callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.model.res.OtherDoctorInfoRes;

import java.util.List;

public interface OtherDocHomeContact {
    interface IOtherDocHomeView extends BaseView {
        void getHomeListSuccess(BaseResult<List<MyHomeRes>> homeList);

        void getHomeListError();

        void getDocInfoSuccess(BaseResult<OtherDoctorInfoRes> doctorInfo);

        void getDocInfoError();
    }

    interface IOtherDocHomePresenter extends BasePresenter {
        void getHomeList(String docID);

        void getDocInfo(String docId);
    }
}
