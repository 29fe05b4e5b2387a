/*
 * Declares the contract for a single order's screen. The presenter loads the detail, cancels,
 * deletes or pushes the order, passing the doctor id each time. The view has a success callback
 * and an error callback for each of the four actions.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CancelOrderReq;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.OrderDetailRes;

public interface OrderDetailContact {

    interface IOrderDetailView extends BaseView {

        void getOrderDetailSuccess(BaseResult<OrderDetailRes> orderDetail);

        void getOrderDetailError();

        void cancelSuccess(BaseResult<String> cancelOrderResult);

        void cancelError();

        void deleteSuccess(BaseResult<String> deleteOrderResult);

        void deleteError();

        void pushYwqSuccess(BaseResult<InsertManualOrderRst> insertManualOrderRst, String doctorId);

        void pushYwqError();
    }

    /**
     * pushYwq's doctor id reappears as a parameter of the view's pushYwqSuccess, while the other
     * success callbacks receive only their result.
     */
    interface IOrderDetailPersenter extends BasePresenter {

        void getOrderDetail(String orderId, String doctorId);

        void cancelOrder(CancelOrderReq cancelOrderReq, String doctorId);

        void deleteOrder(String orderId, String doctorId);

        void pushYwq(String orderId, String doctorId);
    }

}
