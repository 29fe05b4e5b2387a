package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.AuthDataDialogFragment;
import com.belretor.doctor.ui.fragment.PharmacistVerifyComFragment;
import com.belretor.doctor.ui.fragment.PharmacistVerifyIngFragment;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店药师处方审核：待审核、已审核两页；“筛选”打开日期筛选（AuthDataDialogFragment），
 * 选定的日期经 AuthDataEvent 交给已审核页
 */
public class PrescriptionAuditForPharmacistActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<Fragment> listFragment = new ArrayList<>();
    private AuthDataDialogFragment dialogFragment = new AuthDataDialogFragment();

    @Override
    public int intiLayout() {
        return R.layout.activity_prescription_audit_for_pharmacist;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.presc_audit));
    }

    @Override
    public void initData() {
        String[] titles = new String[]{getString(R.string.audit_tab_pending), getString(R.string.audit_tab_done)};
        listFragment.add(new PharmacistVerifyIngFragment());
        listFragment.add(new PharmacistVerifyComFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_screen, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_screen);
        ((TextView) menuItem.getActionView()).setText(menuItem.getTitle());
        menuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(menuItem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_screen) {
            // 筛选开关：未显示时打开，已显示时关闭
            if (!dialogFragment.isAdded()) {
                getTransaction().add(R.id.fl_content_search, dialogFragment).commit();
            } else {
                getTransaction().remove(dialogFragment).commit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 筛选确定后也经此关闭筛选
     */
    @Override
    public void onBackPressed() {
        if (dialogFragment.isAdded()) {
            getTransaction().remove(dialogFragment).commit();
        } else {
            super.onBackPressed();
        }
    }
}
