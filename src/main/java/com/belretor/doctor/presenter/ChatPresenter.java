/*
 * Backs a chat screen. It asks the consult service for the state of a group or private chat,
 * caches the returned patient in one FriendSortModel and a few id fields, and pushes titles,
 * timers and error toasts back to the view. Those cached values feed later steps, so a status or
 * patient lookup has to succeed before prescription pushes, drug recommendation beans or the
 * evaluation flow can use them. Ending a consult runs as a chain: close the consult, fetch an
 * evaluation id, send the evaluation card, send the end-of-consult card, then tell the view. A
 * per-group boolean in shared preferences records whether that group's consult is still in
 * progress, and quick-reply templates are fetched and deleted through a second API client.
 */
package com.belretor.doctor.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DialecticalBean;
import com.belretor.doctor.bean.LatLongBean;
import com.belretor.doctor.bean.RecommendDrugBean;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.contact.ChatContact;
import com.belretor.doctor.event.SendToAliasLocalEvent;
import com.belretor.doctor.event.TalkEventForRecommendDrug;
import com.belretor.doctor.event.TalkEventForRecommendDrugDetail;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DelReplyTemplateReq;
import com.belretor.doctor.model.req.GetEvaluationBannerIdReq;
import com.belretor.doctor.model.req.SendToAliasLocalBody;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetEvaluationBannerIdRst;
import com.belretor.doctor.model.res.GetPatientByPatientIdRst;
import com.belretor.doctor.model.res.QuickReplyRst;
import com.belretor.doctor.model.res.RecommendDoctorRes;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.rong.consult.ConsultMessage;
import com.belretor.doctor.widget.rong.consult.ConsultMessageBean;
import com.belretor.doctor.widget.rong.endconsult.EndConsultMessage;
import com.belretor.doctor.widget.rong.evaluate.EvaluateMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 消息聊天界面的outPresenter
 */

public class ChatPresenter extends BasePresenterImpl<ChatContact.IChatView> implements ChatContact.IChatPresenter {
    /**
     * 会话类型
     */
    private Conversation.ConversationType conversationType;
    /**
     * 会话id
     */
    private String targetId;
    /**
     * 病人在药剂师的id
     */
    private String patientIdForPharmacist;
    /**
     * 病人在医生端的id
     */
    private String patientIdForDoctor;
    /**
     * 病人信息
     */
    private GetPatientByPatientIdRst.Data patientDataForPharmacist;
    /**
     * 问诊id
     */
    private String consultid;
    /**
     * 保存病人信息的对象
     */
    private FriendSortModel friendSortModel;
    /**
     * 快捷回复的list
     */
    private List<QuickReplyRst> quickReplys;

    /**
     * The view is handed to the base presenter, and every callback below reports through it;
     * conversationType and targetId stay null until their setters run.
     */
    public ChatPresenter(ChatContact.IChatView view) {
        super(view);
    }


