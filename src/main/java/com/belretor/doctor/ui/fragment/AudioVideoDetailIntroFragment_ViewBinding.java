/*
 * Wires the detail-intro fragment's views into its fields and routes the four clickable views to
 * its onClick method. Each lookup by id throws if the view is missing or of the wrong type. Clicks
 * go through a debouncing listener before reaching onClick. unbind reverses the binding by
 * clearing the fragment's fields and removing every listener this binding set, which is why each
 * clickable view is also kept in a field here.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AudioVideoDetailIntroFragment_ViewBinding implements Unbinder {
    private AudioVideoDetailIntroFragment target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners; they are not
     * exposed to the fragment.
     */
    private View view2131296660;
    private View view2131296661;
    private View view2131296662;
    private View view2131297281;

    @UiThread
    public AudioVideoDetailIntroFragment_ViewBinding(final AudioVideoDetailIntroFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; castView then checks that the found view is
        // an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.iv_audio_video_collection, "field 'ivCollection' and method 'onClick'");
        target.ivCollection = Utils.castView(view, R.id.iv_audio_video_collection, "field 'ivCollection'", ImageView.class);
        view2131296660 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_video_detail_thumbs, "field 'ivTouchGood' and method 'onClick'");
        target.ivTouchGood = Utils.castView(view, R.id.iv_audio_video_detail_thumbs, "field 'ivTouchGood'", ImageView.class);
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_video_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_audio_video_share, "field 'ivShare'", ImageView.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvDate'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvPlayStatistics = Utils.findRequiredViewAsType(source, R.id.tv_play_statistics, "field 'tvPlayStatistics'", TextView.class);
        target.tvTouchGoodStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvTouchGoodStatistics'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivAvatar'", ImageView.class);
        target.tvBeGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_be_good_at, "field 'tvBeGoodAt'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_intro, "field 'tvContent'", TextView.class);
        // This view has no field in the fragment and is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.rl_other_doctor_article_home, "method 'onClick'");
        view2131297281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioVideoDetailIntroFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCollection = null;
        target.ivTouchGood = null;
        target.ivShare = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.ivType = null;
        target.tvPlayStatistics = null;
        target.tvTouchGoodStatistics = null;
        target.tvName = null;
        target.ivAvatar = null;
        target.tvBeGoodAt = null;
        target.tvContent = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable after unbind.
        view2131296660.setOnClickListener(null);
        view2131296660 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131297281.setOnClickListener(null);
        view2131297281 = null;
    }
}
