/*
 * Shows the user's bookshelf as a three-column grid whose last cell is always a placeholder
 * BookHotRecommendRes. The presenter reloads the shelf in initData, on pull-to-refresh, after a
 * removal succeeds, and on each AddBookShelfEvent. Each reload replaces the list and appends the
 * placeholder again. Tapping a book opens its detail, and tapping the placeholder switches
 * ChineseMedicalBooksActivity to page 0. Long-pressing a book asks for confirmation before the
 * presenter removes it. The click handlers compare positions with the list size, so they depend on
 * the placeholder staying last.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.MyBookshelfContact;
import com.belretor.doctor.event.AddBookShelfEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.presenter.MyBookshelfPresenter;
import com.belretor.doctor.ui.activity.ChineseMedicalBooksActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.adapter.MyBookshelfAdapter;
import com.belretor.doctor.widget.DialogHint;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MyBookshelfFragment extends BaseFragment<MyBookshelfPresenter> implements MyBookshelfContact.MyBookshelfView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_bookshelf_rc)
    RecyclerView myBookshelfRc;
    private MyBookshelfAdapter myBookshelfAdapter;
    /**
     * Books from the last load, followed by one placeholder entry; the size is the book count plus
     * one.
     */
    private List<BookHotRecommendRes> bookHotRecommendRes;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_my_bookshelf;
    }

    /**
     * Creates the fragment through Fragment.instantiate with an empty argument Bundle; this class
     * reads no arguments.
     */
    public static MyBookshelfFragment newInstance(Context context) {
        Bundle args = new Bundle();
        MyBookshelfFragment fragment = (MyBookshelfFragment) Fragment
                .instantiate(context, MyBookshelfFragment.class.getName(), args);
        return fragment;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getMyBookshelf());
        // Before the first load finishes, the list holds only the placeholder, so the grid shows a
        // single cell.
        bookHotRecommendRes = new ArrayList<>();
        bookHotRecommendRes.add(new BookHotRecommendRes());
        myBookshelfAdapter = new MyBookshelfAdapter(bookHotRecommendRes);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        myBookshelfRc.setLayoutManager(gridLayoutManager);
        myBookshelfRc.setAdapter(myBookshelfAdapter);
        myBookshelfAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The last position is the placeholder. For example, with three books plus the
            // placeholder (size 4), position 3 takes this branch and positions 0 to 2 open the
            // detail screen.
            if (position == bookHotRecommendRes.size() - 1) {
                // When the fragment sits in any other activity, tapping the placeholder does
                // nothing.
                if (getActivity() instanceof ChineseMedicalBooksActivity) {
                    ((ChineseMedicalBooksActivity) getActivity()).setCurrentItem(0);
                }
            } else {
                MedicalBookDetailActivity.actionStart(getActivity(), position, bookHotRecommendRes.get(position).getId(), "other_book");
            }
        });

        myBookshelfAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Returning false leaves the placeholder's long press unconsumed, so the removal
            // dialog never appears for it.
            if (position == bookHotRecommendRes.size() - 1) {
                return false;
            }
            new DialogHint(getContext(), "是否将该书从书架中移除", (dialog, isDialogConfirm) -> {
                if (isDialogConfirm) {
                    // The position captured at long-press time selects the book. A successful
                    // removal triggers a full reload in onRemoveFromBookshelfSuccess.
                    presenter.removeFromBookshelf(myBookshelfAdapter.getData().get(position).getId());
                }
                dialog.dismiss();
            }).setTitle(getString(R.string.hint)).setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.sure)).show();
            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    protected void initData() {
        presenter.getMyBookshelf();
    }

    @Override
    public MyBookshelfPresenter initPresenter() {
        return new MyBookshelfPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetMyBookshelfSuccess(List<BookHotRecommendRes> res) {
        // The list is rebuilt in place and then redrawn. For example, two returned books give a
        // list of size 3; an empty result leaves only the placeholder.
        bookHotRecommendRes.clear();
        bookHotRecommendRes.addAll(res);
        bookHotRecommendRes.add(new BookHotRecommendRes());
        myBookshelfAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRemoveFromBookshelfSuccess(BaseResult res) {
        // The grid reloads from the presenter instead of removing the item locally, so positions
        // and the placeholder are rebuilt together.
        presenter.getMyBookshelf();
        showToastSuccess(R.string.remove_from_bookshelf_success);
    }

    @Override
    public void onFailure() {
        // Only the spinner stops; the grid keeps whatever it showed before the failure.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
     * presenter call starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBookShelfEvent addBookShelfEvent) {
        presenter.getMyBookshelf();
    }
}
