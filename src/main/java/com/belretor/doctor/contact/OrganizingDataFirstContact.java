/*
 * Declares the contract for choosing a department, a title and a hospital. The presenter loads
 * each list, and the view gets each list wrapped in BaseResult or an error for that list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.DocDepart;
import com.belretor.doctor.model.res.DocHospital;
import com.belretor.doctor.model.res.DocTitle;

import java.util.List;

public interface OrganizingDataFirstContact {

    interface IOrganizingDataFirstView extends BaseView {

        void getDepartListSuccess(BaseResult<List<DocDepart>> departList);

        void getDepartListError();

        void getTitleListSuccess(BaseResult<List<DocTitle>> titleResponseList);

        void getTitleListError();

        void getHospitalListSuccess(BaseResult<List<DocHospital>> hospitalList);

        void getHospitalListError();
    }

    /**
     * getTitleList is keyed by an integer parent id and getHospitalList by an integer area code,
     * while getDepartList takes no argument.
     */
    interface IOrganizingPresenter extends BasePresenter {

        void getDepartList();

        void getTitleList(int parentId);

        void getHospitalList(int areaCode);
    }
}
