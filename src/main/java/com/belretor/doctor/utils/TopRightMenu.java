/*
 * Builds a dropdown menu as a PopupWindow that holds a RecyclerView of MenuItems, set up through
 * chained setters that each return this. The popup is created on the first showAsDropDown and
 * reused afterwards, so width and animation settings changed after that first show don't reach it.
 * Dimming lowers the host activity window's alpha while the popup shows, and the popup's dismiss
 * listener sets it back.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belretor.doctor.ui.adapter.TRMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单:链式设置后 showAsDropDown 显示,点击菜单项先关闭菜单再回调位置
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private TRMenuAdapter mAdapter;
    /**
     * This same list object is passed to the adapter at construction and again after each
     * addMenuList, so appended items are the ones the adapter shows.
     */
    private List<MenuItems> menuItemList = new ArrayList<>();
    private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * -1 means no style was chosen; the popup then keeps its default animation.
     */
    private int animationStyle = -1;

    public TopRightMenu(Activity context) {
        mContext = context;
        mAdapter = new TRMenuAdapter(context, this, menuItemList, false);
    }

    public TopRightMenu setWidth(int width) {
        popWidth = width;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows its items twice.
     */
    public TopRightMenu addMenuList(List<MenuItems> list) {
        menuItemList.addAll(list);
        mAdapter.setData(menuItemList);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mAdapter.setOnMenuItemClickListener(listener);
        return this;
    }

    private PopupWindow getPopupWindow() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A 4dp radius converted to pixels, e.g. 4 × density 3.0 = 12px.
        background.setCornerRadius(4 * mContext.getResources().getDisplayMetrics().density);
        recyclerView.setBackground(background);

        PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(recyclerView);
        popupWindow.setWidth(popWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable so that a tap
        // outside the popup or the back key dismisses it.
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // needAnimationStyle can switch off a chosen style; the default -1 applies nothing either.
        if (needAnimationStyle && animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Every way the popup closes (outside tap, back key, dismiss()) runs this listener, so the
        // window alpha is restored in one place.
        popupWindow.setOnDismissListener(() -> {
            if (dimBackground) {
                setBackgroundAlpha(1f);
            }
        });
        return popupWindow;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // Built once, then kept; later calls reuse the same popup and adapter.
        if (mPopupWindow == null) {
            mPopupWindow = getPopupWindow();
        }
        // A popup that is already showing is skipped, which also keeps the dim from being applied
        // twice.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
            // At 0.75 alpha the activity window is dimmed until the dismiss listener resets it to
            // 1.
            if (dimBackground) {
                setBackgroundAlpha(0.75f);
            }
        }
        return this;
    }

    /**
     * Writes the alpha into the activity window's layout params; setAttributes is needed for the
     * change to take effect.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing if the popup was never built or is already hidden.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
