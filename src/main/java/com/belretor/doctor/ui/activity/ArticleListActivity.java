/*
 * Shows a list of MyHomeRes entries handed over by the caller, under a toolbar title also taken
 * from the Intent. A MultiStateView switches between the content and empty states. Tapping an
 * entry opens the card detail screen for type 0 and the audio/video player for any other type,
 * passing the entry's tid in both cases. No presenter is used.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.ui.adapter.DoctorArticleAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.io.Serializable;
import java.util.List;

public class ArticleListActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String LIST = "list";


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private DoctorArticleAdapter articleAdapter;

    /**
     * The list is cast to Serializable and placed in a Bundle under LIST, which goes into the
     * Intent as "bundle". The list object must really be Serializable, or this cast throws
     * ClassCastException.
     */
    public static void start(Activity activity, List<MyHomeRes> list, String title) {
        Intent intent = new Intent(activity, ArticleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST, (Serializable) list);
        intent.putExtra("bundle", bundle);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_article_list;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1f));
        articleAdapter = new DoctorArticleAdapter();
        articleAdapter.openLoadAnimation();
        recyclerView.setAdapter(articleAdapter);

        // Reads the Bundle back, then the list under the literal "list", which equals LIST.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        List<MyHomeRes> list = (List<MyHomeRes>) bundle.getSerializable("list");
        // A null or empty list shows the empty state and leaves the adapter without data.
        if (list != null && list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            articleAdapter.setNewData(list);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyHomeRes item = (MyHomeRes) adapter.getData().get(position);
            // Type 0 opens CardDetailActivity. Any other value, such as 1, opens
            // AudioVideoPlayActivity.
            if (item.getType() == 0) {
                CardDetailActivity.start(this, item.getTid());
            } else {
                AudioVideoPlayActivity.start(this, item.getTid());
            }

        });
    }

    @Override
    public void initData() {
        // The title is read here, while the list itself is set up in initView.
        setToolbarTitle(getIntent().getStringExtra(TITLE));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
