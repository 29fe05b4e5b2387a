/*
 * Audio-oriented player view built on KMAudioPlayerStandard. It supplies the audio layout and
 * turns three custom button clicks into forced events. After each state callback from the base
 * class, it sets the playing animation and fixed thumbnail according to currentKmType. AUDIO shows
 * the animation only while playing and keeps the fixed thumbnail visible in the playing, pause,
 * error and completion states, while any other type hides both. setThumbUrl also branches on
 * currentKmType, so the type must be set before it is called.
 */
package com.belretor.doctor.widget.audiovideo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.audiovideo.base.KMAudioPlayerStandard;
import com.belretor.doctor.widget.audiovideo.base.KMType;

import com.bumptech.glide.Glide;

public class KMExtendAudioPlayer extends KMAudioPlayerStandard {

    /**
     * Assigned in init, not in the constructors.
     */
    private Context context;

    public KMExtendAudioPlayer(Context context) {
        super(context);
    }

    public KMExtendAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the ids below add behaviour on top of it.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.fullscreen:
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                }
                break;

            // forward custom button clicks as player user-action events
            case R.id.back_custom:
                onEventForce(66);
                break;

            case R.id.iv_bottom_forward:
                onEventForce(67);
                break;

            case R.id.iv_bottom_next:
                onEventForce(77);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource id reported to the base class for this player.
        return R.layout.audio_player_layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.e("info", "KMAudioPlayer:-> startVideo ");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Log.e("info", "KMAudioPlayer:-> onStateNormal ");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("info", "KMAudioPlayer:-> onStatePreparing ");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e("info", "KMAudioPlayer:-> onStatePlaying ");
        // While playing, audio shows both the animation and the fixed thumbnail; video hides both.
        if (currentKmType == KMType.AUDIO) {
            ivPlayingAnim.setVisibility(View.VISIBLE);
            ivFixedThumb.setVisibility(View.VISIBLE);
        } else {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("info", "KMAudioPlayer:-> onStatePause ");
        // Pause, error and completion share the same rule: audio stops the animation but keeps the
        // fixed thumbnail, and video hides both.
        if (currentKmType == KMType.AUDIO) {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.VISIBLE);
        } else {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Log.e("info", "KMAudioPlayer:-> onStateError ");
        if (currentKmType == KMType.AUDIO) {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.VISIBLE);
        } else {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.e("info", "KMAudioPlayer:-> onStateAutoComplete ");
        if (currentKmType == KMType.AUDIO) {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.VISIBLE);
        } else {
            ivPlayingAnim.setVisibility(View.GONE);
            ivFixedThumb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }


    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    /**
     * For audio, the url is stored in the inherited thumbAudioUrl field and loadAudioThumb
     * displays it. Otherwise Glide loads the url into thumbImageView, with ic_audio_bg shown until
     * the image arrives.
     */
    public void setThumbUrl(String thumbAudioUrl) {
        if (currentKmType == KMType.AUDIO) {
            this.thumbAudioUrl = thumbAudioUrl;
            loadAudioThumb();
        } else {
            Glide.with(getContext()).load(thumbAudioUrl).placeholder(R.drawable.ic_audio_bg).into(thumbImageView);
        }
    }

    /**
     * Hides only the playing animation; the fixed thumbnail keeps its current visibility.
     */
    public void resetCustomView() {
        ivPlayingAnim.setVisibility(View.GONE);
    }
}
