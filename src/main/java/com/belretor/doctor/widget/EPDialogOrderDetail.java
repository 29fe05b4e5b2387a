/*
 * Shows a centered, code-built dialog that lists an order's fees from a FeeModel, one name/value
 * row each, and a button that closes it. Values appear as the model returns them, prefixed with ¥.
 * Freight is the exception: it goes through Tools.decimalFormat, and its row is added only when
 * the model has a freight result.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretor.doctor.bean.FeeModel;
import com.belretor.doctor.utils.Tools;

/**
 * Centered dialog with the fee breakdown of a prescription order: drug fee (with its processing
 * note), consultation fee, freight when known, and the order total.
 */
public class EPDialogOrderDetail extends Dialog {

    private Context context;
    /**
     * Read only in onCreate, where every row dereferences it, so it must be non-null by the time
     * the dialog is shown.
     */
    private FeeModel feeModel;

    public EPDialogOrderDetail(Context context, int themeResId, FeeModel feeModel) {
        super(context, themeResId);
        this.context = context;
        this.feeModel = feeModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);

        TextView title = text("费用明细", 17, Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        // A null or empty processing amount becomes "", so the drug row shows ¥ and the drug
        // amount alone; otherwise that text follows right after the amount.
        String machining = TextUtils.isEmpty(feeModel.getMachingMoney()) ? "" : feeModel.getMachingMoney();
        root.addView(row("药费", "¥" + feeModel.getPrescMoney() + machining));
        root.addView(row("问诊费", "¥" + feeModel.getConsulateMoney()));
        if (feeModel.getFreightRst() != null) {
            // The freight value is cast to float before it is formatted.
            root.addView(row("运费", "¥" + Tools.decimalFormat((float) feeModel.getFreightRst().getFreight())));
        }
        root.addView(row("合计", "¥" + feeModel.getOrderMoney()));

        TextView ok = text("知道了", 16, Color.parseColor("#3F7FD0"));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, padding, 0, padding);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);

        setContentView(root);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the screen, e.g. 1080px gives 864px; height wraps the content.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * One fee line: the name keeps its natural width, and the value takes the remaining width
     * (weight 1), aligned to the end.
     */
    private LinearLayout row(String name, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.addView(text(name, 15, Color.parseColor("#666666")),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView valueView = text(value, 15, Color.parseColor("#333333"));
        valueView.setGravity(Gravity.END);
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    /**
     * Shared TextView factory; the size is in sp.
     */
    private TextView text(String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }
}
