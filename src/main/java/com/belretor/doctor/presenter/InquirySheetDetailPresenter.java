/*
 * Loads a filled-in inquiry sheet and converts its items into display items plus a matching list
 * of answers for the detail screen. getInquirySheetDetail fetches the sheet on an IO thread and
 * hands the raw data to the view. It then starts a second IO-thread stream that runs the
 * conversion off the main thread. The loading dialog opened at the start stays up across both
 * steps. It closes only when the conversion delivers its result or a step fails. Sort carries the
 * two lists from the conversion back to the view.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.InquirySheetDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class InquirySheetDetailPresenter extends BasePresenterImpl<InquirySheetDetailContact.IInquirySheetDetailView> implements InquirySheetDetailContact.IInquirySheetDetailPresenter {
    public InquirySheetDetailPresenter(InquirySheetDetailContact.IInquirySheetDetailView view) {
        super(view);
    }

    @Override
    public void getInquirySheetDetail(String id) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getInquirySheetDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The raw data goes to the view first, and the dialog stays open
                                // because the converted items follow asynchronously.
                                view.onGetInquirySheetDetailSuccess(result.getData());
                                sortToInquirySheetOptionItemThread(result.getData());
                            } else {
                                view.dismissLoadingDialog();
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * 展示数据转换
     */
    private void sortToInquirySheetOptionItemThread(GetFilledInquirySheetDetailRst data) {

        // The emitter sends one Sort and never calls onComplete. An exception thrown by the
        // conversion inside create is routed by RxJava to the observer's onError.
        Observable.create((ObservableOnSubscribe<Sort>) emitter -> {
            emitter.onNext(sortToInquirySheetOptionItem(data));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Sort>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registered the same way as the request subscriptions, so the conversion stream
                // is tracked by the presenter too.
                addDisposable(d);
            }

            @Override
            public void onNext(Sort sort) {
                view.dismissLoadingDialog();
                // Closing the dialog here, rather than after the request, keeps it visible until
                // the converted items are ready to show.
                view.onSetInquirySheetItems(sort.getItems(), sort.getAnswers());
            }

            // Errors from conversion close the loading dialog and show an error toast.
            @Override
            public void onError(Throwable e) {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Walks data.getItems in order, so answers and items share indexes: answer i belongs to item
     * i.
     */
    private Sort sortToInquirySheetOptionItem(GetFilledInquirySheetDetailRst data) {
        Sort sort = new Sort();
        LinkedList<String> answerList = new LinkedList<>();
        List<InquirySheetOptionItem> itemList = new ArrayList<>();

        for (GetFilledInquirySheetDetailRst.Item item : data.getItems()) {
            // Every item adds its answer, null or not, so the two lists always have the same
            // length.
            answerList.add(item.getAnswer());
            InquirySheetOptionItem inquirySheetOptionItem = new InquirySheetOptionItem();
            inquirySheetOptionItem.setType(item.getType());
            inquirySheetOptionItem.setTitle(item.getTitle());
            inquirySheetOptionItem.setId(item.getId());
            // Only items whose type is not Text get option contents. Their content string is
            // parsed as a JSON array of Content objects, and Text items leave contents unset.
            if (!"Text".equals(item.getType())) {
                inquirySheetOptionItem.setContents(Arrays.asList(new Gson().fromJson(item.getContent(), InquirySheetOptionItem.Content[].class)));
            }
            itemList.add(inquirySheetOptionItem);


        }

        sort.setAnswers(answerList);
        sort.setItems(itemList);
        return sort;


    }

    /**
     * Carries the answers and items lists with matching indexes. Both start empty, and each setter
     * replaces its list.
     */
    public static class Sort {
        LinkedList<String> answers = new LinkedList<>();
        List<InquirySheetOptionItem> items = new ArrayList<>();

        public LinkedList<String> getAnswers() {
            return answers;
        }

        public void setAnswers(LinkedList<String> answers) {
            this.answers = answers;
        }

        public List<InquirySheetOptionItem> getItems() {
            return items;
        }

        public void setItems(List<InquirySheetOptionItem> items) {
            this.items = items;
        }
    }
}