    /**
     * Returns the conversation id that sendEvaluate, sendEndConsult, sendConsultMessage and
     * getLocateAddress all build on; it is null until setTargetId runs.
     */
    public String getTargetId() {

        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPatientIdForPharmacist() {
        return patientIdForPharmacist;
    }

    /**
     * Only this setter fills the pharmacist-side patient id; sendToAliasLocal skips message type
     * 12 while it is empty.
     */
    public void setPatientIdForPharmacist(String patientIdForPharmacist) {
        this.patientIdForPharmacist = patientIdForPharmacist;
    }

    /**
     * This class has no setter for this id; the two status checks assign it from the server's
     * patient id, and the type 11 push in sendToAliasLocal returns early while it is still empty.
     */
    public String getPatientIdForDoctor() {
        return patientIdForDoctor;
    }

    /**
     * Holds the first record from the last successful getPatientByPatientId unless replaced
     * through the setter; both recommend-bean builders read it.
     */
    public GetPatientByPatientIdRst.Data getPatientDataForPharmacist() {
        return patientDataForPharmacist;
    }

    public void setPatientDataForPharmacist(GetPatientByPatientIdRst.Data patientDataForPharmacist) {
        this.patientDataForPharmacist = patientDataForPharmacist;
    }

    public String getConsultid() {
        return consultid;
    }

    /**
     * Also overwritten from each successful checkConsultateStatus response.
     */
    public void setConsultid(String consultid) {
        this.consultid = consultid;
    }

    /**
     * Returns null until saveToFriendSortModelPrivate or saveToFriendSortModelGroup has run;
     * getEvaluationBannerId does nothing while it is null.
     */
    public FriendSortModel getFriendSortModel() {
        return friendSortModel;
    }

    /**
     * Null until the first successful getReplyTemplates; each success replaces the whole list with
     * the server's data.
     */
    public List<QuickReplyRst> getQuickReplys() {
        return quickReplys;
    }

    /**
     * 检查问诊状态
     */
    @Override
    public void checkConsultateStatus(final String groupId) {
        // ApiTyao.request is given the presenter's composite disposable and a callback; onCallback
        // issues the status query, and the accept override below shows the network toast for
        // errors passed to it.
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true)
                        .checkConsultateStatus(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(result -> {
                            // Only code 0 with data applies the result; code -1 shows the server
                            // message, and any other code is ignored without feedback.
                            if (result.getData() != null && result.getCode() == 0) {
                                CheckConsultateStatusRst data = result.getData();

                                if (data != null) {
                                    /**
                                     * 问诊中且角色不为2时，显示计时器
                                     */
                                    if (data.getConsultstatus() == 1 && data.getRole() != 2) {
                                        // A role of 2 never gets the timer, even while the consult
                                        // is running; the remaining seconds are passed straight
                                        // from the server.
                                        view.showTimer(data.getRemainingseconds());
                                    }

                                    // Refreshing the cached patient here means a later
                                    // getEvaluationBannerId sends this patient; a role of 2 also
                                    // makes the view switch its plugin module.
                                    saveToFriendSortModelGroup(data);
                                    setConsultid(data.getConsultid());
                                    patientIdForDoctor = data.getPatientid();
                                    /**
                                     * 如果是该医生问诊未结束的问诊组，保存对应groupId的value为true。
                                     * 否则为false
                                     */
                                    switch (data.getConsultstatus()) {
                                        // Status 1 marks the group as in progress under the group
                                        // id key, 0 and 2 clear it, and any other status leaves
                                        // the stored value as it was; sendEndConsult clears the
                                        // same kind of flag under the message's target id.
                                        case 0:
                                            SharePreUtil.setValue(BaseApplication.getContext(), groupId, false);
                                            break;
                                        case 1:
                                            SharePreUtil.setValue(BaseApplication.getContext(), groupId, true);
                                            break;
                                        case 2:
                                            SharePreUtil.setValue(BaseApplication.getContext(), groupId, false);
                                            break;
                                    }

                                    // The title uses the bare nickname, while the user-info cache
                                    // below gets the nickname plus an address suffix; for nickname
                                    // N and address X the cached name is "N  |  X".
                                    view.setChatTitle(data.getNickname());
                                    String nickname = data.getNickname();

                                    // When the source equals the fixed cabinet value, the machine
                                    // address from the response is appended; otherwise the suffix
                                    // comes from the location JSON stored for this presenter's
                                    // targetId.
                                    if ("药柜".equals(data.getSource())) {
                                        nickname = nickname + getCabinetAddress(data.getMachineaddress());
                                    } else {
                                        nickname = nickname + getLocateAddress();
                                    }

                                    //更新缓存
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getPatientid(),
                                            nickname, Uri.parse(Tools.getAbsolutePath(data.getPhotopath()))));
                                    // The group cache gets the plain nickname with the same avatar
                                    // URI, so the group entry carries no address suffix.
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, data.getNickname(),
                                            Uri.parse(Tools.getAbsolutePath(data.getPhotopath()))));
                                }
                            } else if (result.getCode() == -1) {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> view.showToastError(R.string.toast_net_error_try_again_text));
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }


    /**
     * 检查问诊状态,且问诊是否结束
     */
    @Override
    public void checkConsultateStatusForAudioAndVideo(final String groupID,
                                                      final boolean isAudio,
                                                      final Context context) {
        // Same status query as checkConsultateStatus, used here only to gate a call; of the cached
        // state it updates patientIdForDoctor alone.
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true)
                        .checkConsultateStatus(groupID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(result -> {
                            if (result.getData() != null && result.getCode() == 0) {
                                CheckConsultateStatusRst data = result.getData();

                                if (data != null) {
                                    patientIdForDoctor = data.getPatientid();

                                    // The toast text is picked up front from isAudio so the
                                    // ended-consult branch needs a single call.
                                    String toastContent = isAudio ? "当前问诊已结束，无法发起语音通话!" :
                                            "当前问诊已结束，无法发起视频通话!";

                                    // Only status 2 blocks the call; status 0, 1 or any other
                                    // value starts it.
                                    if (data.getConsultstatus() == 2) {
                                        view.showToastError(toastContent);
                                    } else {
                                        // The call invites just the patient id from this response,
                                        // inside the group conversation; isAudio selects the audio
                                        // or video media type.
                                        ArrayList<String> idList = new ArrayList<>();
                                        idList.add(patientIdForDoctor);
                                        if (isAudio) {
                                            RongCallKit.startMultiCall(context, Conversation.ConversationType.GROUP, groupID,
                                                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, idList);
                                        } else {
                                            RongCallKit.startMultiCall(context, Conversation.ConversationType.GROUP, groupID,
                                                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, idList);
                                        }
                                    }
                                }
                            }
                            // The loading dialog is dismissed after every response, including a
                            // non-zero code, which ends with no message; the error paths dismiss
                            // it too. This method never shows the dialog, so the caller is
                            // expected to have done so.
                            view.dismissLoadingDialog();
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

    @Override
    public void getPatientByPatientId(final String id,
                                      final boolean isJumpToRecommendDrug,
                                      final TalkEventForRecommendDrug event) {
        // The endpoint takes an array of ids, so the single id is wrapped in a one-element array.
        final String[] bodys = {id};
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true)
                        .getPatientByPatientId(bodys)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(listBaseResult -> {
                            // A null result, a non-zero code or an empty data list all end
                            // silently; only the first record of a non-empty list is used.
                            if (listBaseResult == null) return;
                            if (listBaseResult.getCode() == 0) {
                                if (listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                                    // The field must be assigned before getRecommendDrugData runs
                                    // below, because that builder reads the patient's id, name and
                                    // photo from it.
                                    patientDataForPharmacist = listBaseResult.getData().get(0);
                                    saveToFriendSortModelPrivate(patientDataForPharmacist);
                                    view.setChatTitle(patientDataForPharmacist.getNickname());
                                    // Unlike the group path, the private path always uses the
                                    // stored location address, never a cabinet address.
                                    String nickname = patientDataForPharmacist.getNickname() + getLocateAddress();

                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(patientDataForPharmacist.getUserid(),
                                            nickname, Uri.parse(Tools.getAbsolutePath(patientDataForPharmacist.getPhotopath()))));
                                    // With the jump flag set, the recommend bean is built from the
                                    // event only after the patient record is cached; without it
                                    // the lookup just refreshes the title and caches.
                                    if (isJumpToRecommendDrug) {
                                        view.startToSearchProductMainActivity(getRecommendDrugData(event));
                                    }
                                }
                            }
                        }, throwable -> view.showToastError(R.string.toast_net_error_try_again_text));
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });


    }

    /**
     * 推送病人："医生的名称+为您开具处方"
     *
     * @param event
     */
    @Override
    public void sendToAliasLocal(SendToAliasLocalEvent event) {
        // Only message types 11 and 12 with their patient id present set this flag; any other type
        // builds the body and sends nothing.
        boolean needToSend = false;
        final SendToAliasLocalBody body = new SendToAliasLocalBody();

        // Doctor name, avatar and id come from shared preferences, and both push titles below
        // start with the stored name.
        body.setDoctorName(SharePreUtil.getString(BaseApplication.getContext(), "real_name"));
        body.setDoctorAvatar(SharePreUtil.getString(BaseApplication.getContext(), "AVATAR"));
        body.setDoctorId(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
        body.setMsgType(event.getMsgType());
        body.setCategoryId(1);
        switch (event.getMsgType()) {
            case 11:
                //医生开出处方后，推送病人
                //如果病人id为空，则返回
                if (TextUtils.isEmpty(patientIdForDoctor)) {
                    // patientIdForDoctor is filled only by the status checks, so a prescription
                    // push requested before one of them succeeds is dropped.
                    return;
                } else {
                    // The order id becomes the relation id and the prescription description the
                    // body text; the push goes to one alias, the doctor-side patient id.
                    DialecticalBean dialecticalBean = event.getDialecticalBean();
                    body.setRelationId(dialecticalBean.getOrderId());
                    body.setTitle(body.getDoctorName() + "医生为您开具处方");
                    body.setContent(dialecticalBean.getDescription());
                    body.setAlias(new String[]{patientIdForDoctor});
                    needToSend = true;
                }

                break;
            case 12:
                //药剂师给用户推荐药品后，推送病人
                if (!TextUtils.isEmpty(patientIdForPharmacist)) {
                    // For a drug recommendation the relation id is the event's doctor id and the
                    // body text is the product name; the alias is the pharmacist-side patient id.
                    body.setRelationId(event.getDoctorId());
                    RecommendDrugBean recommendDrugBean = event.getRecommendDrugBean();
                    body.setTitle(body.getDoctorName() + "药师为您推荐用药");
                    body.setContent(recommendDrugBean.getProdName());
                    body.setAlias(new String[]{patientIdForPharmacist});
                    needToSend = true;
                }
                break;
        }

        if (needToSend) {
            ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    // The response and any error are both ignored, so the view never learns
                    // whether the push went out.
                    ApiTyao.getInstance().getRS(true)
                            .sendToAliasLocal(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .subscribe(rst -> {
                            }, throwable -> {
                            });
                }
            });
        }
    }

    /**
     * Reads patientDataForPharmacist, so it relies on a successful getPatientByPatientId or
     * setPatientDataForPharmacist beforehand.
     */
    public RecommendProductBean getRecommendDrugData(TalkEventForRecommendDrug event) {
        RecommendProductBean recommendProductBean = new RecommendProductBean();
        recommendProductBean.setConversationType(event.getConversationType());
        recommendProductBean.setTargetId(event.getTargetId());

        recommendProductBean.setPatientid(patientDataForPharmacist.getUserid());
        recommendProductBean.setName(patientDataForPharmacist.getNickname());
        recommendProductBean.setPhotopath(patientDataForPharmacist.getPhotopath());

        // Location comes from JSON stored under the event's targetId plus "loglong"; for targetId
        // g1 the key is "g1loglong".
        String locateMsg = SharePreUtil.getString(BaseApplication.getContext(), event.getTargetId() + "loglong");
        if (!TextUtils.isEmpty(locateMsg)) {
            Gson gson = new Gson();
            LatLongBean latLongBean = gson.fromJson(locateMsg, LatLongBean.class);
            // If parsing yields null the coordinates are left unset; only an empty stored string
            // forces both to 0.0.
            if (latLongBean != null) {
                recommendProductBean.setLat(latLongBean.getLatitude());
                recommendProductBean.setLon(latLongBean.getLongitude());
            }
        } else {
            recommendProductBean.setLat(0.0);
            recommendProductBean.setLon(0.0);
        }
        return recommendProductBean;
    }

    /**
     * Same patient fields as getRecommendDrugData, but the coordinates are always 0.0 and the
     * product id plus the three delivery flags are copied from the event.
     */
    public RecommendProductBean getRecommendDrugDetailData(TalkEventForRecommendDrugDetail event) {
        RecommendProductBean recommendProductBean = new RecommendProductBean();
        recommendProductBean.setConversationType(event.getConversationType());
        recommendProductBean.setTargetId(event.getTargetId());

        recommendProductBean.setPatientid(patientDataForPharmacist.getUserid());
        recommendProductBean.setName(patientDataForPharmacist.getNickname());
        recommendProductBean.setPhotopath(patientDataForPharmacist.getPhotopath());

        recommendProductBean.setLat(0.0);
        recommendProductBean.setLon(0.0);

        recommendProductBean.setProductId(event.getProdId());
        recommendProductBean.setGetByself(event.getGetByself());
        recommendProductBean.setGetCommon(event.getGetCommon());
        recommendProductBean.setGetFast(event.getGetFast());
        return recommendProductBean;
    }

    /**
     * Overwrites all seven fields of the single shared model, creating it on first use; age
     * becomes text by concatenation, so 35 is stored as "35".
     */
    private void saveToFriendSortModelPrivate(GetPatientByPatientIdRst.Data data) {
        if (friendSortModel == null) {
            friendSortModel = new FriendSortModel();
        }
        friendSortModel.setId(data.getUserid());
        friendSortModel.setAge("" + data.getAge());
        friendSortModel.setAvatar(data.getPhotopath());
        friendSortModel.setGender(data.getGender());
        friendSortModel.setName(data.getNickname());
        friendSortModel.setPhone(data.getMobile());
        friendSortModel.setRole(data.getRole());

        // Role 2 switches the view's plugin module; for other roles nothing is called on the view.
        if (data.getRole() == 2) {
            view.setPluginModule();
        }
    }

    /**
     * Mirror of saveToFriendSortModelPrivate for a consult status result, using patientid as the
     * id; whichever of the two runs last decides the patient that getEvaluationBannerId sends.
     */
    private void saveToFriendSortModelGroup(CheckConsultateStatusRst data) {
        if (friendSortModel == null) {
            friendSortModel = new FriendSortModel();
        }
        friendSortModel.setId(data.getPatientid());
        friendSortModel.setAge("" + data.getAge());
        friendSortModel.setAvatar(data.getPhotopath());
        friendSortModel.setGender(data.getGender());
        friendSortModel.setName(data.getNickname());
        friendSortModel.setPhone(data.getMobile());
        friendSortModel.setRole(data.getRole());

        if (data.getRole() == 2) {
            view.setPluginModule();
        }
    }

    /**
     * 获取快捷回复
     *
     * @param isNeedToRefreshDialog 是否需要刷新快捷回复弹窗
     */
    @Override
    public void getReplyTemplates(final boolean isNeedToRefreshDialog) {
        // Uses the Api client rather than ApiTyao, and the subscription is also added to the
        // presenter's disposables.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getReplyTemplates()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The stored list is what getQuickReplys hands out; the dialog
                                // refresh is requested only when the caller asks, since the list
                                // is replaced either way.
                                quickReplys = result.getData();
                                if (isNeedToRefreshDialog) {
                                    //需要手动刷新弹窗
                                    view.toRefreshDialog();
                                }
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> view.showToastError(R.string.toast_net_error_try_again_text));
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * 删除快捷回复
     *
     * @param templateId
     */
    @Override
    public void delReplyTemplate(final String templateId) {
        // The loading dialog is shown before the request and dismissed on every result and error
        // path.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {

                DelReplyTemplateReq body = new DelReplyTemplateReq();
                body.setTemplateid(templateId);

                Api.getInstance().getRS(true)
                        .delReplyTemplate(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Success only notifies the view; the cached quickReplys list is
                                // not changed here, so fresh data needs another getReplyTemplates.
                                view.onDelReplyTemplateSuccess();
                            } else {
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
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取评价id，成功后发送评价消息
     */
    @Override
    public void getEvaluationBannerId(final boolean closeWindow) {
        // Without a cached patient the method returns without showing anything, so the evaluation
        // chain never starts.
        if (friendSortModel != null) {
            view.showLoadingDialog();
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {

                    GetEvaluationBannerIdReq body = new GetEvaluationBannerIdReq();
                    // The doctor id comes from preferences, and the patient id, name and avatar
                    // from the cached model.
                    body.setDoctor_id(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                    body.setUser_id(friendSortModel.getId());
                    body.setUsername(friendSortModel.getName());
                    body.setAvatar(friendSortModel.getAvatar());

                    Api.getInstance().getRS(true)
                            .getEvaluationBannerId(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .subscribe(getEvaluationBannerIdRstBaseResult -> {
                                view.dismissLoadingDialog();
                                if (getEvaluationBannerIdRstBaseResult.getCode() == 0) {
                                    // closeWindow is carried through sendEvaluate and
                                    // sendEndConsult to view.onSendEndConsult, which receives it
                                    // only after both messages succeed.
                                    sendEvaluate(getEvaluationBannerIdRstBaseResult.getData(), closeWindow);

                                } else {
                                    view.showToastError(getEvaluationBannerIdRstBaseResult.getMessage());
                                }

                            }, throwable -> {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            });
                }

                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 关闭问诊，isContinue为true时继续获取评价id并发送评价
     */
    @Override
    public void closeConsult(final String id, final boolean closeWindow, final boolean isContinue) {
        // The close request is the first step of the end-consult chain; with isContinue false the
        // chain stops after it.
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true)
                        .closeConsult(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(rst -> {
                            // Evaluation follows any close response: a consult whose time has run
                            // out is already closed, and ending it still sends the evaluation and
                            // end cards. A failed close is not reported to the view.
                            if (isContinue) {
                                getEvaluationBannerId(closeWindow);
                            }

                        }, throwable -> {
                        });
            }

            // Errors handed to this callback are dropped too, with no toast or dialog change.
            @Override
            public void accept(Throwable throwable) {
            }
        });

    }

    /**
     * 设置会话类型
     *
     * @param conversationType
     */
    public void setConversationType(Conversation.ConversationType conversationType) {
        // Must be set before sendEvaluate, sendEndConsult or sendConsultMessage, which build their
        // messages with it.
        this.conversationType = conversationType;
    }

    /**
     * 发送评价消息
     */
    public void sendEvaluate(GetEvaluationBannerIdRst rst, final boolean closeWindow) {
        // The evaluation card is built from the server's evaluation result and sent into the
        // current conversation, with the same fixed label as push content and push data.
        EvaluateMessage evaluateMessage = EvaluateMessage.obtain(rst);
        Message message = Message.obtain(getTargetId(), conversationType, evaluateMessage);
        RongIM.getInstance().sendMessage(message, "问诊评价", "问诊评价", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // The end card is sent only after the evaluation card succeeds; onError does
                // nothing, so a failed evaluation stops the chain and the view gets no callback.
                sendEndConsult(closeWindow);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 发送结束问诊消息
     */
    public void sendEndConsult(final boolean closeWindow) {
        // Sends the end-of-consult card into the current conversation; it is reached through
        // sendEvaluate or can be called directly.
        EndConsultMessage endConsultMessage = EndConsultMessage.obtain();
        Message message = Message.obtain(getTargetId(), conversationType, endConsultMessage);
        RongIM.getInstance().sendMessage(message, "问诊结束", "问诊结束", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                //问诊结束后，将该会话的问诊中标记置为false
                String groupId = message.getTargetId();
                // The flag is cleared under the message's target id, the key form
                // checkConsultateStatus writes, so the group stops counting as in progress; the
                // view is told only after this.
                SharePreUtil.setValue(BaseApplication.getContext(), groupId, false);
                view.onSendEndConsult(closeWindow);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 获取定位地址
     */
    public String getLocateAddress() {
        // Returns an empty string unless stored location JSON for targetId parses and carries a
        // non-empty address; then it returns the separator plus the address, e.g. "  |  X" for
        // address X.
        String address = "";

        String locateMsg = SharePreUtil.getString(BaseApplication.getContext(), getTargetId() + "loglong");

        if (!TextUtils.isEmpty(locateMsg)) {
            Gson gson = new Gson();
            LatLongBean latLongBean = gson.fromJson(locateMsg, LatLongBean.class);
            if (latLongBean != null) {
                if (!TextUtils.isEmpty(latLongBean.getAddress())) {
                    address = "  |  " + latLongBean.getAddress();
                }

            }
        }

        return address;
    }

    /**
     * 获取药柜地址
     */
    public String getCabinetAddress(String machineaddress) {
        String address = "";

        // A null or empty machine address gives an empty suffix, so the nickname is shown
        // unchanged.
        if (!TextUtils.isEmpty(machineaddress)) {
            address = "  |  " + machineaddress;
        }


        return address;
    }


    /**
     * 发送会诊消息
     */
    public void sendConsultMessage(RecommendDoctorRes.RecommendDoctorList doctor, String msg) {
        // The card carries the group id plus the recommended doctor's id, name, title, department,
        // hospital, avatar and comment and consult counts.
        ConsultMessageBean bean = new ConsultMessageBean();
        bean.setGroupid(getTargetId());
        bean.setDoctorid(doctor.getDoctor_id());
        bean.setDoctorName(doctor.getReal_name());
        bean.setDoctorTitle(doctor.getTitle_name());
        bean.setDepart(doctor.getDepart_name());
        bean.setHospital(doctor.getHos_name());
        bean.setDoctorAvatar(doctor.getAvatar());
        bean.setCommentsnum(doctor.getCommentsnum());
        bean.setConsultnum(doctor.getConsultnum());
        ConsultMessage consultMessage = ConsultMessage.obtain(bean);
        Message message = Message.obtain(getTargetId(), conversationType, consultMessage);
        // Empty push content and push data are passed; the send result is reported to the view as
        // success or error.
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                view.sendConsultMessageSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                view.sendConsultMessageError();
            }
        });
    }

}
