/*
 * Adds an audio mode to the base player. During init it inserts a round cover, centred over the
 * video area, and a dashed white ring just behind it into the thumbnail's parent, right after the
 * thumbnail. setCurrentKmType shows the cover for AUDIO and hides both views for other types.
 * loadAudioThumb fills the cover from thumbAudioUrl, which must be set first. Taps that start
 * playback from the idle state, on the cover or on the stock thumbnail, are reported through
 * onEventForce.
 */
package com.belretor.doctor.widget.audiovideo.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;

/**
 * 带音频界面的标准播放器:音频(KMType.AUDIO)时在画面中央显示固定的圆形封面 ivFixedThumb,
 * 播放时外圈 ivPlayingAnim 转动;视频时两者隐藏,与 JZVideoPlayerStandard 相同
 */
public class KMAudioPlayerStandard extends KMAudioPlayer {

    protected KMType currentKmType = KMType.AUDIO;
    protected ImageView ivPlayingAnim;
    protected ImageView ivFixedThumb;
    /**
     * URL read by loadAudioThumb; set it before calling that method.
     */
    protected String thumbAudioUrl;

    public KMAudioPlayerStandard(Context context) {
        super(context);
    }

    public KMAudioPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The thumbnail's parent must be a RelativeLayout for the RelativeLayout params and
        // CENTER_IN_PARENT rules below to take effect.
        ViewGroup parent = (ViewGroup) thumbImageView.getParent();
        // Inserting right after the thumbnail draws the ring and then the cover above it. The
        // cover at index + 1 sits on top of the ring.
        int index = parent.indexOfChild(thumbImageView) + 1;

        ivPlayingAnim = new ImageView(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        // Dashed 3dp white stroke with 12dp dashes and 8dp gaps. At 136dp against the 120dp cover,
        // the ring shows 8dp beyond the cover on each side.
        ring.setStroke((int) (3 * density), Color.WHITE, 12 * density, 8 * density);
        ivPlayingAnim.setImageDrawable(ring);
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams((int) (136 * density), (int) (136 * density));
        animParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(ivPlayingAnim, index, animParams);
        // One full turn about its own centre every 4 seconds at constant speed, repeating forever;
        // the animation starts once here, before the ring is hidden.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivPlayingAnim.startAnimation(rotate);
        ivPlayingAnim.setVisibility(View.GONE);

        ivFixedThumb = new ImageView(context);
        ivFixedThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.DKGRAY);
        ivFixedThumb.setBackground(disc);
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams((int) (120 * density), (int) (120 * density));
        thumbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(ivFixedThumb, index + 1, thumbParams);
        ivFixedThumb.setOnClickListener(v -> {
            // 未播放时点封面与点缩略图一样开始播放,其余状态切换控制栏显示
            if (currentState == CURRENT_STATE_NORMAL) {
                startVideo();
                // Sends 79, separate from the 78 that onClick sends for the stock thumbnail, so
                // listeners can tell which view started playback.
                onEventForce(79);
            } else {
                onClickUiToggle();
            }
        });
        // 布局里本播放器自己的按钮(返回、上一条、下一条)交给 onClick
        for (int id : new int[]{R.id.back_custom, R.id.iv_bottom_forward, R.id.iv_bottom_next}) {
            // All three ids must exist in the layout, since findViewById is used without a null
            // check during init.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The state is captured before super.onClick because the superclass may start playback and
        // change it.
        int stateBefore = currentState;
        super.onClick(v);
        // Sends 78 only for a tap on the library thumbnail that started from the idle state with a
        // data source set.
        if (v.getId() == cn.jzvd.R.id.thumb && stateBefore == CURRENT_STATE_NORMAL && dataSourceObjects != null) {
            onEventForce(78);
        }
    }

    /**
     * Switching away from AUDIO hides the ring as well; switching to AUDIO shows only the cover.
     */
    public void setCurrentKmType(KMType kmType) {
        currentKmType = kmType;
        if (kmType == KMType.AUDIO) {
            ivFixedThumb.setVisibility(View.VISIBLE);
        } else {
            ivFixedThumb.setVisibility(View.GONE);
            ivPlayingAnim.setVisibility(View.GONE);
        }
    }

    /**
     * 把 thumbAudioUrl 加载为圆形封面
     */
    public void loadAudioThumb() {
        // The circle transform keeps the cover round whatever shape the source image has.
        Glide.with(getContext()).load(thumbAudioUrl).transform(new GlideCircleTransform(getContext())).into(ivFixedThumb);
    }

    public void setReplayTextViewInvisible() {
        // INVISIBLE keeps the replay label's space in the layout.
        replayTextView.setVisibility(View.INVISIBLE);
    }
}
