/*
 * Shows a content message with one button that dismisses the dialog and then calls goTemp on the
 * listener, if one is set. Content can be set before or after creation. The isAlrealdyShow flag is
 * only stored for callers to read and write; after construction the dialog never changes it
 * itself.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belretor.doctor.R;

public class DialogPillQuantity extends Dialog {

    private Context context;

    private TextView tvContent;

    private String content;

    private boolean isAlrealdyShow;

    /**
     * Text of the button when it leads on (e.g. "去编辑"); null keeps the layout's "知道了".
     */
    private String actionText;

    private setOnEditListen onEditListen;

    public interface setOnEditListen {
        void goTemp();
    }

    public DialogPillQuantity(Context context) {
        super(context, R.style.OtherDialog);
        this.context = context;
        this.isAlrealdyShow = false;
    }

    public DialogPillQuantity(Context context, String actionText) {
        this(context);
        this.actionText = actionText;
    }

    public void setOnEditListen(setOnEditListen onEditListen) {
        this.onEditListen = onEditListen;
    }

    /**
     * Before onCreate, tvContent is null, so the text is only stored and init applies it later;
     * after that the view is updated at once.
     */
    public void setContent(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setAlrealdyShow(boolean b) {
        this.isAlrealdyShow = b;
    }

    public boolean getIsAlrealdyShow() {
        return isAlrealdyShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toxicity, null);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView button_text_i_know = (TextView) view.findViewById(R.id.tv_i_know);

        tvContent.setText(content);
        // actionText changes only the label; the button behaves the same either way.
        if (actionText != null) {
            button_text_i_know.setText(actionText);
        }

        // With no listener set, a tap only dismisses.
        button_text_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onEditListen != null) {
                    onEditListen.goTemp();
                }
            }
        });

        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
    }
}
