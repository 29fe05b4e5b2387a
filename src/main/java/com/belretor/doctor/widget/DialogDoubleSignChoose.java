/*
 * Bottom sheet offering signing options, which forwards taps on the handwritten-signature area,
 * the ll_ywq option and the re-edit link to a DoubleSignListener. onCreate wires the views through
 * initYesSignView, which ends by calling setUpdateView. It then sets the content at full width at
 * the bottom. Outside taps do not close the sheet, but the two dismiss controls do. setUpdateView
 * is public so callers can refresh the preview after a signature changes. It must run only after
 * onCreate, because it uses views found there.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.ui.activity.YWQIntroductionActivity;
import com.belretor.doctor.utils.SharePreUtil;

import com.bumptech.glide.Glide;

public class DialogDoubleSignChoose extends Dialog {
    private Activity mContext;

    private DoubleSignListener doubleSignListener;
    private Display mDisplay;


    public DialogDoubleSignChoose(Activity mContext, DoubleSignListener doubleSignListener) {
        super(mContext, R.style.dialogStyle);
        this.mContext = mContext;
        this.doubleSignListener = doubleSignListener;
        mDisplay = ((WindowManager) mContext.getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_sign_choose_layout, null);
        // Views are wired before setContentView, which works because lookups go through the
        // inflated view rather than the dialog.
        initYesSignView(view);

        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);

        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(false);
    }

    private ImageView ivSign;
    private TextView tvReEdit;

    private ImageView ivDefaultSign;

    /**
     * 初始化手写签名
     */
    private void initYesSignView(View view) {
        ImageView iv_dismiss = view.findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ll_dismiss).setOnClickListener(v -> dismiss());
        RelativeLayout rl_yesSign = view.findViewById(R.id.rl_yesSign);

        // Each listener call is guarded, so with a null listener these three taps do nothing while
        // the dismiss controls still work.
        rl_yesSign.setOnClickListener(v -> {
            if (doubleSignListener != null) {
                doubleSignListener.onClickToCommitPhotoSign();
            }
        });

        LinearLayout ll_ywq = view.findViewById(R.id.ll_ywq);
        ll_ywq.setOnClickListener(v -> {
            if (doubleSignListener != null) {
                doubleSignListener.onClickYWQSign();
            }
        });

        tvReEdit = view.findViewById(R.id.tv_reEdit);

        tvReEdit.setOnClickListener(v -> {
            if (doubleSignListener != null) {
                doubleSignListener.onClickEditPhotoSign();
            }
        });

        ivSign = view.findViewById(R.id.iv_localSign);
        ivDefaultSign = view.findViewById(R.id.iv_default_localSign);

        View ivHelp = view.findViewById(R.id.iv_help);
        // The help icon starts YWQIntroductionActivity from the owning Activity and leaves the
        // sheet open.
        ivHelp.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, YWQIntroductionActivity.class);
            mContext.startActivity(intent);
        });
        setUpdateView();

    }

    public void setUpdateView() {
        // The stored value under this key is the signature image location that Glide loads.
        String signpath= SharePreUtil.getString(mContext,"aotugraph");
        // An empty stored value means there is no signature. In that case the default image shows
        // and re-edit is hidden; otherwise the stored image replaces the default and re-edit
        // becomes visible.
        if (!("").equals(signpath)) {
            // The image is loaded as a bitmap without a fade, through GlideRoundTransform,
            // straight into ivSign.
            Glide.with(mContext).asBitmap().load(signpath).dontAnimate().transform(new GlideRoundTransform(mContext, 1)).into(ivSign);
            tvReEdit.setVisibility(View.VISIBLE);
            ivDefaultSign.setVisibility(View.GONE);
            ivSign.setVisibility(View.VISIBLE);
        } else {
            tvReEdit.setVisibility(View.GONE);
            ivDefaultSign.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.GONE);
        }
    }

    public interface DoubleSignListener {
        void onClickToCommitPhotoSign();

        void onClickYWQSign();

        void onClickEditPhotoSign();
    }
}
