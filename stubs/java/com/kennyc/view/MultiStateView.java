/*
 * Stand-in for MultiStateView (com.github.Kennyc1012:MultiStateView 1.x, not served): a
 * FrameLayout that shows one of its content, error, empty or loading views at a time. The layout's
 * own child is the content; the others are inflated from the layouts named by the msv_loadingView,
 * msv_emptyView and msv_errorView attributes (declared in res/values/attrs_stubs.xml), and
 * msv_viewState picks the first state. A state with no view of its own leaves the content showing.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    private int viewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflateState(inflater, attrs, "msv_loadingView");
        emptyView = inflateState(inflater, attrs, "msv_emptyView");
        errorView = inflateState(inflater, attrs, "msv_errorView");
        TypedArray a = obtain(attrs, "msv_viewState");
        viewState = a == null ? VIEW_STATE_CONTENT : a.getInt(0, VIEW_STATE_CONTENT);
        if (a != null) {
            a.recycle();
        }
        showState();
    }

    private TypedArray obtain(AttributeSet attrs, String attrName) {
        int attr = getResources().getIdentifier(attrName, "attr", getContext().getPackageName());
        return attrs == null || attr == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{attr});
    }

    private View inflateState(LayoutInflater inflater, AttributeSet attrs, String attrName) {
        TypedArray a = obtain(attrs, attrName);
        if (a == null) {
            return null;
        }
        int layout = a.getResourceId(0, 0);
        a.recycle();
        if (layout == 0) {
            return null;
        }
        View view = inflater.inflate(layout, this, false);
        super.addView(view, -1, view.getLayoutParams());
        return view;
    }

    /** The first child added from the layout that is not a state view is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (contentView == null && child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
            showState();
        }
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            showState();
        }
    }

    private void showState() {
        View shown = stateView(viewState);
        if (shown == null) {
            shown = contentView;
        }
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    private View stateView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return loadingView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_ERROR:
                return errorView;
            default:
                return contentView;
        }
    }
}
