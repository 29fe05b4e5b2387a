/*
 * Shows one patient's profile and prescription order history to a doctor, and lets the doctor edit
 * fields, open records, prescribe again, message the patient or call them. The patient id arrives
 * as an intent extra, and initData passes it to the presenter. The presenter calls back
 * getPatientDetilSuccess, which fills the profile and builds the shared FriendSortModel, and the
 * list callbacks, which page the order history. Edits made in other screens come back as
 * ModifyPatientEvent over EventBus, and onEvent patches both the views and the cached patientBean.
 * A scroll listener fades the title bar in as the header scrolls away.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PatientDetailContact;
import com.belretor.doctor.event.ModifyPatientEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.GetPatientPrescrRst;
import com.belretor.doctor.model.res.PatientDetailRes;
import com.belretor.doctor.presenter.PatientDetailPresenter;
import com.belretor.doctor.ui.adapter.PatientPrescrQuickAdapter;
import com.belretor.doctor.utils.BlurTransformation;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.HeadZoomScrollView;
import com.belretor.doctor.widget.ItemDivider;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatientDetailActivity extends BaseActivity<PatientDetailPresenter> implements PatientDetailContact.IPatientDetailView {
    /**
     * Intent extra key written by start and read back by initData.
     */
    private static final String PATIENT_ID = "PATIENT_ID";
    @BindView(R.id.bar_right)
    ImageView barRight;
    @BindView(R.id.bar_back)
    ImageView barBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView userName;
    @BindView(R.id.tv_phone)
    TextView userPhone;
    @BindView(R.id.tv_age)
    TextView userAge;
    @BindView(R.id.tv_gender)
    TextView userSex;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.layout_scroll)
    HeadZoomScrollView layoutScroll;
    @BindView(R.id.layout_cabinet)
    LinearLayout layoutCabinet;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_remark_name)
    TextView remarkName;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_cabinet_num)
    TextView tvCabinetNum;
    @BindView(R.id.tv_cabinet_address)
    TextView tvCabinetAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_visitfor_num)
    TextView tvVisitforNum;
    @BindView(R.id.layout_order_history_head)
    LinearLayout layoutOrderHistoryHead;
    @BindView(R.id.tv_caseinfo_num)
    TextView tvCaseInfoNum;
    @BindView(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @BindView(R.id.tv_allergy_history)
    TextView tvAllergyHistory;
    /**
     * Order-history list; the first page replaces its data and later pages are appended by the
     * load-more listener.
     */
    private PatientPrescrQuickAdapter adapter;
    /**
     * Last detail returned by the presenter, null until getPatientDetilSuccess runs; the click
     * handlers pass it to the edit screens.
     */
    private PatientDetailRes patientBean;
    /**
     * Footer placed after all order rows.
     */
    private View endView;

    /**
     * Entry point; an empty id makes initData close the screen at once.
     */
    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, PatientDetailActivity.class);
        intent.putExtra(PATIENT_ID, id);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent only receives edits while this
        // screen exists.
        EventBus.getDefault().register(this);
        endView = getLayoutInflater().inflate(R.layout.end_patient_detail_layout, null);
        adapter = new PatientPrescrQuickAdapter();
        adapter.openLoadAnimation();
        adapter.setFooterView(endView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.include_gray_line));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra(PATIENT_ID);
        // Detail and first order page are requested together; an empty id finishes the activity,
        // but the rest of initData still runs on this call.
        if (!StringUtils.isEmpty(userId)) {
            presenter.getPatientDetail(userId);
            presenter.getPatientPrescrList(userId);
        } else {
            finish();
        }
        // The header starts fully transparent and the title alpha is 0, so the bar is invisible
        // over the blurred photo until the user scrolls; mutate keeps the alpha change from
        // spreading to other users of the same drawable.
        layoutHead.getBackground().mutate().setAlpha(0);
        layoutScroll.smoothScrollTo(0, 0);
        barTitle.setText("患者详情");
        barTitle.setTextColor(Color.argb(0, 255, 255, 255));
        barRight.setImageResource(R.drawable.icon_bddh);
        barBack.setImageResource(R.drawable.back_white);

        layoutScroll.setOnScrollListener((x, y, oldx, oldy) -> {
            // Negative offsets are ignored, so overscroll does not change the bar.
            if (ivBg != null && y >= 0) {
                // Fade distance is twice the bar height. Example: a 100 px bar gives padding 200,
                // and at y=50 alpha is 50/200*255 = 63.75, truncated to 63. Past 200 the bar is
                // opaque and the back icon switches from the white variant to the normal one.
                int padding = layoutHead.getHeight() * 2;
                if (y <= padding) {
                    int alpha = (int) (new Float(y) / new Float(padding) * 255);
                    layoutHead.getBackground().mutate().setAlpha(alpha);
                    barTitle.setTextColor(Color.argb(alpha, 0x56, 0x6f, 0x8e));
                    barRight.setImageResource(R.drawable.icon_bddh);
                    barBack.setImageResource(R.drawable.back_white);
                } else {
                    layoutHead.getBackground().mutate().setAlpha(255);
                    barTitle.setTextColor(Color.argb(255, 0x56, 0x6f, 0x8e));
                    barRight.setImageResource(R.drawable.icon_bddh);
                    barBack.setImageResource(R.drawable.back);
                }
            }
        });

        // A tapped row opens its order detail by that row's orderid.
        adapter.setOnItemClickListener((adapter1, view1, position) -> OrderDetailActivity.start(PatientDetailActivity.this, ((GetPatientPrescrRst) adapter1.getData().get(position)).getOrderid()));
        adapter.setEnableLoadMore(true);
        // Custom load-more layout; the three ids name the loading, failed and ended views inside
        // it.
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
        adapter.setOnLoadMoreListener(() -> {
            // Paging stops once the loaded count reaches presenter.getTotal(), and the true
            // argument hides the end row. Otherwise the next page is requested and answered by
            // onGetMorePatientPrescrListSuccess or onFailure.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd(true);
            } else {
                presenter.getMorePatientPrescrList(userId);
            }

        }, recyclerView);

    }

    @Override
    public PatientDetailPresenter initPresenter() {
        return new PatientDetailPresenter(this);
    }

    @Override
    public void getPatientDetilSuccess(PatientDetailRes patientBean) {
        // Stored even when null, so later clicks see that no detail has arrived.
        this.patientBean = patientBean;
        if (patientBean != null) {
            // patientid is set to the id this screen was opened with before the bean is handed to
            // edit screens.
            this.patientBean.setPatientid(userId);
            // model carries the fields the prescribing, messaging and calling screens use; age is
            // kept as a string, so 35 becomes "35".
            model = new FriendSortModel();
            model.setId(userId);
            model.setAge(patientBean.getAge() + "");
            model.setPhone(patientBean.getMobile());
            model.setAvatar(patientBean.getPhotopath());
            model.setGender(patientBean.getGender());
            model.setName(patientBean.getNickname());
            // The same photo is loaded twice: once as a circular avatar, and once blurred for the
            // header background. Both show the default head while loading.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_head_fans_default_man);
            options.transform(new GlideCircleTransform(this));
            RequestOptions options1 = new RequestOptions();
            options1.transform(new BlurTransformation(8, 2));
            options1.placeholder(R.drawable.ic_head_fans_default_man);
            Glide.with(this).load(patientBean.getPhotopath()).apply(options).into(ivHead);
            Glide.with(this)
                    .load(patientBean.getPhotopath())
                    .apply(options1).into(ivBg);
            userName.setText(patientBean.getNickname());
            userAge.setText(patientBean.getAge() + "岁");
            userPhone.setText(patientBean.getMobile());
            // Gender code 1 shows the male label; every other value, including 0, shows the female
            // label.
            userSex.setText(patientBean.getGender() == 1 ? "男" : "女");
            if (StringUtils.isEmpty(patientBean.getRemark())) {
                remarkName.setText("修改备注");
            } else {
                remarkName.setText(patientBean.getRemark());
            }
            // An empty height or weight shows 0 with its unit rather than a bare unit.
            if (StringUtils.isEmpty(patientBean.getHeight())) {
                tvHeight.setText("0cm");
            } else {
                tvHeight.setText(patientBean.getHeight() + "cm");
            }
            if (StringUtils.isEmpty(patientBean.getWeight())) {
                tvWeight.setText("0kg");
            } else {
                tvWeight.setText(patientBean.getWeight() + "kg");
            }
            // The cabinet block is shown only when both the machine id and the address are
            // present.
            if (StringUtils.isEmpty(patientBean.getMachineid()) || StringUtils.isEmpty(patientBean.getMachineaddress())) {
                layoutCabinet.setVisibility(View.GONE);
            } else {
                layoutCabinet.setVisibility(View.VISIBLE);
                tvCabinetNum.setText(patientBean.getMachineid());
                tvCabinetAddress.setText(patientBean.getMachineaddress());
            }
            if (!StringUtils.isEmpty(patientBean.getMedical_history())) {
                tvMedicalHistory.setText(patientBean.getMedical_history());
            } else {
                tvMedicalHistory.setText("");
            }
            if (!StringUtils.isEmpty(patientBean.getAllergy_history())) {
                tvAllergyHistory.setText(patientBean.getAllergy_history());
            } else {
                tvAllergyHistory.setText("");
            }
            // A count below 1 leaves the field blank; a tap on layout_visitfor also opens the list
            // only when the count is above 0.
            if (patientBean.getVisitformnum() < 1) {
                tvVisitforNum.setText("");
            } else {
                tvVisitforNum.setText(patientBean.getVisitformnum() + "");

            }
            tvTime.setText(patientBean.getFirstvisittime());
        }
    }

    @Override
    public void getPatientDetilError() {
        // A failed detail request closes the screen.
        finish();
    }

    @Override
    public void onGetPatientPrescrListSuccess(List<GetPatientPrescrRst> list, int totalPage) {
        // The first page replaces any previous rows, and load-more is re-armed through the
        // adapter. The history header is shown only when at least one order exists.
        adapter.setNewData(list);
        adapter.delayEnableLoadMore();
        if (list.size() > 0) {
            layoutOrderHistoryHead.setVisibility(View.VISIBLE);
        } else {
            layoutOrderHistoryHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMorePatientPrescrListSuccess(List<GetPatientPrescrRst> list) {
        // A non-empty page marks this load complete so scrolling can request another page; a null
        // or empty page ends paging.
        if (list != null) {
            adapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        // Only a failure during load-more switches the footer to its failed state; failures of
        // other requests leave the list alone.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    /**
     * One handler serves every clickable view listed here, dispatched by view id.
     */
    @OnClick({R.id.bar_back, R.id.iv_edit, R.id.iv_modify, R.id.layout_allergy_history, R.id.layout_case, R.id.layout_medical_history, R.id.layout_visitfor, R.id.tv_again_order, R.id.tv_send_msg, R.id.bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.iv_modify:
                PatientDetailHeadActivity.start(PatientDetailActivity.this, patientBean);
                break;
            case R.id.iv_edit:
                // The integer passed here, 0, 5 or 6, is the same value onEvent matches for
                // remark, medical history and allergy history.
                ModifyPatientActivity.start(PatientDetailActivity.this, patientBean, 0);
                break;
            case R.id.layout_medical_history:
                ModifyPatientActivity.start(PatientDetailActivity.this, patientBean, 5);
                break;
            case R.id.layout_allergy_history:
                ModifyPatientActivity.start(PatientDetailActivity.this, patientBean, 6);
                break;
            case R.id.layout_visitfor:
                if (patientBean != null && patientBean.getVisitformnum() > 0) {
                    FilledInInquirySheetListActivity.start(PatientDetailActivity.this, userId);
                }
                break;
            case R.id.layout_case:
                // The case record opens only after the detail has loaded and reports at least one
                // case; otherwise a toast is shown.
                if (patientBean == null) {
                    break;
                }
                if (patientBean.getCaseinfonum() > 0) {
                    EditMedicalCaseActivity.start(this, model.getId(), model.getName());
                } else {
                    showToastSuccess("暂无医案");
                }
                break;
            case R.id.tv_again_order:
                againOrder();
                break;
            case R.id.tv_send_msg:
                sendMes();
                break;
            case R.id.bar_right:
                FreePhonePrepareActivity.start(PatientDetailActivity.this, model);
                break;
        }
    }

    /**
     * Built in getPatientDetilSuccess and null until the detail arrives; sendMes checks for null
     * before using it.
     */
    private FriendSortModel model;
    /**
     * Patient id from the intent, reused for list paging, inquiry sheets and the detail bean.
     */
    private String userId;

    private void againOrder() {
        // Prescribing again and messaging both require the doctor to have passed examination.
        // Otherwise showAuthHint explains the current verification state.
        if (UserUtils.isExamine(PatientDetailActivity.this)) {
            DialogAgain dialogAgain = new DialogAgain(PatientDetailActivity.this);
            // When isCabinet is true from the dialog, the upload-recipe screen opens. Otherwise
            // the doctor's cabinet setting from UserUtils picks which prescription editor opens.
            // The dialog dismisses itself after either choice.
            dialogAgain.setClicklistener((dialog, isCabinet) -> {
                if (isCabinet) {
                    UploadRecipeActivity.start(PatientDetailActivity.this, model);
                } else {
                    if (UserUtils.isCabinet()) {
                        EPCabinetActivity.start(PatientDetailActivity.this, model);
                    } else {
                        EPActivity.start(PatientDetailActivity.this, model);
                    }
                }
                dialogAgain.dismiss();
            });
            dialogAgain.show();

        } else {
            showAuthHint();
        }
    }

    private void showAuthHint() {
        // Verification status saved in shared preferences. Grouped codes fall through to share one
        // message, and only the positive button's text changes between them.
        int is_auth = SharePreUtil.getInt(PatientDetailActivity.this, "is_auth");
        String positive;
        String content;
        switch (is_auth) {
            case 1://认证中
            case 6:
                positive = getString(R.string.sure);
                content = getString(R.string.auth_ing_content);
                break;
            case 3://认证失败
            case 5:
                positive = getString(R.string.resubmit);
                content = getString(R.string.auth_error_content);
                break;
            case 0://未认证
                positive = getString(R.string.promptly_auth);
                content = getString(R.string.auth_no_content);
                break;
            default:
                // Other states show no hint dialog
                return;
        }
        // The positive button opens OrganizingDataActivity, and either button dismisses the
        // dialog.
        new DialogHint(PatientDetailActivity.this, content, (dialog, isSub) -> {
            if (isSub) {
                startActivity(new Intent(PatientDetailActivity.this, OrganizingDataActivity.class));
            }
            dialog.dismiss();
        }).setTitle(getString(R.string.hint)).setNegativeButton(getString(R.string.cancel)).setPositiveButton(positive).show();
    }

    private void sendMes() {
        if (UserUtils.isExamine(PatientDetailActivity.this)) {
            if (model != null) {
                // Asks the presenter for the patient's chat group;
                // onGetGroupInfoByPatientIdSuccess then opens it.
                presenter.getGroupInfoByPatientId(model.getId(), model.getName(), model.getAvatar());
            }
        } else {
            showAuthHint();
        }
    }

    @Override
    public void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst data) {
        // Opens a RongIM group conversation with the returned group id, titled with the returned
        // nickname.
        RongIM.getInstance().startGroupChat(PatientDetailActivity.this, data.getGroupid(), data.getNickname());
    }

    @Subscribe
    public void onEvent(ModifyPatientEvent event) {
        // Failed events and events without data are ignored. The type selects one field, whose
        // view is updated and whose value is written into patientBean, so later edit screens start
        // from it. Age and gender are also copied into model for the prescribing and calling
        // screens.
        if (event.isSuccess()) {
            if (event.getData() != null) {
                if (event.getType() == 0) {
                    // An empty remark restores the placeholder label, matching
                    // getPatientDetilSuccess.
                    if (StringUtils.isEmpty(event.getData().getRemark())) {
                        remarkName.setText("修改备注");
                    } else {
                        remarkName.setText(event.getData().getRemark() + "");
                    }
                    patientBean.setRemark(event.getData().getRemark());
                } else if (event.getType() == 1) {
                    userAge.setText(event.getData().getAge() + "岁");
                    patientBean.setAge(event.getData().getAge());
                    model.setAge(event.getData().getAge() + "");
                } else if (event.getType() == 2) {
                    tvHeight.setText(event.getData().getHeight() + "cm");
                    patientBean.setHeight(event.getData().getHeight());
                } else if (event.getType() == 3) {
                    tvWeight.setText(event.getData().getWeight() + "kg");
                    patientBean.setWeight(event.getData().getWeight());
                } else if (event.getType() == 4) {
                    userSex.setText(event.getData().getGender() == 1 ? "男" : "女");
                    patientBean.setGender(event.getData().getGender());
                    model.setGender(event.getData().getGender());
                } else if (event.getType() == 5) {
                    tvMedicalHistory.setText(event.getData().getMedical_history());
                    patientBean.setMedical_history(event.getData().getMedical_history());
                } else if (event.getType() == 6) {
                    tvAllergyHistory.setText(event.getData().getAllergy_history());
                    patientBean.setAllergy_history(event.getData().getAllergy_history());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding a reference to this destroyed activity and
        // delivering further events to it.
        EventBus.getDefault().unregister(this);
    }
}
