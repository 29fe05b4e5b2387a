/*
 * Chooses its layout from the value stored under the "aotugraph" key in SharePreUtil. A non-empty
 * value is loaded through Glide as a bitmap with GlideRoundTransform into the image. Otherwise the
 * image and edit button are hidden and the yes button is relabeled. One ClickListener class maps
 * each button's view id to the matching interface method. No branch dismisses the dialog, so the
 * listener must close it through the dialog argument.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.SharePreUtil;

import com.bumptech.glide.Glide;

/**
 * Centered dialog showing the stored signature image with no, yes and edit actions. With no stored
 * signature it has only no and yes (yes leads to adding one), and no image.
 */
public class DialogAutograph2 extends Dialog {
    private Context context;
    private TextView no, yes,edit;
    private ImageView img;
    /**
     * The click handler calls this with no null check. It is null until setClicklistener is
     * called, so it should be set before any button is tapped.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void clickYes(Dialog dialog);
        void clickNo(Dialog dialog);
        /**
         * Only offered when a signature is stored.
         */
        default void clickEdit(Dialog dialog) {
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public DialogAutograph2(Context context) {
        super(context, R.style.OtherDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_aotugraph2, null);
        setContentView(view);

        no = (TextView) view.findViewById(R.id.tv_no);
        yes = (TextView) view.findViewById(R.id.tv_yes);
        edit = (TextView) view.findViewById(R.id.tv_edit);
        img  = (ImageView) view.findViewById(R.id.iv_img);
        // The stored value is read when init runs, so a signature saved later is picked up only by
        // a dialog created afterwards.
        String aotugraph = SharePreUtil.getString(context,"aotugraph");
        if(!"".equals(aotugraph)){
            // dontAnimate makes the image appear without Glide's default transition once the
            // bitmap is ready.
            Glide.with(context).asBitmap().load(aotugraph).dontAnimate().transform(new GlideRoundTransform(context, 1)).into(img);
        } else {
            img.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            yes.setText("添加签名");
        }


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        // For a 1080x1920 screen the truncating casts give 864 px by 1152 px. lp is only changed
        // locally until setAttributes below.
        lp.height = (int) (d.heightPixels * 0.6); // 高度

        no.setOnClickListener(new ClickListener());
        yes.setOnClickListener(new ClickListener());
        edit.setOnClickListener(new ClickListener());
        // The size takes effect only here, after the listeners are attached.
        dialogWindow.setAttributes(lp);


    }


    /**************
     * no yes edit 按钮的点击事件
     *************/

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatch goes by view id, so each button gets its own ClickListener instance, yet
            // all of them behave alike.
            switch (v.getId()) {
                case R.id.tv_no:
                    clickListenerInterface.clickNo(DialogAutograph2.this);
                    break;
                case R.id.tv_yes:
                    clickListenerInterface.clickYes(DialogAutograph2.this);
                    break;

                case R.id.tv_edit:
                    // This reaches the interface's default no-op unless the listener overrides
                    // clickEdit. It can only be tapped when a signature exists, because otherwise
                    // the edit view is GONE.
                    clickListenerInterface.clickEdit(DialogAutograph2.this);
                    break;

                default:
                    break;
            }
        }

    }

}
