/*
 * Draws the app:recommendDrug message in the chat list and routes its clicks. bindView parses the
 * content JSON into a RecommendDrugBean and fills one of two layouts: a sent message shows a
 * description line and a photo, a received one shows a photo, price and product name. If the bean
 * path throws for any reason, it retries by reading the same fields straight from a JSONObject.
 * getContentSummary prefers the description over the product name. onItemClick posts a
 * TalkEventForRecommendDrugDetail, built from the bean and the conversation, on the default
 * EventBus.
 */
package com.belretor.doctor.widget.rong.recommenddrug;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.RecommendDrugBean;
import com.belretor.doctor.event.TalkEventForRecommendDrugDetail;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this provider for RecommendDrugMessage, with portrait, send progress and read state
 * shown and the bubble kept to its side.
 */
@ProviderTag(messageContent = RecommendDrugMessage.class,showProgress = true,showPortrait = true,
        showReadState = true,centerInHorizontal = false)
public class RecommendDrugMessageProvider extends IContainerItemProvider.MessageProvider<RecommendDrugMessage> {

    /**
     * Has no fields, so every bind looks its views up again.
     */
    class ViewHolder {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_drug_talk_layout, null);

        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RecommendDrugMessage recommendDrugMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // The bubble follows the message direction here, and the same direction test below decides
        // which layout is shown.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            view.setBackgroundResource(R.drawable.rc_ic_bubble_right_w);
        }else {
            view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String content = recommendDrugMessage.getContent();
        // Empty content hides both layouts, so a recycled view shows none of its previous contents.
        if(!TextUtils.isEmpty(content)) {
            try{
                // If Gson returns null, the first getter below throws and control drops into the
                // JSONObject fallback, just as it does for a parse error.
                RecommendDrugBean params = new Gson().fromJson(content, RecommendDrugBean.class);
                if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                    // Each branch sets the visibility of both layouts, since a recycled view may
                    // still show the other direction's layout.
                    view.findViewById(R.id.rl_send).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_recieve).setVisibility(View.GONE);
                    TextView tvDesc = view.findViewById(R.id.tv_desc);
                    // Joins a fixed prefix, the product name and the description with commas; a
                    // null field prints as the word null.
                    tvDesc.setText("超过多个医生认可"+","+params.getProdName()+","+params.getDescription());
                    ImageView view1 = view.findViewById(R.id.iv_photo);
                    // Glide loads the photo path into the sent layout's image view without a
                    // fade-in animation.
                    Glide.with(view1.getContext())
                            .load(params.getProdPhotoPath())
                            .dontAnimate()
                            .placeholder(0)
                            .into(view1);
                }else {
                    view.findViewById(R.id.rl_send).setVisibility(View.GONE);
                    view.findViewById(R.id.rl_recieve).setVisibility(View.VISIBLE);
                    ImageView view1 = view.findViewById(R.id.iv_photo_recive);
                    Glide.with(view1.getContext())
                            .load(params.getProdPhotoPath())
                            .dontAnimate()
                            .placeholder(0)
                            .into(view1);

                    TextView tvPrice = view.findViewById(R.id.tv_price);
                    tvPrice.setText("¥"+params.getPrice());

                    TextView tvProdName = view.findViewById(R.id.tv_prod_name);
                    tvProdName.setText(params.getProdName());
                }
            }catch (Exception e){
                e.printStackTrace();
                try{
                    //转换对象失败时直接从JSON读取字段
                    JSONObject jsonObject = new JSONObject(content);
                    if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                        view.findViewById(R.id.rl_send).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.rl_recieve).setVisibility(View.GONE);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        // getString throws JSONException when a key is missing. The bind then
                        // stops here with the layouts already switched but the text and photo left
                        // over from any earlier bind.
                        tvDesc.setText("超过多个医生认可"+","+jsonObject.getString("prodName")+","+jsonObject.getString("description"));
                        ImageView view1 = view.findViewById(R.id.iv_photo);
                        Glide.with(view1.getContext())
                                .load(jsonObject.getString("prodPhotoPath"))
                                .dontAnimate()
                                .placeholder(0)
                                .into(view1);
                    }else {
                        view.findViewById(R.id.rl_send).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_recieve).setVisibility(View.VISIBLE);
                        ImageView view1 = view.findViewById(R.id.iv_photo_recive);
                        Glide.with(view1.getContext())
                                .load(jsonObject.getString("prodPhotoPath"))
                                .dontAnimate()
                                .placeholder(0)
                                .into(view1);

                        TextView tvPrice = view.findViewById(R.id.tv_price);
                        // getDouble turns a price of 12 into 12.0, so this path shows ¥12.0.
                        tvPrice.setText("¥"+jsonObject.getDouble("price"));

                        TextView tvProdName = view.findViewById(R.id.tv_prod_name);
                        tvProdName.setText(jsonObject.getString("prodName"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } else {
            view.findViewById(R.id.rl_send).setVisibility(View.GONE);
            view.findViewById(R.id.rl_recieve).setVisibility(View.GONE);
        }

    }

    /**
     * Returns null for empty content or any exception. The else pairs with the inner if, so an
     * empty description falls back to the product name; for example, description "" and prodName
     * "A" give the summary "A".
     */
    @Override
    public Spannable getContentSummary(RecommendDrugMessage recommendDrugMessage) {
        String content = recommendDrugMessage.getContent();
        Spannable spannable = null;
        try{
            if(!TextUtils.isEmpty(content)) {
                RecommendDrugBean params = new Gson().fromJson(content, RecommendDrugBean.class);
                if (params != null)
                    if (!TextUtils.isEmpty(params.getDescription()))
                        spannable = new SpannableString(params.getDescription());
                    else
                        spannable = new SpannableString(params.getProdName());
            }
        }catch (Exception e){

        }


        return spannable;
    }

    /**
     * Only the bean path is tried here. There is no JSONObject fallback, so a parse failure or a
     * null bean posts nothing.
     */
    @Override
    public void onItemClick(View view, int i, RecommendDrugMessage recommendDrugMessage, UIMessage uiMessage) {
        String content = recommendDrugMessage.getContent();
        if(!TextUtils.isEmpty(content)) {
            try{
                RecommendDrugBean params = new Gson().fromJson(content,RecommendDrugBean.class);
                TalkEventForRecommendDrugDetail talkEventForRecommendDrugDetail = new TalkEventForRecommendDrugDetail();
                // The product id and three delivery flags come from the bean, while the target id
                // and conversation type come from the clicked message, so the subscriber knows
                // which conversation the click came from.
                talkEventForRecommendDrugDetail.setProdId(params.getProdId());
                talkEventForRecommendDrugDetail.setTargetId(uiMessage.getTargetId());
                talkEventForRecommendDrugDetail.setConversationType(uiMessage.getConversationType());
                talkEventForRecommendDrugDetail.setGetByself(params.getGetByself());
                talkEventForRecommendDrugDetail.setGetCommon(params.getGetCommon());
                talkEventForRecommendDrugDetail.setGetFast(params.getGetFast());
                EventBus.getDefault().post(talkEventForRecommendDrugDetail);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RecommendDrugMessage recommendDrugMessage, UIMessage uiMessage) {

    }
}
