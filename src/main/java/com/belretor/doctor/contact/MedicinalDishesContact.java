/*
 * Declares a detail request keyed by a string and a list request taking a string. Each has its own
 * success and error callback on the view. The view's getMedicinalDishesDetail shares its name with
 * the presenter method but takes the MedicinalDishesDetailRes result instead.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.MedicinalDishesDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesRes;

import java.util.List;

public interface MedicinalDishesContact {
    interface MedicinalDishesView extends BaseView{
        void getMedicinalDishesDetail(MedicinalDishesDetailRes medicinalDishesDetailRes);
        void getMedicinalDishesDetailError();
        void getMedicinalDishesSuccess(List<MedicinalDishesRes> list);
        void getMedicinalDishesError();
    }

    interface IMedicinalDishesPresenter extends BasePresenter {
        void getMedicinalDishesDetail(String toServerId);

        /**
         * The parameter named toString is an ordinary String argument; it neither calls nor
         * overrides Object.toString.
         */
        void getMedicinalDishesList(String toString);
    }
}
