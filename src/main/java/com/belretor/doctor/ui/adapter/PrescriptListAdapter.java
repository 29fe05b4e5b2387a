/*
 * Lists prescriptions for audit with patient name, diagnosis, id, time and a coloured status
 * label, and lets rows with status 2 be ticked. Ticking stores recipe file ids and ids in public
 * static lists. init must run before status-2 rows bind, with the same list in the same order as
 * the adapter's items, because the check listener indexes listData by adapter position and uses
 * the map and lists that init creates.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.AuditRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptListAdapter extends BaseQuickAdapter<AuditRes, BaseViewHolder> {

    /**
     * A parallel copy of the rows, set by init. The check listener looks items up here by adapter
     * position.
     */
    private List<AuditRes> listData;//表格数据集合

    /**
     * Static, so all instances share it, and each init call replaces it. Keys run from 0 to the
     * list size minus one.
     */
    public static HashMap<Integer, Boolean> isSelected;//记录位置及选中状态

    /**
     * Recipe file ids of ticked rows, each held at most once.
     */
    public static List<String> selectData;

    /**
     * Ids of ticked rows, each held at most once.
     */
    public static List<String> idList;

    public PrescriptListAdapter() {
        super(R.layout.adapter_prescript_list);
    }

    public void init(List<AuditRes> listData) {
        this.listData = listData;
        isSelected = new HashMap<>();
        selectData = new ArrayList<>();
        idList = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AuditRes item) {
        // The row's id is stored as the checkbox's tag. The checkbox is hidden first, so only
        // status 2 shows it.
        holder.setTag(R.id.choice, (Object) item.getId());
        holder.setText(R.id.tv_name, mContext.getString(R.string.patient_name_text) + item.getUsername());
        holder.setText(R.id.tv_diagnosis, "诊        断：" + item.getZhenduan());
        holder.setText(R.id.prescribe_id, mContext.getString(R.string.prescription_id) + item.getId());
        holder.setText(R.id.time, item.getCreate_time());
        TextView tv_type = holder.getView(R.id.tv_type);
        holder.setGone(R.id.choice, false);
        switch (item.getStatus()) {
            case 2:
                tv_type.setText(mContext.getString(R.string.order_list_status7));
                holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_ffa452));
                holder.setGone(R.id.choice, true);
                // The listener is set before the checked state is restored below, so restoring a
                // changed state calls it and rewrites the flag and the lists to match.
                holder.setOnCheckedChangeListener(R.id.choice, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // An id already recorded is not added again, so one uncheck removes it.
                            isSelected.put(holder.getAdapterPosition(), true);
                            if (!selectData.contains(listData.get(holder.getAdapterPosition()).getRecipefileid())) {
                                selectData.add(listData.get(holder.getAdapterPosition()).getRecipefileid());
                            }
                            if (!idList.contains(listData.get(holder.getAdapterPosition()).getId())) {
                                idList.add(listData.get(holder.getAdapterPosition()).getId());
                            }
                        } else {
                            isSelected.put(holder.getAdapterPosition(), false);
                            if (selectData.contains(listData.get(holder.getAdapterPosition()).getRecipefileid())) {
                                selectData.remove(listData.get(holder.getAdapterPosition()).getRecipefileid());
                            }
                            if (idList.contains(listData.get(holder.getAdapterPosition()).getId())) {
                                idList.remove(listData.get(holder.getAdapterPosition()).getId());
                            }
                        }
                    }
                });
                //根据isSelected来设置checkbox的选中状况
                if (isSelected != null && isSelected.containsKey(holder.getAdapterPosition())) {
                    if (isSelected.get(holder.getAdapterPosition())) {
                        holder.setChecked(R.id.choice, true);
                    } else {
                        holder.setChecked(R.id.choice, false);
                    }
                }
                break;
            // Statuses 1, 3 and 4 only set the label text and colour, with no checkbox.
            case 1:
                tv_type.setText(mContext.getString(R.string.order_list_status1));
                holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_ff2020));
                break;
            case 3:
                tv_type.setText(mContext.getString(R.string.order_list_status8));
                holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_aaaaaa));
                break;
            case 4:
                tv_type.setText(mContext.getString(R.string.order_list_status4));
                holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_01970f));
                break;
            default:
                break;
        }
        // Clicks on the checkbox are also sent to the adapter's child click listener.
        holder.addOnClickListener(R.id.choice);
    }

}
