/*
 * Shows meridians in a ListView, one row per meridian, with its acupoints laid out as clickable
 * tags in a flow layout, a time label and the meridian name. Binding stamps a one-character sort
 * name on each row's data. getPositionForSection uses the same names, through the parallel
 * MER_NAMES and SORT_NAMES arrays, to find the first row for a section tag. A tag click passes the
 * chosen acupoint to the listener set with setOnChildItemClickListener. That listener is called
 * without a null check, so it has to be set before tags can be clicked.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBAcupointRes;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class CBAcupointListAdapter extends BaseAdapter {
    /**
     * Supplies the inflater used for the tag views inside each row.
     */
    private Activity activity;
    /**
     * Backing data. It starts empty, is refilled in place by setNewData and is replaced whole by
     * setList.
     */
    private List<CBAcupointRes> list;

    private LayoutInflater inflater;
    /**
     * Receives tag clicks and stays null until setOnChildItemClickListener is called.
     */
    private OnChildItemClick mOnItemClick = null;

    public CBAcupointListAdapter(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        CBAcupointRes bean = list.get(position);
        // A new row is inflated and its child views are cached in a ViewHolder kept as the view's
        // tag. A recycled row reuses that holder, so every field below must be reset on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_cb_acupoint_list, null);

            holder.tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagflowlayout_type);
            holder.arrowImg = (ImageView) view.findViewById(R.id.iv_arrow);
            holder.textTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAll = (TextView) view.findViewById(R.id.tv_all);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A fresh TagAdapter is set on each bind because a recycled row may still hold another
        // meridian's acupoints.
        holder.tagFlowLayout.setAdapter(new TagAdapter<CBAcupointRes.AcupointsBean>(bean.getAcupoints()) {
            @Override
            public View getView(FlowLayout parent, int position, CBAcupointRes.AcupointsBean bean) {
                View view = activity.getLayoutInflater().inflate(R.layout.adapter_item_cb_acupoint, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getName());
                return view;
            }
        });
        // position1 indexes the bean captured for this bind, so after recycling the click maps to
        // the current row's acupoints.
        holder.tagFlowLayout.setOnTagClickListener((View view1, int position1, FlowLayout flowLayout) -> {
            mOnItemClick.onItemClick(bean.getAcupoints().get(position1));
            return false;
        });
        // Visibility is reset first because the last three branches hide the arrow, and a recycled
        // row would otherwise keep it hidden.
        holder.arrowImg.setVisibility(View.VISIBLE);
        // Twelve named meridians get a fixed time label plus a sort name. For example, a row named
        // "手太阴肺经" shows its time label and gets "肺". The last three branches show the meridian
        // name itself as the label.
        if ("足厥阴肝经".equals(bean.getMername())) {
            holder.textTime.setText("丑时(1-3时)");
            // Sort names are also written into the backing list as rows are bound; a section
            // lookup derives them from the meridian name, so unbound rows are found too.
            list.get(position).setSortName("肝");
        } else if ("手太阴肺经".equals(bean.getMername())) {
            holder.textTime.setText("肺（寅时3-5点）");
            list.get(position).setSortName("肺");
        } else if ("手阳明大肠经".equals(bean.getMername())) {
            holder.textTime.setText("大肠（卯时5-7点）");
            list.get(position).setSortName("大");
        } else if ("足阳明胃经".equals(bean.getMername())) {
            holder.textTime.setText("胃（辰时7-9点）");
            list.get(position).setSortName("胃");
        } else if ("足太阴脾经".equals(bean.getMername())) {
            holder.textTime.setText("脾（已时9-11点）");
            list.get(position).setSortName("脾");
        } else if ("手少阴心经".equals(bean.getMername())) {
            holder.textTime.setText("心（午时11-13点）");
            list.get(position).setSortName("心");
        } else if ("手太阳小肠经".equals(bean.getMername())) {
            holder.textTime.setText("小肠（未时13-15点）");
            list.get(position).setSortName("小");
        } else if ("足太阳膀胱经".equals(bean.getMername())) {
            holder.textTime.setText("膀胱（申时15-17点）");
            list.get(position).setSortName("膀");
        } else if ("足少阴肾经".equals(bean.getMername())) {
            holder.textTime.setText("肾（酉时17-19点）");
            list.get(position).setSortName("肾");
        } else if ("手厥阴心包经".equals(bean.getMername())) {
            holder.textTime.setText("心包（戊时19-21点）");
            list.get(position).setSortName("包");
        } else if ("手少阳三焦经".equals(bean.getMername())) {
            holder.textTime.setText("三焦（亥时21-23点）");
            list.get(position).setSortName("三");
        } else if ("足少阳胆经".equals(bean.getMername())) {
            holder.textTime.setText("胆（子时23-1点）");
            list.get(position).setSortName("胆");
        } else if ("督脉".equals(bean.getMername())) {
            list.get(position).setSortName("督");
            holder.textTime.setText(bean.getMername());
            holder.arrowImg.setVisibility(View.GONE);
        } else if ("任脉".equals(bean.getMername())) {
            list.get(position).setSortName("任");
            holder.textTime.setText(bean.getMername());
            holder.arrowImg.setVisibility(View.GONE);
        } else {
            list.get(position).setSortName("奇");
            holder.textTime.setText(bean.getMername());
            holder.arrowImg.setVisibility(View.GONE);
        }
        // tvAll carries the shown time label as its tag, so the label's text can be read back from
        // that view alone.
        holder.tvAll.setText(bean.getMername());
        holder.tvAll.setTag(holder.textTime.getText());
        return view;
    }


    class ViewHolder {
        TagFlowLayout tagFlowLayout;
        TextView textTime;
        TextView tvAll;
        ImageView arrowImg;
    }

    /**
     * Clears and refills the adapter's own list. A null argument leaves the adapter empty instead
     * of failing.
     */
    public void setNewData(List<CBAcupointRes> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<CBAcupointRes> getList() {
        return list;
    }

    /**
     * Unlike setNewData, this keeps the caller's list itself and does not notify, so the view only
     * updates after notifyDataSetChanged is called.
     */
    public void setList(List<CBAcupointRes> list) {
        this.list = list;
    }

    /**
     * Scans from the top and returns the first row whose sort name equals tag, or -1 when none
     * does. For example, tag "肺" finds the first row named "手太阴肺经". Each row visited has its sort
     * name rewritten on the way, and tag must not be null.
     */
    public int getPositionForSection(String tag) {
        for (int i = 0; i < getCount(); i++) {
            list.get(i).setSortName(sortNameOf(list.get(i).getMername()));
            if (tag.equals(list.get(i).getSortName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * MER_NAMES and SORT_NAMES are parallel: the sort name for MER_NAMES[i] is SORT_NAMES[i]. Both
     * must keep the same order and length and agree with the pairs assigned in getView.
     */
    private static final String[] MER_NAMES = {"足厥阴肝经", "手太阴肺经", "手阳明大肠经", "足阳明胃经",
            "足太阴脾经", "手少阴心经", "手太阳小肠经", "足太阳膀胱经", "足少阴肾经", "手厥阴心包经",
            "手少阳三焦经", "足少阳胆经", "督脉", "任脉"};
    private static final String[] SORT_NAMES = {"肝", "肺", "大", "胃", "脾", "心", "小", "膀", "肾", "包",
            "三", "胆", "督", "任"};

    /**
     * Linear lookup over the fourteen names. A null or unknown name gives "奇".
     */
    private static String sortNameOf(String mername) {
        for (int i = 0; i < MER_NAMES.length; i++) {
            if (MER_NAMES[i].equals(mername)) {
                return SORT_NAMES[i];
            }
        }
        return "奇";
    }

    public interface OnChildItemClick {
        void onItemClick(CBAcupointRes.AcupointsBean bean);
    }

    public void setOnChildItemClickListener(OnChildItemClick listener) {
        this.mOnItemClick = listener;
    }
}
