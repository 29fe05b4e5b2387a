/*
 * Shows one knowledge item in a web view and lets the user favourite or share it. start packs the
 * collect type, texts, page path and image into extras. initView sets the title and configures the
 * web view. initData loads an HTML snippet that wraps the path as an image, copies the extras into
 * fields, and asks the presenter whether the item is already a favourite. The presenter answers
 * through onIsCollect, onSaveCollectSuccess and onCancleCollectSuccess, which recolour the
 * favourite icon. Its collect id decides whether tapping favourite adds or removes, and every
 * change is broadcast as a RefreshEvent.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBCollectForwardContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.presenter.CBCollectForwardPresenter;
import com.belretor.doctor.utils.Tools;
import com.umeng.library.bean.UmengShareObj;
import com.umeng.library.dialog.UmengShareCBDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class CBDetailActivity extends BaseActivity<CBCollectForwardPresenter> implements CBCollectForwardContact.ICBCollectForwardView {
    /**
     * Extra keys: start and initData must use the same names. TITLE and IMG_PATH are public, so
     * other code can read them.
     */
    private static final String CONTENT_ID = "contentid";
    private static final String TITLE1 = "title1";
    public static final String TITLE = "title";
    private static final String CONTENT1 = "content1";
    private static final String COLLECT_TYPE = "collecttype";
    public static final String IMG_PATH = "path_url";
    private static final String IMG = "img";

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    //收藏以及转发的菜单
    private MenuItem miCollect;
    private MenuItem miForward;
    //收藏和转发分享需要实参
    private int collecttype;
    private String content1;
    private String title;
    private String title1;
    private String detail;
    private String contentid;
    private String img;

    /**
     * Order matters because content1 comes before the page path. The prescription screens call it
     * as (this, 6, gx, classicaldetail, name, "", "", "").
     */
    public static void start(Activity activity, int collectType, String content1, String pathUrl, String title, String title1, String contentId, String img) {
        Intent intent = new Intent(activity, CBDetailActivity.class);
        intent.putExtra(COLLECT_TYPE, collectType);
        intent.putExtra(CONTENT1, content1);
        intent.putExtra(IMG_PATH, pathUrl);
        intent.putExtra(TITLE, title);
        intent.putExtra(TITLE1, title1);
        intent.putExtra(CONTENT_ID, contentId);
        intent.putExtra(IMG, img);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        initWebView(webView);
    }

    @Override
    public void initData() {
        String path_url = getIntent().getStringExtra(IMG_PATH);
        // htmlEncode escapes quotes and angle brackets so the path stays inside the src attribute.
        // String.valueOf turns a missing extra into the text "null" rather than throwing.
        String html = "<img style=\"width: 100%; display: block;\" src=\"" + TextUtils.htmlEncode(String.valueOf(path_url)) + "\"/>";
        // The snippet passes through Tools.replaceHtmlImg before loading, as UTF-8 text.
        webView.loadDataWithBaseURL(null, Tools.replaceHtmlImg(html), "text/html", "UTF-8", null);

        // A missing collect type reads as -1, which showShare treats as the default case with icon
        // 0.
        collecttype = getIntent().getIntExtra(COLLECT_TYPE, -1);
        content1 = getIntent().getStringExtra(CONTENT1);
        title = getIntent().getStringExtra(TITLE);
        title1 = getIntent().getStringExtra(TITLE1);
        detail = path_url;
        contentid = getIntent().getStringExtra(CONTENT_ID);
        img = getIntent().getStringExtra(IMG);

        // Checking on open lets onIsCollect set the right icon, and leaves the presenter holding
        // the collect id that the favourite button checks later.
        presenter.checkCBCollect(collecttype, "", detail);
    }

    private void initWebView(WebView webView) {
        //开启javaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置处理链接的方式
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //设置处理进度的方式
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again if hidden and sets the
                // level, so a new navigation brings the bar back.
                if (newProgress == 100) {
                    //加载完网页进度条消失
                    progressBar.setVisibility(View.GONE);
                } else {
                    //开始加载网页时显示进度条
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    //更新进度
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public CBCollectForwardPresenter initPresenter() {
        return new CBCollectForwardPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect_forward, menu);
        miCollect = menu.findItem(R.id.action_collect);
        miForward = menu.findItem(R.id.action_forward);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_collect:
                //先判断是否已经收藏,已经收藏的话需要先将收藏删除掉
                //之前已经判断过一边了
                if (TextUtils.isEmpty(presenter.getCollectid())) {
                    //之前没有收藏的话，那就收藏
                    presenter.cbCollect(collecttype, content1, detail, title, title1, contentid, img);
                } else {
                    //取消收藏
                    presenter.cbDeleteCollect(presenter.getCollectid());
                }
                break;
            case R.id.action_forward:
                //分享这个页面
                showShare(collecttype, detail, "", title, content1, img);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 分享
     *
     * @param collectType 收藏类型
     * @param detail      详情地址
     * @param cb_id       分享链接中的preId
     * @param title       收藏的标题
     * @param content1    分享的内容
     * @param img         收藏的大图的预览(经穴类型)
     */
    private void showShare(int collectType, String detail, String cb_id, String title, String content1, String img) {
        // The share link carries collect type, preId, page path and title as query parameters.
        String url = "https://docweb.example/app/knowledge?collectType=" + collectType + "&preId=" + cb_id + "&detailUrl=" + Uri.encode(detail) + "&title=" +
                Uri.encode(title);
        // Sharing targets the two WeChat channels, SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE.
        UmengShareObj umengShareObj = new UmengShareObj(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        umengShareObj.setQrUrl(url);
        umengShareObj.setContent(content1);
        umengShareObj.setTitle(title);
        // Type 3 uses the passed image URL and sets icon to -1. Types 1, 2, 4, 5 and 6 pick a
        // matching default drawable, and any other type leaves icon at 0. For example, the
        // prescription screens' type 6 gives ic_cb_default_collect_6.
        int icon = 0;
        switch (collectType) {
            case 1:
                icon = R.drawable.ic_cb_default_collect_1;
                break;
            case 2:
                icon = R.drawable.ic_cb_default_collect_2;
                break;
            case 3:
                icon = -1;
                umengShareObj.setImageUrl(img);
                break;
            case 4:
                icon = R.drawable.ic_cb_default_collect_4;
                break;
            case 5:
                icon = R.drawable.ic_cb_default_collect_5;
                break;
            case 6:
                icon = R.drawable.ic_cb_default_collect_6;
                break;
            default:
                break;
        }
        UmengShareCBDialog shareDialog = new UmengShareCBDialog(this, R.style.umeng_dialogStyle, umengShareObj, 3, icon);
        shareDialog.show();
    }

    //根据是否收藏过设置对应的图标
    @Override
    public void onIsCollect(boolean isCollect) {
        // Only the icon changes here. The add-or-remove choice still rests on the presenter's
        // collect id.
        if (isCollect) {
            miCollect.setIcon(R.drawable.ic_cb_collect_yes);
        } else {
            miCollect.setIcon(R.drawable.ic_cb_collect);
        }
    }

    //为当前的收藏设置相对应的图标
    //收藏成功
    @Override
    public void onSaveCollectSuccess() {
        miCollect.setIcon(R.drawable.ic_cb_collect_yes);
        showToastSuccess("收藏成功");
        //发送收藏变更的刷新事件
        EventBus.getDefault().post(new RefreshEvent(55));
    }

    //取消收藏成功
    @Override
    public void onCancleCollectSuccess() {
        miCollect.setIcon(R.drawable.ic_cb_collect);
        showToastSuccess("取消成功");
        //发送收藏变更的刷新事件
        EventBus.getDefault().post(new RefreshEvent(55));
    }
}
