/*
 * Shows the introduction for one audio/video item: title, date, media type, play and like counts,
 * author details and plain-text content, all taken from the model passed in the arguments. After
 * filling the views, it asks the presenter for the current favourite and like state and records a
 * view. Clicks on the favourite and like icons choose the request from the icon's selected state.
 * The success callbacks then set or flip that state, so the selected flag mirrors the server
 * state. The share button builds a share object from the model and opens a share dialog.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.AudioVideoDetailIntroContact;
import com.belretor.doctor.event.CancleCollectEvent;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.presenter.AudioVideoDetailIntroPresenter;
import com.belretor.doctor.ui.activity.OtherDocHomeActivity;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.umeng.library.bean.UmengShareObj;
import com.umeng.library.dialog.UmengShareVideoDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 视听详情 简介
 */
public class AudioVideoDetailIntroFragment extends BaseFragment<AudioVideoDetailIntroPresenter> implements AudioVideoDetailIntroContact.IAudioVideoDetailIntroView{
    /**
     * Bundle key shared by newInstance and initView.
     */
    private static final String MODEL = "model";

    @BindView(R.id.iv_audio_video_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_audio_video_detail_thumbs)
    ImageView ivTouchGood;
    @BindView(R.id.iv_audio_video_share)
    ImageView ivShare;
    @BindView(R.id.tv_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvDate;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_play_statistics)
    TextView tvPlayStatistics;   //音视频的播放次数
    @BindView(R.id.tv_statistics)
    TextView tvTouchGoodStatistics;   //音视频被点赞的次数
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivAvatar;
    @BindView(R.id.tv_be_good_at)
    TextView tvBeGoodAt;
    @BindView(R.id.tv_detail_intro)
    TextView tvContent;

    /**
     * Building through Fragment.instantiate with an arguments bundle keeps the model available
     * when the system recreates the fragment.
     */
    public static AudioVideoDetailIntroFragment newInstance(Context context, ListPageDocVideoResultModel listPageDocVideoResultModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, listPageDocVideoResultModel);
        return (AudioVideoDetailIntroFragment) Fragment.instantiate(context,
                AudioVideoDetailIntroFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_audio_video_detail_intro;
    }

    @Override
    protected void initView() {
        // The model is handed to the presenter here, so that initData and the click handlers can
        // read it back from the presenter.
        presenter.setListPageDocVideoResultModel((ListPageDocVideoResultModel) getArguments().getSerializable(MODEL));
    }

    @Override
    protected void initData() {
        ListPageDocVideoResultModel listPageDocVideoResultModel = presenter.getListPageDocVideoResultModel();

        tvTitle.setText(listPageDocVideoResultModel.getTitle());
        // The date is formatted only when a create time is present; otherwise tvDate keeps its
        // layout text.
        if (!TextUtils.isEmpty(listPageDocVideoResultModel.getCreate_time()))
            tvDate.setText(TimeUtil.getChatTime(true, listPageDocVideoResultModel.getCreate_time()));
        // 类型 1 为视频
        if (listPageDocVideoResultModel.getType() == 1)
            ivType.setImageResource(R.drawable.ic_video);
        else
            ivType.setImageResource(R.drawable.ic_audio);
        // The browse count goes through AppBusinessUtil.clickRate before display and is prefixed
        // with the play label.
        tvPlayStatistics.setText("播放 " + AppBusinessUtil.clickRate(listPageDocVideoResultModel.getBrowse_sum()));
        tvTouchGoodStatistics.setText(listPageDocVideoResultModel.getClick_like() + "");
        tvName.setText(listPageDocVideoResultModel.getReal_name());
        // Loads the avatar as a circle, showing the default head image until it arrives;
        // dontAnimate avoids a fade effect.
        Glide.with(ivAvatar.getContext()).load(listPageDocVideoResultModel.getAvatar())
                .placeholder(R.drawable.ic_head_fans_default_man)
                .dontAnimate()
                .transform(new GlideCircleTransform(ivAvatar.getContext()))
                .into(ivAvatar);
        // An empty or missing specialty shows a fixed "no specialty information" text instead of a
        // blank line.
        if (TextUtils.isEmpty(listPageDocVideoResultModel.getExpert())) {
            tvBeGoodAt.setText("暂无擅长信息");
        } else {
            tvBeGoodAt.setText(listPageDocVideoResultModel.getExpert());
        }
        // fromHtml followed by toString keeps only the text, so links and styling in the content
        // are dropped.
        tvContent.setText(Html.fromHtml(listPageDocVideoResultModel.getContent()).toString());

        // These start the favourite-state, like-state and view-record requests; the first two
        // answer through onGetDocCollectListInfoSuccess and onCheckTopicClickLikeFlag.
        presenter.getDocCollectListInfo();
        presenter.checkTopicClickLikeFlag();
        presenter.setTopicbrowse();
    }

