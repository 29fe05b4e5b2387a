/*
 * Assigns the animation image view of AutographAddActivity and routes clicks on iv_add to its
 * onClick through a debouncing listener. unbind clears the image field and the click listener, and
 * a second call throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AutographAddActivity_ViewBinding implements Unbinder {
    private AutographAddActivity target;

    /**
     * The add button's view, kept only so unbind can remove its click listener.
     */
    private View view2131296653;

    @UiThread
    public AutographAddActivity_ViewBinding(AutographAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutographAddActivity_ViewBinding(final AutographAddActivity target, View source) {
        this.target = target;

        View view;
        target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        view2131296653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AutographAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's reference to the image view.
        target.ivAnim = null;

        view2131296653.setOnClickListener(null);
        view2131296653 = null;
    }
}
