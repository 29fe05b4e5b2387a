/*
 * Searches medical books by name and shows paged results with pull-to-refresh, load-more and an
 * add-to-bookshelf action. The search text arrives in the launching intent and is kept in the
 * static searchText. Every request goes through presenter.medicalBookSearch with the current page,
 * and answers come back to onMedicalBookSearchSuccess or onFailure. isRefresh, mPageIndex and
 * totalPage link these paths: a refresh, a new search or a bookshelf event resets to page 1 and
 * replaces the list, while load-more advances the page and appends. A successful add posts
 * AddBookShelfEvent, which this activity also receives.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MedicalBookSearchContact;
import com.belretor.doctor.event.AddBookShelfEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.presenter.MedicalBookSearchPresenter;
import com.belretor.doctor.ui.adapter.CategoryBookListAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MedicalBookSearchActivity extends BaseActivity<MedicalBookSearchPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, MedicalBookSearchContact.MedicalBookSearchView {

  /**
   * Static, so the value is shared by every instance of this screen and outlives any one of them;
   * each search and each start overwrites it.
   */
  public static String searchText = "";

  private List<BookHotRecommendRes> bookList;

  private CategoryBookListAdapter bookListAdapter;

  /**
   * 1-based number of the last requested page; onFailure keeps page 1 as the floor.
   */
  private int mPageIndex = 1;

  private int mPageSize = 10;

  /**
   * Chooses how a successful response is applied: true replaces the list or shows the empty state,
   * false appends to it.
   */
  private boolean isRefresh = true;

  /**
   * Page count reported in the latest successful response, used to stop load-more.
   */
  private int totalPage = 1;

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  @BindView(R.id.multi_state_view)
  MultiStateView multiStateView;

  @BindView(R.id.et_search)
  ClearEditText etSearch;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  public static final String SEARCH_KEY = "search_key";

  public static void start(Activity context, String searchKey) {
    Intent intent = new Intent(context, MedicalBookSearchActivity.class);
    intent.putExtra(SEARCH_KEY, searchKey);
    context.startActivity(intent);
  }

  @Override
  public int intiLayout() {
    return R.layout.activity_medical_book_search;
  }

  @Override
  public void initView() {
    EventBus.getDefault().register(this);
    swipeRefresh.setColorSchemeResources(R.color.color_566f8e);
    // This lambda replaces the class's own listener role and guards it: with an empty search text
    // it stops the spinner and shows a hint instead of sending a request.
    swipeRefresh.setOnRefreshListener(() -> {
      if (StringUtils.isEmpty(searchText)) {
        showToastError(R.string.please_input_book_name_hint);
        swipeRefresh.setRefreshing(false);
      } else {
        onRefresh();
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    bookListAdapter = new CategoryBookListAdapter(R.layout.item_category_book, bookList);
    recyclerView.setAdapter(bookListAdapter);
    initAdapter();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void initAdapter() {
    bookListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      BookHotRecommendRes bookHotRecommendRes = (BookHotRecommendRes) adapter.getData().get(position);
      switch (view.getId()) {
        case R.id.add_bookshelf_tv:
          // Only books not yet added (is_add 0) send a request; taps on already-added rows are
          // ignored.
          if(bookHotRecommendRes.getIs_add()==0){
            presenter.addBookshelf(bookHotRecommendRes.getId());
          }
          break;
      }
    });
    bookListAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The detail screen receives the row position, the book id and the "hot_book" tag.
      MedicalBookDetailActivity.actionStart(this, position,
              ((BookHotRecommendRes)adapter.getData().get(position)).getId(), "hot_book");
    });

    // 加载更多
    bookListAdapter.setEnableLoadMore(true);
    bookListAdapter.setLoadMoreView(new LoadMoreView() {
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
    bookListAdapter.setOnLoadMoreListener(() -> {
      // The page is incremented before the check. For example, with totalPage 3 and page 3 loaded,
      // the next scroll makes mPageIndex 4, which exceeds 3, so the adapter shows its end view
      // instead of requesting.
      isRefresh = false;
      mPageIndex++;
      if (mPageIndex > totalPage) {
        bookListAdapter.loadMoreEnd();
      } else {
        presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
      }
    }, recyclerView);
  }

  @Override
  public void initData() {
    etSearch.setOnEditorActionListener((editView, i, keyEvent) -> {
      if (i == EditorInfo.IME_ACTION_SEARCH) {
        // The box's current text replaces searchText before the check. An empty value shows a hint
        // and returns false, so the action is not consumed.
        searchText = etSearch.getText().toString();
        if (!StringUtils.isEmpty(searchText)) {
          mPageIndex = 1;
          isRefresh = true;
          presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
          KeybordUtil.close(this);
          return true;
        }
        showToastError(R.string.please_input_book_name_hint);
      }
      return false;
    });
    // The first search uses the intent's key and page 1, with the spinner showing until a response
    // arrives.
    searchText = getIntent().getStringExtra(SEARCH_KEY);
    etSearch.setText(searchText);
    etSearch.setSelection(searchText.length());
    swipeRefresh.setRefreshing(true);
    presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
  }

  @Override
  public MedicalBookSearchPresenter initPresenter() {
    return new MedicalBookSearchPresenter(this);
  }

  @Override
  public void onMedicalBookSearchSuccess(BaseResult<List<BookHotRecommendRes>> res) {
    // Both the refresh spinner and the load-more footer stop first, whatever the result code.
    swipeRefresh.setRefreshing(false);
    bookListAdapter.loadMoreComplete();
    // Code 0 means success; any other code shows the error state and the server message.
    if (res.getCode() == 0) {
      totalPage = res.getPagescount();
      if (isRefresh) {
        if (res.getData() != null && res.getData().size() > 0) {
          multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
          bookListAdapter.setNewData(res.getData());
        } else {
          multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
      } else {
        // A null page leaves the list unchanged; the end of the data is found only through
        // totalPage.
        if (res.getData() != null) {
          bookListAdapter.addData(res.getData());
        }
      }
    } else {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
      showToastError(res.getMessage());
    }
  }

  @Override
  public void onAddBookshelfSuccess(BaseResult<String> res) {
    // The response data is the id of the added book, and only the first matching row is marked as
    // added.
    String id = res.getData();
    for (BookHotRecommendRes bookHotRecommendRes : bookListAdapter.getData()) {
      if (id.equals(bookHotRecommendRes.getId())) {
        bookHotRecommendRes.setIs_add(1);
        break;
      }
    }
    bookListAdapter.notifyDataSetChanged();
    showToastSuccess(getString(R.string.add_bookshelf_success));
    // Besides reaching other screens, the event reaches this activity's onEvent, which reloads
    // page 1.
    EventBus.getDefault().post(new AddBookShelfEvent());
  }

  @Override
  public void onAddBookshelfFail(BaseResult res) {

  }

  @Override
  public void onFailure() {
    // Steps back one page after a failed load-more so a retry asks for the same page.
    if (mPageIndex > 1) {
      mPageIndex--;
    }
    swipeRefresh.setRefreshing(false);
    // A failed first page switches the whole view to the error state. A failed later page only
    // marks the footer as failed, so the rows already loaded stay visible.
    if (isRefresh) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    } else {
      bookListAdapter.loadMoreFail();
    }
  }

  @Override
  public void onRefresh() {
    // Resetting to page 1 with isRefresh set makes the success handler replace the list rather
    // than append to it.
    isRefresh = true;
    mPageIndex = 1;
    presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
  }

  /** 事件通知 */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AddBookShelfEvent event) {
    // Runs on the main thread and reloads page 1 with the current search text, so the added flags
    // match the server.
    isRefresh = true;
    mPageIndex = 1;
    presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
  }

  @OnClick(R.id.iv_back)
  public void onClick(View view) {
    KeybordUtil.close(this);
    finish();
  }
}
