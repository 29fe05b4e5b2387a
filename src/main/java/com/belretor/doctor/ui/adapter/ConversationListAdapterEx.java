package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PatientConsultStatusRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * Wraps the IM conversation list to add a consult-status badge, a drugstore badge and an unread
 * counter.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    private Context mContext;
    /**
     * Consult statuses set by refreshState; empty until the first call.
     */
    private List<PatientConsultStatusRes> list;

    public ConversationListAdapterEx(Context context) {
        super(context);
        mContext = context;
        list = new ArrayList<>();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Inflated without a parent, so root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation_provider,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        viewHolder.number = (TextView) view.findViewById(R.id.tv_number);
        viewHolder.status = (TextView) view.findViewById(R.id.tv_status);
        viewHolder.store = (TextView) view.findViewById(R.id.tv_store);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation uiConversation) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (uiConversation != null && viewHolder != null && mContext != null) {
            // Both badges are set asynchronously, by callbacks that write into this holder's
            // views.
            getHistory(uiConversation.getConversationTargetId(),viewHolder.status,viewHolder.store,uiConversation.getConversationType());
            viewHolder.name.setText(uiConversation.getUIConversationTitle());
            String content = uiConversation.getConversationContent().toString();
            // Content that looks like a JSON object is replaced with a generic label so raw JSON
            // is never shown.
            if (content.startsWith("{") && content.endsWith("}")) {
                content = "自定义信息";
            }
            viewHolder.content.setText(content);
            viewHolder.time.setText(TimeUtil.getChatTime(uiConversation.getUIConversationTime()));
            // Without an icon URL the avatar is not reloaded, so a recycled view keeps its
            // previous picture.
            if (uiConversation.getIconUrl() != null) {
                Glide.with(mContext).load(uiConversation.getIconUrl().toString()).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(mContext)).into(viewHolder.avatar);
            }
            if (uiConversation.getUnReadMessageCount() > 0) {
                viewHolder.number.setVisibility(View.VISIBLE);
                // Counts above 99 are capped at "99+", e.g. 150 shows "99+" and 42 shows "42".
                if (uiConversation.getUnReadMessageCount() > 99) {
                    viewHolder.number.setText("99+");
                } else {
                    viewHolder.number.setText(uiConversation.getUnReadMessageCount() + "");
                }
            } else {
                viewHolder.number.setVisibility(View.GONE);
            }
        } else {
            // viewHolder may be null here, and reaching this branch with it null throws.
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.store.setVisibility(View.GONE);
        }
    }

    private void getHistory(String userId, final View view, final View viewsto, Conversation.ConversationType type){
        // Looks at the 20 most recent messages and shows the status badge once a message sender
        // matches a patient whose role is not 2 and whose consultstatus is 1.
        RongIMClient.getInstance().getLatestMessages(type, userId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (list != null && list.size()>0){
                    if (messages!= null && messages.size() > 0){
                        List<PatientConsultStatusRes> statusResList = list;
                        for (PatientConsultStatusRes consultStatusRes : statusResList){
                            for (Message message : messages){
                                if (message.getSenderUserId().equals(consultStatusRes.getPatientid())
                                        && consultStatusRes.getRole() != 2
                                        && consultStatusRes.getConsultstatus() == 1){
                                    view.setVisibility(View.VISIBLE);
                                    // Returns on the first match; until then each comparison has
                                    // hidden the badge.
                                    return;
                                }
                                if (consultStatusRes.getRole() == 2){
                                    view.setVisibility(View.GONE);
                                }else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                    }else {
                        view.setVisibility(View.GONE);
                    }
                }else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                view.setVisibility(View.GONE);
            }
        });

        // Any drugstorePatient message among the latest 40 shows the store badge.
        RongIMClient.getInstance().getHistoryMessages(type, userId, "app:drugstorePatient", -1, 40, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null && messages.size()>0){
                    viewsto.setVisibility(View.VISIBLE);
                }else {
                    viewsto.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                viewsto.setVisibility(View.GONE);
            }
        });
    }

    public void refreshState(List<PatientConsultStatusRes> consultStatusResList){
        // The list is held by reference rather than copied; a null list later hides every status
        // badge.
        list = consultStatusResList;
        this.notifyDataSetChanged();
    }

    class ViewHolder{
        TextView name;
        TextView time;
        TextView content;
        ImageView avatar;
        TextView number;
        TextView status;
        TextView store;
    }
}
