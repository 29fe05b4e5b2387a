/*
 * Lets the user pick a major class and then a subclass from a popup, and shows the groups of the
 * chosen subclass in a three-column grid. initData connects the two checkboxes to the popup and
 * asks the presenter for the class tree. The presenter answers in getAiTypeSuccess, which
 * preselects the first class and subclass and loads their groups. Picking a major class opens the
 * subclass list next, and picking a subclass requests its groups by classify id. Tapping a grid
 * cell opens AiSyndromeActivity with that group.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.AiDiagnosisContact;
import com.belretor.doctor.model.res.AiGroupRes;
import com.belretor.doctor.model.res.AiTypeRes;
import com.belretor.doctor.presenter.AiDiagnosisPresenter;
import com.belretor.doctor.ui.activity.AiSyndromeActivity;
import com.belretor.doctor.ui.adapter.AiGroupAdapter;
import com.belretor.doctor.widget.GridItemDecoration;
import com.belretor.doctor.widget.PopuwindowAiDiagnosisType;

import java.util.List;

/**
 * 智能诊断
 */

public class AiDiagnosisFragment extends BaseFragment<AiDiagnosisPresenter> implements AiDiagnosisContact.IAiDiagnosisView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_big_type)
    CheckBox cbBigType;
    @BindView(R.id.cb_small_type)
    CheckBox cbSmallType;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    private AiGroupAdapter adapter;

    private PopuwindowAiDiagnosisType popu;

    /**
     * Position in classsList of the last major class picked in the popup; later subclass picks are
     * looked up under it.
     */
    private int indexBig = 0;
    private int indexSmall = 0;

    private String bigName = "";
    private String samllName = "";

    /**
     * Class tree set by getAiTypeSuccess; the popup click handler indexes into it with the popup's
     * positions.
     */
    private List<AiTypeRes.ClasssBean> classsList;

    private List<AiTypeRes.ClasssBean.ClassifysBean> classifysList;


    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }


    @Override
    protected int intiLayout() {
        return R.layout.fragment_ai_diagnosis;
    }


    @Override
    protected void initView() {

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.color_ebedf0)));
        adapter = new AiGroupAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        popu = new PopuwindowAiDiagnosisType(getActivity());

        // Checking a box opens the matching list in the popup on layoutType; unchecking it closes
        // the popup.
        cbBigType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                popu.notifyListBig(layoutType);
            } else {
                popu.dismiss();
            }
        });
        cbSmallType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                popu.notifyListSmall(layoutType);
            } else {
                popu.dismiss();
            }
        });

        // A dismissal unchecks both boxes, so their checked state follows whether the popup is
        // open.
        popu.setOnDismissListener(() -> {
            cbBigType.setChecked(false);
            cbSmallType.setChecked(false);
        });

        popu.setClickTypeListener((type, isBigClick, index) -> {
            // A major-class pick unchecks the major box and checks the subclass box, whose
            // listener opens the subclass list. The subclass part of the label stays blank until a
            // subclass is chosen.
            if (isBigClick) {
                indexBig = index;
                cbBigType.setChecked(false);
                cbSmallType.setChecked(true);

                bigName = classsList.get(index).getClassname();
                tvDescribe.setText("大类：" + bigName + "     小类：");
            } else {
                indexSmall = index;
                // The subclass is looked up under indexBig; for example, major 2 and then subclass
                // 1 requests the groups of classsList[2].classifys[1].
                samllName = classsList.get(indexBig).getClassifys().get(index).getClassifyname();
                tvDescribe.setText("大类：" + bigName + "     小类：" + samllName);
                // The classify id is turned into a String by adding an empty string, and the popup
                // closes only after a subclass pick.
                presenter.getAiGroup(classsList.get(indexBig).getClassifys().get(index).getClassifyid() + "");
                type.dismiss();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cell is cast to GroupsBean, the element type of the list set in
            // getAiGroupSuccess.
            AiGroupRes.GroupsBean index = (AiGroupRes.GroupsBean) adapter.getData().get(position);
            AiSyndromeActivity.start(getActivity(), index);
        });

        presenter.getAiType();
    }

    @Override
    public AiDiagnosisPresenter initPresenter() {
        return new AiDiagnosisPresenter(this);
    }

    @Override
    public void getAiTypeSuccess(AiTypeRes aiTypeRes) {
        classsList = aiTypeRes.getClasss();

        // The first major class is always preselected. Its first subclass is used only when the
        // subclass list is non-null and non-empty; otherwise samllName keeps its earlier value and
        // no groups are requested.
        bigName = classsList.get(0).getClassname();
        boolean hasClassifys = classsList.get(0).getClassifys() != null && classsList.get(0).getClassifys().size() > 0;
        if (hasClassifys) {
            samllName = classsList.get(0).getClassifys().get(0).getClassifyname();
        }
        tvDescribe.setText("大类：" + bigName + "     小类：" + samllName);

        // The popup gets the whole tree, so its positions index the same way as classsList.
        popu.initBigList(classsList);
        if (hasClassifys) {
            presenter.getAiGroup(classsList.get(0).getClassifys().get(0).getClassifyid() + "");
        }
    }

    @Override
    public void getAiTypeError() {
        showToastError(R.string.toast_net_error_try_again_text);
        // Without the class tree there is nothing to choose from, so the hosting activity is
        // closed after the toast.
        getActivity().finish();
    }

    @Override
    public void getAiGroupSuccess(AiGroupRes aiGroupRes) {

        // A null response leaves the current grid unchanged.
        if (aiGroupRes != null) {
            adapter.setNewData(aiGroupRes.getGroups());
        }
    }

    @Override
    public void getAiGroupError() {
        showToastError(R.string.toast_net_error_try_again_text);
    }
}
