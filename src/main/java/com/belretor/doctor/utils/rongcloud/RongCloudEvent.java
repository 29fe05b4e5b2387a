/*
 * Connects the RongCloud IM SDK to the app through one shared instance: init creates it and
 * registers it as conversation-list, user-info, group-info and location provider, and
 * setOtherListener later adds it as receive, send and chat-room listener. Incoming and sent
 * messages are sorted by object name: location payloads are saved in SharePreUtil under the target
 * id plus "loglong", and EventBus events are posted for other screens. User and group lookups
 * return nothing at once but start HTTP requests whose results refresh the SDK's user and group
 * caches, with the display name extended by a cabinet or saved location address. Sending in a
 * group conversation calls firstReply until the server accepts it, which is remembered through a
 * "firstreply" preference flag.
 */
package com.belretor.doctor.utils.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.bean.DialecticalBean;
import com.belretor.doctor.bean.LatLongBean;
import com.belretor.doctor.bean.NewMessageEvent;
import com.belretor.doctor.bean.RecommendDrugBean;
import com.belretor.doctor.event.NewInterrogationEvent;
import com.belretor.doctor.event.SendToAliasLocalEvent;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.GetPatientByPatientIdRst;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.rong.dialectical.DialecticalSheetMessage;
import com.belretor.doctor.widget.rong.latlong.LatLongMessage;
import com.belretor.doctor.widget.rong.recommenddrug.RecommendDrugMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * One object answers every SDK callback; the handlers that return false or null leave the SDK's
 * default behaviour in place.
 */
