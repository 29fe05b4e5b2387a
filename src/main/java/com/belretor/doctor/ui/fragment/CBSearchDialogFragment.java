/*
 * Shows a filter panel of two three-column grids of toggleable options, with the option lists
 * owned by the host through ICBSearch. The fragment flips flags on those SelectModel objects in
 * place and hands the same lists back to its adapters to redraw. Reset clears every flag in both
 * lists. Complete joins the selected names into one comma-separated string for ICBSearch.select.
 * Tapping the dimmed backdrop calls ICBSearch.remove.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.CBSelectModelAdapter;

import java.util.List;

public class CBSearchDialogFragment extends BaseFragment {

    @BindView(R.id.recycler_view_sex)
    RecyclerView rvSex;

    @BindView(R.id.recycler_view_taste)
    RecyclerView rvTaste;

    private CBSelectModelAdapter sexAdapter;

    private CBSelectModelAdapter tasteAdapter;

    private TextView tvReset;

    private TextView tvComplete;

    private CheckBox checkBox;

    /**
     * Host callback set in onAttach; every handler reads and changes the lists it returns instead
     * of keeping its own copy here.
     */
    private ICBSearch icbSearch;

    public interface ICBSearch {
        List<SelectModel> getSex();

        void setSex(List<SelectModel> sex);

        List<SelectModel> getTaste();

        void setTaste(List<SelectModel> taste);

        void select(String data);

        void remove();
    }

    /**
     * One toggleable option: a display name plus a selected flag that the click handlers flip in
     * place.
     */
    public static class SelectModel {
        private String name;
        private boolean isSelect;

        public SelectModel(String name, boolean isSelect) {
            this.name = name;
            this.isSelect = isSelect;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement ICBSearch; otherwise this cast throws ClassCastException
        // during attach.
        icbSearch = (ICBSearch) context;
        super.onAttach(context);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.popu_cb_drugs;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        sexAdapter = new CBSelectModelAdapter();
        rvSex.setAdapter(sexAdapter);
        rvSex.setLayoutManager(new GridLayoutManager(getContext(), 3));
        sexAdapter.setNewData(icbSearch.getSex());
        sexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is looked up in the host's list by adapter position, so the adapter's
                // data and that list must stay in the same order; after the flag flips, the list
                // is set again to redraw the grid.
                SelectModel model = icbSearch.getSex().get(position);
                model.setSelect(!model.isSelect());
                sexAdapter.setNewData(icbSearch.getSex());
            }
        });


        tasteAdapter = new CBSelectModelAdapter();
        rvTaste.setAdapter(tasteAdapter);
        rvTaste.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tasteAdapter.setNewData(icbSearch.getTaste());
        tasteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle as the first grid, against the taste list.
                SelectModel model = icbSearch.getTaste().get(position);
                model.setSelect(!model.isSelect());
                tasteAdapter.setNewData(icbSearch.getTaste());
            }
        });

        // These views are found by hand through getView(), so initData must run after the
        // fragment's view exists or this throws NullPointerException.
        tvComplete = (TextView) getView().findViewById(R.id.tv_complete);
        tvReset = (TextView) getView().findViewById(R.id.tv_reset);
        checkBox = (CheckBox) getView().findViewById(R.id.cb_check);
        // Reset unselects every option in both lists, then re-feeds both adapters so the grids
        // show the cleared state.
        tvReset.setOnClickListener((v) -> {
            for (SelectModel sex : icbSearch.getSex()) {
                sex.setSelect(false);
            }
            for (SelectModel taste : icbSearch.getTaste()) {
                taste.setSelect(false);
            }
            sexAdapter.setNewData(icbSearch.getSex());
            tasteAdapter.setNewData(icbSearch.getTaste());
        });

        // Sex options are appended before taste options, each followed by a comma, in list order.
        tvComplete.setOnClickListener((v) -> {
            StringBuilder sb = new StringBuilder();

            for (SelectModel sex : icbSearch.getSex()) {
                if (sex.isSelect()) {
                    sb.append(sex.getName());
                    sb.append(",");
                }
            }
            for (SelectModel taste : icbSearch.getTaste()) {
                if (taste.isSelect()) {
                    sb.append(taste.getName());
                    sb.append(",");
                }
            }

            String data = "";

            // Drops the trailing comma: selecting A and B builds "A,B," and yields "A,B"; with
            // nothing selected, data stays the empty string and select still gets called.
            if (sb != null && sb.length() > 0) {
                data = sb.substring(0, sb.length() - 1);
            }

            icbSearch.select(data);
        });

        View zzc = getView().findViewById(R.id.tv_zzc);
        // setAlpha takes 0 to 255, so 100 makes the backdrop about 39% opaque.
        zzc.getBackground().setAlpha(100);
        zzc.setOnClickListener(v -> {
            icbSearch.remove();
        });

        // The taste grid is shown only while the checkbox is checked; no starting visibility is
        // set here, so the layout decides it.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rvTaste.setVisibility(View.VISIBLE);
            } else {
                rvTaste.setVisibility(View.GONE);
            }
        });


    }
}
