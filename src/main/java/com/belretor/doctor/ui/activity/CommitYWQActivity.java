/*
 * Collects an ID card number and a seniority number and submits both through CommitYWQPresenter.
 * Both fields refuse emoji, and the ID field is also capped at 18 characters. The sample link
 * opens the sample images in ImageBrowseActivity. On success the screen posts a CommitYWQEvent on
 * the EventBus, shows a toast and leaves through onBackPressed, which also closes the keyboard.
 */
package com.belretor.doctor.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.CommitYWQContact;
import com.belretor.doctor.event.CommitYWQEvent;
import com.belretor.doctor.presenter.CommitYWQPresenter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommitYWQActivity extends BaseActivity<CommitYWQPresenter> implements CommitYWQContact.ICommitYWQView {

    @BindView(R.id.et_id_card)
    ClearEditText etIdCard;
    @BindView(R.id.et_seniority_num)
    ClearEditText etSeniorityNum;

    //样例证件图片
    private int[] pathSampleList = {R.drawable.ic_ywq_sample_sign};

    // Rejects input containing emoji
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk, not just the emoji, so pasting text
            // that contains one emoji discards all of it. Returning null keeps the input as typed.
            if (EmojiUtil.containsEmoji(source.toString().trim())) {
                showToastError(getString(R.string.toast_not_support_emoji_input));
                return "";
            }
            return null;
        }
    };

    @Override
    public int intiLayout() {
        return R.layout.activity_commit_ywq;
    }

    @Override
    public void initView() {
        // The emoji filter runs first, then LengthFilter(18) truncates what remains to 18
        // characters in total.
        etIdCard.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18)});
        etSeniorityNum.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void initData() {

    }

    @Override
    public CommitYWQPresenter initPresenter() {
        return new CommitYWQPresenter(this);
    }

    @OnClick({R.id.tv_questions, R.id.tv_sample, R.id.btn_submit_button})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_button:
                // Both values are trimmed of surrounding whitespace before they reach the
                // presenter.
                presenter.commitYWQ(etIdCard.getText().toString().trim(), etSeniorityNum.getText().toString().trim());
                break;
            case R.id.tv_questions:
                openActivity(YWQQuestionsActivity.class);
                break;
            case R.id.tv_sample:
                List<PathType> list = new ArrayList<>();

                for (int res : pathSampleList) {
                    // Wraps each drawable id from pathSampleList in a PathType, so adding ids to
                    // the array adds pages to the browser.
                    list.add(new PathType(res, 2));
                }

                ImageBrowseActivity.start(this, list);
                break;
        }
    }

    @Override
    public void onCommitYWQSuccess() {
        // Posted before navigating back so that subscribers learn of the submission.
        EventBus.getDefault().post(new CommitYWQEvent());

        showToastSuccess("提交成功");

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The success path also goes through this override, so the keyboard is closed there as
        // well.
        KeybordUtil.close(this);
    }
}
