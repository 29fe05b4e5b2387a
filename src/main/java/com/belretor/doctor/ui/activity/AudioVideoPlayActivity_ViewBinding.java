/*
 * Looks up the player, tab layout and pager of AudioVideoPlayActivity by id and assigns them to
 * its fields, then nulls them on unbind. The one-argument constructor searches under the
 * activity's decor view. findRequiredViewAsType fails if an id is missing or the view has another
 * type.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.audiovideo.KMExtendAudioPlayer;

public class AudioVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it so a repeated unbind can be detected.
     */
    private AudioVideoPlayActivity target;

    @UiThread
    public AudioVideoPlayActivity_ViewBinding(AudioVideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioVideoPlayActivity_ViewBinding(AudioVideoPlayActivity target, View source) {
        this.target = target;

        target.kmExtendAudioPlayer = Utils.findRequiredViewAsType(source, R.id.kmAudioPlayerId, "field 'kmExtendAudioPlayer'", KMExtendAudioPlayer.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioVideoPlayActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the three bound views.
        target.kmExtendAudioPlayer = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
