/*
 * Shows the doctor's own home page. The header is filled from profile values stored in
 * SharePreUtil, and a list of the doctor's items comes from the presenter. initData sets up a
 * RecyclerView that does not scroll vertically, then fills the header. It then attaches an adapter
 * whose item clicks open either a card detail or a player, depending on type. Last, it requests
 * the list with the stored userId. The presenter answers through getHomeListSuccess or
 * getHomeListError, and only a non-empty list replaces the adapter's data.
 */
package com.belretor.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MyHomeContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.presenter.MyHomePresenter;
import com.belretor.doctor.ui.adapter.DoctorArticleAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.SpaceItemDecoration;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * Des:  我的首页
 */
public class MyHomeActivity extends BaseActivity<MyHomePresenter> implements MyHomeContact.IMyHomeView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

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
    @BindView(R.id.iv_arrow)
    ImageView arrow;
    @BindView(R.id.expand_text_view_intro)
    ExpandableTextView etvIntro;
    @BindView(R.id.expand_text_view_good_at)
    ExpandableTextView etvExpert;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_no_data)
    TextView errorText;

    private DoctorArticleAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_home;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // canScrollVertically returns false, so the list itself never takes vertical scroll
        // gestures.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));
        // The header is built only from stored values before the request goes out, so it shows
        // even if the list request fails.
        initHeadView();
        adapter = new DoctorArticleAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the adapter's data; the cast holds because setNewData is only ever
            // given MyHomeRes items here.
            MyHomeRes res = (MyHomeRes) adapter1.getData().get(position);
            // Type 0 opens the card detail screen; any other type value goes to
            // AudioVideoPlayActivity with the same tid.
            if (res.getType() == 0) {//文章
                CardDetailActivity.start(this, res.getTid());
            } else {//视频,音频
                AudioVideoPlayActivity.start(this, res.getTid());
            }
        });
        // Whatever string is stored under "userId" is sent as is; nothing checks it here.
        presenter.getHomeList(SharePreUtil.getString(this, "userId"));
    }

    private void initHeadView() {
        // The arrow is always hidden on this screen.
        arrow.setVisibility(View.GONE);
        String intro = SharePreUtil.getString(this, "intro");
        // An empty stored value shows a hint string instead of a blank expandable text; the same
        // applies to expert below.
        if (StringUtils.isEmpty(intro)) {
            etvIntro.setText(getString(R.string.hint_no_intro));
        } else {
            etvIntro.setText(intro);
        }

        String expert = SharePreUtil.getString(this, "expert");
        if (StringUtils.isEmpty(expert)) {
            etvExpert.setText(getString(R.string.hint_no_expert));
        } else {
            etvExpert.setText(expert);
        }

        // The placeholder shows until the stored avatar URL loads, and GlideCircleTransform crops
        // the result to a circle.
        Glide.with(this).load(SharePreUtil.getString(this, "AVATAR"))
                .placeholder(R.drawable.ic_head_fans_default_man)
                .dontAnimate()
                .transform(new GlideCircleTransform(this))
                .into(avatar);
        // Falls back to the stored mobile number when real_name is empty.
        if (!StringUtils.isEmpty(SharePreUtil.getString(this, "real_name"))) {
            doctorName.setText(SharePreUtil.getString(this, "real_name"));
        } else {
            doctorName.setText(SharePreUtil.getString(this, "mobile"));
        }

        // Title, department and hospital are set only when non-empty; otherwise the layout's own
        // text remains.
        if (!StringUtils.isEmpty(SharePreUtil.getString(this, "docTitle"))) {
            doctorTitle.setText(SharePreUtil.getString(this, "docTitle"));
        }

        if (!StringUtils.isEmpty(SharePreUtil.getString(this, "docDepart"))) {
            doctorDepart.setText(SharePreUtil.getString(this, "docDepart"));
        }

        if (!StringUtils.isEmpty(SharePreUtil.getString(this, "docRsHospital"))) {
            hospitalName.setText(SharePreUtil.getString(this, "docRsHospital"));
        }

        // The validation-status TextView is filled by UserUtils from this context.
        UserUtils.setAuthStatus(this, validateStatus);
    }

    @Override
    public MyHomePresenter initPresenter() {
        return new MyHomePresenter(this);
    }

    @Override// 返回列表信息
    public void getHomeListSuccess(BaseResult<List<MyHomeRes>> result) {
        if (result.getCode() == 0) {
            // Only a non-null, non-empty list replaces the adapter data and hides the no-data
            // text. An empty result leaves both as they were.
            if (result.getData() != null && result.getData().size() > 0) {
                adapter.setNewData(result.getData());
                errorText.setVisibility(View.GONE);
            }
        } else {
            // A non-zero code shows the server's message and leaves the list untouched.
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getHomeListError() {
    }
}
