/*
 * Lets the user enter a weight for one named accessory and hands the result back through EventBus.
 * start passes an optional AccessoriesListModel and the accessory name as extras. On confirm, the
 * name and entered weight become a new AccessoriesModel appended to that list. The list is then
 * passed to EventBus.getDefault().post before the screen closes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.AccessoriesListModel;
import com.belretor.doctor.bean.AccessoriesModel;
import com.belretor.doctor.utils.KeybordUtil;

import org.greenrobot.eventbus.EventBus;

public class AccessoriesSetValueActivity extends BaseActivity {
    private EditText etContent;

    /**
     * model may be null; the confirm step then starts from a new AccessoriesListModel.
     */
    public static void start(Activity activity, AccessoriesListModel model, String name) {
        Intent intent = new Intent(activity, AccessoriesSetValueActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sure:
                String weight = etContent.getText().toString().trim();
                // Blank input and exactly "0" are rejected, but values such as "0.0" or "00" pass,
                // because only the string is compared.
                if (TextUtils.isEmpty(weight) || "0".equals(weight)) {
                    showToastError(getString(R.string.toast_please_set_weight_text));
                    break;
                } else {
                    AccessoriesListModel model = (AccessoriesListModel) getIntent().getSerializableExtra("model");
                    // A missing model extra is replaced by a new one, so the entry always has a
                    // list to join.
                    if(model == null) {
                        model = new AccessoriesListModel();
                    }
                    String name = getIntent().getStringExtra("name");
                    AccessoriesModel accessoriesModel = new AccessoriesModel();
                    accessoriesModel.setName(name);
                    accessoriesModel.setWeight(weight);
                    model.getModels().add(accessoriesModel);
                    EventBus.getDefault().post(model);
                    // The keyboard is closed on both the confirm and the home path before finish.
                    KeybordUtil.closeKeybord(etContent, this);
                    finish();
                    break;
                }
            case android.R.id.home:
                KeybordUtil.closeKeybord(etContent, this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_accessories_set_value;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.accessories_setting_title_text);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("name"));
        etContent = (EditText) findViewById(R.id.et_content);
        // Opens the keyboard on etContent 500 ms after the view is set up rather than at once.
        new Handler().postDelayed(() -> {
            KeybordUtil.openKeybord(etContent, this);
        }, 500);
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
