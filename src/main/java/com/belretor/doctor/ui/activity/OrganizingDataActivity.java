/*
 * Hosts a two-step doctor certification data form in one container and holds a CertificationReq,
 * which is exposed through a getter and a setter. initData seeds the request from stored
 * preferences and adds the first fragment. goToSecondFragment swaps in the second fragment on the
 * back stack, and back pops it before closing the activity. Activity results are passed down to
 * every attached fragment and to their nested fragments.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.req.CertificationReq;
import com.belretor.doctor.ui.fragment.OrganizingDataFirstFragment;
import com.belretor.doctor.ui.fragment.OrganizingDataSecondFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

/**
 * 描述: 资料整理界面
 */
public class OrganizingDataActivity extends BaseActivity {

    @BindView(R.id.tv_auth_desc)
    TextView                  authDesc;
    private FragmentManager    fragmentManager;
    private CertificationReq   requestOrganizing;//资料整理的

    @Override
    public int intiLayout() {
        return R.layout.activity_organizing_data;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        requestOrganizing = new CertificationReq();
        //医生类型为1或2时不设置科室
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        if (doctorType != 1 && doctorType != 2) {
            requestOrganizing.setDepart_id(SharePreUtil.getInt(this, "docDepart_id"));
        }
        requestOrganizing.setDoctorType(SharePreUtil.getInt(this, "doctor_type"));

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction firstTransaction = fragmentManager.beginTransaction();
        // The first fragment is added without a back stack entry, so pressing back from it closes
        // the activity.
        firstTransaction.add(R.id.ic_container_content, new OrganizingDataFirstFragment());
        firstTransaction.commit();

        String auth_desc = SharePreUtil.getString(this, "auth_desc");
        // An empty stored description hides the text view.
        if (StringUtils.isEmpty(auth_desc)) {
            authDesc.setVisibility(View.GONE);
        } else {
            authDesc.setText(auth_desc);
        }
    }


    public void goToSecondFragment() {
        //进入第二个Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ic_container_content, new OrganizingDataSecondFragment());
        // This back stack entry lets onBackPressed return to the first fragment.
        transaction.addToBackStack("organizingDataSecondFragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first hides the keyboard tied to the description view's window. super.onBackPressed
        // is not called, so navigation is only the pop-or-finish below.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(authDesc, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(authDesc.getWindowToken(), 0);

        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }


    /**
     * Returns no presenter for this screen.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public CertificationReq getRequestOrganizing() {
        return requestOrganizing;
    }

    public void setRequestOrganizing(CertificationReq requestOrganizing) {
        this.requestOrganizing = requestOrganizing;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Every attached fragment gets the result; null entries are skipped.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Delivers the result to a fragment and then, depth-first, to each nested fragment, so a
     * fragment at any depth under an attached one receives it.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment fragment1 : childFragment) {
                if (fragment1 != null) {
                    handleResult(fragment1, requestCode, resultCode, data);
                }
            }
        }
    }

}
