/*
 * Shows the acupoints of the bean held by the host CBAcupointDetailActivity as tags and opens the
 * detail screen for a tapped tag. It uses no presenter; all data is read from the host when
 * initData runs.
 */
package com.belretor.doctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.res.CBAcupointRes;
import com.belretor.doctor.ui.activity.CBAcupointDetailActivity;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

/**
 * 描述: 腧穴详情界面
 */
public class CBAcupointItemFragment extends BaseFragment {

    @BindView(R.id.tagflowlayout_type)
    TagFlowLayout tagFlowLayout;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_cb_acupoint_item;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The cast requires the host to be CBAcupointDetailActivity; any other host throws
        // ClassCastException.
        CBAcupointRes bean = ((CBAcupointDetailActivity) getActivity()).getBean();
        // The anonymous subclass gets the acupoint list and inflates one adapter_ai_group view per
        // item, showing its name.
        tagFlowLayout.setAdapter(new TagAdapter<CBAcupointRes.AcupointsBean>(bean.getAcupoints()) {
            @Override
            public View getView(FlowLayout parent, int position, CBAcupointRes.AcupointsBean item) {
                View view = getActivity().getLayoutInflater()
                        .inflate(R.layout.adapter_ai_group, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                textView.setText(item.getName());
                return view;
            }
        });
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            //tag的点击处理事件
            CBAcupointRes.AcupointsBean acupointsBean = bean.getAcupoints().get(position);
            CBDetailActivity.start(getActivity(),5,acupointsBean.getMeridian(),acupointsBean.getAcupointdetail(),acupointsBean.getName(),"所属经络","","");
            return false;
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
