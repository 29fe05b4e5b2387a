/*
 * Shows a medical book's chapter list, where each chapter row holds a nested RecyclerView of its
 * sections. A chapter whose isExpend flag is set shows a down arrow and its sections; otherwise it
 * shows a right arrow and an empty nested list. Tapping a section builds a Help.Data from the
 * book's fields and opens BookReadActivity with the section title, the chapter title and a flat
 * reading index counted across all chapters.
 */
package com.belretor.doctor.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.reader.entity.Help;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MedicalBookDetailRes;
import com.belretor.doctor.ui.activity.BookReadActivity;

import java.util.List;

/**
 * 医书二级目录列表
 */
public class MedicalBookChapterListAdapter extends BaseQuickAdapter<MedicalBookDetailRes.DirectoryBean, BaseViewHolder> {

    /**
     * Book-level fields copied into the reader data on each section tap.
     */
    MedicalBookDetailRes medicalBookDetailRes;

    public MedicalBookChapterListAdapter(@Nullable List<MedicalBookDetailRes.DirectoryBean> data,
                                         MedicalBookDetailRes medicalBookDetailRes) {
        super(R.layout.item_chapter_parent, data);
        this.medicalBookDetailRes = medicalBookDetailRes;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalBookDetailRes.DirectoryBean item) {
        // Concatenating with an empty string turns a null title into the text null instead of
        // failing.
        helper.setText(R.id.chapter_title_tv, "" + item.getTitle());
        if (item.isExpend()) {
            //向下展开
            helper.setImageResource(R.id.iv_arrow, R.drawable.pic_order_detail_2);
            // The layout position is the parent chapter's index, used later to count the entries
            // of earlier chapters.
            setChildChapter(true, helper.getView(R.id.chapter_child_rc), item, helper.getLayoutPosition());
        } else {
            //收起
            helper.setImageResource(R.id.iv_arrow, R.drawable.more_right_arrow);
            setChildChapter(false, helper.getView(R.id.chapter_child_rc), item, helper.getLayoutPosition());
        }
    }

    private void setChildChapter(boolean isShow, RecyclerView childChapterListRv,
                                 MedicalBookDetailRes.DirectoryBean item, int parentPosition) {
        ChapterChildAdapter chapterChildAdapter;
        if (isShow) {
            // Each bind creates a new child adapter and layout manager for the nested list, so no
            // adapter state carries over between binds.
            chapterChildAdapter = new ChapterChildAdapter(item.getSubdirectory());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(childChapterListRv.getContext());
            childChapterListRv.setLayoutManager(layoutManager);
            childChapterListRv.setAdapter(chapterChildAdapter);
        } else {
            //隐藏子条目
            chapterChildAdapter = new ChapterChildAdapter(null);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(childChapterListRv.getContext());
            childChapterListRv.setLayoutManager(layoutManager);
            childChapterListRv.setAdapter(chapterChildAdapter);
        }
        chapterChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MedicalBookDetailRes.DirectoryBean.SubdirectoryBean subdirectoryBean =
                        (MedicalBookDetailRes.DirectoryBean.SubdirectoryBean) adapter.getData().get(position);
                Help.Data status = new Help.Data();
                status.setBook_name(medicalBookDetailRes.getBook_name());
                status.setName(item.getTitle());
                status.setId(medicalBookDetailRes.getId());
                status.setPath(medicalBookDetailRes.getBook_path());
                // 阅读位置 = 之前各章节(含章节标题)的条目数 + 当前子条目序号
                int index = position + 1;
                // Example: chapters 0 and 1 have 3 and 2 sections, and section 1 of chapter 2 is
                // tapped. index starts at 2, s is (2+1)+(3+1)=7, index becomes 2+1+7=10, and 9 is
                // passed to the reader. Section 0 of chapter 0 gives index 2 and passes 1.
                if (parentPosition > 0) {
                    int s = 0;
                    for (int i = parentPosition - 1; i >= 0; i--) {
                        // Every earlier chapter must have a non-null subdirectory list, since its
                        // size is read here.
                        s += getData().get(i).getSubdirectory().size() + 1;
                    }
                    index += 1 + s;
                } else {
                    index += 1;
                }
                Log.e("tag", "tag-->" + index);
                // The index is reduced by one here, making it zero-based, where chapter 0's
                // heading takes slot 0.
                BookReadActivity.actionStart(childChapterListRv.getContext(), status,
                        subdirectoryBean.getTitle(), item.getTitle(), index - 1);
            }
        });
    }

    /**
     * Inner class, so each section row binds only its title; section taps are handled by the
     * listener set in setChildChapter.
     */
    class ChapterChildAdapter extends BaseQuickAdapter<MedicalBookDetailRes.DirectoryBean.SubdirectoryBean, BaseViewHolder> {

        public ChapterChildAdapter(@Nullable List<MedicalBookDetailRes.DirectoryBean.SubdirectoryBean> data) {
            super(R.layout.item_chapter_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedicalBookDetailRes.DirectoryBean.SubdirectoryBean item) {
            helper.setText(R.id.chapter_child_tv, item.getTitle());
        }
    }

}
