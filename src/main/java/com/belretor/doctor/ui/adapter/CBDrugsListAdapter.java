/*
 * Lists herbal drugs in a ListView grouped by the first letter of each item's sort pinyin, with a
 * header only on the first row of each group. The SectionIndexer methods use the character code
 * itself as the section number and map between rows and letters by scanning. Headers come out
 * right only when rows sharing a letter are adjacent. updateListView swaps in the caller's list
 * and refreshes.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBDrugRes;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class CBDrugsListAdapter extends BaseAdapter implements SectionIndexer {
    private Activity activity;
    /**
     * Replaced whole by updateListView. Every item needs a non-empty sort pinyin, because the
     * section code reads its first character.
     */
    private List<CBDrugRes.MatsBean> models;
    private LayoutInflater inflater;

    public CBDrugsListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        models = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CBDrugRes.MatsBean bean = models.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_cb_drugs_list, null);
            holder.ivDrugImg = (ImageView) convertView.findViewById(R.id.iv_drug_img);
            holder.tvDrugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            holder.tvDrugPinyin = (TextView) convertView.findViewById(R.id.tv_drug_pinyin);
            holder.tvEffect = (TextView) convertView.findViewById(R.id.tv_effect);
            holder.tvItemTag = (TextView) convertView.findViewById(R.id.tv_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A header shows only on the first row with a given letter. For rows with sort pinyin
        // "a…", "a…", "b…", rows 0 and 1 share a section and the first match is row 0, so only
        // rows 0 and 2 show their sort pinyin.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvItemTag.setVisibility(View.VISIBLE);
            holder.tvItemTag.setText(bean.getSortPinyin());
        } else {
            // Hidden explicitly so a recycled row that was a header loses it.
            holder.tvItemTag.setVisibility(View.GONE);
        }
        holder.tvDrugPinyin.setText(bean.getPinyin());
        holder.tvEffect.setText("【功效】" + bean.getGx());
        holder.tvDrugName.setText(bean.getName());
        // Glide shows the placeholder until the image loads, and loading into the recycled
        // ImageView replaces its earlier request.
        Glide.with(activity).load(bean.getImg()).placeholder(R.drawable.ic_drug_default).into(holder.ivDrugImg);
        return convertView;
    }

    class ViewHolder {
        ImageView ivDrugImg;
        TextView tvDrugName;
        TextView tvDrugPinyin;
        TextView tvEffect;
        TextView tvItemTag;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Returns the first row whose upper-cased sort pinyin starts with the character whose code
     * equals section, or -1. The char is widened to int for the comparison, so section 65 matches
     * 'A'.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).getSortPinyin().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The section is the raw code of the first character; for example 'B' gives 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        return models.get(position).getSortPinyin().charAt(0);
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to it show after the next
     * notify. The list must not be null.
     */
    public void updateListView(List<CBDrugRes.MatsBean> list) {
        this.models = list;
        notifyDataSetChanged();
    }
}
