/*
 * Shows a drop-down popup with two actions, laid out from popu_folder, and forwards the tapped
 * view's id to a listener. The constructor inflates the layout, sets the width to a third of the
 * screen plus 50 pixels, and registers this object as the click handler for both actions. onClick
 * forwards each id unchanged to OnItemViewItemClick; the popup does not close itself.
 * showPopupWindow shows the window below the anchor when hidden and dismisses it when showing.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belretor.doctor.R;

public class PopuwindowFolder extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private Activity activity;
    /**
     * A 5dp gap below the anchor, converted to pixels once using the screen density.
     */
    private int yoff;

    public PopuwindowFolder(Activity context) {
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_folder, null);

        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        this.setOutsideTouchable(true);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 3 + 50);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);
        conentView.findViewById(R.id.atv_edit).setOnClickListener(this);
        conentView.findViewById(R.id.atv_delete).setOnClickListener(this);
    }

    // 显示popupWindow
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {// 以下拉方式显示popupwindow
            // A third of the anchor's declared layout width; MATCH_PARENT or WRAP_CONTENT values
            // divide to 0, so the popup aligns with the anchor's left edge.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 3, yoff);

        } else {
            this.dismiss();
        }
    }

    /**
     * Has no null check in onClick, so setOnItemClickListener must be called before either action
     * can be tapped.
     */
    private OnItemViewItemClick mOnItemClick = null;

    public interface OnItemViewItemClick {
        void onItemClick(int viewId);
    }

    public void setOnItemClickListener(OnItemViewItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public void onClick(View view) {
        // Passes the resource id itself, not a position, so the receiver compares against
        // R.id.atv_edit and R.id.atv_delete.
        switch (view.getId()) {
            case R.id.atv_edit:
                mOnItemClick.onItemClick(R.id.atv_edit);
                break;
            case R.id.atv_delete:
                mOnItemClick.onItemClick(R.id.atv_delete);
                break;
        }
    }
}
