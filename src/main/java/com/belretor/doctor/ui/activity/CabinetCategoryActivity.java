/*
 * Shows the cabinet codes from UserUtils in a list, and beside it a CabinetCategoryFragment for
 * the chosen code, which receives the model list passed in through the intent. start wraps the
 * list in a Bundle stored under the extra "bundle". initData unpacks it, builds the code adapter
 * and loads the fragment for the first code. Tapping another code replaces that fragment. The
 * screen has no presenter.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.ui.adapter.CabinetCodeAdapter;
import com.belretor.doctor.ui.fragment.CabinetCategoryFragment;
import com.belretor.doctor.utils.UserUtils;

import java.io.Serializable;
import java.util.List;

public class CabinetCategoryActivity extends BaseActivity {

    @BindView(R.id.listViewId)
    ListView listView;

    private static final String MODEL_LIST = "model_list";
    /**
     * Read from the intent in initData and handed unchanged to every fragment that is created.
     */
    private List<ElecPresWesternModel> modelList;

    public static void start(Activity activity, List<ElecPresWesternModel> modelList) {
        Intent intent = new Intent(activity, CabinetCategoryActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs a List implementation that is Serializable, such as ArrayList, or a
        // ClassCastException is thrown.
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cabinet_category;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        modelList = (List<ElecPresWesternModel>) bundle.getSerializable(MODEL_LIST);

        List<String> strList = UserUtils.getCabinetCodeList();
        loadAdapter(strList);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null; the screen makes no presenter calls.
        return null;
    }

    private void loadAdapter(List<String> strList) {
        CabinetCodeAdapter adapter = new CabinetCodeAdapter(this, strList);
        // Holds one flag per code, 1 at index 0 and 0 elsewhere, in step with the first code whose
        // fragment is loaded below; for example, 3 codes give [1, 0, 0].
        Integer[] integers = new Integer[strList.size()];
        for (int i = 0; i < integers.length; i++) {
            if (i == 0) {
                integers[i] = 1;
            } else {
                integers[i] = 0;
            }
        }
        adapter.setIntegers(integers);
        listView.setAdapter(adapter);
        // The listener's third argument is the tapped code string, which is passed to
        // loadFragment.
        adapter.setOnItemClickListener((v, p, s) -> {
            loadFragment(s);
        });
        // Needs at least one code, since get(0) on an empty list throws IndexOutOfBoundsException.
        loadFragment(strList.get(0));
    }

    private void loadFragment(String cabinetCode) {
        // A new fragment is built on each selection, and replace swaps out whatever fragment
        // fl_container held before.
        Fragment currentFragment = CabinetCategoryFragment.newInstance(this, cabinetCode, modelList);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.fl_container, currentFragment);
        // commit schedules the transaction instead of running it at once, so the new fragment
        // appears on a later pass of the main thread.
        fragmentTransaction.commit();
    }
}
