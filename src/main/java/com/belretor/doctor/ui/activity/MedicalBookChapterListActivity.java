/*
 * Lists a book's chapter directory and toggles a chapter's expanded flag when it is tapped. The
 * book detail arrives as a Serializable extra set by actionStart, and initView reads it before
 * building the adapter. The screen uses no presenter.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.res.MedicalBookDetailRes;
import com.belretor.doctor.ui.adapter.MedicalBookChapterListAdapter;

public class MedicalBookChapterListActivity extends BaseActivity {


    @BindView(R.id.chapter_list_rc)
    RecyclerView chapterListRc;


    private MedicalBookDetailRes medicalBookDetailRes;
    private MedicalBookChapterListAdapter listAdapter;


    @Override
    public int intiLayout() {
        return R.layout.activity_medical_book_chapter_list;
    }

    /**
     * The detail and its directory list must be non-null, because initView dereferences both.
     */
    public static void actionStart(Context context, MedicalBookDetailRes bookDetailRes) {
        Intent intent = new Intent(context, MedicalBookChapterListActivity.class);
        intent.putExtra("bookDetail", bookDetailRes);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        getIntentData();

        listAdapter = new MedicalBookChapterListAdapter(medicalBookDetailRes.getDirectory(), medicalBookDetailRes);
        chapterListRc.setLayoutManager(new LinearLayoutManager(this));
        chapterListRc.setAdapter(listAdapter);

        // A tap flips isExpend on the entry at that position and redraws the whole list. The
        // position indexes the same directory list given to the adapter.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            MedicalBookDetailRes.DirectoryBean directoryBean = medicalBookDetailRes.getDirectory().get(position);
            directoryBean.setExpend(!directoryBean.isExpend());
            listAdapter.notifyDataSetChanged();
        });
    }

    private void getIntentData() {
        // The key must match the "bookDetail" key used in actionStart.
        medicalBookDetailRes = (MedicalBookDetailRes) getIntent().getSerializableExtra("bookDetail");

    }

    @Override
    public void initData() {


    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter, so nothing here may call one.
        return null;
    }
}
