package cn.org.bjca.signet.component.core.utils;

import android.view.View;

/**
 * The view whose transparency an animation changes.
 */
final class AnimationHolder {
    View view;

    AnimationHolder(View view) {
        this.view = view;
    }
}
