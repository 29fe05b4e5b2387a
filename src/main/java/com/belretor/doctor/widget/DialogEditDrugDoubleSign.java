/*
 * Builds an edit dialog for one drug's dosage form, quantity and double-sign flag, and reports the
 * choices through OnListenPieceEditClick when the yes button is pressed. getEidtDialog must run
 * first: it fills static fields that onCreateDialog, both grid adapters and the text watcher all
 * read and write, so every instance shares one set of values. A grid tap or a typed quantity
 * rewrites the static _dosageForm or _usageNumber, and the yes button passes their values at that
 * moment, together with _isDoubleSign from the switch.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.utils.KeybordUtil;
import com.mingle.widget.a_2;

import java.util.Arrays;

public class DialogEditDrugDoubleSign extends DialogFragment {

    /**
     * Static, so building a second dialog through getEidtDialog overwrites the values of one that
     * is already showing.
     */
    private static Activity   mContext;
    private static String     _unit;
    private static String     _dosageForm;
    private static String     _usageNumber;
    /**
     * 1 means double sign on and 0 off; it is seeded from the model in getEidtDialog and then
     * changed by the switch.
     */
    private static int        _isDoubleSign = 0;
    private static OnListenPieceEditClick mOnListenPieceClick;
    private static DrugCommonModel _drugCommonModel;

    /**
     * Only the title goes into the arguments bundle; the rest lives in the static fields.
     * drugCommonModel must not be null, because getIsDoubleSign is called on it here.
     */
    public static DialogEditDrugDoubleSign getEidtDialog(Activity context, DrugCommonModel drugCommonModel, String title, String unit, String dosageForm, String usageNumber, OnListenPieceEditClick onListenPieceClick) {
        _dosageForm = dosageForm;
        _usageNumber = usageNumber;
        _unit = unit;
        mOnListenPieceClick = onListenPieceClick;
        mContext = context;
        _drugCommonModel = drugCommonModel;
        _isDoubleSign = drugCommonModel.getIsDoubleSign();
        DialogEditDrugDoubleSign dialog = new DialogEditDrugDoubleSign();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process died, the static state and listener are gone, so the dialog
        // closes instead of being built again.
        if (_drugCommonModel == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_drug_double_sign_layout, null);
        //双签
        final TextView tv_double_sign = (TextView) view.findViewById(R.id.tv_double_sign);
        final SwitchCompat sc_double_sign = (SwitchCompat) view.findViewById(R.id.sc_double_sign);
        final RelativeLayout ll_double_sign = (RelativeLayout) view.findViewById(R.id.ll_double_sign);

        tv_double_sign.setOnClickListener(v -> a_2.d(mContext, mContext.getString(R.string.double_sign_help_text), 1000).show());

        // This listener is registered before setChecked below, so the initial state also passes
        // through it whenever that call changes the switch.
        sc_double_sign.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                _isDoubleSign = 1;
            } else {
                _isDoubleSign = 0;
            }
        });
        ll_double_sign.setVisibility(View.VISIBLE);
        if (_drugCommonModel.getIsDoubleSign() == 1) {
            sc_double_sign.setChecked(true);
        } else {
            sc_double_sign.setChecked(false);
        }

        final EditText _editText = (EditText) view.findViewById(R.id.et_number);


        final View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_piece_custom_title, null);
        TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        tv_title.setText(getArguments().getString("title"));
        tv_unit.setText(_unit);

        //用法gridView
        final GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setNumColumns(4);
        String[] pieces_dosageform_array = mContext.getResources().getStringArray(R.array.pieces_dosageform_array);
        // Type 0 with no OnTouch: taps on this grid only set _dosageForm and move the highlight.
        final UsagePiecesAdapter adapter = new UsagePiecesAdapter(0, null, pieces_dosageform_array);
        gridView.setAdapter(adapter);
        // indexOf gives -1 when _dosageForm is null or not in the array, and then no cell is
        // selected.
        adapter.initDefaultUsage(Arrays.asList(pieces_dosageform_array).indexOf(_dosageForm));

        //数量gridView
        final GridView gridView2 = (GridView) view.findViewById(R.id.gridView2);
        gridView2.setNumColumns(4);
        String[] pieces_number_array = mContext.getResources().getStringArray(R.array.pieces_number_array);
        // Type 1: a tap first empties the edit text through clearEditText, and a preset quantity
        // that matches no cell goes into the edit text through initCustomNumber.
        final UsagePiecesAdapter adapter2 = new UsagePiecesAdapter(1, new UsagePiecesAdapter.OnTouch() {
            @Override
            public void initCustomNumber(String num) {
                _editText.setText("" + num);
            }

            @Override
            public void clearEditText() {
                _editText.setText("");
            }
        }, pieces_number_array);
        gridView2.setAdapter(adapter2);
        // Runs before the text watcher is attached, so writing a custom preset into _editText here
        // neither triggers reset nor appends _unit; _usageNumber keeps the preset exactly as
        // passed.
        adapter2.initDefaultNumber(_usageNumber);

        //button
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);

        // Reports the current static values, which are null when nothing was chosen or the field
        // was emptied.
        btn_yes.setOnClickListener(v -> {
            KeybordUtil.closeKeybord(_editText, getContext());
            if (mOnListenPieceClick != null) {
                mOnListenPieceClick.result(_usageNumber, _dosageForm, _isDoubleSign);
            }
            dismiss();
        });

        btn_no.setOnClickListener(v -> {
            KeybordUtil.closeKeybord(_editText, getContext());
            dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(titleView);
        builder.setView(view);

        // Typing replaces any grid choice: beforeTextChanged clears the quantity grid and
        // _usageNumber, then onTextChanged stores the text plus _unit (for example, '2' with unit
        // 'g' gives '2g'), or null when the field is empty.
        _editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                adapter2.reset();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    _usageNumber = null;
                } else {
                    _usageNumber = s.toString() + _unit;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        AlertDialog dialog = builder.show();
        return dialog;
    }

    /**
     * Backs one GridView of fixed strings with a single-choice highlight held in _isSelect as 1 or
     * 0. Type 0 writes the choice to the outer _dosageForm; any other type writes it to
     * _usageNumber and shows each item with _unit appended.
     */
    public static class UsagePiecesAdapter extends BaseAdapter {

        private String[] _list;
        private Integer[] _isSelect;
        private OnTouch mOnTouch;
        private int _type;

        interface OnTouch {
            void initCustomNumber(String num);

            void clearEditText();
        }

        public UsagePiecesAdapter(int type, OnTouch onTouch, String... list) {
            mOnTouch = onTouch;
            _type = type;
            _list = list;
            // A new Integer array holds nulls, so every flag is set to 0; otherwise getView would
            // fail when it unboxes a flag to compare it with 1.
            _isSelect = new Integer[_list.length];

            for (int i = 0; i < _isSelect.length; i++) {
                _isSelect[i] = 0;
            }
        }

        //输入值时重置选择器
        public void reset() {
            // Also clears the value this grid owns, so a grid choice made before typing is not
            // reported afterwards.
            for (int i = 0; i < _isSelect.length; i++) {
                _isSelect[i] = 0;
            }
            if (_type == 0) {
                _dosageForm = null;
            } else {
                _usageNumber = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return _list.length;
        }

        @Override
        public Object getItem(int position) {
            return _list[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The text, selected state and click listener are set again on every call, because a
            // recycled row may have shown another position.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(R.layout.item_usage_pieces, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_usage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TextView itemTxt = holder.textView;
            if (_type == 0) {
                itemTxt.setText(_list[position]);
            } else {
                itemTxt.setText(_list[position] + _unit);
            }

            if (_isSelect[position] == 1) {
                itemTxt.setSelected(true);
            } else {
                itemTxt.setSelected(false);
            }

            // Order matters for the quantity grid: clearEditText empties the field, and through
            // the watcher that runs reset and sets _usageNumber to null. Only then is the tapped
            // item stored and marked, so the tap wins. Items are stored without _unit.
            itemTxt.setOnClickListener(v -> {
                if (mOnTouch != null) {
                    mOnTouch.clearEditText();
                }
                if (_type == 0) {
                    _dosageForm = _list[position];
                } else {
                    _usageNumber = _list[position];
                }
                for (int i = 0; i < _isSelect.length; i++) {
                    if (i == position) {
                        _isSelect[i] = 1;
                    } else {
                        _isSelect[i] = 0;
                    }
                }
                notifyDataSetChanged();
            });
            return convertView;
        }

        //初始化默认的用法，直接设为选中
        private void initDefaultUsage(int position) {
            for (int i = 0; i < _isSelect.length; i++) {
                if (i == position) {
                    _isSelect[i] = 1;
                } else {
                    _isSelect[i] = 0;
                }
            }
            notifyDataSetChanged();
        }

        //初始化默认的数量，判断gridView中存不存在，存在则直接选中，否则直接显示在editText中
        public void initDefaultNumber(String number) {
            // A null or empty number leaves the grid and _usageNumber unchanged. Otherwise it is
            // compared with the raw list items, which carry no _unit. isHave stays true only when
            // no item matches, and that value then goes to initCustomNumber.
            if (!TextUtils.isEmpty(number)) {
                _usageNumber = number;
                boolean isHave = true;
                for (int i = 0; i < _list.length; i++) {
                    String s = _list[i];
                    if (s.equals(number)) {
                        _isSelect[i] = 1;
                        isHave = false;
                        break;
                    }
                }
                if (isHave && mOnTouch != null) {
                    mOnTouch.initCustomNumber(number);
                }
                notifyDataSetChanged();
            }
        }
    }

    //返回用法和数量的结果
    public interface OnListenPieceEditClick {
        /**
         * isDoubleSign is 1 or 0, as set by the switch; the strings are the static values at the
         * moment yes is pressed.
         */
        void result(String usageNumber, String dosageForm, int isDoubleSign);
    }

    /**
     * Caches each grid row's TextView through setTag.
     */
    static class ViewHolder {
        TextView textView;
    }
}
