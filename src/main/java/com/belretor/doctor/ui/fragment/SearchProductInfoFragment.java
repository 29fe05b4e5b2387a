/*
 * Shows one product's detail page inside SearchProductDetailActivity and lets the doctor recommend
 * that product to a patient. On data init it reads the patient and product model from the host
 * activity, builds a ProductDetailReq and asks the presenter for the details. The success callback
 * fills the banner, price, delivery flags and first comment, then stores the result in beanResult.
 * Tapping recommend sends an insert request; on success it sends a RecommendDrugMessage through
 * RongIM to the conversation held in the model, posts a RecommendEvent and closes the activity.
 * Failed loads close the activity too, and opening the slide panel hides the host's tabs and locks
 * its pager.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.RecommendDrugBean;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.contact.SearchProductInfoContact;
import com.belretor.doctor.event.RecommendEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.InsertRecommendDrugReq;
import com.belretor.doctor.model.req.ProductDetailReq;
import com.belretor.doctor.model.res.InsertRecommendDrugRes;
import com.belretor.doctor.model.res.ProductDetailRes;
import com.belretor.doctor.presenter.SearchProductInfoPresenter;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.ScreenUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.DialogIntegralRule;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.GlideImageLoader;
import com.belretor.doctor.widget.SlideDetailsLayout;
import com.belretor.doctor.widget.rong.recommenddrug.RecommendDrugMessage;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询商品信息Fragment
 */

