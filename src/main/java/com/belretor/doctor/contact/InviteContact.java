/*
 * Declares two unrelated requests, one for the invite QR code and one for the invite list, which
 * takes an InviteDoctorListReq. Each has its own success callback, but both share a single
 * onFailure with no details.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.InviteDoctorListReq;
import com.belretor.doctor.model.res.GetInviteFriendQrcodeRst;
import com.belretor.doctor.model.res.InviteDoctorListRes;

import java.util.List;

public interface InviteContact {
    interface IInviteView extends BaseView{
        void onGetInviteFriendQrcodeSuccess(GetInviteFriendQrcodeRst result);
        void getListSuccess(List<InviteDoctorListRes> result);
        void onFailure();
    }

    interface IInvitePresenter extends BasePresenter{
        void getInviteFriendQrcode();
        void getInviteList(InviteDoctorListReq req);
    }
}
