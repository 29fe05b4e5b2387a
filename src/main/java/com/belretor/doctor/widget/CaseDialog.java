/*
 * Shows a bottom-sheet editor for a case description. The field is prefilled unless the text is
 * empty or the placeholder "无". Input is filtered so that chunks containing emoji are rejected and
 * the total length is capped at 200 characters. Confirm passes the raw field text to ICase and
 * dismisses. With no ICase set, confirm does nothing and the dialog stays open. Cancel only
 * dismisses.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.EmojiUtil;
import com.mingle.widget.a_2;

public class CaseDialog extends Dialog{

    private Activity context;
    private ICase iCase;
    private String caseDesc;
    private Display mDisplay;


    public CaseDialog(@NonNull Activity context,String caseDesc,ICase iCase) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.iCase = iCase;
        this.caseDesc = caseDesc;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_case, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private void initView(View view) {
        EditText mContent = (EditText) view.findViewById(R.id.et_content);

        // "无" is treated as having no description, so the field starts empty rather than showing
        // the placeholder.
        if(!TextUtils.isEmpty(caseDesc) && !"无".equals(caseDesc)){
            mContent.setText(caseDesc);
            mContent.setSelection(caseDesc.length());
        }

        // Filters run in array order, so the emoji check sees each inserted chunk before the
        // length cap trims it.
        mContent.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if(EmojiUtil.containsEmoji(source.toString().trim())){
                            a_2.e(context, context.getResources().getString(R.string.toast_not_support_emoji_input)).show();
                            return "";
                        }else{
                            return null;
                        }
                    }
                },
                new InputFilter.LengthFilter(200)
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dismiss();
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(view1 -> {
            if(iCase !=null) {
                // The text is neither trimmed nor checked, so an empty description can be
                // reported.
                iCase.onCase(mContent.getText().toString());
                dismiss();
            }
        });
    }


    public interface ICase{
        void onCase(String caseDesc);
    }
}
