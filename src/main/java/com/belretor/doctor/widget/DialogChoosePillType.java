/*
 * Bottom sheet for choosing one of four types, numbered 1 to 4, starting from the caller's value.
 * Tapping an option only stores wjType and recolours the four options so the chosen one is
 * highlighted. The confirm button dismisses the sheet and then passes wjType and the text from
 * AppBusinessUtil.getPillsTypeDesc to the callback. Cancel dismisses without any callback. A
 * description line turns its last seven characters into a link that opens a WebActivity page.
 */
package com.belretor.doctor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.AppBusinessUtil;

public class DialogChoosePillType extends Dialog {

    private Activity mContext;

    private Display mDisplay;
    /**
     * Holds 0 when nothing is selected, or 1 to 4 after a tap. It is kept across taps and read
     * only by the confirm button.
     */
    private int wjType;
    private OnChooseType onChooseType;

    public DialogChoosePillType(Activity mContext, int theme, Integer wjType, OnChooseType onChooseType) {
        super(mContext, theme);
        this.mContext = mContext;
        this.onChooseType = onChooseType;
        // The explicit null branch avoids unboxing a null Integer, which would throw a
        // NullPointerException.
        if (wjType == null) {
            this.wjType = 0;
        } else {
            this.wjType = wjType;
        }
        mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_pill_type, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;

    @SuppressLint("ResourceAsColor")
    private void initView(View view) {

        SpannableString spannableString = new SpannableString(mContext.getString(R.string.pill_type_desc_text));

        // The span's click handler opens WebActivity from the owning Activity, passing a title, an
        // int and a page address. The sheet stays open.
        ClickableTextView clickableSpan_msk = new ClickableTextView(getContext(), widget -> WebActivity.start(mContext, "剂型介绍", 1, "https://docweb.pharmacy.example/app/pillintro"));

        // The span covers the last seven characters, so a 20-character string links indices 13
        // through 19. A string shorter than seven characters gives a negative start, which setSpan
        // rejects with an exception.
        spannableString.setSpan(clickableSpan_msk, spannableString.length() - 7, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvPillTypeDesc = view.findViewById(R.id.tv_pill_type_desc);

        tvPillTypeDesc.setText(spannableString);

        // ClickableSpan receives taps only with LinkMovementMethod set. The transparent highlight
        // keeps a tap from leaving a coloured block behind the link.
        tvPillTypeDesc.setMovementMethod(LinkMovementMethod.getInstance());

        tvPillTypeDesc.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        tvOne = view.findViewById(R.id.tv_type_one);
        tvTwo = view.findViewById(R.id.tv_type_two);
        tvThree = view.findViewById(R.id.tv_type_three);
        tvFour = view.findViewById(R.id.tv_type_four);

        // The four option listeners differ only in the number stored; none of them notifies the
        // callback until confirm.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjType = 1;
                setWjTypeUI(wjType);
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjType = 2;
                setWjTypeUI(wjType);
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjType = 3;
                setWjTypeUI(wjType);
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjType = 4;
                setWjTypeUI(wjType);
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the callback runs, so the callback may open
                // another dialog. With no callback, confirm just closes the sheet.
                dismiss();
                if (onChooseType != null) {
                    onChooseType.type(wjType, AppBusinessUtil.getPillsTypeDesc(wjType));
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Paints the starting selection. A value of 0, or any value outside 1 to 4, falls to the
        // default case and leaves all four grey.
        setWjTypeUI(wjType);

    }

    @SuppressLint("ResourceAsColor")
    private void setWjTypeUI(int wjType) {

        // Every case sets all four colours, so exactly one option is highlighted for values 1 to
        // 4, and any earlier highlight is always cleared.
        switch (wjType) {
            case 1:
                tvOne.setTextColor(mContext.getResources().getColor(R.color.color_eb700c));
                tvTwo.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvThree.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvFour.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 2:
                tvOne.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvTwo.setTextColor(mContext.getResources().getColor(R.color.color_eb700c));
                tvThree.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvFour.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 3:
                tvOne.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvTwo.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvThree.setTextColor(mContext.getResources().getColor(R.color.color_eb700c));
                tvFour.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 4:
                tvOne.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvTwo.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvThree.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvFour.setTextColor(mContext.getResources().getColor(R.color.color_eb700c));
                break;
            default:
                tvOne.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvTwo.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvThree.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                tvFour.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
        }

    }

    public interface OnChooseType {
        void type(int type, String name);
    }
}
