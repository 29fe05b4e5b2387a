/*
 * Loads the pharmacist's friend list, converts it into FriendSortModel entries sorted by pinyin,
 * and filters the loaded list by a search string. getFriendship fetches through Api.request and,
 * on code 0, passes the data to sortGetFriendShipRstToFriendSortModelList. That method refills
 * friendSortModels, then calls onGetFriendshipSuccess with no arguments. The view gets the entries
 * through getFriendSortModels, and search works on that same list, so both are empty until a load
 * succeeds.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FriendListForPharmacistContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetPatientByPatientIdRst;
import com.belretor.doctor.utils.FriendPinyinComparator;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.rong.imkit.tools.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FriendListForPharmacistPresenter extends BasePresenterImpl<FriendListForPharmacistContact.IFriendListForPharmacistView> implements FriendListForPharmacistContact.IFriendListForPharmacistPresenter {
    private CharacterParser characterParser;
    private FriendPinyinComparator friendPinyinComparator;
    /**
     * Cleared and refilled on each load, never reassigned, so the reference returned by
     * getFriendSortModels keeps tracking the latest load.
     */
    private List<FriendSortModel> friendSortModels;

    public List<FriendSortModel> getFriendSortModels() {
        return friendSortModels;
    }

    public FriendListForPharmacistPresenter(FriendListForPharmacistContact.IFriendListForPharmacistView view) {
        super(view);
        this.characterParser = CharacterParser.getInstance();
        this.friendPinyinComparator = new FriendPinyinComparator();
        this.friendSortModels = new ArrayList<>();
    }

    @Override
    public void getFriendship() {
        // The request takes no parameters. Only code 0 builds the list; a non-zero code, a request
        // error or a failure reported to accept all end in onFailure.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getFriendship()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                sortGetFriendShipRstToFriendSortModelList(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onFailure();
                            }
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // super.accept runs first, so the base callback handling still happens before the
                // view is notified.
                super.accept(throwable);
                view.onFailure();
            }
        });
    }

    /**
     * No subscribeOn is applied, so the list is built synchronously on the main thread that
     * delivered the response. A null list yields an empty friendSortModels and still reports
     * success.
     */
    private void sortGetFriendShipRstToFriendSortModelList(final List<GetPatientByPatientIdRst.Data> data) {
        Observable.<List<FriendSortModel>>create(emitter -> {
            friendSortModels.clear();
            if (data != null) {
                FriendSortModel friendSortModel;
                for (GetPatientByPatientIdRst.Data patientRst : data) {
                    // The nickname supplies both the sort letter and the displayed name, and
                    // userid is used as the entry's id.
                    String sortLetter = getSortLetter(patientRst.getNickname());
                    friendSortModel = new FriendSortModel(patientRst.getUserid(),
                            0,
                            patientRst.getPhotopath(),
                            patientRst.getNickname(),
                            patientRst.getGender(),
                            patientRst.getAge() + "",
                            patientRst.getMobile(),
                            patientRst.getRole(),
                            0,
                            sortLetter
                    );
                    // The sort letter goes in through the constructor and is assigned to
                    // sortLetters again. The age becomes text by concatenation, e.g. 42 gives
                    // "42".
                    friendSortModel.sortLetters = sortLetter;
                    friendSortModels.add(friendSortModel);
                    // Re-sorting after each add keeps the list in FriendPinyinComparator order
                    // throughout.
                    Collections.sort(friendSortModels, friendPinyinComparator);
                }
            }
            // Only onNext is emitted; errors thrown while building go to onError, which reports a
            // failure to the view.
            emitter.onNext(friendSortModels);
        }).subscribe(new Observer<List<FriendSortModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<FriendSortModel> value) {
                // The emitted value is ignored; the view gets the list only via
                // getFriendSortModels.
                view.onGetFriendshipSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Falls back to "#" for an empty name, or when the first pinyin character is not a letter A to
     * Z after uppercasing; pinyin "li" gives "L".
     */
    private String getSortLetter(String name) {
        String sortLetter = "#";
        if (!TextUtils.isEmpty(name)) {
            String pinyin = characterParser.getSelling(name);
            String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
            if (sortString.matches("[A-Z]")) {
                sortLetter = sortString.toUpperCase(Locale.CHINESE);
            }
        }
        return sortLetter;
    }

    /**
     * 模糊查询
     */
    public List<FriendSortModel> search(String str) {
        // Matches keep the order of friendSortModels, and the contains checks add each model at
        // most once. An empty query fails the leading-character test below, so it matches every
        // model with a non-empty name or phone.
        List<FriendSortModel> data = new ArrayList<>();
        // A digit, '/' or '+' at the start selects phone matching. "+86 139-0000" is reduced to
        // "+861390000" and compared case-sensitively with name and phone.
        if ((str).matches("^([0-9]|[/+]).*")) {//如果输入的是手机号的话
            String replace = (str).replaceAll("\\-|\\s", "");
            for (FriendSortModel friendSortModel : friendSortModels) {
                //String.contains()目前只支持CharSequence类型参数，包括String、StringBuilder、StingBuffer和CharBuffer。
                if (!TextUtils.isEmpty(friendSortModel.name)) {
                    if (friendSortModel.name.contains(replace)) {
                        if (!data.contains(friendSortModel)) {
                            data.add(friendSortModel);
                        }
                    }
                }
                if (!TextUtils.isEmpty(friendSortModel.phone)) {
                    if (friendSortModel.phone.contains(replace)) {//只显示对应手机号结果
                        if (!data.contains(friendSortModel)) {
                            data.add(friendSortModel);
                        }
                    }
                }
            }
        } else {//如果输入的不是数字
            // Text queries are lowercased and compared against the name, the space-free sortKey
            // and both sortToken spellings. The phone block adds the phone to those checks, so
            // entries without a name can still be found.
            for (FriendSortModel friendSortModel : friendSortModels) {
                if (!TextUtils.isEmpty(friendSortModel.name)) {
                    if (friendSortModel.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
                                    .contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                        if (!data.contains(friendSortModel)) {
                            data.add(friendSortModel);
                        }
                    }
                }
                if (!TextUtils.isEmpty(friendSortModel.phone)) {
                    if (friendSortModel.phone.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
                                    .contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE)) ||
                            friendSortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                        if (!data.contains(friendSortModel)) {
                            data.add(friendSortModel);
                        }
                    }
                }
            }
        }
        //去除重复数据
        for (int i = 0; i < data.size(); i++) {
            for (int j = i + 1; j < data.size(); j++) {
                if (data.get(i) == data.get(j)) {
                    data.remove(j);
                }
            }
        }
        return data;
    }
}