public final class RongCloudEvent implements RongIM.GroupUserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider,
        RongIM.LocationProvider, RongIM.ConversationListBehaviorListener, RongIM.OnSendMessageListener,
        RongIMClient.ChatRoomActionListener, RongIMClient.ReadReceiptListener {
    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 实例引用
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * The context is kept for SharePreUtil and Toast calls, and the default listeners are
     * registered here so they are set up once, when the instance is built.
     */
    private RongCloudEvent(Context context) {
        this.mContext = context;
        initDefaultListener();
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Double-checked creation: only the first call builds the instance, and the context passed
        // to any later call is ignored.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 设置默认事件监听
     */
    private void initDefaultListener() {
        RongIM.setConversationListBehaviorListener(this);
        // The true argument asks the SDK to cache provided info, which is why the asynchronous
        // lookups below push results through refreshUserInfoCache and refreshGroupInfoCache
        // instead of returning them.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setLocationProvider(this);
        // Makes the SDK attach the current user's info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    /**
     * 设置事件监听（收消息、发消息、聊天室）
     */
    public void setOtherListener() {
        // Reached through getInstance(), so init must have run first or the caller gets null.
        RongIM.setOnReceiveMessageListener(this);
        RongContext.getInstance().setOnSendMessageListener(this);
        RongIMClient.setChatRoomActionListener(this);
    }

    /**
     * 获取实例
     */
    public static RongCloudEvent getInstance() {
        // Null until init has been called.
        return mRongCloudInstance;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, final String targetId) {
        // False in each click handler lets the SDK perform its usual action.
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, final String targetId) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupID, String userID) {
        // No group-specific member info is supplied.
        return null;
    }

    /**
     * The location callback is not invoked here.
     */
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

    }

    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // For location messages the raw content string is stored under target id + "loglong"
        // (target "123" gives key "123loglong"); getLocateAddress reads it back when building
        // names. The cast relies on this object name carrying a LatLongMessage.
        if ("app:latlong".equals(message.getObjectName())) {
            LatLongMessage latLongMessage = (LatLongMessage) message.getContent();
            if (latLongMessage != null) {
                String str = latLongMessage.getContent();
                SharePreUtil.setValue(mContext, message.getTargetId() + "loglong", str);
            }
        } else if ("app:endConsult".equals(message.getObjectName())) {
            // Consultation-end messages post NewMessageEvent and return early, so they skip the
            // NewInterrogationEvent below.
            EventBus.getDefault().post(new NewMessageEvent(message.getConversationType()));
            return false;
        }
        // Every other incoming message, location ones included, posts NewInterrogationEvent; false
        // leaves ringtone and notification handling to the SDK.
        EventBus.getDefault().post(new NewInterrogationEvent(true, message.getConversationType()));
        return false;
    }

    /**
     * 根据不同的 targetId 向调用方法提供缓存的用户信息.
     *
     * @param userId 需要获取用户信息的用户 Id
     * @return 该用户的信息
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // Stays null except for the logged-in doctor; other ids are answered later through the
        // cache refresh.
        UserInfo userInfo = null;

        String userid = SharePreUtil.getString(BaseApplication.getContext(), "userId");
        String name = SharePreUtil.getString(BaseApplication.getContext(), "real_name");
        String photopath = SharePreUtil.getString(BaseApplication.getContext(), "AVATAR");
        // The doctor's own IM id is "doc" plus the stored userId, e.g. stored "42" matches
        // "doc42", and the name and avatar come from preferences.
        if (userId.equals("doc" + userid)) {
            String absolutePath = Tools.getAbsolutePath(photopath);
            userInfo = new UserInfo(userId, name, Uri.parse(absolutePath));
        } else {
            // This fixed id gets no lookup and null info.
            if ("KEFU152869789127621".equals(userId)) {
            } else {
                // doctor_type 1 and 2 chat privately with patients, so the id is a patient's;
                // other types chat in consultation groups.
                int opt = SharePreUtil.getInt(mContext, "doctor_type");
                if (opt == 1 || opt == 2) {
                    // Both branches are asynchronous; their results reach the SDK via
                    // refreshUserInfoCache, not this return value.
                    getPatientByPatientId(userId);
                } else {
                    checkConsultateStatus(userId);
                }
            }
        }
        return userInfo;
    }

    /**
     * 消息发送前监听器。
     *
     * @param message 发送的消息实例。
     * @return 处理后的消息实例。
     */
    @Override
    public Message onSend(Message message) {
        if (!TextUtils.isEmpty(message.getTargetId())
                && message.getConversationType() == Conversation.ConversationType.GROUP) {
            // The flag is keyed by the group target id plus "firstreply", and an unset key reads
            // as false, so firstReply runs on every send until it is stored as true.
            boolean first = SharePreUtil.getBoolean(BaseApplication.getContext(), message.getTargetId() + "firstreply");
            if (!first) {
                // The request is not awaited, so each group send made before a successful response
                // starts another firstReply request.
                firstReply(message.getTargetId());
            }
        }
        return message;
    }

    /**
     * 消息在 UI 展示后执行。
     *
     * @param message 发送的消息实例。
     * @param sentStatus 发送消息的状态。
     * @return 是否处理消息发送的状态。true 表示应用自己处理，false走融云默认处理方式。
     */
    @Override
    public boolean onSent(final Message message, RongIM.SentMessageErrorCode sentStatus) {
        // Messages to the fixed id post no events at all.
        if (!"KEFU152869789127621".equals(message.getTargetId())) {
            if ("app:recommendDrug".equals(message.getObjectName())) {
                RecommendDrugMessage recommendDrugMessage = (RecommendDrugMessage) message.getContent();
                if (recommendDrugMessage != null && !TextUtils.isEmpty(recommendDrugMessage.getContent())) {
                    Gson gson = new Gson();
                    // The message content is JSON parsed into RecommendDrugBean; an empty content
                    // skips the event.
                    RecommendDrugBean recommendDrugBean = gson.fromJson(recommendDrugMessage.getContent(), RecommendDrugBean.class);
                    if (recommendDrugBean != null) {
                        SendToAliasLocalEvent sendToAliasLocalEvent = new SendToAliasLocalEvent();
                        sendToAliasLocalEvent.setRecommendDrugBean(recommendDrugBean);
                        // Type 12 marks the drug-recommendation payload, 11 below marks the
                        // dialectical one, so the subscriber can tell them apart.
                        sendToAliasLocalEvent.setMsgType(12);
                        sendToAliasLocalEvent.setDoctorId(SharePreUtil.getString(mContext, "userId"));
                        EventBus.getDefault().post(sendToAliasLocalEvent);
                        // The toast appears only after the payload parsed to a non-null bean and
                        // the event was posted.
                        Toast.makeText(mContext,"推荐成功",Toast.LENGTH_SHORT).show();
                    }
                }
            } else if ("app:dialecticalPresc".equals(message.getObjectName())) {
                DialecticalSheetMessage dialecticalSheetMessage = (DialecticalSheetMessage) message.getContent();
                if (dialecticalSheetMessage != null && !TextUtils.isEmpty(dialecticalSheetMessage.getContent())) {
                    Gson gson = new Gson();
                    DialecticalBean dialecticalBean = gson.fromJson(dialecticalSheetMessage.getContent(), DialecticalBean.class);
                    if (dialecticalBean != null) {
                        SendToAliasLocalEvent sendToAliasLocalEvent = new SendToAliasLocalEvent();
                        sendToAliasLocalEvent.setDialecticalBean(dialecticalBean);
                        sendToAliasLocalEvent.setMsgType(11);
                        sendToAliasLocalEvent.setDoctorId(SharePreUtil.getString(mContext, "userId"));
                        EventBus.getDefault().post(sendToAliasLocalEvent);
                    }
                }
            }else if ("app:endConsult".equals(message.getObjectName())) {
                // Unlike onReceived, a sent consultation-end message also falls through to the
                // NewInterrogationEvent below.
                EventBus.getDefault().post(new NewMessageEvent(message.getConversationType()));
            }
            EventBus.getDefault().post(new NewInterrogationEvent(true, message.getConversationType()));
        }
        // False leaves sent-status handling to the SDK.
        return false;
    }

    /**
     * 阅读对方的消息后的回调（对应发送的消息是否被对方读取）
     *
     * @param message 收到的消息实体
     */
    @Override
    public void onReadReceiptReceived(io.rong.imlib.model.Message message) {
        // The read-receipt callbacks only log.
        Log.e("info", "RongCloudEvent:-> ");
    }

    /**
     * 向对方发送消息已读通知的回调
     *
     * @param conversationType 会话类型
     * @param targetId         会话 Id
     * @param messageUId       消息的 Id
     */
    @Override
    public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {
        Log.e("info", "RongCloudEvent:-> ");
    }

    /**
     * 群组消息已读的回调
     *
     * @param conversationType 会话类型
     * @param targetId         会话 Id
     * @param messageUId       最后一条已读的消息 Id
     * @param messageIdMap     已读信息的时间戳和已读人数
     */
    @Override
    public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId, HashMap<String, Long> messageIdMap) {
        Log.e("info", "RongCloudEvent:-> ");
    }

    /**
     * 正在加入聊天室，不做处理。
     *
     * @param chatRoomId 聊天室ID。
     */
    @Override
    public void onJoining(String chatRoomId) {

    }

    /**
     * 已加入聊天室，不做处理。
     *
     * @param chatRoomId 聊天室ID。
     */
    @Override
    public void onJoined(String chatRoomId) {

    }

    /**
     * 已退出聊天室，不做处理。
     *
     * @param chatRoomId 聊天室ID。
     */
    @Override
    public void onQuited(String chatRoomId) {

    }

    /**
     * 当请求聊天室时，出现错误时回调。
     *
     * @param roomId  聊天室Id。
     * @param errorCode 错误码。
     */
    @Override
    public void onError(String roomId, RongIMClient.ErrorCode errorCode) {

    }

    /**
     * 根据群组 id 向调用方提供群组信息.
     *
     * @param groupId 群组 id
     * @return 该群的信息
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // The group id goes through the same status lookup as a patient id, which refreshes both
        // user and group caches; null is returned because the answer arrives asynchronously.
        checkConsultateStatus(groupId);
        return null;
    }

    /**
     * 首次开启消息接口
     */
    private void firstReply(String patientId) {
        String finalUrl = patientId;
        // The callback's onCallback issues the request on the io scheduler and delivers the result
        // on the main thread.
        Api.request(new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).firstReply("" + finalUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {

                        })
                        .subscribe(firstReplyRst -> {
                            // Only code 0 sets the flag, keyed the same way onSend reads it, so a
                            // failed or rejected call is retried on the next group send.
                            if (firstReplyRst != null && firstReplyRst.getCode() == 0) {
                                SharePreUtil.setValue(BaseApplication.getContext(), patientId + "firstreply", true);
                            }
                        }, throwable -> {
                            // Errors are only printed and the flag stays unset.
                            throwable.printStackTrace();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Request-level errors go to HttpCallback's own handling.
                super.accept(throwable);
            }
        });
    }

    /**
     * 检测状态
     */
    private void checkConsultateStatus(String userId) {
        String finalUrl = userId;
        // The id serves both as the patient key for the status flag and as the group id refreshed
        // below.
        ApiTyao.requestUnSafely(new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true).checkConsultateStatus("" + finalUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(result -> {
                            if (result.getData() != null && result.getCode() == 0) {
                                CheckConsultateStatusRst checkConsultateStatusRst = result.getData();
                                if (checkConsultateStatusRst != null) {
                                    // Status 1 stores true under the bare id as key, 0 and 2 store
                                    // false, and any other value leaves the stored flag unchanged.
                                    switch (checkConsultateStatusRst.getConsultstatus()) {
                                        case 0:
                                            SharePreUtil.setValue(BaseApplication.getContext(), userId, false);
                                            break;
                                        case 1:
                                            SharePreUtil.setValue(BaseApplication.getContext(), userId, true);
                                            break;
                                        case 2:
                                            SharePreUtil.setValue(BaseApplication.getContext(), userId, false);
                                            break;
                                    }
                                    String newname = checkConsultateStatusRst.getNickname();
                                    String source = checkConsultateStatusRst.getSource();
                                    // When the source equals the literal "药柜" the machine address
                                    // is appended, otherwise the saved location address; nickname
                                    // "Li" with address "Room 1" becomes "Li  |  Room 1".
                                    if("药柜".equals(source)){
                                        newname = newname + getCabinetAddress(checkConsultateStatusRst.getMachineaddress());
                                    }else {
                                        newname = newname + getLocateAddress(userId);
                                    }
                                    // The user cache gets the patient id from the response with
                                    // the extended name, while the group cache is keyed by the
                                    // queried id and keeps the bare nickname.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(checkConsultateStatusRst.getPatientid(), newname, Uri.parse(Tools.getAbsolutePath(checkConsultateStatusRst.getPhotopath()))));
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(userId, checkConsultateStatusRst.getNickname(), Uri.parse(Tools.getAbsolutePath(checkConsultateStatusRst.getPhotopath()))));
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
            }
        });
    }
    public String getLocateAddress(String userId){
        // Reads the JSON saved by onReceived; a missing entry or empty address yields "", so the
        // nickname is left unchanged.
        String latlong = SharePreUtil.getString(BaseApplication.getContext(), userId + "loglong");
        String loglongStr = "";
        if (!TextUtils.isEmpty(latlong)) {
            Gson gson= new Gson();
            LatLongBean latLongBean = gson.fromJson(latlong, LatLongBean.class);
            if (latLongBean != null && !TextUtils.isEmpty(latLongBean.getAddress())) {
                //患者昵称 + 定位地址
                loglongStr = "  |  " + latLongBean.getAddress();
            }
        }
        return loglongStr;
    }
    /**
     * Returns "  |  " plus the address, or "" when the address is empty, matching the format of
     * getLocateAddress.
     */
    public String getCabinetAddress(String machineaddress){
        String loglongStr = "";
        if (!TextUtils.isEmpty(machineaddress)) {
            loglongStr = "  |  " + machineaddress;
        }
        return loglongStr;
    }
    private void getPatientByPatientId(String userId) {
        String finalUrl = userId;
        // The endpoint takes an array of ids; here it always holds just the one requested.
        String[] bodys = {finalUrl};
        ApiTyao.requestUnSafely(new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true).getPatientByPatientId(bodys)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(getPatientByPatientIdRst -> {
                            if (getPatientByPatientIdRst != null && getPatientByPatientIdRst.getCode() == 0) {
                                // Only the first returned record is used, and an empty or missing
                                // list refreshes nothing.
                                if (getPatientByPatientIdRst.getData() != null && getPatientByPatientIdRst.getData().size() > 0) {
                                    GetPatientByPatientIdRst.Data data = getPatientByPatientIdRst.getData().get(0);
                                    String newname = data.getNickname();

                                    // The location suffix is looked up by the requested id, which
                                    // onReceived uses as the message's target id.
                                    newname = newname + getLocateAddress(userId);

                                    // The cache entry is keyed by the userid in the response
                                    // rather than the requested id.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getUserid(), newname, Uri.parse(Tools.getAbsolutePath(data.getPhotopath()))));
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Request-level errors go to HttpCallback's own handling.
                super.accept(throwable);
            }
        });
    }
}
