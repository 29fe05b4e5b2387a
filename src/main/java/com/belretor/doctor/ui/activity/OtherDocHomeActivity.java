/*
 * Shows a doctor's home page: a profile header, the newest article, pennant tags and service
 * evaluations. A caller opens it through start with a doctor id and an optional name, and an empty
 * name switches the titles to the viewer's own wording. initData sets up both lists and, given a
 * non-empty id, asks the presenter for the profile and the article list. The presenter answers
 * through the view callbacks, each of which acts only on result code 0. Click handlers then open
 * the full article, pennant or evaluation screens, reading the same intent extras again.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.OtherDocHomeContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.model.res.OtherDoctorInfoRes;
import com.belretor.doctor.model.res.PennantLabel;
import com.belretor.doctor.presenter.OtherDocHomePresenter;
import com.belretor.doctor.ui.adapter.DoctorArticleAdapter;
import com.belretor.doctor.ui.adapter.ServiceEvaluateApdater;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.SpaceItemDecoration;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OtherDocHomeActivity extends BaseActivity<OtherDocHomePresenter> implements OtherDocHomeContact.IOtherDocHomeView {
    /**
     * Article list; it shows at most one item, see getHomeListSuccess.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.iv_avatar)
    ImageView avatar;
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
    @BindView(R.id.expand_text_view_intro)
    ExpandableTextView etvIntro;
    @BindView(R.id.expand_text_view_good_at)
    ExpandableTextView etvExpert;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * No-articles hint; it is hidden only once at least one article arrives.
     */
    @BindView(R.id.tv_no_data)
    TextView errorText;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_more_pennant)
    TextView tvMorePennant;
    @BindView(R.id.tv_no_pennant)
    TextView tvNoPennant;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    /**
     * Section hidden for doctor_type 1 or 2 and shown otherwise.
     */
    @BindView(R.id.ll_for_doctor)
    LinearLayout llForDoctor;
    private DoctorArticleAdapter adapter;
    private ServiceEvaluateApdater evaluateApdater;

    /**
     * Intent extra keys shared by start, initView, initData and click.
     */
    private static final String DOC_ID = "doc_id";
    private static final String DOC_NAME = "doc_name";

    /**
     * Both extras are read back later: a null or empty docName makes the screen use own-page
     * titles, and an empty docId makes initData skip both requests. The slide animation is set
     * right after startActivity so it applies to this transition.
     */
    public static void start(Activity activity, String docId, String docName) {
        Intent intent = new Intent(activity, OtherDocHomeActivity.class);
        intent.putExtra(DOC_ID,docId);
        intent.putExtra(DOC_NAME,docName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_other_doctor_home;
    }

    @Override
    public void initView() {
        // An empty name is taken as the user's own page: the toolbar uses the my_home string and
        // the article heading changes to the own-articles text, which click later forwards to
        // ArticleListActivity.
        String docName = getIntent().getStringExtra(DOC_NAME);
        if(TextUtils.isEmpty(docName)){
            setToolbarTitle(R.string.my_home);
            tvArticleTitle.setText("我的文章");
        }else{
            setToolbarTitle(docName + "个人主页");
        }
        // Types 1 and 2 hide llForDoctor; every other value, including whatever getInt returns for
        // a missing key, shows it.
        int docType = SharePreUtil.getInt(this, "doctor_type");
        if(docType == 1||docType == 2){
            llForDoctor.setVisibility(View.GONE);
        }else {
            llForDoctor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Vertical scrolling is turned off for this list so it never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1f));
        rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DoctorArticleAdapter();
        adapter.openLoadAnimation();
        evaluateApdater = new ServiceEvaluateApdater(this);
        evaluateApdater.openLoadAnimation();
        rvEvaluate.setAdapter(evaluateApdater);
        recyclerView.setAdapter(adapter);
        // Type 0 opens the card detail page; any other type opens the audio/video player. Both are
        // keyed by the item's tid.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MyHomeRes myHomeRes = (MyHomeRes) adapter.getData().get(position);
            if(myHomeRes.getType() == 0){//详情
                CardDetailActivity.start(this, myHomeRes.getTid());
            }else {//视频
                AudioVideoPlayActivity.start(this,myHomeRes.getTid());
            }
        });
        // Both requests go out together and answer independently, so the header and the article
        // list can fill in either order. With no id, neither is sent and the views keep their
        // initial content.
        String docId = getIntent().getStringExtra(DOC_ID);
        if(!StringUtils.isEmpty(docId)){
            presenter.getDocInfo(docId);
            presenter.getHomeList(docId);
        }
    }

    /**
     * Empty intro or expertise text falls back to hint strings, so the expandable texts never show
     * blank.
     */
    private void initHeadView(OtherDoctorInfoRes data) {
        if(StringUtils.isEmpty(data.getPersonalinfo())){
            etvIntro.setText(getString(R.string.hint_no_intro));
        }else {
            etvIntro.setText(data.getPersonalinfo());
        }
        if(StringUtils.isEmpty(data.getExpert())){
            etvExpert.setText(getString(R.string.hint_no_expert));
        }else {
            etvExpert.setText(data.getExpert());
        }
        // The placeholder shows until the avatar loads, dontAnimate skips the fade-in, and the
        // circle transform crops the image round.
        Glide.with(this).load(data.getAvatar())
                .placeholder(R.drawable.ic_doctor_default_head).dontAnimate()
                .transform(new GlideCircleTransform(this))// 图片加载效果
                .into(avatar);
        doctorName.setText(data.getReal_name());
        doctorTitle.setText(data.getTitle_name());
        doctorDepart.setText(data.getDepart_name());
        hospitalName.setText(data.getHosname());
        UserUtils.setAuthStatus(this, validateStatus, data.getIs_auth());
    }

    @Override
    public OtherDocHomePresenter initPresenter() {
        return new OtherDocHomePresenter(this);
    }

    @Override
    public void getDocInfoSuccess(BaseResult<OtherDoctorInfoRes> result) {
        // Code 0 marks success; any other code shows the server message as an error toast and
        // leaves the header unchanged.
        if (result.getCode() == 0) {
            initHeadView(result.getData());
            initPennantAndComment(result.getData());
        } else {
            showToastError(result.getMessage());
        }
    }

    /**
     * A failed request is ignored here; the screen keeps whatever it already showed.
     */
    @Override
    public void getDocInfoError() {

    }

    @Override
    public void getHomeListSuccess(BaseResult<List<MyHomeRes>> result) {
        if (result.getCode() == 0) {
            // Only the first item is shown; for example, a list of 5 shows just item 0. The full
            // list for the more screen comes from presenter.getMyHomeRes(). A null or empty list
            // leaves the no-data text as it was.
            if(result.getData() != null && result.getData().size() > 0){
                List<MyHomeRes> articles = new ArrayList<>();
                articles.add(result.getData().get(0));
                adapter.setNewData(articles);
                errorText.setVisibility(View.GONE);
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getHomeListError() {

    }

    /**
     * Fills the pennant count, the pennant tag cloud and the evaluation section from one profile
     * response, and expects that response to carry a pennant block.
     */
    private void initPennantAndComment(OtherDoctorInfoRes data) {
        // The count goes in parentheses after the title, so 3 pennants gives the title followed by
        // (3). A count of zero also shows the no-pennant hint.
        tvMorePennant.setText("荣誉锦旗("+data.getPresentebanner().getPresentednum()+")");
        if(data.getPresentebanner().getPresentednum() == 0){
            tvNoPennant.setVisibility(View.VISIBLE);
        }else {
            tvNoPennant.setVisibility(View.GONE);

        }
        // Each group becomes one inflated tag that reads its item name and count; an item with num
        // 2 reads name(2). Inflating with a null parent means the root layout params in the XML
        // are not applied.
        tagFlowLayout.setAdapter(new TagAdapter<PennantLabel.PennantLabelList>(data.getPresentebanner().getPresentegrouplist()) {
            @Override
            public View getView(FlowLayout parent, int position, PennantLabel.PennantLabelList labelList) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_pennant_tag, null);
                tv.setText(labelList.getBanner_item()+"("+labelList.getNum()+")");
                return tv;
            }
        });
        // The evaluation block appears only for a non-empty list; null or empty hides it.
        if(data.getServiceevaluationlist() != null && data.getServiceevaluationlist().size() > 0){
            evaluateApdater.setNewData(data.getServiceevaluationlist());
            llEvaluate.setVisibility(View.VISIBLE);
        }else {
            llEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * The doc name is read again on every click, so these titles follow the same empty-name rule
     * as initView: an empty name gives own-page titles.
     */
    @OnClick({R.id.tv_more_article, R.id.tv_more_pennant, R.id.tv_evaluate})
    public void click(View view) {
        String docName = getIntent().getStringExtra(DOC_NAME);
        switch (view.getId()) {
            case R.id.tv_more_article:
                // Passes the presenter's full article list and the heading text currently on
                // screen.
                ArticleListActivity.start(this, presenter.getMyHomeRes(),tvArticleTitle.getText().toString());
                break;
            case R.id.tv_more_pennant:
                String pennanName;
                if(TextUtils.isEmpty(docName)){
                    pennanName = "我的锦旗";
                }else {
                    pennanName = docName+"的锦旗";
                }
               // DOC_ID is forwarded unchanged, so the pennant screen and the evaluation screen
               // below load the same doctor.
               MyPennantActivity.start(this,getIntent().getStringExtra(DOC_ID),pennanName);
                break;
            case R.id.tv_evaluate:
                String evaluateName;
                if(TextUtils.isEmpty(docName)){
                    evaluateName = "我的评价";
                }else {
                    evaluateName = docName+"的评价";
                }
                ServiceEvaluateActivity.start(this, getIntent().getStringExtra(DOC_ID),evaluateName);
                break;
        }
    }

}
