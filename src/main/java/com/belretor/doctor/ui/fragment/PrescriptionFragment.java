/*
 * Shows a prescription review screen with three counts and a button that claims a prescription for
 * the current user. PrescriptionPresenter fetches the counts into setCountView; after a claim it
 * calls audit, which opens ExamineActivity for the claimed prescription. Counts are requested on
 * every resume and again whenever the fragment becomes visible to the user after its view exists.
 * The toolbar's back icon closes the host activity.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PrescriptionContact;
import com.belretor.doctor.model.res.GetPrescriptDetil;
import com.belretor.doctor.model.res.PrescriptCountRes;
import com.belretor.doctor.presenter.PrescriptionPresenter;
import com.belretor.doctor.ui.activity.ExamineActivity;
import com.belretor.doctor.utils.UserUtils;

public class PrescriptionFragment extends BaseFragment<PrescriptionPresenter> implements PrescriptionContact.IPrescriptionView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.prescribe_number)
    TextView prescribe_number;
    @BindView(R.id.add_number)
    TextView add_number;
    @BindView(R.id.unclaimed_number)
    TextView unclaimed_number;
    @BindView(R.id.get_prescription)
    TextView get_prescription;
    /**
     * Set at the end of initView. setUserVisibleHint can arrive before the view and its bound
     * TextViews exist, so it only asks for counts once this flag is true.
     */
    protected boolean isCreate = false;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_prescription;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        toolbar_title.setText(R.string.presc_audit);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener((view) -> {
            getActivity().finish();
        });
        isCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isCreate) {
            presenter.getPrescriptionCount(UserUtils.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getPrescriptionCount(UserUtils.getUserId());
    }


    @Override
    public PrescriptionPresenter initPresenter() {
        return new PrescriptionPresenter(this);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }


    /**
     * Wired to the get_prescription view by the binding class; the claim uses the current user's
     * id and its result is handled in audit.
     */
    @OnClick({R.id.get_prescription})
    void click(View view) {
        switch (view.getId()) {
            case R.id.get_prescription:
                presenter.receivePrescriptions(UserUtils.getUserId());
                break;

            default:
                break;
        }
    }

    @Override
    public void setCountView(PrescriptCountRes prescriptCountRes) {
        // Concatenation turns each count into text, so a numeric value never reaches the setText
        // overload that expects a string resource id.
        prescribe_number.setText(prescriptCountRes.getTodayreceivecount() + "");
        add_number.setText(prescriptCountRes.getTodayaddcount() + "");
        unclaimed_number.setText(prescriptCountRes.getWaitreceivecount() + "");
    }

    @Override
    public void audit(GetPrescriptDetil getPrescriptDetil) {
        ExamineActivity.actionStart(getActivity(), getPrescriptDetil.getId(), 1);
    }

}
