/*
 * Screen for entering the reason for rejecting an item identified by an id passed in the intent.
 * actionStart supplies that id and a source code, and initView reads them back. The save menu item
 * checks the text before passing the id and reason to the presenter. On success the screen closes,
 * first opening PrescriptionAuditForDoctorActivity when the source is 2. Back instead returns to
 * ExamineActivity with the same id and source.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.km.reader.utils.ToastUtils;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.RejectReasonContact;
import com.belretor.doctor.presenter.RejectPresenter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RejectReasonActivity extends BaseActivity<RejectReasonContact.IRejectPresenter> implements RejectReasonContact.IRejectReasonView {

    @BindView(R.id.reason_message)
    EditText reason_message;

    private String id;
    /**
     * Source code from the "source" extra, 0 when absent.
     */
    private int souceType;

    /**
     * The extra keys "id" and "source" must match the keys read in initView.
     */
    public static void actionStart(Context context, String id, int source) {
        Intent intent = new Intent(context, RejectReasonActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_reject_reason;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        souceType = getIntent().getIntExtra("source",0);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final String content = reason_message.getText().toString();

        if (item.getItemId() == R.id.menu_save) {    //保存

            // Blank or whitespace-only text stops here with a prompt and leaves the keyboard open.
            if (content.trim().isEmpty() || reason_message.getText().toString().length() <= 0) {
                ToastUtils.show(this, "请填写驳回理由");
                return super.onOptionsItemSelected(item);
            }

            // Text with emoji or special characters is refused with a toast and no request. The
            // keyboard is closed afterwards in both this branch and the send branch.
            if (EmojiUtil.containsEmoji(content)  || StringUtils.isSpecialChar(content)) { //有表情或非法字符
                ToastUtils.show(this,"保存失败，有非法字符或表情");
            } else {
                Map map = new HashMap<>();
                // The reason is sent exactly as typed, without trimming.
                map.put("id", id);
                map.put("reason", reason_message.getText().toString());
                presenter.toReject(map);
            }

            KeybordUtil.close( this);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public RejectPresenter initPresenter() {
        return new RejectPresenter(this);
    }

    @Override
    public void rejectSuccess() {

        if (souceType == 2) {
            Intent intent = new Intent(this, PrescriptionAuditForDoctorActivity.class);
            // The "id" extra here is the int 1, not the id of the rejected item.
            intent.putExtra("id", 1);
            openActivity(intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super: it starts ExamineActivity with the same id and source and then
        // finishes, so this screen is replaced rather than just popped.
        ExamineActivity.actionStart(this, this.id, souceType);
        finish();

    }


}
