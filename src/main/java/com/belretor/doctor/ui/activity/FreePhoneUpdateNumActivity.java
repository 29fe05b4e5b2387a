/*
 * Shows a pull-to-refresh list of phone numbers, either for the signed-in account (userType 1) or
 * for the FriendSortModel passed in, and hands the tapped number back to the caller. A caller
 * opens it with start(), which packs the type, model and checked number into the intent. initData
 * reads them back, builds the adapter and a fixed first row, then asks the presenter for the list.
 * The presenter answers through getListSuccess, getListError, delSuccess and deltError. A swipe, a
 * successful delete or a FreePhoneAddEvent from EventBus all re-run the same getMobileListInit
 * load.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.FreePhoneUpdateNumContact;
import com.belretor.doctor.event.FreePhoneAddEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FreePhoneListReq;
import com.belretor.doctor.model.res.FreePhoneListRes;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.FreePhoneUpdateNumPresenter;
import com.belretor.doctor.ui.adapter.FreePhoneUpdateNumAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 更新多号码界面
 */
public class FreePhoneUpdateNumActivity extends BaseActivity<FreePhoneUpdateNumPresenter> implements SwipeRefreshLayout.OnRefreshListener, FreePhoneUpdateNumContact.IFreePhoneUpdateNumView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Intent extra keys. USER_TYPE is also reused as the key when starting
     * FreePhoneAddNumActivity, so both screens read the type the same way.
     */
    private static String USER_TYPE = "userType";
    private static String USER_MODEL = "model";
    private static String CHECK_NUM = "check_num";
    /**
     * A value of 1 means numbers and ids come from SharePreUtil for the current account. Any other
     * value reads them from model, so model must then be present in the intent.
     */
    private int userType;
    private FriendSortModel model;
    FreePhoneUpdateNumAdapter adapter;
    /**
     * The fixed first row is built once in initData and put back at position 0 on every successful
     * load. Its mobile is set locally and not loaded from the server.
     */
    FreePhoneListRes baseModel;
    private String checkNum;

    /**
     * The caller must handle the result. A tapped row comes back with result code 1 and the number
     * under the "phone" extra.
     */
    public static void start(Activity context, FriendSortModel model, String checkNum, int type, int requestCode) {
        Intent starter = new Intent(context, FreePhoneUpdateNumActivity.class);
        starter.putExtra(USER_TYPE, type);
        starter.putExtra(USER_MODEL, model);
        starter.putExtra(CHECK_NUM, checkNum);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_free_phone_update_num;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Registration here is matched by the unregister in onDestroy, so onEvent only fires while
        // the screen exists.
        EventBus.getDefault().register(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1));

        // A missing extra defaults to 0, which takes the model-based path rather than the account
        // path.
        userType = getIntent().getIntExtra(USER_TYPE, 0);
        model = (FriendSortModel) getIntent().getSerializableExtra(USER_MODEL);
        checkNum = getIntent().getStringExtra(CHECK_NUM);
        adapter = new FreePhoneUpdateNumAdapter();
        adapter.setCheckNum(checkNum);
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Position 0 is baseModel, so the default number is never offered for deletion. Every
            // other row opens the confirm dialog.
            if (position != 0) {
                FreePhoneListRes list = (FreePhoneListRes) adapter.getData().get(position);
                showDeleteDialog(list);
            }
            // Returns true for every position, including the skipped first row.
            return true;
        });
        // Any row, including the default one, can be picked. The intent only carries the result
        // data back through setResult; it does not start FreePhonePrepareActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FreePhoneListRes list = (FreePhoneListRes) adapter.getData().get(position);
            Intent intent = new Intent(this, FreePhonePrepareActivity.class);
            intent.putExtra("phone", list.getMobile());
            setResult(1, intent);
            finish();
        });

        //首行默认号码
        baseModel = new FreePhoneListRes();
        // The default row shows the saved "mobile" value for the account path, or the model's
        // phone otherwise.
        if (1 == userType) {
            baseModel.setMobile(SharePreUtil.getString(this, "mobile"));
        } else {
            baseModel.setMobile(model.getPhone());
        }

        // The adapter is attached before the first load so that getListSuccess can replace its
        // data.
        recyclerView.setAdapter(adapter);
        getMobileListInit();
    }

    /**
     * Opens the add screen with the same type and owner id. The list reloads when a
     * FreePhoneAddEvent arrives, not on return from that screen.
     */
    @OnClick({R.id.tv_add_num})
    public void onClick(View v) {
        Intent it = new Intent(this, FreePhoneAddNumActivity.class);
        it.putExtra(USER_TYPE, userType);
        if (userType == 1) {
            it.putExtra("user_id", SharePreUtil.getString(this, "userId"));
        } else {
            it.putExtra("user_id", model.getId());
        }
        openActivity(it);
    }

    /**
     * 删除号码提示框
     */
    private void showDeleteDialog(FreePhoneListRes list) {
        // The delete request goes out only on confirm, by the row's id. The dialog closes either
        // way.
        DialogHint dialog = new DialogHint(this, getString(R.string.del_free_phone_num_hint), (dialog1, isYes) -> {
            if (isYes) {
                presenter.delMiddleNumberMobile(list.getId());
            }
            dialog1.dismiss();
        });
        dialog.setTitle(getString(R.string.hint)).setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.sure)).show();
    }

    /**
     * 获取列表获取号码列表
     */
    private void getMobileListInit() {
        // The spinner started here is stopped by getListSuccess or getListError.
        swipeRefresh.setRefreshing(true);
        if (1 == userType) {
            presenter.getMiddleNumberMobileList(new FreePhoneListReq(SharePreUtil.getString(this, "userId"), userType));
        } else {
            presenter.getMiddleNumberMobileList(new FreePhoneListReq(model.getId(), userType));
        }
    }

    @Override
    public FreePhoneUpdateNumPresenter initPresenter() {
        return new FreePhoneUpdateNumPresenter(this);
    }

    @Override
    public void getListSuccess(BaseResult<List<FreePhoneListRes>> base) {
        swipeRefresh.setRefreshing(false);
        // Code 0 rebuilds the rows from scratch: the fixed row, then the server items. For
        // example, 2 returned numbers give the adapter 3 rows, with the default at position 0.
        if (base.getCode() == 0) {
            List<FreePhoneListRes> datalist = new ArrayList<>();
            datalist.add(baseModel);
            datalist.addAll(base.getData());
            adapter.setNewData(datalist);
        } else {
            // A non-zero code shows the server message and leaves the current rows as they are.
            showToastError(base.getMessage());
        }
    }

    @Override
    public void getListError() {
        swipeRefresh.setRefreshing(false);
        showToastError(R.string.get_error);
    }

    @Override
    public void delSuccess(BaseResult<String> base) {
        // After a delete succeeds, the whole list is fetched again rather than the row being
        // removed locally.
        if (base.getCode() == 0) {
            showToastSuccess(R.string.delete_success);
            swipeRefresh.setRefreshing(true);
            getMobileListInit();
        } else {
            showToastError(base.getMessage());
        }

    }

    @Override
    public void deltError() {
        // A delete starts no spinner, so only a toast is needed here.
        showToastError(R.string.delete_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //号码添加广播
    @Subscribe
    public void onEvent(FreePhoneAddEvent type) {
        getMobileListInit();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh uses the same load as the first open.
        getMobileListInit();
    }
}
