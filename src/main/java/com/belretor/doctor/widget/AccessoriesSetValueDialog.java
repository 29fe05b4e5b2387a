/*
 * Shows a bottom-sheet picker for the weight of one named accessory, filled from a string-array
 * resource. The current choice is tracked in chooseText through the picker's select callback. On
 * confirm, the custom entry hands the list and name to AccessoriesSetValueActivity.start. Any
 * other entry appends a new AccessoriesModel with that name and weight to the caller's list in
 * place and reports the same list through OnTouch. Both confirm paths dismiss, and cancel
 * dismisses with nothing changed.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.AccessoriesListModel;
import com.belretor.doctor.bean.AccessoriesModel;
import com.belretor.doctor.ui.activity.AccessoriesSetValueActivity;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesSetValueDialog extends Dialog {

    private Activity mContext;
    private Display mDisplay;
    private OnTouch onTouch;
    private AccessoriesListModel accessoriesListModel;private String name;
    /**
     * Confirming without moving the picker submits this starting value. Only the picker's select
     * callback replaces it.
     */
    private String chooseText = "50" ;

    public AccessoriesSetValueDialog(@NonNull Activity context, int themeResId,AccessoriesListModel accessoriesListModel,String name,OnTouch onTouch) {
        super(context, themeResId);
        this.onTouch = onTouch;
        this.accessoriesListModel = accessoriesListModel;
        this.name = name;
        this.mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_accessories_set_value_layout, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private void initView(View view){
        PickerView pickerView = (PickerView)findViewById(R.id.pickerView);
        String[] value = mContext.getResources().getStringArray(R.array.accessories_value_arrays);
        List<String> list = new ArrayList<>();
        for(int i=0 ;i<value.length;i++){
            list.add(value[i]);
        }
        pickerView.setData(list);
        pickerView.setSelected(1);
        pickerView.setOnSelectListener(text -> {
            chooseText = text;
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choice makes confirm do nothing, and the dialog stays open.
                if(!TextUtils.isEmpty(chooseText)){
                    // This literal must equal the array's custom entry exactly, or that entry is
                    // stored as a weight.
                    if("自定义".equals(chooseText)){
                        AccessoriesSetValueActivity.start(mContext,accessoriesListModel,name);
                    }else{
                        AccessoriesModel model = new AccessoriesModel();
                        model.setName(name);
                        model.setWeight(chooseText);
                        // The caller's list is changed before the callback runs, so the callback
                        // already sees the new entry. The custom path leaves the list untouched.
                        accessoriesListModel.getModels().add(model);
                        if(onTouch != null){
                            onTouch.click(accessoriesListModel);
                        }
                    }
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(view1 -> dismiss());
    }

    public interface OnTouch{
        void click(AccessoriesListModel accessoriesListModel);
    }

}
