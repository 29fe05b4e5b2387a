/*
 * Declares an empty view and presenter pair that adds nothing to BaseView and BasePresenter.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface EPFmWesternContact {
    interface IEPFmWesternView extends BaseView{}
    interface IEPFmWesternPresenter extends BasePresenter{}
}
