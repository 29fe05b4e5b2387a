/*
 * The constructor stores the list type and the listener. onCreate inflates the layout at full
 * display width, pins it to the bottom and calls initView, which builds the adapter and wires the
 * search box and both buttons. getAllData and setFilterData each clear and refill the single rsts
 * list from UsageMedperDaySingleton, so the adapter is always given that same list object. Each
 * search edit resets the selection, then reloads either the full set or the filtered set.
 * Confirming reports the selected model only when a row is selected, and dismisses the dialog
 * either way.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.UsageMedperDaySingleton;
import com.belretor.doctor.model.res.UsageMedPerDayRst;
import com.belretor.doctor.ui.adapter.UsageMedperdayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored picker that lists either usage entries or per-day entries from the shared
 * singleton, filters them by a search word and reports the chosen entry through OnUseMedPerDayClickListener.
 */
public class UsageMedPerDayDialog extends Dialog {
    private UsageMedperdayAdapter adapter;
    private Display mDisplay;
    private Activity context;
    private RecyclerView recyclerView;
    /**
     * Chooses the singleton source: 1 reads getUsageRsts and 2 reads getMedPerDayRsts; any other
     * value leaves the list empty.
     */
    private int type;
    /**
     * Reused backing list; every reload clears it in place rather than creating a new one.
     */
    private List<UsageMedPerDayRst> rsts;
    private OnUseMedPerDayClickListener iUsageMedPerDay;

    /**
     * @param type    1 用法 2 天数
     */
    public UsageMedPerDayDialog(@NonNull Activity context, int type, OnUseMedPerDayClickListener iUsageMedPerDay) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        // The display is kept only to set the content view's minimum width in onCreate.
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.type = type;
        rsts = new ArrayList<>();
        this.iUsageMedPerDay = iUsageMedPerDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_usage_medperday, null);
        // A minimum width equal to the screen width lets the bottom-gravity window span the whole
        // screen.
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UsageMedperdayAdapter(context, getAllData());
        recyclerView.setAdapter(adapter);
        EditText etSearch = rootView.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                // The selection is cleared before the data changes, since an old position would
                // point into the replaced list; -1 is also the value the confirm button treats as
                // no choice.
                adapter.setSelectPosition(-1);
                // The word is trimmed first, so an empty or all-space query restores the full
                // list.
                if (TextUtils.isEmpty(word)) {
                    adapter.setDatas(getAllData());
                } else {
                    setFilterData(word);
                }
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> UsageMedPerDayDialog.this.dismiss());

        rootView.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            // Reporting needs both a listener and a selected row; the dialog is dismissed in every
            // case.
            if (iUsageMedPerDay != null && adapter.getSelectPosition() != -1) {
                iUsageMedPerDay.onUseMedPerDayClick(adapter.getSelectModel());
            }
            UsageMedPerDayDialog.this.dismiss();
        });
    }

    private List<UsageMedPerDayRst> getAllData() {
        rsts.clear();
        if (type == 1) {
            for (UsageMedPerDayRst rst : UsageMedperDaySingleton.getInstance().getUsageRsts()) {
                rsts.add(rst);
            }
        } else if (type == 2) {
            for (UsageMedPerDayRst rst : UsageMedperDaySingleton.getInstance().getMedPerDayRsts()) {
                rsts.add(rst);
            }
        }
        return rsts;
    }

    private void setFilterData(String word) {
        rsts.clear();
        if (type == 1) {
            for (UsageMedPerDayRst rst : UsageMedperDaySingleton.getInstance().getUsageRsts()) {

                // This is a case-sensitive substring match on the name: a query of daily keeps a
                // name twice daily but not Daily.
                if (rst.getName().contains(word)) {
                    rsts.add(rst);
                }
            }
        } else if (type == 2) {
            for (UsageMedPerDayRst rst : UsageMedperDaySingleton.getInstance().getMedPerDayRsts()) {
                if (rst.getName().contains(word)) {
                    rsts.add(rst);
                }
            }
        }
        adapter.setDatas(rsts);
    }


    public interface OnUseMedPerDayClickListener {
        void onUseMedPerDayClick(UsageMedPerDayRst rst);
    }
}
