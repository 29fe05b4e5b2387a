/*
 * Keeps a most-recent-first list of up to ten book search keys in shared preferences as JSON and
 * shows them as tappable tags. Typing a search or tapping a tag moves that key to the front and
 * saves the list. It then opens MedicalBookSearchActivity with the key and closes this screen. The
 * delete button asks for confirmation before erasing both the stored JSON and the in-memory list.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.DialogHint;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalBookSearchHistoryActivity extends BaseActivity {

  @BindView(R.id.tagflowlayout_history)
  TagFlowLayout tabHistory;

  @BindView(R.id.tv_delete)
  ImageView ivDelete;

  @BindView(R.id.et_search)
  ClearEditText etSearch;

  /**
   * Null until history is loaded or first saved, and again after clearing; saveSearchHistory and
   * clearHistory both check for null.
   */
  private List<String> listHistory;

  public static void start(Activity context, int backId) {
    // backId is unused.
    Intent intent = new Intent(context, MedicalBookSearchHistoryActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int intiLayout() {
    return R.layout.activity_cb_search_main;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {
    // The stored value is a JSON array of strings; an empty value means no history, and the tag
    // view is left without an adapter.
    String searchHistory = SharePreUtil.getString(this, "medical_book_search_list");
    etSearch.setHint(R.string.please_input_book_name_hint);
    if (!StringUtils.isEmpty(searchHistory)) {
      listHistory = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
      }.getType());
      setHistory(listHistory);
    }

    etSearch.setOnEditorActionListener((v, i, keyEvent) -> {
      if (i == EditorInfo.IME_ACTION_SEARCH) {
        // The raw text goes to the search screen, while saveSearchHistory stores it trimmed.
        String key = etSearch.getText().toString();
        saveSearchHistory(key);
        toActivity(key);
        KeybordUtil.close(this);
        return true;
      }
      return false;
    });
  }

  private void setHistory(List<String> list) {
    tabHistory.setAdapter(new TagAdapter<String>(list) {
      @Override
      public View getView(FlowLayout parent, int position, String s) {
        View view = getLayoutInflater().inflate(R.layout.item_ai_diagnosis_type, null);
        TextView tvTag = view.findViewById(R.id.tv_type);
        tvTag.setText(s);
        return view;
      }
    });
    tabHistory.setOnTagClickListener((view, i, parent) -> {
      // Reads from listHistory rather than from the adapter, so tag positions must match the list
      // last passed to setHistory.
      String key = listHistory.get(i);
      etSearch.setText(key);
      saveSearchHistory(key);
      toActivity(key);
      return false;
    });
  }

  private void toActivity(String key) {
    MedicalBookSearchActivity.start(this, key);
    finish();
  }


  private void saveSearchHistory(String key) {
    etSearch.setText(key);
    if (listHistory != null) {
      int size = listHistory.size();
      boolean isContain = false;
      for (int i = 0; i < listHistory.size(); i++) {
        // The duplicate check compares against the trimmed key, so "flu " matches a saved "flu".
        if (listHistory.get(i).equals(key.trim())) {
          isContain = true;
          // size is reused to hold the match index, so the remove below takes either the
          // duplicate's index or, for a full list, index 9.
          size = i;
          break;
        }
      }
      if (isContain) {
        listHistory.remove(size);
      } else {
        // With ten saved keys and a new key, the oldest at index 9 is dropped before the new one
        // goes in at index 0, so the count stays at ten. A key already present moves instead, for
        // example from index 3 to index 0.
        if (size == 10) {
          listHistory.remove(9);
        }
      }
      listHistory.add(0, key.trim());
    } else {
      listHistory = new ArrayList<>();
      listHistory.add(0, key.trim());
    }
    SharePreUtil.setValue(this, "medical_book_search_list", new Gson().toJson(listHistory));
    KeybordUtil.close(this);
  }

  @OnClick({R.id.tv_delete, R.id.iv_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_delete:
        clearHistory();
        break;
      case R.id.iv_back:
        KeybordUtil.close(this);
        finish();
        break;
    }
  }

  private void clearHistory() {
    if (listHistory == null || listHistory.size() <= 0) {
      return;
    }
    new DialogHint(this,
            getString(R.string.del_search_hsitroy_hint),
            (dialog, isPositive) -> {
              if (isPositive) {
                // Writing an empty string makes the next initData treat the history as absent.
                SharePreUtil.setValue(this, "medical_book_search_list", "");
                listHistory = null;
                setHistory(listHistory);
              }
              dialog.dismiss();
            }).setPositiveButton(getString(R.string.sure))
            .setNegativeButton(getString(R.string.cancel))
            .show();
  }

  @Override
  public BasePresenter initPresenter() {
    // This screen sends no requests, so it has no presenter.
    return null;
  }
}
