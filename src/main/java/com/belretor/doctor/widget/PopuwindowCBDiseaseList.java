/*
 * Shows a drop-down popup that lists DisdeptRes entries as tags in a TagFlowLayout, each labelled
 * with getDeptname, and reports the pick. The constructor inflates the layout and sizes the
 * window. setListData stores the list and calls initTab, which builds the tag adapter and wires
 * the reset and complete buttons. On complete, an index from the layout's selected set is mapped
 * back to the list and passed, with this popup, to the ClickListenerInterface. showPopupWindow
 * toggles between showing and dismissing.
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
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DisdeptRes;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;
import java.util.Set;

public class PopuwindowCBDiseaseList extends PopupWindow {
    private View conentView;
    private Activity activity;
    private TextView tvComplete, tvReset;
    private TagFlowLayout tagFlowLayout;
    /**
     * Vertical gap between the anchor and the popup, in pixels: 5dp converted with the screen
     * density, so 15 pixels at density 3.0.
     */
    private int yoff;

    /**
     * Must be set through setClickTypeListener before the user taps complete, because the complete
     * handler calls it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    private List<DisdeptRes> listData;

    public void setClickTypeListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    public PopuwindowCBDiseaseList(Activity context) {
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_cb_disease_list, null);
        tagFlowLayout = conentView.findViewById(R.id.tagflowlayout_type);
        tvComplete = conentView.findViewById(R.id.tv_complete);
        tvReset = conentView.findViewById(R.id.tv_reset);

        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // Despite the names, h holds the screen width and w becomes the popup height.
        int h = context.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs before the multiply, so the height is five sixths of the width
        // rounded down: a 1080-pixel width gives 1080 / 6 = 180, times 5 = 900.
        int w = h / 6 * 5;
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(w);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);
    }

    // 显示popupWindow
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {// 以下拉方式显示popupwindow
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // The x offset is a third of the anchor's declared layout width. MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) both divide to 0 in integer math, so the popup then starts at the
            // anchor's left edge.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 3, yoff);
        } else {
            this.dismiss();
        }
    }

    /**
     * Must run before the user taps either button, because initTab is what installs their click
     * handlers.
     */
    public void setListData(List<DisdeptRes> listData) {
        this.listData = listData;
        initTab(listData);
    }

    /**
     * 初始化tab
     */
    private void initTab(List<DisdeptRes> list) {
        // A new adapter is set on every call, so the flow layout rebuilds every tag from the given
        // list and has nothing selected.
        tagFlowLayout.setAdapter(new TagAdapter<DisdeptRes>(list) {
            @Override
            public View getView(FlowLayout parent, int position, DisdeptRes s) {
                View view = activity.getLayoutInflater().inflate(R.layout.item_ai_diagnosis_type,
                        null);
                TextView tv_type = view.findViewById(R.id.tv_type);
                tv_type.setText(s.getDeptname());
                return view;
            }
        });
        // Reset just rebuilds the adapter from the same list, which clears the selection; it also
        // re-registers both click handlers.
        tvReset.setOnClickListener(view -> {
            initTab(list);
        });
        tvComplete.setOnClickListener(view -> {
            // The selected set holds adapter positions. These are the same as indexes into list,
            // because the adapter was built from that list.
            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            if (selectedList != null && selectedList.size() > 0) {

                // Only the first element the set's iterator returns is used; if several tags are
                // selected, the others are ignored.
                clickListenerInterface.typeClick(this, list.get(selectedList.iterator().next()));
            } else {
                // With nothing selected the listener still gets a call, with a null entry, so
                // callers must handle null.
                clickListenerInterface.typeClick(this, null);
            }
        });
    }


    /**
     * Passes back the popup itself so the receiver can dismiss it; the popup does not dismiss
     * itself on complete.
     */
    public interface ClickListenerInterface {

        void typeClick(PopuwindowCBDiseaseList popuwindowCBDiseaseList, DisdeptRes ill);

    }
}
