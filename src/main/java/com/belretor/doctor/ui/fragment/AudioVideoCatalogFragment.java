/*
 * Shows a catalog of audio and video entries passed in at creation and marks one row with a play
 * state, kept in step over the default EventBus. Tapping a new row posts NotifyPlayEventFromItem
 * with its position and marks that row at once. A NotifyPlayEvent received from elsewhere sets the
 * marked row and its state. currentPlayIndex remembers the last marked row, so repeat taps are
 * ignored and onPause can update it. The fragment has no presenter.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.ui.adapter.AudioVideoCatalogQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AudioVideoCatalogFragment extends BaseFragment {

    /**
     * Bundle key for the serialized model that newInstance stores and initData reads back.
     */
    private static String MODEL = "model";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    /**
     * -1 means no row has been marked yet, and onPause skips its update in that case.
     */
    private int currentPlayIndex = -1;

    private AudioVideoCatalogQuickAdapter audioVideoCatalogQuickAdapter;
    private ListPageDocVideoResultModel listPageDocVideoResultModel;

    /**
     * Creating the fragment through Fragment.instantiate with an argument bundle keeps the model
     * in its arguments, so the model is there again when the system recreates the fragment.
     */
    public static AudioVideoCatalogFragment newInstance(Context context, ListPageDocVideoResultModel model) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);
        return (AudioVideoCatalogFragment) Fragment.instantiate(context, AudioVideoCatalogFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_audio_video_catalog;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        listPageDocVideoResultModel = (ListPageDocVideoResultModel) getArguments().getSerializable(MODEL);
        audioVideoCatalogQuickAdapter = new AudioVideoCatalogQuickAdapter();
        audioVideoCatalogQuickAdapter.openLoadAnimation();
        recyclerView.setAdapter(audioVideoCatalogQuickAdapter);
        audioVideoCatalogQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already marked does nothing, so no duplicate event is
            // posted.
            if (currentPlayIndex != position) {
                NotifyPlayEventFromItem notifyPlayEventFromItem = new NotifyPlayEventFromItem();
                notifyPlayEventFromItem.setPlayIndex(position);
                EventBus.getDefault().post(notifyPlayEventFromItem);
                // The tapped row is given state 1 locally without waiting for an answering event.
                notifyAdapterView(position, 1);
            }

        });
        audioVideoCatalogQuickAdapter.setNewData(listPageDocVideoResultModel.getDocVideoDetails());

        // A null or empty entry list shows the empty state.
        if (listPageDocVideoResultModel.getDocVideoDetails() != null && listPageDocVideoResultModel.getDocVideoDetails().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When a row is marked, it is set to state 2; with nothing marked there is nothing to
        // update.
        if (currentPlayIndex != -1) {
            notifyAdapterView(currentPlayIndex, 2);
        }
    }

    @Subscribe
    public void onEvent(NotifyPlayEvent notifyPlayEvent) {
        // The event's index must be a valid position in the adapter data, because
        // notifyAdapterView reads that position directly.
        notifyAdapterView(notifyPlayEvent.getPlayIndex(), notifyPlayEvent.getPlayState());
    }

    private void notifyAdapterView(int playIndex, int playState) {
        // Every row is reset to 0 first, so at most one row has a non-zero state; for example,
        // index 3 with state 1 leaves every other row at 0. Any state other than 1 or 2 leaves the
        // row at 0, yet it still becomes currentPlayIndex.
        currentPlayIndex = playIndex;
        for (int i = 0, size = audioVideoCatalogQuickAdapter.getData().size(); i < size; i++) {
            audioVideoCatalogQuickAdapter.getData().get(i).playState = 0;
        }
        //实际播放状态

        if (playState == 1) {
            audioVideoCatalogQuickAdapter.getData().get(playIndex).playState = 1;
        } else if (playState == 2) {
            audioVideoCatalogQuickAdapter.getData().get(playIndex).playState = 2;
        } else {
            audioVideoCatalogQuickAdapter.getData().get(playIndex).playState = 0;
        }


        // The whole list is refreshed because any row's state may have changed.
        audioVideoCatalogQuickAdapter.notifyDataSetChanged();

    }


    /**
     * Event handled by onEvent, carrying the row position and the state value to mark.
     */
    public static class NotifyPlayEvent {
        private int playIndex;
        private int playState;

        public int getPlayIndex() {
            return playIndex;
        }

        public void setPlayIndex(int playIndex) {
            this.playIndex = playIndex;
        }

        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }
    }

    /**
     * Event posted when the user taps a row other than the marked one; it carries only the
     * position.
     */
    public static class NotifyPlayEventFromItem {
        int playIndex;

        public int getPlayIndex() {
            return playIndex;
        }

        public void setPlayIndex(int playIndex) {
            this.playIndex = playIndex;
        }
    }

}
