/*
 * Shows one circle post. A header view holds the post's author, title, date, browse count and body
 * in a WebView, and it sits above a RecyclerView of recommended replies that supports
 * pull-to-refresh and load-more. initData reads the post id from the launching Intent and asks the
 * presenter for the detail, the first page of replies, the collect state and the like state, and
 * it records a browse. The presenter answers through the ICardDetailView callbacks further down,
 * which fill the header, replace or append list data, and toggle the collect and like icons. The
 * fields page, totalPage and isRefresh are shared by the load-more listener, onRefresh and the
 * recommend callbacks, so each list result is applied according to whichever path last set
 * isRefresh.
 */
package com.belretor.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CardDetailContact;
import com.belretor.doctor.event.CancleCollectEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.SaveDocReplyInfoReq;
import com.belretor.doctor.model.req.SetTopicbrowseReq;
import com.belretor.doctor.model.res.CardListRes;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.presenter.CardDetailPresenter;
import com.belretor.doctor.ui.adapter.CardDetailAdapter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.MOnClickListener;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 医圈详情
 */
public class CardDetailActivity extends BaseActivity<CardDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, CardDetailContact.ICardDetailView {
    /**
     * Intent extra key: start() stores the post id under it and initData reads the id back.
     */
    private static final String CARD_TID = "CARD_TID";
    @BindView(R.id.tv_doctor_name)
    TextView doctorName;
    @BindView(R.id.tv_doctor_title)
    TextView doctorTitle;
    @BindView(R.id.tv_doctor_depart)
    TextView doctorDepart;
    @BindView(R.id.tv_hospital_name)
    TextView hospitalName;
    @BindView(R.id.tv_validate_status)
    TextView validateStatus;
    @BindView(R.id.iv_avatar)
    ImageView avatar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    private CardDetailAdapter adapter;
    /**
     * Inflated in initData and attached to the adapter as its header, so the web view, grid, date,
     * count, title and progress views below are looked up inside it rather than in the activity
     * layout.
     */
    private View headView;
    private PopupWindow popupWindow;
    private WebView webView;
    private GridView gridView;
    private TextView tvDate;
    private TextView tvScanSum;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private String tid;
    /**
     * Set only when getDetailSuccess gets code 0. Until then it is null, so the author link and
     * comment sending do nothing.
     */
    private CardListRes cardListBean;
    /**
     * One-based page of the reply list last requested. It is stepped back when a load fails, so
     * the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Not read from the server: getRecommendSuccess sets it to page when a page comes back empty
     * and to page+1 otherwise. Example: page 3 returns items, so totalPage becomes 4 and the next
     * scroll requests page 4. If page 4 is empty, totalPage stays 4, the next scroll makes page 5
     * > 4 and loading ends.
     */
    private int totalPage = 1;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It decides whether a
     * result replaces the list or is appended to it.
     */
    private boolean isRefresh = true;

