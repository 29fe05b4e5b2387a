/*
 * Drop-down popup that lists disease search results with paged loading. The caller passes the
 * first page and the total count to setNewData, then answers each onLoadMore request with
 * setMoreData or loadMoreFail. The load-more listener compares the number of loaded rows with
 * total to decide whether to end paging or ask the caller for more. Item taps hand the tapped
 * Diseases to the listener.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.ui.adapter.DiseaseQuickAdapter;

import java.util.List;

public class PopuDialecticSearch extends PopupWindow {
    private Activity activity;
    private View conentView;
    private int yoff;
    private OnItemViewItemClick mOnItemClick = null;
    private RecyclerView recyclerView;
    private DiseaseQuickAdapter diseaseQuickAdapter;

    public void setOnItemClickListener(OnItemViewItemClick onItemClickListener) {
        mOnItemClick = onItemClickListener;
    }

    // 接口
    public interface OnItemViewItemClick {
        void onItemClick(DiseaseRst.Diseases diseases);

        /**
         * Called only while fewer rows than total are loaded; the caller must reply with
         * setMoreData or loadMoreFail, or the footer stays in its loading state.
         */
        void onLoadMore();
    }


    /**
     * Set only by setNewData and 0 before it, so a load-more trigger that fires earlier ends
     * paging at once, because any size is at least 0.
     */
    private int total;

    public PopuDialecticSearch(final Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_dialectic_search, null);


        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        WindowManager window = activity.getWindowManager();
        //这里注意按照第几位来，获取宽和高，
        int width = window.getDefaultDisplay().getWidth();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);


        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        recyclerView = conentView.findViewById(R.id.recycler_view_disease);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        diseaseQuickAdapter = new DiseaseQuickAdapter();
        recyclerView.setAdapter(diseaseQuickAdapter);

        diseaseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClick != null) {
                // getItem maps the adapter position to the row's Diseases object.
                mOnItemClick.onItemClick(diseaseQuickAdapter.getItem(position));
            }
        });


        diseaseQuickAdapter.setEnableLoadMore(true);

        // Each id returned here must exist inside quick_view_load_more, because the adapter
        // switches the footer between loading, failed and end states through these views.
        diseaseQuickAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }

        });

        diseaseQuickAdapter.setOnLoadMoreListener(() -> {
            // With total 25, a list holding 20 rows asks the caller for more, and one holding 25
            // marks the end so the footer stops triggering.
            if (diseaseQuickAdapter.getData().size() >= total) {
                diseaseQuickAdapter.loadMoreEnd();
            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onLoadMore();
                }
            }
        }, recyclerView);

    }

    /**
     * Replaces every row and resets the paging limit, so it must be called for each new query
     * before any setMoreData.
     */
    public void setNewData(List<DiseaseRst.Diseases> data, int total) {
        this.total = total;
        diseaseQuickAdapter.setNewData(data);
    }

    /**
     * A null or empty page ends paging; a non-empty page is appended and marked complete, which
     * lets the next scroll to the bottom trigger another check against total.
     */
    public void setMoreData(List<DiseaseRst.Diseases> data) {
        if (data != null) {
            diseaseQuickAdapter.addData(data);
        }
        if (data != null && data.size() > 0) {
            diseaseQuickAdapter.loadMoreComplete();
        } else {
            diseaseQuickAdapter.loadMoreEnd();
        }
    }

    /** The later page failed: the footer shows it, and a tap asks for it again. */
    public void loadMoreFail() {
        diseaseQuickAdapter.loadMoreFail();
    }

    /**
     * 显示popupWindow
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showPopupWindow(View parent) {
        // Works as a toggle: it shows the popup under the anchor when hidden and dismisses it when
        // showing. INPUT_METHOD_NEEDED lets the popup coexist with the soft keyboard.
        if (!this.isShowing()) {
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);

        } else {
            this.dismiss();
        }
    }

}
