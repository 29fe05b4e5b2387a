/*
 * Requests practice statistics for the logged-in doctor over a chosen dimension and page, and
 * passes the whole response to the view. A non-zero code or a stream error dismisses the loading
 * dialog and shows a toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.StatisticsContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StatisticsPresenter extends BasePresenterImpl<StatisticsContact.IStatisticsView> implements StatisticsContact.IStatisticsPresenter{

    public StatisticsPresenter(StatisticsContact.IStatisticsView view) {
        super(view);
    }


    @Override
    public void getStatistics(int cycles, int pageIndex) {
        // Raw query map: dimension takes the cycles argument, docId comes from UserUtils when the
        // method is called, and pageSize asks for up to 1000 records. The map is built before
        // Api.request, so its values are fixed before onCallback runs.
        Map map = new HashMap();
        map.put("dimension", cycles);
        map.put("docId", UserUtils.getUserId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 1000);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .listStatistics(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    // On code 0 the whole response, not just its data, goes to
                                    // getStatisticsSuccess. This branch does not dismiss the
                                    // loading dialog.
                                    if (result.getCode() == 0) {
                                        view.getStatisticsSuccess(result);
                                    } else {
                                        view.dismissLoadingDialog();
                                        view.showToastError(result.getMessage());
                                    }
                                },
                                e -> {
                                    view.showToastError(R.string.toast_net_error_try_again_text);
                                    view.dismissLoadingDialog();
                                });
            }
        });
    }

}
