/*
 * Plays a course of audio or video items from one fetched detail model and keeps a three-tab pager
 * in step with playback. initData asks the presenter for the detail whose id was passed to start.
 * On success the player gets the first item and the tabs are built; on failure the screen closes.
 * The player reports user actions and completion to MyUserActionStandard, and each change of the
 * current item or its play state is posted over EventBus as a NotifyPlayEvent carrying
 * currentPlayIndex. The catalog can post the other way to choose an item to play.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.AudioVideoPlayContact;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.presenter.AudioVideoPlayPresenter;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.AudioVideoCatalogFragment;
import com.belretor.doctor.ui.fragment.AudioVideoCommentFragment;
import com.belretor.doctor.ui.fragment.AudioVideoDetailIntroFragment;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.audiovideo.KMExtendAudioPlayer;
import com.belretor.doctor.widget.audiovideo.base.KMAudioPlayer;
import com.belretor.doctor.widget.audiovideo.base.KMType;
import com.belretor.doctor.widget.audiovideo.base.KMUserActionStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioVideoPlayActivity extends BaseActivity<AudioVideoPlayPresenter> implements AudioVideoPlayContact.IAudioVideoView {

    /**
     * Tab captions, set in initView and handed to the pager adapter in setViewData; their order
     * must match the fragments added there.
     */
    private String[] titles;
    /**
     * Pager pages, in the same order as titles; filled only in setViewData.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    // 当前播放序号
    private int currentPlayIndex = 0;
    /**
     * Media kind derived from the model's type in setViewData and applied to the player again each
     * time it is set up with another item.
     */
    private KMType currentKmType;
    /**
     * Playlist from the detail model; currentPlayIndex indexes into it, and the navigation methods
     * wrap or clamp within its size.
     */
    private List<ListPageDocVideoResultModel.DocVideoDetails> docVideoDetails;

    /**
     * Intent extra key under which start passes the detail id that initData reads back.
     */
    private static String VIDEO_ID = "id";

    @BindView(R.id.kmAudioPlayerId)
    KMExtendAudioPlayer kmExtendAudioPlayer;
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Only passes the id along; the detail itself is fetched later in initData.
     */
    public static void start(Activity context, String id) {
        Intent starter = new Intent(context, AudioVideoPlayActivity.class);
        starter.putExtra(VIDEO_ID, id);
        context.startActivity(starter);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_audio_video_play;
    }

    @Override
    public void initView() {
        // Registered so onEvent receives item picks from the catalog; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        titles = new String[]{"简介", "目录", "评论"};
        // Keeps up to two pages on each side alive, so with three tabs no fragment is torn down
        // when switching.
        viewPager.setOffscreenPageLimit(2);
        // The tab layout's first child is cast to LinearLayout and given dividers between its
        // children, drawn with shape_tablayout_divider.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_tablayout_divider));
        // Player and tabs stay hidden until the detail arrives and setViewData shows them.
        kmExtendAudioPlayer.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        // The dialog is closed in onGetDynamicDetailSuccess; onFailure finishes the screen
        // instead.
        showLoadingDialog();
        presenter.getDynamicDetail(getIntent().getStringExtra(VIDEO_ID));
    }

    @Override
    public AudioVideoPlayPresenter initPresenter() {
        return new AudioVideoPlayPresenter(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player instance when the screen leaves the foreground and resets the
        // player's custom view.
        KMAudioPlayer.releaseAllVideos();
        kmExtendAudioPlayer.resetCustomView();
    }


    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press itself, the activity stays open.
        if (KMAudioPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the listener set in setViewData, so the player no longer calls back into this
        // finished activity's inner class.
        KMAudioPlayer.setKMUserAction(null);
    }


    @Override
    public void onGetDynamicDetailSuccess(ListPageDocVideoResultModel model) {
        dismissLoadingDialog();
        setViewData(model);
    }

    @Override
    public void onFailure() {
        finish();
    }

    private void setViewData(ListPageDocVideoResultModel model) {
        kmExtendAudioPlayer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        // Type 1 selects video; any other value plays as audio.
        if (model.getType() == 1) {
            currentKmType = KMType.VIDEO;
        } else {
            currentKmType = KMType.AUDIO;
        }
        docVideoDetails = model.getDocVideoDetails();
        // Only the first item is prepared, and it is not started; with a null or empty list the
        // player is shown but never set up.
        if (docVideoDetails != null && docVideoDetails.size() > 0) {
            ListPageDocVideoResultModel.DocVideoDetails docVideoDetail = docVideoDetails.get(0);
            kmExtendAudioPlayer.setCurrentKmType(currentKmType);
            kmExtendAudioPlayer.setUp(Tools.getAbsolutePath(docVideoDetail.getVideoUrl()), 0, docVideoDetail.getTitleDetail());
            kmExtendAudioPlayer.setThumbUrl(Tools.getAbsolutePath(docVideoDetail.getPicUrlDetail()));

        }
        KMAudioPlayer.setKMUserAction(new MyUserActionStandard());

        // Each fragment receives the whole model; this order (intro, catalog, comments) must match
        // titles.
        listFragment.add(AudioVideoDetailIntroFragment.newInstance(this, model));
        listFragment.add(AudioVideoCatalogFragment.newInstance(this, model));
        listFragment.add(AudioVideoCommentFragment.newInstance(this, model));
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), titles, listFragment));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        // Must follow setAdapter above so the tabs are built from the populated adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Loads one item and starts it at once: type, absolute source path, title and thumbnail are
     * set before resetCustomView and startVideo. It posts no play state itself; callers do that.
     */
    private void setKmExtendAudioPlayerData(ListPageDocVideoResultModel.DocVideoDetails model) {
        kmExtendAudioPlayer.setCurrentKmType(currentKmType);
        kmExtendAudioPlayer.setUp(Tools.getAbsolutePath(model.getVideoUrl()), 0, model.getTitleDetail());
        kmExtendAudioPlayer.setThumbUrl(Tools.getAbsolutePath(model.getPicUrlDetail()));
        kmExtendAudioPlayer.resetCustomView();
        kmExtendAudioPlayer.startVideo();
    }

    /**
     * Advances with wrap-around. With three items, index 2 becomes 3 and wraps to 0. Posts state 1
     * for the new index before returning it, and relies on docVideoDetails holding at least one
     * item.
     */
    private ListPageDocVideoResultModel.DocVideoDetails getNextModel() {
        currentPlayIndex++;
        if (currentPlayIndex >= docVideoDetails.size()) {
            currentPlayIndex = 0;
        }
        sendEvent(currentPlayIndex, 1);
        return docVideoDetails.get(currentPlayIndex);
    }

    /**
     * Steps back with wrap-around. With three items, index 0 becomes -1 and wraps to 2. Posts
     * state 1 for the new index.
     */
    private ListPageDocVideoResultModel.DocVideoDetails getForwardModel() {
        currentPlayIndex--;
        if (currentPlayIndex < 0) {
            currentPlayIndex = docVideoDetails.size() - 1;
        }
        sendEvent(currentPlayIndex, 1);
        return docVideoDetails.get(currentPlayIndex);
    }

    /**
     * Unlike getNextModel this clamps instead of wrapping. At index 2 of 3 the index becomes 3, is
     * set back to 2, and nothing new plays, so automatic playback stops at the end of the list.
     */
    private void autoPlayNext() {
        // 自动播放下一条
        currentPlayIndex++;
        if (currentPlayIndex >= docVideoDetails.size()) {
            currentPlayIndex = docVideoDetails.size() - 1;
        } else {
            sendEvent(currentPlayIndex, 1);
            kmExtendAudioPlayer.setCurrentKmType(currentKmType);
            kmExtendAudioPlayer.setUp(Tools.getAbsolutePath(docVideoDetails.get(currentPlayIndex).getVideoUrl()), 0, docVideoDetails.get(currentPlayIndex).getTitleDetail());
            kmExtendAudioPlayer.setThumbUrl(Tools.getAbsolutePath(docVideoDetails.get(currentPlayIndex).getPicUrlDetail()));
            kmExtendAudioPlayer.resetCustomView();
            kmExtendAudioPlayer.startVideo();
            kmExtendAudioPlayer.setReplayTextViewInvisible();
        }
    }

    /**
     * Inner class, so it reads and changes the activity's currentPlayIndex directly. Play states
     * it posts to the catalog: 0 on completion; 1 on start, resume, thumb touch and code 78; 2 on
     * pause.
     */
    class MyUserActionStandard implements KMUserActionStandard {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case ON_AUTO_COMPLETE:
                    // 刷新列表播放按钮状态
                    sendEvent(currentPlayIndex, 0);
                    // State 0 is posted for the finished item first; autoPlayNext may then post
                    // state 1 for the following one.
                    autoPlayNext();
                    break;
                case ON_CLICK_PAUSE:
                    sendEvent(currentPlayIndex, 2);
                    break;
                case ON_CLICK_START_ICON:
                    sendEvent(currentPlayIndex, 1);
                    break;
                case ON_CLICK_RESUME:
                    sendEvent(currentPlayIndex, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEventForce(int type, boolean fullScreen) {
            switch (type) {
                // Thumbnail touch that starts playback, per the log text; posts state 1 for the
                // current item.
                case 79:
                    Log.e("info", "MyUserActionStandard:-> ON_TOUCH_START_TOUCH_THUMB_TO_PLAY");
                    sendEvent(currentPlayIndex, 1);
                    break;
                case 67:
                    // 上一条
                    ListPageDocVideoResultModel.DocVideoDetails detailsPre = getForwardModel();
                    // Loads and starts the previous item; when the action came from fullscreen,
                    // the player enters fullscreen again for the new item.
                    if (detailsPre != null) {
                        setKmExtendAudioPlayerData(detailsPre);
                        if (fullScreen) {
                            kmExtendAudioPlayer.startWindowFullscreen();
                        }
                    }
                    break;
                case 77:
                    // 下一条
                    ListPageDocVideoResultModel.DocVideoDetails details = getNextModel();
                    // Same as the previous-item branch, but moves forward through getNextModel.
                    if (details != null) {
                        setKmExtendAudioPlayerData(details);
                        if (fullScreen) {
                            kmExtendAudioPlayer.startWindowFullscreen();
                        }
                    }
                    break;
                case 66:
                    // Code 66 closes the whole screen.
                    finish();
                    break;
                case 78:
                    // Code 78 only posts state 1 for the current item.
                    sendEvent(currentPlayIndex, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The parameter shadows the field, so the caller's index is the one sent, together with the
     * given state, on the default EventBus.
     */
    private void sendEvent(int currentPlayIndex, int playState) {
        AudioVideoCatalogFragment.NotifyPlayEvent notifyPlayEvent = new AudioVideoCatalogFragment.NotifyPlayEvent();
        notifyPlayEvent.setPlayIndex(currentPlayIndex);
        notifyPlayEvent.setPlayState(playState);
        EventBus.getDefault().post(notifyPlayEvent);
    }

    @Subscribe
    public void onEvent(AudioVideoCatalogFragment.NotifyPlayEventFromItem item) {
        this.currentPlayIndex = item.getPlayIndex();
        setKmExtendAudioPlayerData(docVideoDetails.get(item.getPlayIndex()));
    }


}
