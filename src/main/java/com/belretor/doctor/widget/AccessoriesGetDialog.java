/*
 * Shows a bottom sheet as wide as the screen, with three groups of accessory names read from
 * string-array resources, each group in a three-column grid. Each name is marked selected when the
 * list passed in already holds an entry with exactly the same name. Tapping an unselected name
 * passes that same list and the name to OnTouch, then closes the dialog. Tapping a selected name
 * shows a toast and keeps the dialog open. The dialog only reads the list and never changes it,
 * and Cancel closes it without a callback.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.AccessoriesListModel;
import com.belretor.doctor.bean.AccessoriesModel;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesGetDialog extends Dialog {

    /**
     * The Activity is used for inflating, resources and toasts, while the adapters get
     * getContext(), the dialog's own themed context.
     */
    private Activity mContext;
    private OnTouch onTouch;
    /**
     * The default display is captured at construction, and its width later becomes the content's
     * minimum width so the sheet spans the screen.
     */
    private Display mDisplay;
    /**
     * This may be null or hold a null or empty models list, and in each of those cases no name
     * starts selected.
     */
    private AccessoriesListModel accessoriesListModel;

    public AccessoriesGetDialog(@NonNull Activity context, int themeResId,OnTouch onTouch,AccessoriesListModel accessoriesListModel) {
        super(context, themeResId);
        this.accessoriesListModel = accessoriesListModel;
        this.onTouch = onTouch;
        this.mContext = context;
        mDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_accessories_get_layout, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        // Gravity.BOTTOM pins the window to the bottom edge, which together with the minimum width
        // gives the sheet layout.
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private void initView(View view) {
        initDoctorAdvice(view);
        // findViewById on the dialog works here only because setContentView ran before initView.
        findViewById(R.id.tv_cancel).setOnClickListener(view1 -> dismiss());
    }

    /**
     * Each group is built in the same steps: read the names, wrap each one in a MyModel, set
     * isExist by exact, case-sensitive String.equals against every list entry, then attach an
     * adapter. For example, a group {"A","B"} with a list holding "B" shows A unselected and B
     * selected. A duplicate entry in the list only sets the flag again. An entry with a null name
     * never matches, because the resource name is the receiver of equals.
     */
    private void initDoctorAdvice(View view){
        GridView sugarListView = (GridView) view.findViewById(R.id.gridView_sugar);
        sugarListView.setNumColumns(3);
        String[] sugarData = mContext.getResources().getStringArray(R.array.accessories_sugar_arrays);
        List<MyModel> models = new ArrayList<>();
        for(int i =0;i<sugarData.length;i++){
            MyModel model = new MyModel(sugarData[i]);
            // When the list is missing or empty the matching is skipped, so isExist keeps its
            // default of false.
            if (accessoriesListModel != null && accessoriesListModel.getModels() != null&&accessoriesListModel.getModels().size()>0){
                for (int j = 0;j<accessoriesListModel.getModels().size();j++){
                    if (model.getName().equals(accessoriesListModel.getModels().get(j).getName())){
                        model.setExist(true);
                    }
                }
            }
            models.add(model);
        }
        sugarListView.setAdapter(new AccessoriesGridViewAdapter(getContext(), models));

        // The second and third groups repeat the first group's steps with their own arrays and
        // grids.
        GridView aspartameGridView = (GridView) view.findViewById(R.id.gridView_aspartame);
        aspartameGridView.setNumColumns(3);
        String[] aspartameData = mContext.getResources().getStringArray(R.array.accessories_aspartame_arrays);
        List<MyModel> models1 = new ArrayList<>();
        for(int i =0;i<aspartameData.length;i++){
            MyModel model = new MyModel(aspartameData[i]);
            if (accessoriesListModel != null && accessoriesListModel.getModels() != null&&accessoriesListModel.getModels().size()>0){
                for (int j = 0;j<accessoriesListModel.getModels().size();j++){
                    if (model.getName().equals(accessoriesListModel.getModels().get(j).getName())){
                        model.setExist(true);
                    }
                }
            }
            models1.add(model);
        }
        aspartameGridView.setAdapter(new AccessoriesGridViewAdapter(getContext(), models1));

        GridView otherListView = (GridView) view.findViewById(R.id.gridView_other);
        otherListView.setNumColumns(3);
        String[] otherData = mContext.getResources().getStringArray(R.array.accessories_other_arrays);
        List<MyModel> models2 = new ArrayList<>();
        for(int i =0;i<otherData.length;i++){
            MyModel model = new MyModel(otherData[i]);
            if (accessoriesListModel != null && accessoriesListModel.getModels() != null&&accessoriesListModel.getModels().size()>0){
                for (int j = 0;j<accessoriesListModel.getModels().size();j++){
                    if (model.getName().equals(accessoriesListModel.getModels().get(j).getName())){
                        model.setExist(true);
                    }
                }
            }
            models2.add(model);
        }
        otherListView.setAdapter(new AccessoriesGridViewAdapter(getContext(), models2));
    }

    /**
     * Holds one grid cell's state. isExist is fixed when the grid is built and is not updated by
     * taps, since a successful tap closes the dialog.
     */
    public class MyModel{
        private String name;
        private boolean isExist;
        public MyModel(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isExist() {
            return isExist;
        }

        public void setExist(boolean exist) {
            isExist = exist;
        }
    }

    /**
     * Receives the unchanged list instance given to the constructor, plus the tapped name.
     */
    public interface OnTouch{
        void click(AccessoriesListModel accessoriesListModel,String name);
    }

    /**
     * It is an inner class, so its click handler reaches the enclosing dialog's onTouch, list,
     * mContext and dismiss.
     */
    public class AccessoriesGridViewAdapter extends BaseAdapter {
        private Context context;
        private List<MyModel> myModels;

        public AccessoriesGridViewAdapter(Context context, List<MyModel> myModels){
            this.context = context;
            this.myModels = myModels;
        }

        @Override
        public int getCount() {
            return myModels.size();
        }

        @Override
        public Object getItem(int position) {
            return myModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a recycled cell reuses the TextView cached in its tag instead of
            // calling findViewById again.
            AccessoriesGridViewAdapter.ViewHolder holder;
            if(convertView == null){
                holder = new AccessoriesGridViewAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_advice,null);
                holder.textView =  (TextView) convertView.findViewById(R.id.tv_doctor_advice);
                convertView.setTag(holder);
            }else{
                holder = (AccessoriesGridViewAdapter.ViewHolder) convertView.getTag();
            }
            holder.textView.setText(myModels.get(position).getName());
            // The selected state is set in both directions on every bind because a recycled cell
            // may still carry the state of its previous row.
            if (myModels.get(position).isExist()){
                holder.textView.setSelected(true);
            }else{
                holder.textView.setSelected(false);
            }
            // The listener is replaced on every bind so that it captures the current position
            // rather than the one the recycled view was first bound to.
            holder.textView.setOnClickListener(view -> {
                // With no callback set, a tap does nothing at all, not even the toast.
                if(onTouch != null){
                    if (myModels.get(position).isExist()){
                        Toast.makeText(mContext,"已选择！",Toast.LENGTH_SHORT).show();
                    }else{
                        onTouch.click(accessoriesListModel,myModels.get(position).getName());
                        // The callback runs while the dialog is still showing, and dismissal
                        // follows it.
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView textView;
        }
    }

}
