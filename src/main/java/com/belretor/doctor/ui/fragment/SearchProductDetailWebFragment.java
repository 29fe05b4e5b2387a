/*
 * Shows product details in a WebView whose address is built from the model of the hosting
 * SearchProductDetailActivity. initView configures the WebView and registers for EventBus events.
 * Nothing loads until a String[] event arrives; its handler then appends the product id and the
 * three seller ids as query parameters to the base address and loads the result. The registration
 * is removed in onDestroyView.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情中的web页面
 *
 */
public class SearchProductDetailWebFragment extends BaseFragment {

  @BindView(R.id.wv_detail)
  WebView webView;
  public SearchProductDetailActivity activity;

  private String url;
  private WebSettings webSettings;

  @Override
  protected boolean setHasOptionsMenuBoolean() {
    return false;
  }

  @Override
  protected int intiLayout() {
    return R.layout.fragment_search_product_detail_web;
  }

  @Override
  protected void initView() {
    EventBus.getDefault().register(this);
    url = "https://mob.store.example/goods/goodsLink?from=2";

    webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);
    // Mixed content mode is set only on API levels above 21.
    if (Build.VERSION.SDK_INT > 21) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webSettings.setBlockNetworkImage(false);

    // Returning true after loadUrl keeps link navigation inside this WebView instead of passing
    // the link on to another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be SearchProductDetailActivity; the cast throws ClassCastException otherwise.
    activity = (SearchProductDetailActivity) context;
  }

  @Override
  protected void initData() {

  }

  @Subscribe
  public void onEvent(String[] pt) {
    String getByself = StringUtils.isEmpty(activity.getPatientModel().getGetByself()) ? ""
        : activity.getPatientModel().getGetByself();
    String getFast = StringUtils.isEmpty(activity.getPatientModel().getGetFast()) ? ""
        : activity.getPatientModel().getGetFast();
    String getCommon = StringUtils.isEmpty(activity.getPatientModel().getGetCommon()) ? ""
        : activity.getPatientModel().getGetCommon();

    webView.loadUrl(url + "&productId=" + activity.getPatientModel().getProductId()
        + "&getByself=" + getByself
        + "&getFast=" + getFast
        + "&getCommon=" + getCommon);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in initView, so events stop reaching the fragment once its view
    // is gone.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public BasePresenter initPresenter() {
    return null;
  }
}
