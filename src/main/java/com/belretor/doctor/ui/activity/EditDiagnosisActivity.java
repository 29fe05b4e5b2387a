/*
 * Lets the user build a list of diagnoses. It starts from the list passed in the launching intent,
 * searches for more as the user types, and adds a tapped result or an event-bus bean as a new
 * removable row after a duplicate check by name. Selected diagnoses live in two insertion-ordered
 * maps that share a running key: one holds the data bean and one holds the row view. The same key
 * is stored as the row view's tag, so a delete can find both entries. The save menu item returns
 * the collected beans to the caller, while back closes the screen without a result.
 */
package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.EditDiagnosisContact;
import com.belretor.doctor.model.res.EditDiagnosisRes;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.presenter.EditDiagnosisPresenter;
import com.belretor.doctor.ui.adapter.EditDiagnosisAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.LoadingDialog;
import com.belretor.doctor.widget.SpaceItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditDiagnosisActivity extends BaseActivity<EditDiagnosisPresenter> implements
    EditDiagnosisContact.IEditDiagnosisView {
    @BindView(R.id.recyclerview_search)
    RecyclerView recyclerView;
    @BindView(R.id.et_explore_edit)
    EditText etExplore;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shows search results only; the chosen diagnoses are the rows inside llDrugList, not items of
     * this adapter.
     */
    private EditDiagnosisAdapter adapter;
    public static final int RESULT_CODE = 2;
    private String searchContent;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;
    /**
     * Key for the next row. It only grows while rows exist, so a key is not reused until every row
     * is deleted and the counter goes back to 0.
     */
    private int position;
    /**
     * Row views by key, kept in step with mapData so that a delete by key removes both.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap();
    /**
     * Selected beans by key; insertion order is the order the rows were added, which is also the
     * order returned on save.
     */
    private LinkedHashMap<Integer, PrescripDetailRes.ZhenduandetailsBean> mapData = new LinkedHashMap();
    private LoadingDialog dialog;
    private List<PrescripDetailRes.ZhenduandetailsBean> modelList;

    @Override
    public int intiLayout() {
        return R.layout.activity_edit_diagnosis;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives beans only while this
        // screen exists.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));
        initApader();
        // The keyboard's search key runs a query with the loading dialog shown; returning false
        // leaves the action unconsumed.
        etExplore.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击键盘的搜索按钮
                String key = etExplore.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                } else {
                    showLoadingDialog();
                    searchContent = key;
                    presenter.getDiagnosis(searchContent);//搜索
                }
            }
            return false;
        });
        etExplore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates searchContent. Empty text switches back to the selected list
                // and clears the results; non-empty text queries on each change without the
                // loading dialog.
                searchContent = s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    scrollView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    adapter.setNewData(null);
                    View view = LayoutInflater.from(EditDiagnosisActivity.this).inflate(R.layout.layout_generic_empty_view, null);
                    adapter.setEmptyView(view);
                } else {
                    presenter.getDiagnosis(searchContent);
                    scrollView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The caller may pass already chosen diagnoses under "data". Each becomes a row in order,
        // without the duplicate check, and a missing or empty extra leaves the list empty.
        modelList = (List<PrescripDetailRes.ZhenduandetailsBean>)getIntent().getSerializableExtra("data");
        if (modelList != null && modelList.size() > 0) {
            for (PrescripDetailRes.ZhenduandetailsBean bean : modelList) {
                addItemViewData(bean);
            }
        }
    }

    private void initApader() {
        adapter = new EditDiagnosisAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the code and name are copied from the search result into a fresh bean
                // before the duplicate check.
                EditDiagnosisRes modelDiagsList =(EditDiagnosisRes) adapter.getItem(position);
                PrescripDetailRes.ZhenduandetailsBean bean = new PrescripDetailRes.ZhenduandetailsBean();
                bean.setZhenduan_code(modelDiagsList.getZhenduan_code());
                bean.setZhenduan_name(modelDiagsList.getZhenduan_name());
                checkProductId(bean);
            }
        });
    }

    @Override
    public EditDiagnosisPresenter initPresenter() {
        return new EditDiagnosisPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            showTip();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets no "zhenduan" extra and the edits
        // are dropped.
        finish();
    }

    @Override
    public void getDiagnosisSuccess(List<EditDiagnosisRes> listBeans) {
        // Replaces the whole result list and also closes the dialog opened by the keyboard search.
        adapter.setNewData(listBeans);
        dismissLoadingDialog();
    }

    /**
     * Appends a row and stores it under the current key. Example: adding three beans gives keys 0,
     * 1 and 2 and leaves position at 3; deleting key 1 leaves position at 3, so the next row gets
     * key 3.
     */
    private View addItemViewData(PrescripDetailRes.ZhenduandetailsBean addZhenduan) {
        View view = View.inflate(this, R.layout.item_edit_diagnosis_two, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        llDrugList.addView(view, layoutParams);
        // The tag must be set before initItemView, which reads it to find the bean.
        view.setTag(position);
        mapData.put(position, addZhenduan);
        mapView.put(position, view);
        position++;
        initItemView(view);
        return view;
    }

    private void initItemView(final View itemView) {
        int tag = (int)itemView.getTag();
        PrescripDetailRes.ZhenduandetailsBean addZD = mapData.get(tag);
        TextView zhenduan = (TextView) itemView.findViewById(R.id.diagnosis2);
        zhenduan.setText(addZD.getZhenduan_name());
        itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The key is read from the tag at click time, so the listener removes its own row
                // even after other rows were deleted.
                int index = (int)itemView.getTag();
                llDrugList.removeView(mapView.get(index));
                mapView.remove(index);
                mapData.remove(index);
                // Once the last row is gone, the key counter restarts at 0.
                if (mapView.size() == 0) {
                    //清空
                    position = 0;
                    llDrugList.removeAllViews();
                }
            }
        });
    }

    /**
     * Rejects a bean whose name matches any selected one (codes are not compared); otherwise it
     * adds a copy as a new row. The scan runs on a background scheduler, and its result, -1 for a
     * duplicate or 1 for new, is handled on the main thread, where the views are changed.
     */
    private void checkProductId(final PrescripDetailRes.ZhenduandetailsBean Info) {
        showLoadingDialog();
        final List<PrescripDetailRes.ZhenduandetailsBean> snapshot = new ArrayList<>(mapData.values());
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                boolean flag = false;
                List<PrescripDetailRes.ZhenduandetailsBean> adds = new ArrayList<>();
                // A snapshot of the selected beans, taken before the background work starts.
                adds.addAll(snapshot);
                if (adds != null && adds.size() > 0) {
                    for (PrescripDetailRes.ZhenduandetailsBean foo : adds) {
                        if (foo.getZhenduan_name().equals(Info.getZhenduan_name())) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        emitter.onNext(-1);//已经存在
                    } else {
                        emitter.onNext(1);//没有
                    }
                } else {
                    emitter.onNext(1);//没有
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                dismissLoadingDialog();
                if (integer == -1) {
                    showToastError(R.string.toast_can_not_repeat_choose_zhenduan);
                } else {
                    PrescripDetailRes.ZhenduandetailsBean bean = new PrescripDetailRes.ZhenduandetailsBean();
                    bean.setZhenduan_code(Info.getZhenduan_code());
                    bean.setZhenduan_name(Info.getZhenduan_name());
                    // Clearing the box fires afterTextChanged with empty text, which hides the
                    // results and shows the selected list again before the row is added.
                    etExplore.setText("");
                    addItemViewData(bean);
                    // Delayed 200 ms so the appended row has been laid out before scrolling to the
                    // bottom, where it sits.
                    new Handler().postDelayed(()->{
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }, 200);

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Hides the keyboard. If rows exist, it returns the beans in insertion order under "zhenduan"
     * with RESULT_CODE and closes the screen; with no rows it shows a toast and stays open.
     */
    private void showTip() {
        KeybordUtil.close(this);
        List<PrescripDetailRes.ZhenduandetailsBean> addZhenduan = new ArrayList<>();
        addZhenduan.addAll(mapData.values());
        if (addZhenduan != null && addZhenduan.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("zhenduan", (Serializable)addZhenduan);
            setResult(RESULT_CODE, intent);
            finish();
        } else {
            showToastError(R.string.plese_add_zhenduan);
        }
    }

    @OnClick(R.id.tv_custom_diagnosis)
    public void onClick(View v) {
        openActivity(EditCustomDiagnosisActivity.class);
    }

    /**
     * Any ZhenduandetailsBean posted on the default bus goes through the same duplicate check and
     * row creation as a tapped search result.
     */
    @Subscribe
    public void onEvent(PrescripDetailRes.ZhenduandetailsBean zhenduan) {
        checkProductId(zhenduan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
