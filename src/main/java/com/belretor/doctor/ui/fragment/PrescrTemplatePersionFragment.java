/*
 * Lists a doctor's personal prescription templates of one prescription type, with pull-to-refresh,
 * paged loading, search by name and long-press deletion. All of this runs through
 * PrescrTemplatePersionPresenter, whose results come back in the on...Success and onFailure
 * callbacks. The type and two flags travel in the arguments bundle built by newInstance, and the
 * code reads them back on every click, load and event. Tapping a row opens one of two editor
 * activities, chosen by the type. Tapping a row's child view posts the template as a model over
 * EventBus and closes the host activity. A floating add button can be dragged up and down along
 * the right edge, and a tap on it opens an empty editor.
 */
package com.belretor.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PrescrTemplatePersionContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.presenter.PrescrTemplatePersionPresenter;
import com.belretor.doctor.ui.activity.PTEditActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateEditActivity;
import com.belretor.doctor.ui.adapter.PrescrTemplatePersionQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.widget.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrescrTemplatePersionFragment extends
        BaseFragment<PrescrTemplatePersionPresenter> implements
        PrescrTemplatePersionContact.IPrescrTemplatePersionView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add_template)
    ImageView ivAddTemplate;

    private PrescrTemplatePersionQuickAdapter prescrTemplatePersionQuickAdapter;
    /**
     * Current name filter: search overwrites it, and every later first-page load, refresh and
     * next-page request reuses it, so a search stays in force until search is called again.
     */
    private String EMPTY_NAME_IS_SEARCH_ALL = "";
    private static final String PRESCR_TYPE = "prescrType";
    private static final String IS_NEED_SELECT = "is_need_select";
    private static final String IS_NEED_TO_NEW = "is_need_to_new";

    /**
     * Screen size in pixels, captured once in initIvAddTemplateView and used to keep the dragged
     * add button on screen.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * Gets every touch on the add button so that a tap can be told apart from a drag; the tap
     * handling is in MyOnGestureListener.
     */
    private GestureDetector mGestureDetector;

    /**
     * Packs the type and both flags into the arguments bundle. The handlers below read these
     * arguments on each call, so the fragment should be created through this method.
     */
    public static PrescrTemplatePersionFragment newInstance(Context context, int prescrType, boolean is_need_select, boolean is_need_to_new) {
        Bundle args = new Bundle();
        args.putInt(PRESCR_TYPE,prescrType);
        args.putBoolean(IS_NEED_SELECT,is_need_select);
        args.putBoolean(IS_NEED_TO_NEW,is_need_to_new);
        return (PrescrTemplatePersionFragment) instantiate(context, PrescrTemplatePersionFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_prescr_template_persion;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // registration for onEvent.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        prescrTemplatePersionQuickAdapter = new PrescrTemplatePersionQuickAdapter();
        prescrTemplatePersionQuickAdapter.openLoadAnimation();
        boolean is_need_select = getArguments().getBoolean(IS_NEED_SELECT);
        // The add button is hidden unless the caller asked for it; its drag and tap handlers are
        // still attached below.
        if (!getArguments().getBoolean(IS_NEED_TO_NEW)){
            ivAddTemplate.setVisibility(View.GONE);
        }
        prescrTemplatePersionQuickAdapter.setNeedSelect(is_need_select);
        recyclerView.setAdapter(prescrTemplatePersionQuickAdapter);
        // Pull to refresh reloads the first page with the current name filter.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

        prescrTemplatePersionQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The prescription type picks the editor: types 0, 2 and 3 open
                // PrescrTemplateEditActivity, types 1, 6 and 7 open PTEditActivity, and any other
                // type does nothing.
                switch (getArguments().getInt(PRESCR_TYPE)){
                    case 0:
                    case 2:
                    case 3:
                    PrescrTemplateEditActivity.start(getActivity(), prescrTemplatePersionQuickAdapter.getItem(position), false);
                    break;
                    case 1:
                    case 6:
                    case 7:
                        PTEditActivity.start(getActivity(), prescrTemplatePersionQuickAdapter.getItem(position), false);
                        break;
                }
            }
        });
        // A child-view click hands the template back. The template is converted to the model that
        // matches its type group and posted, then FinishEvent(1) is posted and the host activity
        // is closed. The FinishEvent and the close happen even for a type outside both groups.
        prescrTemplatePersionQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (getArguments().getInt(PRESCR_TYPE)){
                case 0:
                case 2:
                case 3:
                    EventBus.getDefault().post(AppBusinessUtil.prescrTemplatePersionRstToDrugCommonModel(prescrTemplatePersionQuickAdapter.getItem(position)));
                    break;
                case 1:
                case 6:
                case 7:
                    EventBus.getDefault().post(AppBusinessUtil.prescrTemplatePersionRstToElecPresWesternModel(prescrTemplatePersionQuickAdapter.getItem(position)));
                    break;
            }

            EventBus.getDefault().post(new FinishEvent(1));
            if (getActivity() != null) getActivity().finish();
        });

        // Returning true consumes the long press so it does not also count as an item click.
        prescrTemplatePersionQuickAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteView(prescrTemplatePersionQuickAdapter.getItem(position).getId());
            return  true;
        });

        prescrTemplatePersionQuickAdapter.setEnableLoadMore(true);
        prescrTemplatePersionQuickAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Next-page trigger: once the adapter holds as many rows as the presenter's total, the
        // footer shows the end; otherwise the next page is requested. For example, with a total of
        // 25, 20 loaded rows request more while 25 rows end loading.
        prescrTemplatePersionQuickAdapter.setOnLoadMoreListener(() -> {

            if (prescrTemplatePersionQuickAdapter.getData().size() >= presenter.getTotal()) {
                prescrTemplatePersionQuickAdapter.loadMoreEnd();
            } else {
                presenter.getMorePrescriptionsTemplate(getArguments().getInt(PRESCR_TYPE),EMPTY_NAME_IS_SEARCH_ALL);

            }
        }, recyclerView);

        initIvAddTemplateView();
        // Shows the spinner for the first load; onGetPrescriptionsTemplateSuccess and onFailure
        // turn it off.
        swipeRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void initData() {
        // Requests the first page; its result replaces the adapter data rather than appending to
        // it.
        presenter.getPrescriptionsTemplate(getArguments().getInt(PRESCR_TYPE),EMPTY_NAME_IS_SEARCH_ALL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //最后一定要解绑定
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PrescrTemplatePersionPresenter initPresenter() {
        return new PrescrTemplatePersionPresenter(this);
    }

    @Override
    public void onGetPrescriptionsTemplateSuccess(List<PrescrTemplatePersionRst> prescrTemplatePersionRstList) {
        // Replaces all rows, so refresh, search and the reload after a delete all start from the
        // first page; delayEnableLoadMore lets paging trigger again after this reset. The list
        // size alone picks between the content and empty states, so a search with no match shows
        // the empty view.
        prescrTemplatePersionQuickAdapter.setNewData(prescrTemplatePersionRstList);
        prescrTemplatePersionQuickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        if (prescrTemplatePersionRstList.size()>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMorePrescriptionsTemplateSuccess(List<PrescrTemplatePersionRst> prescrTemplatePersionRstList) {
        // A null page adds nothing; a null or empty page ends paging, while a non-empty one lets
        // the next page be requested.
        if (prescrTemplatePersionRstList != null) {
            prescrTemplatePersionQuickAdapter.addData(prescrTemplatePersionRstList);
        }
        if (prescrTemplatePersionRstList != null && prescrTemplatePersionRstList.size() > 0) {
            prescrTemplatePersionQuickAdapter.loadMoreComplete();
        } else {
            prescrTemplatePersionQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDelPrescriptionsTemplateSuccess() {
        // Reloads the first page with the current filter so the removed template disappears from
        // the list.
        initData();
        dismissLoadingDialog();
        showToastSuccess(getString(R.string.toast_delete_success_text));

    }

    @Override
    public void onDelPrescriptionsTemplateFail() {
        dismissLoadingDialog();
        showToastError(getString(R.string.toast_delete_fail_text));
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        // A failed page marks the load-more footer as failed; any other failure covers the list
        // with the error state, and a pull to refresh retries.
        if (prescrTemplatePersionQuickAdapter.isLoading()) {
            prescrTemplatePersionQuickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event){
        // Only a refresh event whose type matches this fragment's prescription type reloads it, so
        // instances showing other types ignore it.
        if (event.getType()==getArguments().getInt(PRESCR_TYPE)){
            swipeRefreshLayout.setRefreshing(true);
            initData();
        }
    }

    /**
     * Asks for confirmation first: only the positive button sends the delete, and its result
     * arrives in onDelPrescriptionsTemplateSuccess or onDelPrescriptionsTemplateFail. Cancel does
     * nothing.
     */
    private  void showDeleteView( final String id) {

        TipDialog.getTip("提示", getString(R.string.is_delete_template_text), new TipDialog.OnTipCallback() {
            @Override
            public void OnclickPositiveButton() {
                presenter.delPrescriptionsTemplate(id);
            }

            @Override
            public void OnCancle() {

            }
        }).show(getFragmentManager(), PrescrTemplatePersionFragment.class.getName());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initIvAddTemplateView() {
        //获取屏幕分辨率，初始化窗口的宽高
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        windowWidth = point.x;
        windowHeight = point.y;
        mGestureDetector = new GestureDetector(ivAddTemplate.getContext(), new MyOnGestureListener());
        // Returning true from onTouch consumes every event, so the button gets no ordinary click;
        // taps are detected by mGestureDetector instead.
        ivAddTemplate.setOnTouchListener(new View.OnTouchListener() {
            // 用来记录按下时的位置
            int[] temp = new int[]{0, 0};

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int cator_bottom = 0;
                int cator_top = 0;
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        temp[0] = (int) event.getX();
                        // Stores the distance from the finger's raw screen Y to the view's top, so
                        // the view keeps that offset under the finger while dragging.
                        temp[1] = y - v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // 获得移动后上的位置
                        cator_top = y - temp[1];
                        // 获得移动后下的位置
                        cator_bottom = y - temp[1] + v.getHeight();

                        // The new top is clamped to [0, windowHeight - height] and the bottom to
                        // [height, windowHeight]. For example, with windowHeight 1920, height 120,
                        // raw Y 50 and offset 100, top is -50 and becomes 0, and bottom is 70 and
                        // becomes 120, so the button sits at the top edge at full height.
                        if (cator_top < 0)
                            cator_top = 0;
                         else if (cator_top > windowHeight - v.getHeight())
                            cator_top = windowHeight - v.getHeight();


                        if (cator_bottom < v.getHeight())
                            cator_bottom = v.getHeight();
                        else if (cator_bottom > windowHeight)
                            cator_bottom = windowHeight;

                        // The left and right edges ignore the finger's X: the button is pinned 5
                        // pixels from the right of the screen and only moves vertically.
                        v.layout(windowWidth - v.getWidth()-5, cator_top, windowWidth-5, cator_bottom);
                        break;
                }
                // Every event, moves included, also goes to the detector, so a short press without
                // dragging still reports a single tap.
                mGestureDetector.onTouchEvent(event);
                return true;
            }

        });
    }


    /**
     * Stores the name as the new filter and reloads the first page. The loading dialog is shown
     * only when search is true, and both result callbacks dismiss it.
     */
    public void search(String name,boolean search){
        if(search){
            showLoadingDialog();
        }
        EMPTY_NAME_IS_SEARCH_ALL = name;
        presenter.getPrescriptionsTemplate(getArguments().getInt(PRESCR_TYPE),EMPTY_NAME_IS_SEARCH_ALL);
    }

    /**
     * Only onSingleTapUp adds behaviour; the other overrides just delegate to the default
     * listener.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on the add button opens an empty editor for this type, using the same two type
            // groups as the row click; other types open nothing.
            switch (getArguments().getInt(PRESCR_TYPE)){
                case 0:
                case 2:
                case 3:
                    PrescrTemplateEditActivity.start(getActivity(), getArguments().getInt(PRESCR_TYPE));
                    break;
                case 1:
                case 6:
                case 7:
                    PTEditActivity.start(getActivity(), getArguments().getInt(PRESCR_TYPE));
                    break;
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    }

}
