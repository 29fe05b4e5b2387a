/*
 * Shows the detail of one classical prescription, chosen by an id passed in the launching intent,
 * and lets the doctor collect it, share it or use the iv_zf button. initData reads the id and asks
 * the presenter for the detail and for the collect state. The presenter answers through the view
 * callbacks, which fill the text fields, append one drug row per item and set the collect icon.
 * The presenter also holds the loaded detail and the current collect id, and the menu handlers
 * read both to choose between collecting and removing and to build the share data.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeDetailContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.presenter.CongBaoRecipeDetailPresenter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.umeng.library.bean.UmengShareObj;
import com.umeng.library.dialog.UmengShareCBDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe: 经方详情
 */

public class CBPrescriptionDetailActivity extends BaseActivity<CongBaoRecipeDetailPresenter> implements CongBaoRecipeDetailContact.ICongBaoRecipeDetailView {

    /**
     * Intent extra key: start stores the prescription id under it and initData reads the id back.
     */
    private static final String PREID = "preid";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.tv_therapy)
    TextView tvTherapy;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_drug_layout)
    LinearLayout llDrugLayout;
    @BindView(R.id.iv_zf)
    ImageView ivZF;

    private MenuItem miCollect;
    private MenuItem miForward;
    private String preid;


    /**
     * Launches this screen from the given activity with the prescription id attached; the id is
     * passed on unchecked.
     */
    public static void start(Activity activity, String preid) {
        Intent starter = new Intent(activity, CBPrescriptionDetailActivity.class);
        starter.putExtra(PREID, preid);
        activity.startActivity(starter);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_prescription_detail;
    }

    @Override
    public void initView() {

        // Reads the stored doctor type; the iv_zf button is shown only when the user is not a
        // cabinet user and the type is neither 1 nor 2.
        int type = SharePreUtil.getInt(this, "doctor_type");

        if (UserUtils.isCabinet()) {
            ivZF.setVisibility(View.GONE);
        } else if (type == 1 || type == 2)
            ivZF.setVisibility(View.GONE);
        else ivZF.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The id must be read before either presenter call because both use it; the collect check
        // uses type 1, the same type the collect and share actions below use.
        preid = getIntent().getStringExtra(PREID);
        presenter.getRecipeDetail(preid);
        presenter.checkCBCollect(1, preid, "");
    }

    @Override
    public CongBaoRecipeDetailPresenter initPresenter() {
        return new CongBaoRecipeDetailPresenter(this);
    }

    /**
     * 初始化菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect_forward, menu);
        // The items are kept so that onIsCollect and the collect callbacks can swap the collect
        // icon later.
        miCollect = menu.findItem(R.id.action_collect);
        miForward = menu.findItem(R.id.action_forward);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 菜单事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Until the detail has loaded there is no name or indications to collect or share, so both
        // actions are skipped and the event goes to the default handling.
        if (null == presenter.getRecipeDetailRst()) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.action_collect:
                // An empty collect id means the prescription is not collected yet, so the click
                // collects it; otherwise the click removes the record with that id, which makes
                // the item a toggle.
                if (TextUtils.isEmpty(presenter.getCollectid())) {
                    presenter.cbCollect(1, presenter.getRecipeDetailRst().getIndications(), "", presenter.getRecipeDetailRst().getPrename(), "", preid, "");
                } else {
                    presenter.cbDeleteCollect(presenter.getCollectid());

                }
                break;
            case R.id.action_forward:
                // Shares with collect type 1 and an empty preName, so the share data carries the
                // id, the prescription name as title and the indications as text.
                showShare(1,
                        "",
                        preid,
                        presenter.getRecipeDetailRst().getPrename(),
                        presenter.getRecipeDetailRst().getIndications()
                );
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 分享
     */
    private void showShare(int collectType, String preName, String preid, String funname, String indications) {
        // Builds the link for the share QR code from the collect type and the URL-encoded id,
        // preName and title.
        String url = "https://web.example/app/knowledge?collectType=" + collectType + "&preId=" + Uri.encode(preid) + "&detailUrl=" + Uri.encode(preName) + "&title=" + Uri.encode(funname);

        // The share object offers two share targets, with the indications as text and the name as
        // title.
        UmengShareObj shareObj = new UmengShareObj(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

        shareObj.setQrUrl(url);
        shareObj.setContent(indications);
        shareObj.setTitle(funname);


        // Picks a default picture for collect types 1 to 6; any other type leaves 0. This screen
        // always passes 1, which gives ic_cb_default_collect_1.
        int imgSource = 0;

        switch (collectType) {
            case 1:
                imgSource = R.drawable.ic_cb_default_collect_1;
                break;
            case 2:
                imgSource = R.drawable.ic_cb_default_collect_2;
                break;
            case 3:
                imgSource = R.drawable.ic_drug_default;
                break;
            case 4:
                imgSource = R.drawable.ic_cb_default_collect_4;
                break;
            case 5:
                imgSource = R.drawable.ic_cb_default_collect_5;
                break;
            case 6:
                imgSource = R.drawable.ic_cb_default_collect_6;
                break;
        }


        // The dialog receives the share object, the fixed value 3 and the chosen picture.
        UmengShareCBDialog umengShareDialog = new UmengShareCBDialog(CBPrescriptionDetailActivity.this, R.style.umeng_dialogStyle, shareObj, 3, imgSource);
        umengShareDialog.show();

    }


    @Override
    public void onGetRecipeDetailSuccess(RecipeDetailRst data) {


        // The prescription name is used both as the toolbar title and as the large title on the
        // page.
        setToolbarTitle(data.getPrename());

        tvTitle.setText(data.getPrename());
        tvName.setText("方剂名称：" + data.getPrename());
        tvSource.setText(data.getPresource());
        tvEffect.setText("适应症：" + data.getIndications());
        tvUse.setText("用法：" + data.getDirection());
        tvTherapy.setText("治法：" + data.getThename());
        tvBook.setText("书籍名称：" + data.getBook());
        tvContent.setText("原文：" + data.getContent());

        // Appends one inflated row per drug with its name, dose and unit; a null or empty item
        // list adds no rows, and the rows are appended to the layout rather than replacing it.
        if (null != data.getItems() && data.getItems().size() > 0) {

            for (int i = 0; i < data.getItems().size(); i++) {
                View drugListView = LayoutInflater.from(this).inflate(R.layout.item_cb_prescription_detail_drug_list, null);
                TextView drugNameText = (TextView) drugListView.findViewById(R.id.drug_name_text);
                TextView drugDosText = (TextView) drugListView.findViewById(R.id.drug_dos_text);
                TextView drugUnitText = (TextView) drugListView.findViewById(R.id.drug_unit_text);
                drugNameText.setText(data.getItems().get(i).getMatname());
                // Appending "" turns the dose into text, so a dose of 10 is shown as "10".
                drugDosText.setText(data.getItems().get(i).getJl() + "");
                drugUnitText.setText(data.getItems().get(i).getDw());
                llDrugLayout.addView(drugListView);
            }
        }
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugCommonModelList) {
        // Wraps the drug list in an AgainEvent of type 0 and opens EPActivity with it, passing
        // null as the second argument.
        AgainEvent againEvent = new AgainEvent();
        againEvent.setType(0);
        againEvent.setDrugCommonModel(drugCommonModelList);
        EPActivity.start(this, null, againEvent);
    }

    @Override
    public void onIsCollect(boolean isCollect) {
        // Relies on miCollect, which is set in onCreateOptionsMenu.
        if (isCollect) miCollect.setIcon(R.drawable.ic_cb_collect_yes);
        else miCollect.setIcon(R.drawable.ic_cb_collect);
    }

    @Override
    public void onSaveCollectSuccess() {
        miCollect.setIcon(R.drawable.ic_cb_collect_yes);
        showToastSuccess("收藏成功");
        // Collecting and removing both post RefreshEvent 55 to the default EventBus, so
        // subscribers get the same event for either change.
        EventBus.getDefault().post(new RefreshEvent(55));
    }

    @Override
    public void onCancleCollectSuccess() {
        miCollect.setIcon(R.drawable.ic_cb_collect);
        showToastSuccess("取消成功");
        EventBus.getDefault().post(new RefreshEvent(55));
    }

    /**
     * Clicks on iv_zf, which is visible only under the conditions in initView, are passed to the
     * presenter's getrel.
     */
    @OnClick(R.id.iv_zf)
    public void onClick(View view) {
        presenter.getrel();
    }

}
