/*
 * Shows the comment list for one audio/video item and lets the user post a new comment. The
 * serialized item model travels through the fragment arguments into the presenter, and the first
 * page is then requested with the refresh spinner showing. Pull-to-refresh reloads the first page.
 * Scrolling to the end asks for further pages until the adapter holds as many items as the
 * presenter's total. Tapping the comment box opens a full-screen popup whose send button checks
 * the text and posts it through the presenter; on success the popup closes and the list reloads.
 * All presenter results come back through the view callbacks at the bottom, which update the
 * adapter, the spinner and the multi-state view.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.AudioVideoCommentContact;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.presenter.AudioVideoCommentPresenter;
import com.belretor.doctor.ui.adapter.AudioVideoCommentQuickAdapter;
import com.belretor.doctor.utils.EmojiUtil;

import java.util.List;

/**
 * 视听详情 评论
 */
public class AudioVideoCommentFragment extends BaseFragment<AudioVideoCommentPresenter> implements AudioVideoCommentContact.IAudioVideoCommentView{
    /**
     * Bundle key that newInstance writes the model under and initData reads it back from; both
     * sides must use the same key.
     */
    private static String MODEL = "model";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.km_comment_content)
    TextView commentContent;

    private AudioVideoCommentQuickAdapter quickAdapter;
    private PopupWindow popupWindow;

    /**
     * Building through Fragment.instantiate with an arguments bundle keeps the model available
     * when the system recreates the fragment, which a constructor argument would not.
     */
    public static AudioVideoCommentFragment newInstance(Context context, ListPageDocVideoResultModel listPageDocVideoResultModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, listPageDocVideoResultModel);
        return (AudioVideoCommentFragment) Fragment.instantiate(context,
                AudioVideoCommentFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_audio_video_comment;
    }

    @Override
    protected void initView() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Reloads only the first page; the result arrives in onGetDocReplyListByIdSuccess, which
        // replaces the adapter data, or in onFailure.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getDocReplyListById());

        quickAdapter = new AudioVideoCommentQuickAdapter();
        quickAdapter.openLoadAnimation();
        // The footer always sits after the last comment, below the load-more row.
        View end = LayoutInflater.from(getContext()).inflate(R.layout.include_end_ebedf0_50dp, null);
        quickAdapter.setFooterView(end);
        recyclerView.setAdapter(quickAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //设置评论框的监听器
        initCommentViewListen();

        // 设置加载更多
        quickAdapter.setEnableLoadMore(true);
        // Maps the adapter's loading, failed and ended states to views in quick_view_load_more;
        // each id returned here must exist in that layout.
        quickAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Decides whether more pages exist by comparing the loaded count with the presenter's
        // total. For example, with a total of 25 and 20 items loaded, the next page is requested;
        // with 25 of 25 loaded, loadMoreEnd(true) stops loading and hides the end view.
        quickAdapter.setOnLoadMoreListener(() -> {
            if (quickAdapter.getData().size() >= presenter.getTotal()){
                quickAdapter.loadMoreEnd(true);
            }else{
                presenter.getMoreDocReplyListById();
            }
        },recyclerView);
    }

    @Override
    protected void initData() {
        // The presenter must hold the model before the first request at the end of this method,
        // since the reply requests are built from it.
        presenter.setListPageDocVideoResultModel((ListPageDocVideoResultModel) getArguments().getSerializable(MODEL));

        //滚动监听，根据滚动状态设置评论框的显示状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Shows the view with id layout only while the list is at rest and hides it during
                // any drag or fling; the view is looked up again on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    getViewById(R.id.layout).setVisibility(View.VISIBLE);
                else
                    getViewById(R.id.layout).setVisibility(View.GONE);
            }
        });

        // setRefreshing(true) only shows the spinner and does not fire the refresh listener, so
        // the first load is started explicitly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDocReplyListById();
    }


    @Override
    public AudioVideoCommentPresenter initPresenter() {
        return new AudioVideoCommentPresenter(this);
    }

    /**
     * 功能：评论框监听器
     */
    private void initCommentViewListen(){
        // Every tap inflates a fresh popup and overwrites popupWindow; onSaveDocReplyInfoSuccess
        // and the touch listener below dismiss whichever popup was opened last.
        commentContent.setOnClickListener(v -> {
            View view = getLayoutInflater().inflate(R.layout.include_comment_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            // The popup must be focusable for its EditText to take keyboard input, and it needs a
            // non-null background for outside touches and back to dismiss it on older platform
            // versions. SOFT_INPUT_ADJUST_RESIZE makes it shrink above the keyboard.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

            // 弹出键盘
            final EditText commentContent = view.findViewById(R.id.km_comment_content);
            TextView sendButton = view.findViewById(R.id.km_send);
            toggleInput(getContext());

            sendButton.setOnClickListener(viem -> {
                String content = commentContent.getText().toString().trim();
                // The text is trimmed before checking, so input of only spaces becomes empty and
                // shows the not-null toast. Emoji are rejected next, and only text passing both
                // checks is sent.
                if (TextUtils.isEmpty(content))
                    showToastError(getString(R.string.toast_comment_not_null));
                else if (EmojiUtil.containsEmoji(content))
                    showToastError(getString(R.string.toast_not_support_emoji_input));
                else
                    presenter.saveDocReplyInfo(content);
            });

            // Any touch on the container hides the keyboard and closes the popup; returning false
            // leaves the event unconsumed.
            view.findViewById(R.id.km_container).setOnTouchListener((view1, motionEvent) -> {
                hideKeyboard(commentContent);
                popupWindow.dismiss();
                return false;
            });
        });
    }

    /**
     * 功能：显示键盘
     */
    private void toggleInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is showing, so
        // this only opens it when the keyboard starts closed.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 功能：隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);    //强制隐藏键盘
    }

    @Override
    public void onGetDocReplyListByIdSuccess(List<CardRecommendListRes> list) {
        // setNewData replaces the whole list, so a reload after a new comment drops any pages
        // loaded earlier. The list must be non-null here because size() is read without a check,
        // unlike the further-page callback.
        quickAdapter.setNewData(list);
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreDocReplyListByIdSuccess(List<CardRecommendListRes> list) {
        // A null page adds nothing and, like an empty page, ends loading. A non-empty page calls
        // loadMoreComplete, so the load-more listener can fire again.
        if (list != null) {
            quickAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onSaveDocReplyInfoSuccess() {
        // Closes the popup and reloads the first page with the spinner showing, so the new comment
        // appears in the refreshed list.
        popupWindow.dismiss();
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDocReplyListById();
    }

    @Override
    public void onFailure() {
        // A failed further page marks the load-more footer as failed and keeps the list; any other
        // failure stops the spinner and switches to the error state.
        swipeRefreshLayout.setRefreshing(false);
        // isLoading is true while a further-page request is in flight, which is how this failure
        // is told apart from a first-page or refresh failure.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
