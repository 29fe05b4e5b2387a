/*
 * Shows the purchase information for an OTC order passed in as a serialized OtcDrugBean: the
 * contact phone, a grid of order photos and a list of order-detail rows. initView must create
 * quickAdapter and attach it to the RecyclerView before initData fills it. This screen has no
 * presenter.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.OtcDrugBean;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.ui.adapter.PurchaseInforQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInformationActivity extends BaseActivity {
    @BindView(R.id.tv_oct_phone)
    TextView tvPhone;
    @BindView(R.id.grid_view_order_photo)
    GridView gvOrderPhotot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PurchaseInforQuickAdapter quickAdapter;
    private static final String MODEL = "model";

    public static void start(Activity activity, OtcDrugBean resultData) {
        Intent intent = new Intent(activity, PurchaseInformationActivity.class);
        intent.putExtra(MODEL, resultData);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_purchase_information;
    }

    @Override
    public void initView() {
        // Created here because initData depends on it, and initData reads it after this step.
        quickAdapter = new PurchaseInforQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void initData() {
        OtcDrugBean resultData = (OtcDrugBean) getIntent().getSerializableExtra(MODEL);
        // Reads the whole nested chain directly. Each link has to be present for the screen to
        // fill.
        tvPhone.setText(resultData.getOrderDetailWhat().getResultData().getOrderOtcAdd().getMobile());
        // otcImages is a comma-separated list. For example, "a.jpg,b.jpg" gives two entries, each
        // wrapped as a PathType with type 1.
        String[] imgs = resultData.getOrderDetailWhat().getResultData().getOrderOtcAdd().getOtcImages().split(",");
        List<PathType> mList = new ArrayList<>();
        for (String path : imgs) {
            mList.add(new PathType(path, 1));
        }
        // The grid adapter gets the image list plus three configuration arguments, passed as they
        // are.
        ImageAdapter adapter = new ImageAdapter(PurchaseInformationActivity.this, mList, 3, false, true);
        gvOrderPhotot.setAdapter(adapter);
        // The full result data is handed over before the rows, so the adapter already has it when
        // setNewData binds them.
        quickAdapter.setResultData(resultData.getOrderDetailWhat().getResultData());
        quickAdapter.setNewData(resultData.getOrderDetailWhat().getResultData().getOrderDetail());
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
