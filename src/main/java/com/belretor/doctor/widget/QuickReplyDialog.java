/*
 * Bottom dialog that shows quick-reply templates grouped into category tabs and reports what the
 * user does through OnClick. onCreate builds the list and tabs; setDataView then adds one tab per
 * category, and selecting a tab loads that category's contents into the adapter. currentPosition
 * is the link between the tabs and the handlers: edit and add-new read the category id from it. A
 * manager toggle switches the adapter between choosing a reply and editing it. refresh swaps in a
 * new category list and rebuilds the tabs, and it needs onCreate to have run first because it uses
 * the inflated view.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.QuickReplyRst;
import com.belretor.doctor.ui.adapter.QuickReplyQuickAdapter;
import com.mingle.widget.a_2;

import java.util.List;

public class QuickReplyDialog extends Dialog implements TabLayout.OnTabSelectedListener {

    private Display display;
    private Context context;

    private TabLayout tabLayout;
    private TextView tvManager;
    private RecyclerView recyclerView;
    /**
     * One entry per tab; each entry supplies the tab label, a category id and the replies shown
     * under that tab.
     */
    private List<QuickReplyRst> quickReplys;
    private QuickReplyQuickAdapter quickReplyAdapter;
    /**
     * Index of the selected tab in quickReplys, kept by onTabSelected and read by the edit and
     * add-new handlers.
     */
    private int currentPosition = 0;
    /**
     * May be null; every handler checks it before calling.
     */
    private OnClick onClick;
    private View view;

    public QuickReplyDialog(@NonNull Context context, List<QuickReplyRst> quickReplys, OnClick onClick) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.quickReplys = quickReplys;
        this.onClick = onClick;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_quick_reply, null);
        // 获取屏幕宽度
        view.setMinimumWidth(display.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.include_gray_line));
        quickReplyAdapter = new QuickReplyQuickAdapter();
        quickReplyAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickReplyAdapter);
        // Found through the dialog, so this must come after setContentView.
        tabLayout = findViewById(R.id.tabs);
        // Registered before setDataView, because adding the tab marked as selected fires
        // onTabSelected, and that call fills the adapter with the first category's replies.
        tabLayout.addOnTabSelectedListener(this);
        setDataView(view);
        initSelectListener(view);
    }

    private void setDataView(View view) {
        // Old tabs are removed so refresh can rebuild the tab row from a new list without
        // duplicates.
        tabLayout.removeAllTabs();
        // An empty list hides both the tabs and the reply list; the "add new" handler then does
        // nothing, as there is no category to add to.
        if (quickReplys.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_list).setVisibility(View.VISIBLE);
            // Up to four categories share the width evenly; five or more scroll sideways.
            if (quickReplys.size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
            for (int i = 0; i < quickReplys.size(); i++) {
                boolean isSelect = false;
                // Only the tab at currentPosition is added as selected, which keeps the current
                // tab across a refresh.
                if (i == currentPosition) {
                    isSelect = true;
                }
                tabLayout.addTab(tabLayout.newTab().setText(quickReplys.get(i).getCategoryname()), isSelect);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            view.findViewById(R.id.rl_list).setVisibility(View.GONE);
        }
    }

    private void initSelectListener(View view) {
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //管理
        tvManager = view.findViewById(R.id.tv_manager);
        tvManager.setText(context.getResources().getString(R.string.manager_text));
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read from the button text: showing the manager text means edit mode
                // is off, so a tap turns it on and shows the done text.
                if (context.getResources().getString(R.string.manager_text).equals(tvManager.getText().toString())) {
                    tvManager.setText(context.getResources().getString(R.string.done_text));
                    quickReplyAdapter.setEdit(true);
                } else {
                    tvManager.setText(context.getResources().getString(R.string.manager_text));
                    quickReplyAdapter.setEdit(false);
                }
            }
        });
        quickReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (onClick != null) {
                            // Deletion only reports the template id; the dialog's own list is not
                            // changed, so the caller is expected to call refresh afterwards.
                            onClick.onDelete(quickReplyAdapter.getItem(position).getTemplateid());
                        }
                        break;
                }
            }
        });
        quickReplyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (onClick != null) {
                if (quickReplyAdapter.isEdit()) {
                    // Items whose type is 0 are not passed to onEdit; the user gets a message
                    // instead.
                    if (quickReplyAdapter.getItem(position).getType() == 0) {
                        a_2.e(context, "系统提供的内容不可修改", 300).show();
                    } else {
                        // The category comes from the selected tab, and the id and text come from
                        // the tapped item.
                        onClick.onEdit(quickReplys.get(currentPosition).getCategoryid(),
                                quickReplyAdapter.getItem(position).getTemplateid(),
                                quickReplyAdapter.getItem(position).getContent());
                    }
                } else {
                    // Outside edit mode, a tap reports the item's content as the chosen reply.
                    onClick.select(quickReplyAdapter.getItem(position).getContent());
                }
            }
        });
        view.findViewById(R.id.tv_add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no categories there is no id to report, so the tap does nothing.
                if (onClick != null && !quickReplys.isEmpty()) {
                    onClick.onNewAdd(quickReplys.get(currentPosition).getCategoryid());
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentPosition = tab.getPosition();
        // Replaces the adapter data with the selected category's replies.
        quickReplyAdapter.setNewData(quickReplys.get(currentPosition).getContents());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Must be called after onCreate, because setDataView works on the inflated view.
     */
    public void refresh(List<QuickReplyRst> quickReplys) {
        this.quickReplys = quickReplys;
        // Puts the selection back in range when the list shrinks: with 3 categories and position
        // 4, 4 > 2 resets it to 0. An empty list gives 0 > -1, so it is also reset to 0 and the
        // tabs and list are then hidden.
        if (currentPosition > this.quickReplys.size() - 1) {
            currentPosition = 0;
        }
        setDataView(view);
    }

    public interface OnClick {
        void select(String inforContent);

        void onEdit(String categoryid, String replyId, String infoContent);

        void onNewAdd(String categoryid);

        void onDelete(String replyId);
    }
}
