/*
 * Loads the doctor's patient list, turns it into pinyin-sorted FriendSortModel entries, opens a
 * group for a chosen patient, and filters the loaded list by a search string. getPatientList
 * fetches through ApiTyao.request and, on code 0, hands the data to
 * sortGetPatientsRstToFriendSortModelList. That method refills the shared friendSortModels list,
 * then calls onGetPatientListSuccess with no arguments. The view reads the result through
 * getFriendSortModels, and search scans the same list, so both see nothing until a load has
 * succeeded. Every subscription is added to the presenter's disposables.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FriendListForDoctorContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetGroupInfoByPatientIdReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetPatientsRst;
import com.belretor.doctor.utils.FriendPinyinComparator;
import com.belretor.doctor.utils.SharePreUtil;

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

public class FriendListForDoctorPresenter extends BasePresenterImpl<FriendListForDoctorContact.IFriendListForDoctorView> implements FriendListForDoctorContact.IFriendListForDoctorPresenter {
    /**
     * Shared instance from CharacterParser.getInstance(); getSortLetter takes the first letter of
     * its getSelling output.
     */
    private CharacterParser characterParser;
    private FriendPinyinComparator friendPinyinComparator;
    /**
     * The one list this presenter fills. It is cleared and refilled rather than replaced, so a
     * reference taken from getFriendSortModels stays current.
     */
    private List<FriendSortModel> friendSortModels;

    /**
     * Returns the live list, not a copy, so a later load shows up in it.
     */
    public List<FriendSortModel> getFriendSortModels() {
        return friendSortModels;
    }

    public FriendListForDoctorPresenter(FriendListForDoctorContact.IFriendListForDoctorView view) {
        super(view);
        this.characterParser = CharacterParser.getInstance();
        this.friendPinyinComparator = new FriendPinyinComparator();
        this.friendSortModels = new ArrayList<>();
    }

    @Override
    public void getPatientList() {
        // The user id from shared preferences is the only request parameter, and it is read once,
        // before ApiTyao.request runs.
        String userId = SharePreUtil.getString(BaseApplication.getContext(), "userId");
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true).getPatientList(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // Only code 0 refreshes the list; any other code is reported as a
                            // failure.
                            if (result.getCode() == 0) {
                                sortGetPatientsRstToFriendSortModelList(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, throwable -> {
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // The base handling runs first. The view is then told the load failed, through the
                // same callback used for a non-zero code or a request error.
                super.accept(throwable);
                view.onFailure();
            }
        });
    }

    @Override
    public void getGroupInfoByPatientId(final String patientId, String realName, String avatar) {
        // The dialog is shown before ApiTyao.request; the success path, the error consumer and
        // accept each dismiss it.
        view.showLoadingDialog();
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Unlike getPatientList, the doctor id is read inside onCallback, when the request
                // is built. It is sent along with the patient's id, name and avatar.
                String doctorID = SharePreUtil.getString(BaseApplication.getContext(), "userId");
                GetGroupInfoByPatientIdReq req = new GetGroupInfoByPatientIdReq();
                req.setDoctorID(doctorID);
                req.setPatientID(patientId);
                req.setReal_Name(realName);
                req.setAvatar(avatar);
                ApiTyao.getInstance().getRS(true).getGroupInfoByPatientId(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Code 0 passes the group data to the view. Any other code shows the
                            // server's message, while a thrown error shows the fixed network-error
                            // string instead.
                            if (result.getCode() == 0) {
                                view.onGetGroupInfoByPatientIdSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            }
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
     * Runs synchronously on the calling thread, because the Observable has no subscribeOn. Here
     * that is the main thread, since this is called from a subscribe callback after
     * observeOn(mainThread). Null data leaves the list empty but still reports success.
     */
    private void sortGetPatientsRstToFriendSortModelList(final List<GetPatientsRst> data) {
        Observable.<List<FriendSortModel>>create(emitter -> {
            // Clearing first makes each load replace the previous list instead of appending to it.
            friendSortModels.clear();
            if (data != null) {
                FriendSortModel friendSortModel;
                for (GetPatientsRst patientRst : data) {
                    String sortLetter = getSortLetter(patientRst.getName());
                    // The age is turned into text by string concatenation, e.g. 35 becomes "35".
                    // The sort letter is passed to the constructor and also assigned to
                    // sortLetters.
                    friendSortModel = new FriendSortModel(patientRst.getPatientid(),
                            0,
                            patientRst.getPhotopath(),
                            patientRst.getName(),
                            patientRst.getGender(),
                            patientRst.getAge() + "",
                            patientRst.getMobile(),
                            patientRst.getRole(),
                            0,
                            sortLetter
                    );
                    friendSortModel.sortLetters = sortLetter;
                    friendSortModels.add(friendSortModel);
                    // Sorting after every add keeps the list in comparator order at each step, so
                    // the emitted list is ordered by FriendPinyinComparator.
                    Collections.sort(friendSortModels, friendPinyinComparator);
                }
            }
            // Only onNext is emitted; onComplete is never called, and exceptions from parsing or
            // sorting go to onError, which reports a failure to the view.
            emitter.onNext(friendSortModels);
        }).subscribe(new Observer<List<FriendSortModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<FriendSortModel> value) {
                // The emitted value is ignored; the sorted list is reachable only through
                // getFriendSortModels.
                view.onGetPatientListSuccess();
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
     * Returns the uppercased first character of the pinyin from getSelling, or "#" when the name
     * is empty or that character is not A to Z. For example, pinyin "zhang" gives "Z", while
     * pinyin starting with "1" gives "#".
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
        // Results keep list order, and the contains checks add each model at most once. An empty
        // query fails the leading-character pattern and takes the text branch. There contains("")
        // is true, so every model with a non-empty name or phone is returned.
        List<FriendSortModel> data = new ArrayList<>();
        // A query starting with a digit, '/' or '+' is treated as a phone number. Hyphens and
        // whitespace are removed, so "138-1234 5" becomes "13812345", and name and phone are then
        // matched case-sensitively.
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
            // Text queries are lowercased and matched against the name, the sortKey with spaces
            // removed, and both sortToken spellings. The phone block repeats these checks with the
            // phone added, so a model with an empty name can still match by phone or spelling.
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
