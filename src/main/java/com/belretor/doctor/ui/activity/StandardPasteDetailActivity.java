/*
 * Shows one standard paste entry passed in as a Serializable intent extra and lets the user pick
 * it. initData fills each text section from the entry. When a section's text is empty, it hides
 * that section together with its companion Final view. The form section is built by joining the
 * entry's fixed ingredient rows. Picking posts the converted entry and a FinishEvent of type 1 on
 * the default EventBus, then closes, which also closes a subscribed StandardPasteListActivity.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.utils.AppBusinessUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StandardPasteDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and initData.
     */
    private static final String MODEL = "model";

    /**
     * Each value view below is paired with a view of the same id plus _final; the pair is shown or
     * hidden as one.
     */
    @BindView(R.id.originally_from) TextView           tvOriginallyFrom;
    @BindView(R.id.originally_from_final) TextView     tvOriginallyFromFinal;

    @BindView(R.id.tv_form) TextView                   tvForm;
    @BindView(R.id.tv_form_final) TextView             tvFormFinal;

    @BindView(R.id.tv_preparation) TextView            tvPreparation;
    @BindView(R.id.tv_preparation_final) TextView      tvPreparationFinal;

    @BindView(R.id.tv_usage) TextView                  tvUsage;
    @BindView(R.id.tv_usage_final) TextView            tvUsageFinal;

    @BindView(R.id.tv_indication) TextView             tvIndication;
    @BindView(R.id.tv_indication_final) TextView       tvIndicationFinal;

    @BindView(R.id.tv_review) TextView                 tvReview;
    @BindView(R.id.tv_review_final) TextView           tvReviewFinal;

    @BindView(R.id.tv_source) TextView                 tvSource;
    @BindView(R.id.tv_source_final) TextView           tvSourceFinal;

    @BindView(R.id.tv_notice) TextView                 tvNotice;
    @BindView(R.id.tv_notice_final) TextView           tvNoticeFinal;

    /**
     * Entry read from the intent in initData and reused by choose.
     */
    private GetStandardPasteRst.Unguentstandards model;

    public StandardPasteDetailActivity(){}

    public static void start(Activity activity, GetStandardPasteRst.Unguentstandards model){
        Intent intent = new Intent(activity, StandardPasteDetailActivity.class);
        // Puts the entry in the intent under MODEL; initData reads it back with
        // getSerializableExtra.
        intent.putExtra(MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_standard_paste_detail;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        model = (GetStandardPasteRst.Unguentstandards) getIntent().getSerializableExtra(MODEL);
        setToolbarTitle(model.getName());

        // Every section follows the same pattern: set the text when it is non-empty, else hide
        // both the value view and its Final partner.
        if(!TextUtils.isEmpty(model.getOriginally_from())) {
            tvOriginallyFrom.setText(model.getOriginally_from());
        }else {
            tvOriginallyFrom.setVisibility(View.GONE);
            tvOriginallyFromFinal.setVisibility(View.GONE);
        }

        StringBuilder stringBuilder = new StringBuilder();
        List<GetStandardPasteRst.PastedetailsFixed> docpastedetailsfixeds = model.getDocpastedetailsfixeds();

        // Each row appends medicines, a space, dose and unit. It then adds the usage in
        // parentheses plus three spaces, or just four spaces when usage is empty or the literal
        // "无". Example: medicines "A", dose "10", unit "g", usage "x" gives "A 10g(x)   ".
        for (int i=0; i<docpastedetailsfixeds.size(); i++){
            stringBuilder.append(docpastedetailsfixeds.get(i).getMedicines() + " " );
            stringBuilder.append(docpastedetailsfixeds.get(i).getDose());
            stringBuilder.append(docpastedetailsfixeds.get(i).getUnit());
            if(!TextUtils.isEmpty(docpastedetailsfixeds.get(i).getM_usage()) && !"无".equals(docpastedetailsfixeds.get(i).getM_usage())) {
                stringBuilder.append("(");
                stringBuilder.append(docpastedetailsfixeds.get(i).getM_usage());
                stringBuilder.append(")   ");
            }else{
                stringBuilder.append("    ");
            }
        }

        // An empty row list leaves the builder empty, so the form pair is hidden.
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            tvForm.setText(stringBuilder.toString());
        }else{
            tvForm.setVisibility(View.GONE);
            tvFormFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getCreation_method())) {
            tvPreparation.setText(model.getCreation_method());
        }else{
            tvPreparation.setVisibility(View.GONE);
            tvPreparationFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getUsage())) {
            tvUsage.setText(model.getUsage());
        }else{
            tvUsage.setVisibility(View.GONE);
            tvUsageFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getIndication())) {
            tvIndication.setText(model.getIndication());
        }else{
            tvIndication.setVisibility(View.GONE);
            tvIndicationFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getDeliberate())) {
            tvReview.setText(model.getDeliberate());
        }else{
            tvReview.setVisibility(View.GONE);
            tvReviewFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getSource())) {
            tvSource.setText(model.getSource());
        }else{
            tvSource.setVisibility(View.GONE);
            tvSourceFinal.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getNotice())) {
            tvNotice.setText(model.getNotice());
        }else{
            tvNotice.setVisibility(View.GONE);
            tvNoticeFinal.setVisibility(View.GONE);
        }

    }

    /**
     * No presenter; everything on this screen comes from the intent extra.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @OnClick(R.id.iv_choose)
    public void choose() {
        // Posted before the FinishEvent, so the converted selection goes out first; a FinishEvent
        // of type 1 makes StandardPasteListActivity finish as well.
        EventBus.getDefault().post(AppBusinessUtil.unguentstandardToDrugCommonModel(model));
        EventBus.getDefault().post(new FinishEvent(1));
        finish();
    }

}
