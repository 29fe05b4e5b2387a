/*
 * Flattens a list of standard-paste groups into one list of Unguentstandards entries and hands it
 * to the view. The work runs on the io scheduler and the result is delivered on the main thread.
 * The flattened list is also kept in sourceList, so getSourceList can return it later.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SearchStandardPasteListContact;
import com.belretor.doctor.model.res.GetStandardPasteRst;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchStandardPasteListPresenter
        extends BasePresenterImpl<SearchStandardPasteListContact.ISearchStandardPasteListView>
        implements SearchStandardPasteListContact.ISearchStandardPasteListPresenter {

    /**
     * Replaced with a new list on every getUnguentstandards call, on the io thread; it stays null
     * until the first call has run.
     */
    private List<GetStandardPasteRst.Unguentstandards> sourceList;

    public SearchStandardPasteListPresenter(SearchStandardPasteListContact.ISearchStandardPasteListView view) {
        super(view);
    }

    public List<GetStandardPasteRst.Unguentstandards> getSourceList() {
        return sourceList;
    }

    @Override
    public void getUnguentstandards(List<GetStandardPasteRst> list) {

        // flatten all groups into one list off the main thread
        Observable.create((ObservableOnSubscribe<List<GetStandardPasteRst.Unguentstandards>>) e -> {
            // A fresh list per call means entries from earlier calls are not carried over. For
            // example, groups holding 2, null and 3 entries produce 5.
            sourceList = new ArrayList<>();
            for (GetStandardPasteRst item : list) {
                // A group whose inner list is null has nothing to add and is skipped.
                if (item.getListdocunguentstandards() != null) {
                    sourceList.addAll(item.getListdocunguentstandards());
                }
            }
            e.onNext(sourceList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GetStandardPasteRst.Unguentstandards>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GetStandardPasteRst.Unguentstandards> unguentstandards) {
                        // Receives the same list object that is stored in sourceList.
                        view.onGetUnguentStandards(unguentstandards);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
