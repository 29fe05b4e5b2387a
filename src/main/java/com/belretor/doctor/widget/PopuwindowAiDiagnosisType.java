/*
 * Two-level category picker shown as a focusable drop-down. One flow layout holds the big
 * categories (ClasssBean) and the other holds the subcategories of the chosen one; only one is
 * visible at a time. initBigList fills the first layout, and notifyListSmall rebuilds the second
 * from bigList at indexBig, so the big list must be loaded first. Tapping either layout calls
 * ClickListenerInterface with isBig and the tapped position, and the popup itself is passed along.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.AiTypeRes;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PopuwindowAiDiagnosisType extends PopupWindow {
    private Activity activity;
    private View conentView;
    private int yoff;
    private TagFlowLayout tagFlowLayoutDrugs1, tagFlowLayoutDrugs2;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Position in bigList of the last tapped big category; it starts at 0 and is reset to 0
     * whenever the big list is rebuilt.
     */
    private int indexBig = 0;
    private List<AiTypeRes.ClasssBean> bigList;
    private List<AiTypeRes.ClasssBean.ClassifysBean> smallList;

    public PopuwindowAiDiagnosisType(final Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_ai_diagnosis_type, null);
        tagFlowLayoutDrugs1 = (TagFlowLayout) conentView.findViewById(R.id.tagflowlayout_type1);
        tagFlowLayoutDrugs2 = (TagFlowLayout) conentView.findViewById(R.id.tagflowlayout_type2);


        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);

    }


    public void setClickTypeListener(ClickListenerInterface clickTypeListener) {
        this.clickListenerInterface = clickTypeListener;
    }


    /**
     * A null list is ignored, and the previous categories and selection are kept.
     */
    public void initBigList(List<AiTypeRes.ClasssBean> typeList) {
        if (typeList != null) {
            this.bigList = typeList;
            initView1();
        }
    }

    /**
     * Only switches the visible layout; the call to showPopupWindow dismisses the popup instead if
     * it is already showing.
     */
    public void notifyListBig(View view) {
        tagFlowLayoutDrugs1.setVisibility(View.VISIBLE);
        tagFlowLayoutDrugs2.setVisibility(View.GONE);
        showPopupWindow(view);
    }

    public void notifyListSmall(View view) {
        // Needs initBigList to have run with a list that has an entry at indexBig; the subcategory
        // layout is rebuilt on every call.
        smallList = bigList.get(indexBig).getClassifys();
        initView2(smallList);
        tagFlowLayoutDrugs1.setVisibility(View.GONE);
        tagFlowLayoutDrugs2.setVisibility(View.VISIBLE);
        showPopupWindow(view);
    }


    private void initView1() {
        tagFlowLayoutDrugs1 = (TagFlowLayout) conentView.findViewById(R.id.tagflowlayout_type1);
        tagFlowLayoutDrugs1.setAdapter(new TagAdapter<AiTypeRes.ClasssBean>(bigList) {
            @Override
            public View getView(FlowLayout parent, int position, AiTypeRes.ClasssBean bean) {
                View view = activity.getLayoutInflater().inflate(R.layout.item_ai_diagnosis_type, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_type);
                tv.setText(bean.getClassname());
                return view;
            }
        });
        // Marks the first category as selected on each rebuild and resets indexBig to match.
        indexBig = 0;
        tagFlowLayoutDrugs1.getAdapter().setSelectedList(0);
        // The listener is called without a null check, so setClickTypeListener must run before the
        // first tap. The tap swaps to the subcategory layout but does not rebuild it; its content
        // comes from the last notifyListSmall call.
        tagFlowLayoutDrugs1.setOnTagClickListener((view, position, parent) -> {
            indexBig = position;
            clickListenerInterface.typeClick(this, true, position);
            tagFlowLayoutDrugs1.setVisibility(View.GONE);
            tagFlowLayoutDrugs2.setVisibility(View.VISIBLE);
            return false;
        });
    }


    private void initView2(List<AiTypeRes.ClasssBean.ClassifysBean> list) {
        // Old tag views are cleared before the new adapter is attached, so entries from the
        // previous category do not remain.
        tagFlowLayoutDrugs2.removeAllViews();
        tagFlowLayoutDrugs2.setAdapter(new TagAdapter<AiTypeRes.ClasssBean.ClassifysBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, AiTypeRes.ClasssBean.ClassifysBean bean) {
                View view = activity.getLayoutInflater().inflate(R.layout.item_ai_diagnosis_type, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_type);
                tv.setText(bean.getClassifyname());
                return view;
            }
        });
        tagFlowLayoutDrugs2.setOnTagClickListener((view, position, parent) -> {
            // Here index is a position within smallList, not within bigList.
            this.clickListenerInterface.typeClick(this, false, position);
            return false;
        });

    }


    public interface ClickListenerInterface {
        void typeClick(PopuwindowAiDiagnosisType popuwindowAiDiagnosisType, boolean isBig, int index);
    }


    /**
     * 显示popupWindow
     */

    public void showPopupWindow(View parent) {

        // The x offset is a third of the anchor's layout-param width, so 300 px shifts the popup
        // 100 px right. MATCH_PARENT (-1) and WRAP_CONTENT (-2) both divide to 0 in integer math.
        // yoff moves the popup 5 dp down.
        if (!this.isShowing()) {
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 3, yoff);

        } else {
            this.dismiss();
        }
    }

}
