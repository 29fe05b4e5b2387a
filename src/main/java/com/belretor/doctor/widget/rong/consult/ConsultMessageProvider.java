/*
 * Draws ConsultMessage bubbles as a doctor card. newView inflates the layout and tags it with an
 * empty ViewHolder. bindView fills that holder's view references, parses the message's content
 * JSON into a ConsultMessageBean and fills in the text fields. It loads the avatar with Glide,
 * using a placeholder and a circle transform. Empty content clears every field and cancels the
 * avatar load, so a reused row shows nothing from its last message. The list summary is a fixed
 * string, and clicks do nothing.
 */
package com.belretor.doctor.widget.rong.consult;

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
import com.belretor.doctor.widget.GlideCircleTransform;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import com.bumptech.glide.Glide;

/**
 * The bubble shows portrait, read state and send progress, and sits on the sender's side rather
 * than centred.
 */
@ProviderTag(messageContent = ConsultMessage.class, showReadState = true,showPortrait=true,centerInHorizontal =false,showProgress =true )
public class ConsultMessageProvider extends IContainerItemProvider.MessageProvider<ConsultMessage> {

    /**
     * Set in newView and used by bindView for Glide, so bindView relies on newView having run on
     * this provider instance first.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext=context;
        // Inflated without a parent, so group's layout params are not applied to the root view.
        View view = LayoutInflater.from(context).inflate(R.layout.consult_message_layout, null);
        ViewHolder viewHolder=new ViewHolder();
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ConsultMessage consultMessage, UIMessage uiMessage) {

        ViewHolder viewHolder= (ViewHolder) view.getTag();

        // The holder's references are looked up again on every bind rather than cached once in
        // newView.
        viewHolder.doctorHead= (ImageView) view.findViewById(R.id.iv_head);
        viewHolder.doctorName= (TextView) view.findViewById(R.id.tv_doctor_name);
        viewHolder.doctorTitle=(TextView) view.findViewById(R.id.tv_doctor_title);
        viewHolder.doctorDepart= (TextView) view.findViewById(R.id.tv_doctor_depart);
        viewHolder.doctorHospital= (TextView) view.findViewById(R.id.tv_doctor_hospital);
        viewHolder.serviceData= (TextView) view.findViewById(R.id.tv_service_num);
        viewHolder.evaluateData= (TextView) view.findViewById(R.id.tv_evaluate_num);


        String content=consultMessage.getContent();

        if (!TextUtils.isEmpty(content)){

            Gson gson=new Gson();

            ConsultMessageBean bean=gson.fromJson(content,ConsultMessageBean.class);

            viewHolder.doctorName.setText(bean.getDoctorName());

            viewHolder.doctorTitle.setText(bean.getDoctorTitle());

            viewHolder.doctorDepart.setText(bean.getDepart());

            viewHolder.doctorHospital.setText(bean.getHospital());

            // The counts are joined into fixed Chinese text, e.g. a consultnum of 12 gives
            // "服务12人".
            viewHolder.serviceData.setText("服务"+bean.getConsultnum()+"人");

            viewHolder.evaluateData.setText(bean.getCommentsnum()+"条评价");

            Glide.with(mContext)

                    .load(bean.getDoctorAvatar())

                    .placeholder(R.drawable.ic_doctor_default_head)  //占位图

                    .dontAnimate()
                    .transform(new GlideCircleTransform(mContext))

                    .into(viewHolder.doctorHead); //加载的ImageView



        } else {
            // Clearing the Glide target stops a pending avatar load from a previous bind from
            // landing in this reused row.
            Glide.with(view.getContext()).clear(viewHolder.doctorHead);
            viewHolder.doctorName.setText("");
            viewHolder.doctorTitle.setText("");
            viewHolder.doctorDepart.setText("");
            viewHolder.doctorHospital.setText("");
            viewHolder.serviceData.setText("");
            viewHolder.evaluateData.setText("");
        }

    }

    @Override
    public Spannable getContentSummary(ConsultMessage consultMessage) {

        // The same summary is returned for every consult message, whatever its content.
        return new SpannableString("转诊消息");

    }

    @Override
    public void onItemClick(View view, int i, ConsultMessage consultMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, ConsultMessage consultMessage, UIMessage uiMessage) {

    }


    /**
     * Holds only view references, which bindView fills; newView attaches it empty.
     */
    class ViewHolder{

        ImageView doctorHead;

        TextView doctorName;

        TextView doctorTitle;

        TextView doctorDepart;

        TextView doctorHospital;

        TextView serviceData;

        TextView evaluateData;

    }
}
