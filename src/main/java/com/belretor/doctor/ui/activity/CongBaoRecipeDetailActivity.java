/*
 * Loads a formula's detail by the preid extra and fills eight labelled text views when the
 * presenter returns it, with the formula name as the toolbar title. Tapping choose calls the
 * presenter's getrel. When that yields a drug list, the list is posted on the EventBus, then a
 * FinishEvent(1), and the screen finishes. The collect callbacks do nothing here. Each label is a
 * SpannableString whose prefix, the label plus the colon, is tinted dark while the value keeps the
 * view's color.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeDetailContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.presenter.CongBaoRecipeDetailPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CongBaoRecipeDetailActivity extends BaseActivity<CongBaoRecipeDetailPresenter> implements CongBaoRecipeDetailContact.ICongBaoRecipeDetailView {

    /**
     * The one extra key, shared by start and initData.
     */
    private static final String PREID = "preid";

    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_indications)
    TextView tvIndication;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_thename)
    TextView tvThename;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_items)
    TextView tvItems;

    @Override
    public int intiLayout() {
        return R.layout.activity_congbao_recipe_detail;
    }

    /**
     * Nothing to set up early; every view is filled in onGetRecipeDetailSuccess.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The request runs once at init; with the extra missing the id passed is null.
        presenter.getRecipeDetail(getIntent().getStringExtra(PREID));
    }

    @Override
    public CongBaoRecipeDetailPresenter initPresenter() {
        return new CongBaoRecipeDetailPresenter(this);
    }

    @OnClick(R.id.tv_choose)
    public void choose() {
        // The result comes back through onTurnCongBaoDrugSuccess.
        presenter.getrel();
    }

    public static void start(Activity activity, String preId) {
        Intent intent = new Intent(activity, CongBaoRecipeDetailActivity.class);
        intent.putExtra(PREID, preId);
        activity.startActivity(intent);
    }

    @Override
    public void onGetRecipeDetailSuccess(RecipeDetailRst rst) {
        // The toolbar title is only set once the detail arrives.
        setToolbarTitle(rst.getPrename());

        SpannableString nameStr = new SpannableString("方剂名称: " + (TextUtils.isEmpty(rst.getPrename()) ? "无" : rst.getPrename()));
        // Span end 5 covers the four-character label and the colon. An empty or null name shows
        // "无".
        nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(nameStr);

        SpannableString sourceStr = new SpannableString("方剂来源: " + (TextUtils.isEmpty(rst.getPresource()) ? "无" : rst.getPresource()));
        sourceStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSource.setText(sourceStr);

        SpannableString indicationStr = new SpannableString("适应症: " + (TextUtils.isEmpty(rst.getIndications()) ? "无" : rst.getIndications()));
        // A three-character label plus the colon gives end 4.
        indicationStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIndication.setText(indicationStr);

        StringBuilder items = new StringBuilder();

        for (RecipeDetailRst.Item item : rst.getItems()) {
            // Only material names, each followed by one space, are listed; amounts and units are
            // not shown on this screen.
            items.append(item.getMatname() + " ");
        }

        String str = items.toString();

        // An empty item list leaves str empty, so "无" is shown.
        SpannableString itemsStr = new SpannableString("组成: " + (TextUtils.isEmpty(str) ? "无" : str));
        itemsStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvItems.setText(itemsStr);

        SpannableString directionStr = new SpannableString("用法: " + (TextUtils.isEmpty(rst.getDirection()) ? "无" : rst.getDirection()));
        // The remaining labels are two characters plus the colon, so each span ends at 3.
        directionStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDirection.setText(directionStr);

        SpannableString thenameStr = new SpannableString("治法: " + (TextUtils.isEmpty(rst.getThename()) ? "无" : rst.getThename()));
        thenameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvThename.setText(thenameStr);

        SpannableString bookStr = new SpannableString("书籍: " + (TextUtils.isEmpty(rst.getBook()) ? "无" : rst.getBook()));
        bookStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBook.setText(bookStr);

        SpannableString contentStr = new SpannableString("原文: " + (TextUtils.isEmpty(rst.getContent()) ? "无" : rst.getContent()));
        contentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(contentStr);
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> list) {
        // The drug list is posted before the FinishEvent, and the raw List is the event, so
        // subscribers must take a List parameter.
        EventBus.getDefault().post(list);
        EventBus.getDefault().post(new FinishEvent(1));
        // Finishes right after posting, so this screen closes along with whatever FinishEvent(1)
        // closes.
        finish();
    }

    @Override
    public void onIsCollect(boolean isCollect) {

    }

    @Override
    public void onSaveCollectSuccess() {

    }

    @Override
    public void onCancleCollectSuccess() {

    }
}
