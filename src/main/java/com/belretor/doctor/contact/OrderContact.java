/*
 * Declares the contract for an order list screen. The presenter fetches a list from a request
 * object, fetches one order's detail, and pushes an order by id. The view has a success callback
 * and an error callback for each of these.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.OrderListReq;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.model.res.OrderListRes;

import java.util.List;

public interface OrderContact {

    /**
     * Each success callback receives its result wrapped in BaseResult, and every error callback
     * takes no argument.
     */
    interface IOrderView extends BaseView {

        void getOrderListSuccess(BaseResult<List<OrderListRes>> orderList);

        void getOrderListError();

        void getOrderDetailSuccess(BaseResult<OrderDetailRes> orderDetail, boolean isPayment);

        void getOrderDetailError();

        void pushYwqSuccess(BaseResult<InsertManualOrderRst> insertManualOrderRst);

        void pushYwqError();

    }

    interface IOrderPresenter extends BasePresenter {

        void getOrderList(OrderListReq orderListReq);

        void getOrderDetail(String orderId, String doctorId, boolean isPayment);

        void pushYwq(String orderId);

    }

}
