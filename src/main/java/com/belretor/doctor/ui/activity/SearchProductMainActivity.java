/*
 * Search landing screen with three tag clouds: saved history, hot keywords and common types, each
 * section shown only once it has entries. initData hides all sections and asks the presenter for
 * the hot and type lists, and the presenter's success or error callbacks reveal or hide them.
 * onResume reloads history from the stored JSON each time the screen returns. Every way into a
 * search, a tag tap or the menu search, goes through adapterItemClick, which updates and saves the
 * history and then opens SearchProductListActivity with the RecommendProductBean received at
 * start.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.contact.SearchProductMainContact;
import com.belretor.doctor.event.RecommendEvent;
import com.belretor.doctor.model.res.HotKeywordRes;
import com.belretor.doctor.presenter.SearchProductMainPresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogHint;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SearchProductMainActivity extends BaseActivity<SearchProductMainPresenter> implements SearchProductMainContact.ISearchProductMainView {

    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.layout_hot)
    LinearLayout layoutHot;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.tagflow_history)
    TagFlowLayout tagflowHistory;
    @BindView(R.id.tagflow_hot)
    TagFlowLayout tagflowHot;
    @BindView(R.id.tagflow_type)
    TagFlowLayout tagflowType;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Holds the history, most recent first, mirrored into the "search_history" JSON string. It is
     * null until something is loaded or searched, and again after deletion.
     */
    private List<String> listHistory;
    private List<String> listHot;
    private List<String> listType;

    /**
     * Passed through unchanged to every SearchProductListActivity this screen starts.
     */
    private RecommendProductBean recommendProductBean;

    public static final String PRODUCT_BEAN = "bean";

    public static void start(Activity activity, RecommendProductBean recommendProductBean) {
        Intent intent = new Intent(activity, SearchProductMainActivity.class);
        intent.putExtra(PRODUCT_BEAN, recommendProductBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);//添加动画
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_product_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        recommendProductBean = (RecommendProductBean) getIntent().getSerializableExtra(PRODUCT_BEAN);
        // All sections start hidden; the presenter callbacks and onResume show only those that
        // have data.
        layoutHistory.setVisibility(View.GONE);
        layoutHot.setVisibility(View.GONE);
        layoutType.setVisibility(View.GONE);
        presenter.getCommonType();
        presenter.getHotType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up the entry that adapterItemClick saved before the list
        // screen opened. An empty stored string, as written by deleteHistory, skips parsing and
        // leaves the current list and section as they are.
        String historyByJson = SharePreUtil.getString(SearchProductMainActivity.this, "search_history");
        if (!StringUtils.isEmpty(historyByJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<String> element type for Gson, which
            // a plain List.class would lose.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            listHistory = gson.fromJson(historyByJson, type);
            setHistoryItem(listHistory);
        }
    }

    @Override
    public SearchProductMainPresenter initPresenter() {
        return new SearchProductMainPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                // The menu search treats the typed text as a keyword search, as history taps do,
                // while hot and type tags pass false.
                adapterItemClick(etSearch.getText().toString(), true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getHotSuccess(HotKeywordRes keywordRes) {
        // A null or empty result hides the section in the same way an error does.
        if (keywordRes.getResultData() != null && keywordRes.getResultData().size() > 0) {
            listHot = keywordRes.getResultData();
            setHotItem(keywordRes.getResultData());
        } else {
            layoutHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHotError() {
        layoutHot.setVisibility(View.GONE);
    }

    @Override
    public void getCommonTypeSuccess(HotKeywordRes keywordRes) {
        if (keywordRes.getResultData() != null && keywordRes.getResultData().size() > 0) {
            listType = keywordRes.getResultData();
            setTypeItem(keywordRes.getResultData());
        } else {
            layoutType.setVisibility(View.GONE);
        }

    }

    @Override
    public void getCommonTypeError() {
        layoutType.setVisibility(View.GONE);
    }

    private void setHotItem(List<String> listHot) {
        layoutHot.setVisibility(View.VISIBLE);
        // Each tag inflates item_search_product_type and shows its string in the text view.
        tagflowHot.setAdapter(new TagAdapter<String>(listHot) {
            @Override
            public View getView(FlowLayout parent, int position, String chatBean) {
                View view1 = getLayoutInflater().inflate(R.layout.item_search_product_type, null);
                TextView textView = view1.findViewById(R.id.text);
                textView.setText(chatBean);
                return view1;
            }
        });
        // The tap handler reads the field rather than the parameter, and getHotSuccess set both to
        // the same list.
        tagflowHot.setOnTagClickListener(((view, position, parent) -> {
            adapterItemClick(this.listHot.get(position), false);
            return false;
        }));
    }

    private void setTypeItem(List<String> listType) {
        layoutType.setVisibility(View.VISIBLE);
        tagflowType.setAdapter(new TagAdapter<String>(listType) {
            @Override
            public View getView(FlowLayout parent, int position, String chatBean) {
                View view1 = getLayoutInflater().inflate(R.layout.item_search_product_type, null);
                TextView textView = view1.findViewById(R.id.text);
                textView.setText(chatBean);
                return view1;
            }
        });
        tagflowType.setOnTagClickListener(((view, position, parent) -> {
            adapterItemClick(this.listType.get(position), false);
            return false;
        }));
    }

    private void setHistoryItem(List<String> listHistory) {
        // Null or empty hides the section, which is how a deletion shows up.
        if (listHistory == null || listHistory.size() == 0) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            tagflowHistory.setAdapter(new TagAdapter<String>(listHistory) {
                @Override
                public View getView(FlowLayout parent, int position, String chatBean) {
                    View view1 = getLayoutInflater().inflate(R.layout.item_search_product_type, null);
                    TextView textView = view1.findViewById(R.id.text);
                    textView.setText(chatBean);
                    return view1;
                }
            });
            tagflowHistory.setOnTagClickListener(((view, position, parent) -> {
                adapterItemClick(this.listHistory.get(position), true);
                return false;
            }));
        }
    }

    /**
     * Fills the search field, records the text in history, hides the keyboard and opens the result
     * list with the given keyword flag.
     */
    private void adapterItemClick(String text, boolean isKeyWord) {
        etSearch.setText(text);
        // Empty text is not recorded, but it still opens the list.
        if (!StringUtils.isEmpty(text)) {
            if (listHistory != null) {
                // index starts at the list size, so it stays equal to the size when nothing
                // matches. At exactly 10 entries, the oldest entry (index 9) is therefore dropped
                // before the new one goes to the front, keeping the list at ten.
                int index = listHistory.size();
                boolean isHit = false;
                for (int i = 0; i < listHistory.size(); i++) {
                    // Entries are compared with the trimmed text. For example, history [a, b, c]
                    // and text "b " hit index 1, which is removed and re-added at the front,
                    // giving [b, a, c].
                    if (listHistory.get(i).equals(text.trim())) {
                        isHit = true;
                        index = i;
                        break;
                    }
                }
                if (isHit) {
                    listHistory.remove(index);
                } else {
                    if (index == 10) {
                        listHistory.remove(9);
                    }
                }
                listHistory.add(0, text.trim());

            } else {
                // A first search with no loaded history starts a fresh list.
                listHistory = new ArrayList<>();
                listHistory.add(0, text.trim());
            }
            // The whole list is saved as JSON after every non-empty search.
            SharePreUtil.setValue(SearchProductMainActivity.this, "search_history", new Gson().toJson(listHistory));
        }
        // The keyboard is dismissed through the search field's window token before the screen
        // switches.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        SearchProductListActivity.start(this, text, isKeyWord, recommendProductBean);
    }

    @Subscribe
    public void onEvent(RecommendEvent event) {
        finish();
    }

    @OnClick(R.id.iv_delete_history)
    public void onClick(View view) {
        deleteHistory();
    }

    /**
     * 清除Item历史点击记录
     */
    private void deleteHistory() {
        new DialogHint(this, getString(R.string.del_search_hsitroy_hint), (dialog, isConfirm) -> {
            if (isConfirm) {
                // Storing an empty string makes onResume skip parsing, and the null list then
                // hides the section.
                SharePreUtil.setValue(SearchProductMainActivity.this, "search_history", "");
                listHistory = null;
                setHistoryItem(listHistory);
            }
            // The dialog is dismissed whether or not the user confirmed.
            dialog.dismiss();
        })
                .setPositiveButton(getString(R.string.sure))
                .setNegativeButton(getString(R.string.cancel))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeybordUtil.close(this);
    }
}