public class SearchProductInfoFragment extends BaseFragment<SearchProductInfoPresenter> implements SearchProductInfoContact.ISearchProductInfoView, SlideDetailsLayout.OnSlideDetailsListener {
    @BindView(R.id.sv_switch)
    SlideDetailsLayout svSwitch;
    @BindView(R.id.banner_goods)
    Banner bannerGoods;
    @BindView(R.id.tv_recommend)
    TextView recommend;
    @BindView(R.id.tv_goods_title)
    TextView goodsTitle;
    @BindView(R.id.tv_goods_effect)
    TextView goodsEffect;
    @BindView(R.id.tv_good_spec)
    TextView goodSpec;
    @BindView(R.id.tv_sale_price)
    TextView salePrice;
    @BindView(R.id.tv_sale_volume)
    TextView saleVolume;
    @BindView(R.id.tv_instructions)
    TextView instructions;
    @BindView(R.id.tv_self_lifting)
    TextView selfLifting;
    @BindView(R.id.tv_cistribution_dispatch)
    TextView cistributionDispatch;
    @BindView(R.id.tv_mall_dispatch)
    TextView mallDispatch;
    @BindView(R.id.tv_integral)
    TextView integral;
    @BindView(R.id.tv_all_comment)
    TextView allComment;
    @BindView(R.id.tv_not_comment)
    TextView notComment;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_integral_rule)
    LinearLayout integralRule;
    /**
     * Patient and product model taken from the host activity; it also supplies the chat target id
     * and conversation type used when the recommendation message is sent.
     */
    private RecommendProductBean bean;
    /**
     * Detail returned by the presenter; it stays null until a load succeeds, which is why the
     * recommend path checks it first.
     */
    private ProductDetailRes.ResultDataBean beanResult;
    private ProductDetailReq request;
    /**
     * Assigned in onAttach; the host's getters and public views (viewPager, tabLayout,
     * detailTitle) are all reached through it.
     */
    public SearchProductDetailActivity activity;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_search_product_info;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (SearchProductDetailActivity) context;
    }

    @Override
    protected void initView() {
        svSwitch.setOnSlideDetailsListener(this);
    }

    @Override
    protected void initData() {
        // Every data init starts a fresh detail request, and the screen stays unfilled until
        // getProductDetailSuccess runs.
        getProductDetailResume();
    }

    @OnClick({R.id.tv_recommend, R.id.layout_integral_rule, R.id.tv_all_comment, R.id.tv_instructions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_integral_rule:
                showRecommentRuleDialog();
                break;
            case R.id.tv_all_comment:
                // Page index 2 of the host activity is opened for the full comment list.
                activity.setCurrentPage(2);
                break;
            case R.id.tv_instructions:
                // The instructions page address is built from the loaded product id and the three
                // delivery flags, so it reads beanResult directly.
                if (beanResult != null) {
                    String url = "https://tmob.shop.example/goods/instruction?from=2" + "&productId=" + beanResult.getProductId() + "&getByself=" + beanResult.getGetByself() + "&getCommon=" + beanResult.getGetCommon() + "&getFast=" + beanResult.getGetFast();
                    WebActivity.start(getActivity(), getString(R.string.instructions), 1, url);
                }
                break;
            case R.id.tv_recommend:
                // Ignored until the details have loaded, because the recommendation request copies
                // fields from beanResult.
                if (beanResult != null) {
                    recommendDrugInit();
                }
                break;
            default:
                break;
        }
    }

    public void getProductDetailResume() {
        // Without a model there is nothing to look up, so the host activity is closed instead of
        // sending a request.
        bean = activity.getPatientModel();
        if (bean != null) {
            request = new ProductDetailReq(bean.getProductId());
            // Each delivery flag is copied when present and replaced by an empty string when
            // StringUtils.isEmpty reports it empty; the next two flags follow the same rule.
            if (!StringUtils.isEmpty(bean.getGetByself())) {
                request.setGetByself(bean.getGetByself());
            } else {
                request.setGetByself("");
            }
            if (!StringUtils.isEmpty(bean.getGetFast())) {
                request.setGetFast(bean.getGetFast());
            } else {
                request.setGetFast("");
            }
            if (!StringUtils.isEmpty(bean.getGetCommon())) {
                request.setGetCommon(bean.getGetCommon());
            } else {
                request.setGetCommon("");
            }
            // The result arrives in getProductDetailSuccess or getProductDetailError, which fill
            // the screen or close the activity.
            presenter.getProductDetail(request, true, getString(R.string.get_detail_ing));
        } else {
            getActivity().finish();
        }
    }

    /**
     * Fills every product view from one detail result: images, texts, a price with mixed text
     * sizes, one icon or grey text per delivery option, and a one-comment preview.
     */
    private void setDrugDetail(ProductDetailRes.ResultDataBean beanResult) {
        //图文详情
        if (!StringUtils.isEmpty(beanResult.getProductDetail())) {
            setDetailData(beanResult.getProductDetail());
        }
        //推荐商品
        if (!StringUtils.isEmpty(beanResult.getProductSubImages())) {
            setRecommendGoods(beanResult.getProductSubImages());
        }
        goodsTitle.setText(beanResult.getProductName());
        goodsEffect.setText(beanResult.getDescription());
        goodSpec.setText(beanResult.getProductSpecification());
        // Example: if Tools.decimalFormat gives "12.50", price is "¥ 12.50", the "." sits at index
        // 4 and integerLength is 4.
        String price = "¥ " + Tools.decimalFormat((float) beanResult.getProductMarkprice());
        SpannableStringBuilder spStr = new SpannableStringBuilder(price);
        int index_decimal = price.indexOf(".");
        int integerLength = price.substring(0, index_decimal).length();
        // With that example, index 0 (the "¥") is 15sp, indices 1 to 4 (" 12") are 20sp, and ".50"
        // from index 4 to the end is 15sp again.
        spStr.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(getActivity(), 15)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(getActivity(), 20)), 1, integerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(getActivity(), 15)), integerLength, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red colour spans the whole string, on top of the three size spans.
        spStr.setSpan(new ForegroundColorSpan(Color.RED), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        salePrice.setText(spStr);
        saleVolume.setText("销售量：" + beanResult.getProductSalesVolume());
        //自提
        if (!StringUtils.isEmpty(beanResult.getGetByself())) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_self_lifting_yes);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            selfLifting.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            selfLifting.setTextColor(getResources().getColor(R.color.grey_888e99));
        }
        //配送
        if (!StringUtils.isEmpty(beanResult.getGetFast())) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_cistribution_dispatch_yes);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            cistributionDispatch.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            cistributionDispatch.setTextColor(getResources().getColor(R.color.grey_888e99));
        }
        //商城配送;
        if (!StringUtils.isEmpty(beanResult.getGetCommon())) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_mall_dispatch_yes);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mallDispatch.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            mallDispatch.setTextColor(getResources().getColor(R.color.grey_888e99));
        }
        // The points shown equal the market price in the same format; recommendDrugInit also sends
        // the price as the points value.
        integral.setText("推荐成功可得" + Tools.decimalFormat((float) beanResult.getProductMarkprice()) + "积分");
        // These views are found by id instead of bound, and are only filled when a first comment
        // exists.
        ImageView ivHead = (ImageView) getViewById(R.id.iv_head);
        TextView tvUserName = (TextView) getViewById(R.id.tv_user_name);
        TextView tvContent = (TextView) getViewById(R.id.tv_content);
        // Only the first comment is previewed; a null or empty list hides the preview layout and
        // shows the no-comment text.
        if (beanResult.getCommentList() != null && beanResult.getCommentList().size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);
            notComment.setVisibility(View.GONE);
            tvUserName.setText(beanResult.getCommentList().get(0).getNickname());
            tvContent.setText(beanResult.getCommentList().get(0).getContent());
            // The chain receives the first comment's icon, a default head drawable and a
            // GlideCircleTransform, and ends with ivHead.
            Glide.with(getActivity())
                    .load(beanResult.getCommentList().get(0).getUserIcon())
                    .placeholder(R.drawable.ic_head_fans_default_man)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(ivHead);
        } else {
            layoutComment.setVisibility(View.GONE);
            notComment.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailData(String date) {
        // The detail string is split on commas, and the whole array is passed to EventBus.getDefault().post.
        String[] dateDetail = date.split(",");
        SearchProductDetailWebFragment webFragment = (SearchProductDetailWebFragment) getChildFragmentManager().findFragmentById(R.id.fl_content);
        EventBus.getDefault().post(dateDetail);
    }

    public void setRecommendGoods(String data) {
        // Each comma-separated entry becomes one banner image; String.split keeps empty entries
        // between commas but drops trailing ones.
        String[] dateDetail = data.split(",");
        List<String> images = new ArrayList<>();
        for (String aDateDetail : dateDetail) {
            images.add(aDateDetail);
        }
        // Style 2, indicator gravity 7 and a 5000 ms autoplay delay are handed to the banner as
        // raw values before start().
        bannerGoods.setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setIndicatorGravity(7)
                .setImages(images)
                .start();
    }

    @Override
    public SearchProductInfoPresenter initPresenter() {
        return new SearchProductInfoPresenter(this);
    }

    @Override
    public void getProductDetailSuccess(ProductDetailRes productDetailRes) {
        // Result code 0 counts as success; any other code shows the server message and closes the
        // activity.
        if (productDetailRes.getResultCode() == 0) {
            setDrugDetail(productDetailRes.getResultData());
            // beanResult is assigned only here, and that is what lets the recommend click go
            // ahead.
            beanResult = productDetailRes.getResultData();
        } else {
            showToastError(productDetailRes.getMsg());
            getActivity().finish();
        }
    }

    /**
     * Builds a RecommendDrugBean from the loaded detail plus the server-issued recommendId, wraps
     * it in a RecommendDrugMessage and sends it to the conversation named by bean. The send
     * callbacks only log, so the user is not told whether the send worked.
     */
    private void sendRecommendDrug(String recommendId, ProductDetailRes.ResultDataBean resultDataBean) {
        RecommendDrugBean drug = new RecommendDrugBean();
        // The numeric product id becomes a string by concatenation with an empty string.
        drug.setProdId(resultDataBean.getProductId() + "");
        drug.setProdPhotoPath(resultDataBean.getProductMainImage());
        drug.setDescription(resultDataBean.getDescription());
        drug.setGetByself(resultDataBean.getGetByself());
        drug.setGetCommon(resultDataBean.getGetCommon());
        drug.setGetFast(resultDataBean.getGetFast());
        drug.setProdName(resultDataBean.getProductName());
        drug.setPrice(resultDataBean.getProductMarkprice());
        drug.setRecommendId(recommendId);
        RecommendDrugMessage recommendDrug = RecommendDrugMessage.obtain(drug);
        Message drugMessage = Message.obtain(bean.getTargetId(), bean.getConversationType(), recommendDrug);
        // The two strings are passed as the message's push content and push data.
        RongIM.getInstance().sendMessage(drugMessage, "推荐用药", "推荐用药", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("info", "RecommendDrugMessage:-> ");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("info", "RecommendDrugMessage:-> ");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("info", "RecommendDrugMessage:-> ");
            }
        });
    }

    /***
     * 推荐积分规则
     */
    private void showRecommentRuleDialog() {
        //提示框展示推荐积分规则
        DialogIntegralRule dialogIntegralRule = new DialogIntegralRule(getActivity());
        // The rule text is held entirely by DialogIntegralRule; this only shows it.
        dialogIntegralRule.show();
    }

    @Override
    public void getProductDetailError() {
        // A failed detail load shows a toast and closes the host activity, leaving no half-filled
        // page.
        showToastError(R.string.toast_detail_product_error);
        getActivity().finish();
    }

    /**
     * 插入一条推荐数据
     */
    private void recommendDrugInit() {
        // Both the patient model and the loaded detail are required; the click handler checks
        // beanResult, and this check also covers a missing bean.
        if (bean == null || beanResult == null) {
            return;
        }
        InsertRecommendDrugReq request = new InsertRecommendDrugReq();
        request.setPatient_id(bean.getPatientid());
        // The doctor id is read from the shared preference key "userId".
        request.setDoc_id(SharePreUtil.getString(getActivity(), "userId"));
        request.setPatient_name(bean.getName());
        request.setPatient_pic(bean.getPhotopath());
        // The product id comes from the activity's model, while the name, subtitle, image and
        // price come from the loaded detail.
        request.setProduct_id(bean.getProductId());
        request.setProduct_name(beanResult.getProductName());
        request.setProduct_efficacy(beanResult.getProductSubtitle());
        request.setProduct_pic(beanResult.getProductMainImage());
        request.setProduct_price(beanResult.getProductMarkprice());
        request.setPoints(beanResult.getProductMarkprice());
        presenter.insertRecommendDrug(request);
    }

    @Override
    public void recommendSuccess(BaseResult<InsertRecommendDrugRes> baseResult) {
        // On code 0 the order is: send the chat message with the returned recommendId, post
        // RecommendEvent(true) through EventBus.getDefault().post, then finish the activity. Any other code only
        // shows the message and keeps the page open.
        if (baseResult.getCode() == 0) {
            sendRecommendDrug(baseResult.getData().getRecommendId(), beanResult);
            EventBus.getDefault().post(new RecommendEvent(true));
            getActivity().finish();
        } else {
            showToastError(baseResult.getMessage());
        }

    }

    @Override
    public void recommendError() {
        // A failed insert request shows a toast and keeps the page open, so the doctor can tap
        // recommend again.
        showToastError(R.string.toast_recommend_error);
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // While the detail panel is open, the host's pager is locked and its tab bar is swapped
        // for the detail title; any other status restores both.
        if (status == SlideDetailsLayout.Status.OPEN) {
            activity.viewPager.setNoScroll(true);
            activity.tabLayout.setVisibility(View.GONE);
            activity.detailTitle.setVisibility(View.VISIBLE);
        } else {
            activity.viewPager.setNoScroll(false);
            activity.tabLayout.setVisibility(View.VISIBLE);
            activity.detailTitle.setVisibility(View.GONE);
        }
    }
}
