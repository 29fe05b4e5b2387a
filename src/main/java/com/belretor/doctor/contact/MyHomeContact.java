/*
 * Declares a one-request contract for a doctor's home list. The presenter fetches it by doctor id,
 * and the view gets the wrapped list of home entries or an error callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MyHomeRes;

import java.util.List;

public interface MyHomeContact {

    interface IMyHomeView extends BaseView {

        void getHomeListSuccess(BaseResult<List<MyHomeRes>> homeList);

        void getHomeListError();

    }

    interface IMyHomePresenter extends BasePresenter {

        void getHomeList(String doctorId);

    }
}
