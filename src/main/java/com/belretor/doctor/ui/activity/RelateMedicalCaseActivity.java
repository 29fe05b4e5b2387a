/*
 * Screen for linking a medical case to a contact that arrives as a FriendSortModel in the intent.
 * initView places a MedicalCaseListFragment in the container and sends the keyboard's search
 * action to it; the fragment also holds the selected case id. The relate menu item sends that id
 * and the contact to the presenter. On success a RefreshEvent is posted and the screen closes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.RelateMedicalCaseContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.RelateMedicalCasePresenter;
import com.belretor.doctor.ui.fragment.MedicalCaseListFragment;
import com.belretor.doctor.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class RelateMedicalCaseActivity extends BaseActivity<RelateMedicalCasePresenter>
        implements RelateMedicalCaseContact.IRelateMedicalCaseView {


    /**
     * Intent extra key used by both start and onOptionsItemSelected.
     */
    private static final String MODEL = "model";

    @BindView(R.id.et_search_content)
    ClearEditText etContent;

    private MedicalCaseListFragment fragment;

    public static void start(Activity activity, FriendSortModel sortModel) {
        Intent intent = new Intent(activity, RelateMedicalCaseActivity.class);
        intent.putExtra(MODEL, sortModel);
        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_relate_medical_case;
    }


    @Override
    public void initView() {
        // The fragment is kept in a field because the search action and the relate item both call
        // it later.
        fragment = MedicalCaseListFragment.newInstance(this);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, at the cost of that change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .replace(R.id.ep_fl_container, fragment)
                .commitAllowingStateLoss();
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = etContent.getText().toString();
                // TextUtils.isEmpty does not trim, so a key made only of spaces is still searched.
                if (!TextUtils.isEmpty(key)) {
                    fragment.search(key);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public RelateMedicalCasePresenter initPresenter() {
        return new RelateMedicalCasePresenter(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_relate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_relate) {
            // Nothing is sent while no case is selected in the fragment.
            if (TextUtils.isEmpty(fragment.getRelateCaseid())) {
                showToastError("请选择医案");
                return super.onOptionsItemSelected(item);
            }

            // The contact is read from the intent only at relate time; it is null if the activity
            // was started without the MODEL extra.
            FriendSortModel sortModel = (FriendSortModel) getIntent().getSerializableExtra(MODEL);
            presenter.relateCase(fragment.getRelateCaseid(), sortModel);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRelateCaseSuccess() {
        showToastSuccess("关联成功");
        // Subscribers receive a RefreshEvent with code 22 before this screen finishes.
        EventBus.getDefault().post(new RefreshEvent(22));
        finish();
    }
}
