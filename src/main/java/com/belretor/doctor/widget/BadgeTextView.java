/*
 * A small text view styled in code as a red rounded pill with white centered text, placed over a
 * target view. setTargetView first detaches the badge from any earlier parent. It then either
 * joins the target's FrameLayout parent or wraps the target in a new FrameLayout in the target's
 * old slot. The badge's own END|TOP layout params decide where it sits.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标:红底白字的小圆角数字,setTargetView 把它挂到目标 View 的右上角
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16dp minimum height makes a one-digit badge a circle and longer
        // text a pill.
        background.setCornerRadius(8 * density);
        setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These FrameLayout params are set up front because addView(this) in setTargetView keeps
        // them, and they pin the badge to the top-end corner.
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
    }

    /**
     * 目标 View 的父布局是 FrameLayout 时直接加在其中;否则用一个 FrameLayout 替换目标 View 的位置,
     * 把目标 View 和角标一起放进去
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so detaching first lets the badge move to a new target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one that is not inside a ViewGroup, is ignored and the badge stays
        // detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // Here the badge sits at the top-end corner of the existing FrameLayout, which is the
        // target's corner only when the target fills that corner.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The index and layout params are read before the removal so that the container takes
            // the target's exact slot and size rules.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            // The target fills the container, so the container's bounds match the target's and the
            // badge lands on the target's corner.
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }
}
