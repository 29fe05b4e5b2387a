/*
 * Lets the user pick one of three registration types and reports the code through
 * ClickListenerInterface: 0 for the doctor row, 1 for the pharmacist row and 2 for the
 * pharmacist-for-store row. The row matching the code given to the constructor is highlighted on
 * creation. Any tap selects that row, reports its code and dismisses. Closing through the delete
 * icon or by touching outside reports nothing.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

public class DialogRegisterType extends Dialog {
    /**
     * The initial selection code; any value other than 0, 1 or 2 leaves no row highlighted.
     */
    private int      is_pharmacist;
    private Context  context;
    private ClickListenerInterface clickListenerInterface;


    /**
     * Can be set before or after show, because the click handlers read the field at tap time.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public DialogRegisterType(Context context, int isPharmacist) {
        super(context, R.style.OtherDialog);
        this.context = context;
        this.is_pharmacist = isPharmacist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_type_layout, null);
        setContentView(view);

        //设置宽高
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Half the screen width and 30% of its height; for example, a 1080-pixel-wide screen gives
        // a width of 540.
        lp.width = (int) (d.widthPixels * 0.5); // 宽度为屏幕50%
        lp.height = (int) (d.heightPixels * 0.3); // 高度为屏幕30%
        mWindow.setAttributes(lp);

        final TextView tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
        final TextView tv_pharmacist = (TextView) view.findViewById(R.id.tv_pharmacist);
        final TextView tv_pharmacist_for_store = (TextView) view.findViewById(R.id.tv_pharmacist_for_store);

        // The highlight moves only if this row was not already selected, but the code is reported
        // and the dialog dismissed either way, so choosing the current type again still calls back
        // with it.
        tv_doctor.setOnClickListener(v -> {
            if (!tv_doctor.isSelected()) {
                tv_doctor.setSelected(true);
                tv_pharmacist.setSelected(false);
                tv_pharmacist_for_store.setSelected(false);
            }
            if (clickListenerInterface != null){
                clickListenerInterface.registerType(0);
            }
            dismiss();
        });

        tv_pharmacist.setOnClickListener(v -> {
            if (!tv_pharmacist.isSelected()) {
                tv_pharmacist.setSelected(true);
                tv_doctor.setSelected(false);
                tv_pharmacist_for_store.setSelected(false);
            }
            if (clickListenerInterface != null){
                clickListenerInterface.registerType(1);
            }
            dismiss();
        });

        tv_pharmacist_for_store.setOnClickListener(v -> {
            if (!tv_pharmacist_for_store.isSelected()) {
                tv_pharmacist_for_store.setSelected(true);
                tv_doctor.setSelected(false);
                tv_pharmacist.setSelected(false);
            }
            if (clickListenerInterface != null){
                clickListenerInterface.registerType(2);
            }
            dismiss();
        });

        // Dismisses without calling the listener.
        view.findViewById(R.id.iv_delete).setOnClickListener((View v) -> {
            dismiss();
        });

        // setSelected fires no click listener, so nothing is reported when the dialog opens.
        switch (is_pharmacist){
            case 0:
                tv_doctor.setSelected(true);
                tv_pharmacist.setSelected(false);
                tv_pharmacist_for_store.setSelected(false);
                break;
            case 1:
                tv_pharmacist.setSelected(true);
                tv_doctor.setSelected(false);
                tv_pharmacist_for_store.setSelected(false);
                break;
            case 2:
                tv_pharmacist_for_store.setSelected(true);
                tv_pharmacist.setSelected(false);
                tv_doctor.setSelected(false);
                break;
        }

        this.setCanceledOnTouchOutside(true);
    }

    public interface ClickListenerInterface {
        void registerType(int type);
    }
}
