/*
 * Shows food-remedy entries in a ListView with a letter header on the first row of each group,
 * using the first character of each entry's sort pinyin as its section key. getView asks
 * getSectionForPosition for a row's key and getPositionForSection for the first row holding that
 * key. The header shows only when the two positions match, so the list passed to updateListView
 * must already be grouped by that character.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MedicinalDishesRes;

import java.util.ArrayList;
import java.util.List;

public class MedicinalDishesAdapter extends BaseAdapter implements SectionIndexer {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by updateListView; every method indexes into it directly, so it must not
     * be null.
     */
    private List<MedicinalDishesRes> models;

    public MedicinalDishesAdapter(Activity activity) {
        super();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MedicinalDishesRes model = models.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, then the holder is stored as the view's tag so recycled
            // rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.adapter_medicinal_dishes, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvEffect = (TextView) convertView.findViewById(R.id.tv_effect);
            holder.tvItemTag = (TextView) convertView.findViewById(R.id.tv_item_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int companySection = getSectionForPosition(position);
        final int positionForSection = getPositionForSection(companySection);
        // Example: for sort pinyins starting A, A, B, rows 0 and 2 are the first of their letters
        // and show the tag, while row 1 finds 0 and hides it.
        if (position == positionForSection) {
            holder.tvItemTag.setVisibility(View.VISIBLE);
            holder.tvItemTag.setText(model.getSortPinyin());
        } else {
            holder.tvItemTag.setVisibility(View.GONE);
        }
        holder.tvEffect.setText("【功效】" + model.getMaintreat());
        holder.tvName.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; sections are only used internally as character codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan returning the first row whose uppercased first character equals the section
        // code, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            String sectionName = models.get(i).getSortPinyin();
            char first = sectionName.toUpperCase().charAt(0);
            if (first == sectionIndex)
                return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section key is the character code of the first pinyin character, so each entry needs
        // a non-empty sort pinyin.
        return models.get(position).getSortPinyin().charAt(0);
    }

    public void updateListView(List<MedicinalDishesRes> list) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        models = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvName;
        TextView tvEffect;
        TextView tvItemTag;
    }
}
