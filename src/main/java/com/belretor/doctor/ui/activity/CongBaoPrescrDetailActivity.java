/*
 * Shows a prescription's name, efficacy and composition. Name and efficacy come straight from
 * intent extras in initView. The composition is requested by the presenter in initData and arrives
 * in onGetPrescDetailSuccess. The from_source extra picks the request: 1 calls getSyndromeDetail,
 * 2 calls getCongBaoPrescDetail, and any other value loads nothing, so the items text stays unset.
 * Each label is tinted dark by a span over its prefix.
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

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CongBaoPrescrDetailContact;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.presenter.CongBaoPrescrDetailPresenter;

public class CongBaoPrescrDetailActivity extends BaseActivity<CongBaoPrescrDetailPresenter> implements CongBaoPrescrDetailContact.ICongBaoPrescrDetailView {

    /**
     * Extra keys written by start and read in initView and initData.
     */
    private static final String PRESC_ID = "presc_id";
    private static final String PRESCR_NAME = "prescr_name";
    private static final String EFFICACY = "efficacy";
    private static final String ITEMS = "items";
    private static final String FROM_SOURCE = "from_source";

    @BindView(R.id.tv_prescr_name)
    TextView tvPrescrName;
    @BindView(R.id.tv_efficacy)
    TextView tvEfficacy;
    @BindView(R.id.tv_items)
    TextView tvItems;

    @Override
    public int intiLayout() {
        return R.layout.activity_congbao_prescr_detail;
    }

    @Override
    public void initView() {
        String prescrName = getIntent().getStringExtra(PRESCR_NAME);
        setToolbarTitle(prescrName);

        String efficacy = getIntent().getStringExtra(EFFICACY);
        String items = getIntent().getStringExtra(ITEMS);

        // Empty or null efficacy shows "无". Span end 6 covers the five label characters plus the
        // colon, leaving the space and the value in the view's own color.
        SpannableString string = new SpannableString("功效及辩证: " + (TextUtils.isEmpty(efficacy) ? "无" : efficacy));
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEfficacy.setText(string);

        SpannableString string1 = new SpannableString("处方名称: " + (TextUtils.isEmpty(prescrName) ? "无" : prescrName));
        // This label is four characters plus the colon, so the span ends at 5.
        string1.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrescrName.setText(string1);
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, which matches neither case.
        switch (getIntent().getIntExtra(FROM_SOURCE, 0)) {
            case 1:
                presenter.getSyndromeDetail(getIntent().getStringExtra(PRESC_ID));
                break;
            case 2:
                presenter.getCongBaoPrescDetail(getIntent().getStringExtra(PRESC_ID));
                break;
        }
    }

    @Override
    public CongBaoPrescrDetailPresenter initPresenter() {
        return new CongBaoPrescrDetailPresenter(this);
    }

    public static void start(Activity activity, String prescId, String prescrName, String efficacy, String items, int fromSource) {
        Intent intent = new Intent(activity, CongBaoPrescrDetailActivity.class);
        intent.putExtra(PRESC_ID, prescId);
        intent.putExtra(PRESCR_NAME, prescrName);
        intent.putExtra(EFFICACY, efficacy);
        intent.putExtra(ITEMS, items);
        intent.putExtra(FROM_SOURCE, fromSource);
        activity.startActivity(intent);
    }

    @Override
    public void onGetPrescDetailSuccess(RecipeDetailRst rst) {
        StringBuilder items = new StringBuilder();

        for (RecipeDetailRst.Item item : rst.getItems()) {
            // Each item renders as name, space, amount and unit run together, then three spaces;
            // matname "X", jl "10", dw "g" gives "X 10g   ".
            items.append(item.getMatname() + " " + item.getJl() +  item.getDw() + "   ");
        }

        String str = items.toString();

        // str is empty only for an empty item list, which then shows "无". Span end 3 is two label
        // characters plus the colon.
        SpannableString string = new SpannableString("组成: " + (TextUtils.isEmpty(str) ? "无" : str));
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1a1a")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvItems.setText(string);
    }
}
