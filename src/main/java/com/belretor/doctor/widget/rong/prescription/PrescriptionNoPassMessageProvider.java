/*
 * Draws PrescriptionNoPassMessage rows in a conversation. newView inflates the row and stores a
 * ViewHolder with the image and title views as the view's tag. bindView reads that tag, so it
 * relies on newView having run for the same view. bindView parses content into a
 * PrescriptionNoPassBean, loads its photo with Glide and shows its title. Taps do nothing, and the
 * summary text depends only on whether content is empty.
 */
package com.belretor.doctor.widget.rong.prescription;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belretor.doctor.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Only the content class is given, so every other display option keeps the annotation's defaults.
 */
@ProviderTag(messageContent = PrescriptionNoPassMessage.class)
public class PrescriptionNoPassMessageProvider extends IContainerItemProvider.MessageProvider<PrescriptionNoPassMessage> {

    class ViewHolder {

        ImageView iv_image;

        TextView tv_title;

    }

    @Override
    public void bindView(View view, int i, PrescriptionNoPassMessage prescriptionNoPassMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String content=prescriptionNoPassMessage.getContent();
        // Empty content clears any previous image and title on a recycled view.
        if(!TextUtils.isEmpty(content)){
            PrescriptionNoPassBean bean=new Gson().fromJson(content,PrescriptionNoPassBean.class);

            // Glide loads the image asynchronously. A later load or clear on the same ImageView
            // cancels this request, which keeps a recycled row from showing an image that arrives
            // late.
            Glide.with(view.getContext())
                    .load(bean.getPhotoString())
                    .into(holder.iv_image);
            holder.tv_title.setText(bean.getTitle());

        }else {
            // Cancels any pending load for this ImageView and removes its image, so a reused row
            // does not keep the last photo.
            Glide.with(view.getContext()).clear(holder.iv_image);
            holder.tv_title.setText("");
        }

    }

    @Override
    public Spannable getContentSummary(PrescriptionNoPassMessage prescriptionNoPassMessage) {
        // Empty content gives a null summary. Any other content gets the same fixed text, without
        // parsing the bean.
        if(TextUtils.isEmpty(prescriptionNoPassMessage.getContent())){

            return null;
        }else {
            return new SpannableString("您收到一条消息");
        }
    }

    /**
     * Taps on this message are ignored.
     */
    @Override
    public void onItemClick(View view, int i, PrescriptionNoPassMessage prescriptionNoPassMessage, UIMessage uiMessage) {


    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.message_prescription_no_pass, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_image=view.findViewById(R.id.iv_image);
        holder.tv_title=view.findViewById(R.id.tv_title);
        view.setTag(holder);

        return view;


    }
}
