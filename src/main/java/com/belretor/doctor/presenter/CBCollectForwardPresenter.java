/*
 * Checks, saves and removes a user's bookmark of a post on a remote service. The bookmark id from
 * the latest reply is kept in collectid. checkCBCollect reports to the view whether the post is
 * bookmarked, judged by a non-empty returned id. cbCollect stores the id from a successful save,
 * and cbDeleteCollect clears it to an empty string. Each call shows a loading dialog and signs the
 * request with the app credentials, a timestamp, the fields and the current user id in two slots.
 * The dialog is dismissed on every outcome, on the main thread.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBCollectForwardContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;
import com.belretor.doctor.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CBCollectForwardPresenter extends BasePresenterImpl<CBCollectForwardContact.ICBCollectForwardView> implements CBCollectForwardContact.ICBCollectForwardPresenter {

    /**
     * Holds the bookmark id from the last check or save. It is empty after a delete and null
     * before any reply. getCollectid exposes it.
     */
    private String collectid;

    public String getCollectid() {
        return collectid;
    }

    public CBCollectForwardPresenter(CBCollectForwardContact.ICBCollectForwardView view) {
        super(view);
    }

    @Override
    public void checkCBCollect(int category, String post_id, String post_title) {
        view.showLoadingDialog();
        // The timestamp and the user id are each read once, so the signature and the request get
        // the same values. The user id fills both user slots in each.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        String userId = UserUtils.getUserId();
        Api.getInstance().getCongBao().checkCBCollect(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                category,
                post_id,
                post_title,
                CongBaoSignTool.getCheckCBCollectSign(timeStamp,category,post_id,post_title,userId,userId),
                userId,
                userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    if(result.getCode() == 0) {
                        // A zero code with an empty or null id counts as not bookmarked, since
                        // TextUtils.isEmpty treats both the same.
                        collectid = result.getData().getCollectid();
                        view.onIsCollect(!TextUtils.isEmpty(collectid));
                    }
                    else {
                        // For a non-zero code the server message is shown and collectid keeps its
                        // previous value.
                        view.showToastError(result.getMessage());
                    }
                    // The dialog is dismissed after either branch, so it never stays up once a
                    // reply arrives.
                    view.dismissLoadingDialog();
                },e->{
                    view.dismissLoadingDialog();
                    // Network or parsing errors show a fixed retry message instead of a server
                    // text.
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    @Override
    public void cbCollect(int category, String post_id, String post_title, String post_type_name, String community_id, String community_name, String post_content) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        String userId = UserUtils.getUserId();
        Api.getInstance().getCongBao().cbCollect(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                category,
                post_id,
                post_title,
                post_type_name,
                community_id,
                community_name,
                post_content,
                CongBaoSignTool.getCBCollectSign(timeStamp,category,post_id,post_title,post_type_name,community_id,community_name,post_content,userId,userId),
                userId,
                userId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    if(result.getCode() == 0){
                        // A zero code can still carry the status "error". In that case the data
                        // field holds a message to show and collectid is left as it was. Putting
                        // the literal first keeps the test false on a null status.
                        if("error".equals(result.getData().getStatu())){
                            view.showToastError(result.getData().getData());
                        }else {
                            // Otherwise the same data field holds the new bookmark id, and a later
                            // delete can use it.
                            collectid = result.getData().getData();
                            view.onSaveCollectSuccess();
                        }

                    }
                    else {
                        view.showToastError(result.getMessage());
                    }
                    view.dismissLoadingDialog();
                },e->{
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    @Override
    public void cbDeleteCollect(String cb_collect_id) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        String userId = UserUtils.getUserId();
        Api.getInstance().getCongBao().cbDeleteCollect(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                cb_collect_id,
                CongBaoSignTool.getCBDeleteCollectSign(timeStamp,cb_collect_id,userId,userId),
                userId,
                userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    if(result.getCode() == 0) {
                        // The id is set to empty rather than null. Either way the stored state
                        // reads as not bookmarked.
                        collectid = "";
                        view.onCancleCollectSuccess();
                    }
                    else {
                        // A failed delete keeps the old id, so the post still counts as
                        // bookmarked.
                        view.showToastError(result.getMessage());
                    }
                    view.dismissLoadingDialog();
                },e->{
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }
}