    @Override
    public AudioVideoDetailIntroPresenter initPresenter() {
        return new AudioVideoDetailIntroPresenter(this);
    }

    @OnClick({R.id.iv_audio_video_collection, R.id.iv_audio_video_detail_thumbs, R.id.iv_audio_video_share,
              R.id.rl_other_doctor_article_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_video_collection:   //收藏
                // An unselected icon means not yet a favourite, so a click saves; a selected one
                // deletes.
                if (!ivCollection.isSelected())
                    presenter.saveDocCollectInfo();
                else
                    presenter.delDocCollectInfoById();
                break;
            case R.id.iv_audio_video_detail_thumbs:   //点赞
                // Sends "1" to like and "0" to remove the like; the icon only flips once
                // setTopicClickLikeSuccess reports success.
                if (!ivTouchGood.isSelected())
                    presenter.setTopicClickLike("1");
                else
                    presenter.setTopicClickLike("0");
                break;
            case R.id.iv_audio_video_share:
                share();
                break;
            case R.id.rl_other_doctor_article_home:
                // Opens the author's home page using the author id and name from the model.
                OtherDocHomeActivity.start(getActivity(), presenter.getListPageDocVideoResultModel().getU_id(),
                        presenter.getListPageDocVideoResultModel().getReal_name());
                break;
        }
    }

    /**
     * 功能：分享
     */
    private void share(){
        ListPageDocVideoResultModel model = presenter.getListPageDocVideoResultModel();
        // The share link carries the item id and is also used for the QR code below.
        String shareUrl = "https://admin.example/doctor/video/share.do?id=" + model.getId();

        // Both share targets are offered in the dialog.
        UmengShareObj umengShareObj = new UmengShareObj(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

        umengShareObj.setImageUrl(model.getAvatar());

        // 分享二维码会用到的url
        umengShareObj.setQrUrl(shareUrl);

        // 给出的Tips提示
        if (model.getReal_name().contains("医生"))
            umengShareObj.setContent(model.getTitle() + "-" + model.getReal_name());
        else
            umengShareObj.setContent(model.getTitle() + "-" + model.getReal_name() + "医生");
        umengShareObj.setTitle("杏林圣手");

        //调用分享的dialog
        UmengShareVideoDialog dialog = new UmengShareVideoDialog(getActivity(), R.style.umeng_dialogStyle, umengShareObj, 3, model.getType());
        dialog.show();
    }

    @Override
    public void setTopicClickLikeSuccess(String statistic) {
        // The displayed count is the string the presenter returns, and the icon state is flipped,
        // not set from a server flag.
        tvTouchGoodStatistics.setText(statistic);
        // 切换点赞状态
        if (ivTouchGood.isSelected())
            ivTouchGood.setSelected(false);
        else
            ivTouchGood.setSelected(true);
    }

    @Override
    public void onGetDocCollectListInfoSuccess(int id) {
        // An id of 0 marks the item as a favourite; any other value clears the mark.
        if (id == 0)
            ivCollection.setSelected(true);
        else
            ivCollection.setSelected(false);
    }

    @Override
    public void onSaveDocCollectInfoSuccess(int id) {
        // Uses the same rule as onGetDocCollectListInfoSuccess. A change event is then posted so
        // other screens listening on the default bus can refresh.
        if (id == 0)
            ivCollection.setSelected(true);
        else
            ivCollection.setSelected(false);

        EventBus.getDefault().post(new CancleCollectEvent(1));  // 发送收藏变更事件
    }

    @Override
    public void onDelDocCollectInfoByIdSuccess() {
        // A delete always leaves the item unmarked and posts the same change event as a save.
        ivCollection.setSelected(false);

        EventBus.getDefault().post(new CancleCollectEvent(1));  // 发送收藏变更事件
    }

    @Override
    public void onCheckTopicClickLikeFlag(int flag, int clickCount) {
        // Formatting with %s turns the int count into text; passing an int straight to setText
        // would be read as a resource id.
        tvTouchGoodStatistics.setText(String.format("%s", clickCount));
        // A flag of 0 means not liked; any other value shows the icon as liked.
        if (flag == 0)
            ivTouchGood.setSelected(false);
        else
            ivTouchGood.setSelected(true);
    }

    @Override
    public void onFailure() {
        // Shared by every request of this screen: it closes any loading dialog and shows a
        // network-error toast, leaving the views as they were.
        dismissLoadingDialog();

        showToastError(R.string.toast_net_error_try_again_text);
    }
}
