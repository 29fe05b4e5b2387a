/*
 * Stand-in for flowlayout-lib (com.zhy:flowlayout-lib, not served): a FlowLayout of tags made by a
 * TagAdapter. Each tag sits in a frame whose selected state it shares (so selector backgrounds
 * show it); a tap goes to the OnTagClickListener and, unless that returns true, toggles the tag's
 * selection. getSelectedList gives the selected positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        int margin = Math.round(5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout frame = new FrameLayout(getContext());
            // The tag keeps its own size inside the frame; the frame takes its margins (5dp if
            // the tag was made without a parent and has none).
            ViewGroup.LayoutParams own = tag.getLayoutParams();
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (own instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) own;
                lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            } else {
                lp.setMargins(margin, margin, margin, margin);
            }
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, own != null ? new FrameLayout.LayoutParams(own.width, own.height)
                    : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(frame, lp);
            final int position = i;
            frame.setOnClickListener(v -> onTagTapped(frame, tag, position));
        }
        setSelection(adapter.getPreCheckedList());
    }

    private void onTagTapped(View frame, View tag, int position) {
        TagAdapter adapterBefore = tagAdapter;
        boolean consumed = onTagClickListener != null && onTagClickListener.onTagClick(tag, position, this);
        // The listener may have set a new adapter; its tags start from their own selection.
        if (!consumed && tagAdapter == adapterBefore) {
            if (!selected.remove(position)) {
                selected.add(position);
            }
            frame.setSelected(selected.contains(position));
        }
    }

    void setSelection(Set<Integer> positions) {
        selected.clear();
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                selected.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
