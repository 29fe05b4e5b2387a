/*
 * Drop-down popup that lists symptom search results without paging. setNewData replaces the whole
 * list. A tap passes the popup itself and the tapped SymptomsBean to the listener, so the caller
 * can dismiss the popup or keep it open.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.SymptomsRes;
import com.belretor.doctor.ui.adapter.SyndromeSearchAdapter;

import java.util.List;

public class PopuSyndromeSearch extends PopupWindow {
    private Activity activity;
    private View conentView;
    private int yoff;
    private OnItemViewItemClick mOnItemClick = null;
    private RecyclerView recyclerView;
    private SyndromeSearchAdapter adapter;

    public void setOnItemClickListener(OnItemViewItemClick onItemClickListener) {
        mOnItemClick = onItemClickListener;
    }

    // 接口
    public interface OnItemViewItemClick {
        /**
         * The popup is passed in so the receiver can close it without keeping its own reference.
         */
        void onItemClick(PopupWindow popupWindow, SymptomsRes.SymptomsBean bean);
    }

    public PopuSyndromeSearch(final Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_syndrome_search, null);


        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);


        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        recyclerView = conentView.findViewById(R.id.recycler_view_disease);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        adapter = new SyndromeSearchAdapter();
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field and is the adapter that raised the
        // event; the cast is needed because getData is read through that parameter's type.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(this, (SymptomsRes.SymptomsBean) adapter.getData().get(position));
            }
        });

    }

    /**
     * Replaces every row; there is no append path, so each search must pass its full result list.
     */
    public void setNewData(List<SymptomsRes.SymptomsBean> data) {
        adapter.setNewData(data);
    }


    /**
     * 显示popupWindow
     */

    public void showPopupWindow(View parent) {
        // Works as a toggle: a call while the popup is showing dismisses it rather than
        // re-anchoring it.
        if (!this.isShowing()) {
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);

        } else {
            this.dismiss();
        }
    }

}
