/*
 * Fills a popup menu's RecyclerView with one text row per MenuItems entry from the held list,
 * inflating each row from a fixed item layout. A row click dismisses the owning TopRightMenu and
 * then passes the row's index to the listener registered through setOnMenuItemClickListener. With
 * no listener set, clicks do nothing and the menu stays open. setData and setShowIcon replace
 * state and rebind every row.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.MenuItems;
import com.belretor.doctor.utils.TopRightMenu;

import java.util.List;

public class TRMenuAdapter extends RecyclerView.Adapter<TRMenuAdapter.TRMViewHolder> {

    private Context mContext;
    private TopRightMenu mTopRightMenu;
    private List<MenuItems> menuItemList;

    private boolean showIcon;

    private TopRightMenu.OnMenuItemClickListener onMenuItemClickListener;

    public TRMenuAdapter(Context context, TopRightMenu topRightMenu, List<MenuItems> list, boolean showIcon) {
        mContext = context;
        mTopRightMenu = topRightMenu;
        menuItemList = list;
        this.showIcon = showIcon;
    }

    /**
     * Swaps the list reference and rebinds all rows; a null list shows an empty menu because
     * getItemCount treats it as zero entries.
     */
    public void setData(List<MenuItems> list) {
        menuItemList = list;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public TRMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new TRMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TRMViewHolder holder, int position) {
        MenuItems menuItem = menuItemList.get(position);
        holder.text.setText(menuItem.getText());

        // The index is read once at bind time and captured by the listener, so the reported value
        // is the one from the latest bind of this holder.
        final int pos = holder.getAdapterPosition();

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onMenuItemClickListener) {
                    // Dismisses before notifying, so the listener runs after the popup has been
                    // asked to close.
                    mTopRightMenu.dismiss();
                    onMenuItemClickListener.onMenuItemClick(pos);
                }
            }
        });
    }

    private StateListDrawable addStateDrawable(Context context, int idNormal, int idPressed) {
        StateListDrawable sd = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    @Override
    public int getItemCount() {
        return null == menuItemList ? 0 : menuItemList.size();
    }

    public void setOnMenuItemClickListener(TopRightMenu.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    class TRMViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;

        TextView text;

        TRMViewHolder(View itemView) {
            super(itemView);
            // The inflated root itself is cast to ViewGroup and used as the click target, so the
            // item layout's root must be a ViewGroup.
            container = (ViewGroup) itemView;
            text = itemView.findViewById(R.id.trm_menu_item_text);
        }

    }
}
