/*
 * Shows a drop-down popup with four sort choices and reports which one was tapped as a position
 * from 0 to 3. The constructor inflates popu_product_sort, finds the four text views, sets the
 * width from the screen size and makes this object each view's click handler. onClick maps each
 * view id to its position and passes that, with the popup itself, to OnItemViewItemClick. Closing
 * the popup after a choice is left to the receiver.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretor.doctor.R;

public class PopuwindowProductSort extends PopupWindow implements View.OnClickListener {
    private View conentView;
    /**
     * These four views map, in order, to positions 0, 1, 2 and 3 in onClick.
     */
    private TextView searchType1, searchType2, searchType3, searchType4;

    public PopuwindowProductSort(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_product_sort, null);
        searchType1 = conentView.findViewById(R.id.search_type1);
        searchType2 = conentView.findViewById(R.id.search_type2);
        searchType3 = conentView.findViewById(R.id.search_type3);
        searchType4 =  conentView.findViewById(R.id.search_type4);
        this.setOutsideTouchable(true);
        Display display = context.getWindowManager().getDefaultDisplay();
        int h = display.getHeight();
        int w = display.getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 3 + 30);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);

        searchType1.setOnClickListener(this);
        searchType2.setOnClickListener(this);
        searchType3.setOnClickListener(this);
        searchType4.setOnClickListener(this);
    }

    // 显示popupWindow
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {// 以下拉方式显示popupwindow
            // No vertical offset here, unlike the other popups, so the window sits directly
            // against the anchor's bottom edge.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 3, 0);

        } else {
            this.dismiss();
        }
    }

    /**
     * Must be set before any choice is tapped, because onClick calls it without a null check.
     */
    private OnItemViewItemClick mOnItemClick = null;

    public interface OnItemViewItemClick {
        /**
         * The popup is passed in so the receiver can dismiss it after reading the position.
         */
        void onItemClick(PopupWindow popupWindow, int position);
    }

    public void setOnItemClickListener(OnItemViewItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public void onClick(View view) {
        // Translates the view id into a fixed position, so reordering these cases changes what
        // receivers get for each choice.
        switch (view.getId()) {
            case R.id.search_type1:
                mOnItemClick.onItemClick(this, 0);
                break;
            case R.id.search_type2:
                mOnItemClick.onItemClick(this, 1);
                break;
            case R.id.search_type3:
                mOnItemClick.onItemClick(this, 2);
                break;
            case R.id.search_type4:
                mOnItemClick.onItemClick(this, 3);
                break;
        }
    }
}
