/*
 * Feeds a question-and-answer list into an ExpandableListView. Each entry of the supplied list
 * becomes a group row showing the question, with exactly one child row showing its answer. Both
 * row types read straight from the list by group position, and the arrow on a group reflects
 * whether it is expanded. Children cannot be selected, and the item and id lookups are not backed
 * by the data.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.YWQQuestions;

import java.util.ArrayList;
import java.util.List;

public class QuestionsExpandableAdapter extends BaseExpandableListAdapter{
    /**
     * The constructor replaces this initial list with the caller's list, kept by reference, so
     * later changes to that list appear after notifyDataSetChanged.
     */
    private List<YWQQuestions> dataList = new ArrayList<>();
    private LayoutInflater inflater;

    public QuestionsExpandableAdapter(Activity context, List<YWQQuestions> list){
        dataList = list;
        inflater = context.getLayoutInflater();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * getGroup and getChild return null, every id is 0 and hasStableIds is false, so the position
     * in the list is the only key to an entry.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null){
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied; a view passed back by the list is reused instead.
            convertView = inflater.inflate(R.layout.item_group_questions, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_questions);
        YWQQuestions yWQQuestions = dataList.get(groupPosition);
        tv.setText(yWQQuestions.getQuestions());

        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_arrow);
        // The arrow drawable is set as the background on every bind, so recycled group views match
        // the current expanded state.
        if (isExpanded){
            iv.setBackgroundResource(R.drawable.ic_arrow_top);
        }else {
            iv.setBackgroundResource(R.drawable.ic_arrow_disable);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_child_questions, null);
        }
        TextView childView = (TextView) convertView.findViewById(R.id.tv_answer);
        // The answer comes from the same entry as the group; the child position is ignored because
        // there is only one child.
        YWQQuestions yWQQuestions = dataList.get(groupPosition);
        childView.setText(yWQQuestions.getAnswer());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
