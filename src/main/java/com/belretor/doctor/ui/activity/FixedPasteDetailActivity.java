/*
 * Shows one fixed paste formula that start passes in as a serializable extra. initData reads the
 * formula back, puts its name in the toolbar, and places FixedPasteIntroFragment in
 * ep_fl_container with HTML that toHtml builds. A tap on tv_selected reaches choose, which posts
 * the converted formula and a FinishEvent on the default EventBus and then closes the screen. No
 * presenter backs this screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetPasteFixedListRst;
import com.belretor.doctor.ui.fragment.FixedPasteIntroFragment;
import com.belretor.doctor.utils.AppBusinessUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * 固定膏方详情：组成、适宜人群和价格（FixedPasteIntroFragment 显示），可直接选用
 */
public class FixedPasteDetailActivity extends BaseActivity {

    /**
     * Intent extra key that both start and initData use.
     */
    private static final String MODEL = "model";

    /**
     * Set in initData and read by choose; it stays null until initData has run.
     */
    private GetPasteFixedListRst model;

    public static void start(Activity activity, GetPasteFixedListRst model) {
        Intent intent = new Intent(activity, FixedPasteDetailActivity.class);
        intent.putExtra(MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_fixed_paste_detail;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Expects the activity to have been opened through start; without the extra, model is null
        // and the next line throws.
        model = (GetPasteFixedListRst) getIntent().getSerializableExtra(MODEL);
        setToolbarTitle(model.getName());
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved, though the change may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ep_fl_container, FixedPasteIntroFragment.newInstance(this, toHtml(model)))
                .commitAllowingStateLoss();
    }

    /**
     * 每味药一行，如 “黄芪 10g(先煎)”，用法为空或“无”时不写
     */
    private String toHtml(GetPasteFixedListRst model) {
        // Each section is added only when it has content, so a model with no details, no
        // indication and no price gives an empty string.
        StringBuilder html = new StringBuilder();
        if (model.getDocpastedetailsfixeds() != null && model.getDocpastedetailsfixeds().size() > 0) {
            html.append("<h4>").append(getString(R.string.fixed_paste_form)).append("</h4><p>");
            for (GetPasteFixedListRst.PasteDetail item : model.getDocpastedetailsfixeds()) {
                // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so a
                // dose of 10.0 prints as "10" and 7.5 prints as "7.5", followed directly by the
                // unit.
                String line = item.getMedicines() + " " + new DecimalFormat("#.##").format(item.getDose()) + item.getUnit();
                // The usage is appended in brackets only when it is non-empty and not the literal
                // "无".
                if (!TextUtils.isEmpty(item.getM_usage()) && !"无".equals(item.getM_usage())) {
                    line += "(" + item.getM_usage() + ")";
                }
                // The whole line is HTML-escaped before the break tag is added, so characters such
                // as < or & in a medicine name are shown as text and do not become markup.
                html.append(TextUtils.htmlEncode(line)).append("<br/>");
            }
            html.append("</p>");
        }
        if (!TextUtils.isEmpty(model.getIndication())) {
            html.append("<h4>").append(getString(R.string.fixed_paste_indication)).append("</h4><p>")
                    .append(TextUtils.htmlEncode(model.getIndication())).append("</p>");
        }
        // The price object's string form is appended after a ¥ sign.
        if (model.getRetail_price() != null) {
            html.append("<h4>").append(getString(R.string.fixed_paste_price)).append("</h4><p>¥")
                    .append(model.getRetail_price()).append("</p>");
        }
        return html.toString();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.tv_selected)
    public void choose() {
        // 与列表的“选用”相同：发出所选膏方，再让搜索页一并关闭
        EventBus.getDefault().post(AppBusinessUtil.getPasteFixedListRstToDrugCommonModel(model));
        EventBus.getDefault().post(new FinishEvent(1));
        finish();
    }
}