    /**
     * Launches the detail screen for the given post id. overridePendingTransition is called right
     * after startActivity so the slide animation applies to this transition.
     */
    public static void start(Activity activity, String tid) {
        Intent intent = new Intent(activity, CardDetailActivity.class);
        intent.putExtra(CARD_TID, tid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_card_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Inflated with a null parent; it gets its layout params only when the adapter adds it as
        // a header.
        headView = LayoutInflater.from(this).inflate(R.layout.include_card_detail_head, null);
        webView = headView.findViewById(R.id.web_view);
        gridView = headView.findViewById(R.id.grid_view);
        tvDate = headView.findViewById(R.id.tv_date);
        tvScanSum = headView.findViewById(R.id.tv_scan_sum);
        tvTitle = headView.findViewById(R.id.tv_title);
        progressBar = headView.findViewById(R.id.progress_bar);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));
        // The adapter is built before tid is read and before any request is sent, so it exists
        // when list data first arrives.
        initAdapter();
        tid = getIntent().getStringExtra(CARD_TID);
        // With no post id there is nothing to load, so the screen closes without sending any
        // request.
        if (StringUtils.isEmpty(tid)) {
            finish();
        } else {
            presenter.getDetail(tid);
            presenter.getRecommendList(tid, page);
            presenter.checkIsCollect(SharePreUtil.getString(this, "userId"), tid);
            presenter.checkIsClickLike(SharePreUtil.getString(this, "userId"), tid);
            // The browse record uses the userId stored in shared preferences, the same key used
            // for the collect and like checks.
            SetTopicbrowseReq req = new SetTopicbrowseReq(tid, SharePreUtil.getString(this, "userId"), 0);
            presenter.setTopicbrowse(req);
        }
    }

    private void initAdapter() {
        adapter = new CardDetailAdapter();
        adapter.openLoadAnimation();
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView() {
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
        // Switches to append mode and advances page before the check. Once page passes totalPage
        // it reports the end instead of requesting, and page is left one past totalPage.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            if (page > totalPage) {
                adapter.loadMoreEnd();
            } else {
                presenter.getRecommendList(tid, page);
            }

        }, recyclerView);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
    }

    /**
     * Fills the author block from the post detail. The avatar shows a default placeholder and is
     * cropped by GlideCircleTransform, and the validation label is always hidden.
     */
    private void initHeadUI(CardListRes res) {
        Glide.with(this).load(res.getAvatar()).placeholder(R.drawable.ic_head_fans_default_man).dontAnimate().transform(new GlideCircleTransform(this)).into(avatar);
        doctorName.setText(res.getReal_name());
        doctorTitle.setText(res.getTitle_name());
        doctorDepart.setText(res.getDepart_name());
        hospitalName.setText(res.getHosname());
        validateStatus.setVisibility(View.GONE);
    }

    /**
     * 加载文章列表详情数据
     *
     * @param res
     */
    private void initListHeadView(CardListRes res) {
        // The WebView is configured again each time detail arrives, before any content is loaded
        // into it.
        initWebView(webView);
        tvTitle.setText(res.getTtopic());
        tvDate.setText(TimeUtil.getChatTime(true, res.getTtime()));
        // The empty-string concatenation makes setText take a String rather than an int, which
        // would be treated as a resource id.
        tvScanSum.setText("" + res.getBrowsesum());
        // is_url 0 means tcontents is HTML: images are processed by Tools.replaceHtmlImg and the
        // result is loaded with no base URL. Otherwise tcontents holds a URL encoded twice and is
        // decoded twice before loading; for example "%253A" becomes "%3A" and then ":".
        if (res.getIs_url() == 0) {
            webView.loadDataWithBaseURL(null, Tools.replaceHtmlImg(res.getTcontents()), "text/html", "UTF-8", null);
        } else {
            //loadUrl
            try {
                String content = URLDecoder.decode(URLDecoder.decode(res.getTcontents(), "UTF-8"), "UTF-8");
                webView.loadUrl(content);
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    /**
     * Turns on JavaScript and wide viewport. Links stay inside this WebView because
     * shouldOverrideUrlLoading loads them itself and returns true. Loading progress drives the
     * header's progress bar.
     */
    private void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 shows the bar if it is hidden and sets it to 40; progress
                // 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @OnClick({R.id.tv_comment_content, R.id.iv_love, R.id.iv_collection,R.id.rl_self_info})
    public void onClick(View view) {
        // The collect and like icons use their selected state as the current state and only send a
        // request here. The icons change later: collect in saveCollectInfoSuccess and
        // delCollectInfoSuccess, like through the re-query in saveCheckClickSuccess.
        switch (view.getId()) {
            case R.id.iv_collection:
                if (!StringUtils.isEmpty(tid)) {
                    if (!ivCollection.isSelected()) {
                        presenter.saveCollectInfo(tid);
                    } else {
                        presenter.delCollectInfo();
                    }
                }
                break;
            case R.id.iv_love:
                if (!StringUtils.isEmpty(tid)) {
                    if (!ivLove.isSelected()) {
                        // Sends "1" when the post is not yet liked and "0" when it is.
                        presenter.setTopicClickLike(tid, "1");
                    } else {
                        presenter.setTopicClickLike(tid, "0");
                    }
                }
                break;
            case R.id.rl_self_info:
                // The author's home page needs the detail already loaded, because the user id and
                // name come from cardListBean.
                if (cardListBean != null) {
                    OtherDocHomeActivity.start(this, cardListBean.getUser_id(), cardListBean.getReal_name());
                }
                break;
            case R.id.tv_comment_content:
                showCommentPopu();
                break;
        }
    }

    /**
     * 点击评论弹框
     */
    @SuppressLint("WrongConstant")
    private void showCommentPopu() {
        // Each tap inflates a new full-screen, focusable popup with a transparent background and
        // anchors it at the bottom of the comment bar. The second setSoftInputMode call replaces
        // the first, so ADJUST_RESIZE is the mode in effect.
        View view = LayoutInflater.from(this).inflate(R.layout.popu_card_recommend, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.tv_comment_content), Gravity.BOTTOM, 0, 0);
        //弹出软键盘
        KeybordUtil.openKeybord(findViewById(R.id.tv_comment_content), this);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSend = view.findViewById(R.id.tv_send);
        // A tap on the popup's outer container closes it without sending anything.
        view.findViewById(R.id.ll_container).setOnClickListener(v -> popupWindow.dismiss());
        tvSend.setOnClickListener(new MOnClickListener() {
            @Override
            public void onMClick(View v) {
                // The checks run in order: empty text, then emoji, then send. On either error a
                // toast is shown and the popup stays open so the text can be edited.
                if (StringUtils.isEmpty(tvContent.getText().toString())) {
                    showToastError(R.string.toast_comment_null_error);
                } else if (EmojiUtil.containsEmoji(tvContent.getText().toString())) {
                    showToastError(getString(R.string.toast_not_support_emoji_input));
                } else {
                    commentInit(tvContent.getText().toString());

                }
            }
        });

    }

    /**
     * Builds the reply from the loaded detail: the post id, the current user as replier (from
     * preferences) and the post author as target. Nothing is sent while the detail is not loaded.
     */
    private void commentInit(String content) {
        if (cardListBean != null) {
            SaveDocReplyInfoReq req = new SaveDocReplyInfoReq();
            req.setTid(cardListBean.getTid());
            req.setRuid(SharePreUtil.getString(this, "userId"));
            req.setTuid(cardListBean.getUser_id());
            req.setRcontents(content);
            presenter.insertComment(req);
        }

    }

    @Override
    public CardDetailPresenter initPresenter() {
        return new CardDetailPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Resets to page one in replace mode. insertCommentSuccess also calls this so a new
        // comment shows up.
        page = 1;
        isRefresh = true;
        presenter.getRecommendList(tid, page);
    }

    @Override
    public void getDetailSuccess(BaseResult<CardListRes> result) {
        // Code 0 means success: the detail is kept for later clicks and then fills both the author
        // block and the post header.
        if (result.getCode() == 0) {
            cardListBean = result.getData();
            initHeadUI(result.getData());
            initListHeadView(result.getData());
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getDetailError() {

    }

    @Override
    public void getRecommendSuccess(BaseResult<List<CardRecommendListRes>> result) {
        // The refresh spinner is stopped first, whatever the result code.
        swipeRefresh.setRefreshing(false);
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                // Example: page 2 returns 10 items, so totalPage becomes 3 and loading may
                // continue. If the list is empty, totalPage becomes 2 and the next scroll ends
                // loading.
                totalPage = result.getData().isEmpty() ? page : page + 1;
                if (isRefresh) {
                    adapter.setNewData(result.getData());
                } else {
                    adapter.addData(result.getData());
                    adapter.loadMoreComplete();
                }
            }
        } else {
            showToastError(result.getMessage());
            // Only load-more advanced page, so only then is it stepped back and the footer
            // switched to its failure view.
            if (!isRefresh) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getRecommendError() {
        // Guarded at 1 so a failed refresh or first load never moves page below the first page.
        if (page > 1)
            page--;
        swipeRefresh.setRefreshing(false);
        if (!isRefresh)
            adapter.loadMoreFail();
    }

    @Override
    public void insertCommentSuccess(BaseResult result) {
        // On success the popup is closed, the keyboard is hidden and the list reloads from page
        // one so the new comment appears.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.comment_success);
            if (popupWindow != null)
                popupWindow.dismiss();
            KeybordUtil.closeKeybord(findViewById(R.id.tv_comment_content), this);
            onRefresh();
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void insertCommentError() {
        showToastError(R.string.comment_error);
    }

    @Override
    public void checkIsCollectSuccess(int code) {
        // Code 0 from the collect check marks the post as collected; any other code clears the
        // icon.
        if (code == 0) {
            ivCollection.setSelected(true);
        } else {
            ivCollection.setSelected(false);
        }
    }

    @Override
    public void checkIsCollectError() {

    }

    @Override
    public void checkIsClickLikeSuccess(int code, int count) {
        // For the like check the mapping is the reverse: code 0 leaves the icon unselected and any
        // other code selects it. The count is not used.
        if (code == 0) {
            ivLove.setSelected(false);
        } else {
            ivLove.setSelected(true);
        }
    }

    @Override
    public void checkIsClickLikeError() {
        showToastError("点赞获取失败");
    }

    @Override
    public void saveCollectInfoSuccess() {
        ivCollection.setSelected(true);
        // The same CancleCollectEvent(0) is posted on the default EventBus after both saving and
        // removing a collect.
        EventBus.getDefault().post(new CancleCollectEvent(0));
    }

    @Override
    public void saveCollectInfoError() {
        showToastError("收藏失败");
    }

    @Override
    public void delCollectInfoSuccess() {
        ivCollection.setSelected(false);
        EventBus.getDefault().post(new CancleCollectEvent(0));
    }

    @Override
    public void delCollectInfoError() {

    }

    @Override
    public void saveCheckClickSuccess(int code, int count) {
        // The icon is not flipped from this response; the like state is queried again, so the icon
        // follows checkIsClickLikeSuccess.
        presenter.checkIsClickLike(SharePreUtil.getString(this, "userId"), tid);
    }

    @Override
    public void saveCheckClickError() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after the default back handling, using the comment bar as the
        // anchor view.
        KeybordUtil.closeKeybord(findViewById(R.id.tv_comment_content), this);
    }
}
