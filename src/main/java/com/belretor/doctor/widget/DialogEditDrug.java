/*
 * Lets the user pick a dosage form and a usage amount for a drug in a dialog fragment, then
 * returns both through a listener. getEidtDialog stores the inputs, the host activity and the
 * listener in static fields; only the title travels in the arguments bundle. onCreateDialog builds
 * two four-column grids backed by UsagePiecesAdapter (type 0 for dosage forms, type 1 for amounts)
 * plus a text field for a custom amount. Grid taps, the adapters and the text watcher all write
 * the same static _dosageForm and _usageNumber. The confirm button passes those to the listener as
 * they stand.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.KeybordUtil;

import java.util.Arrays;

public class DialogEditDrug extends DialogFragment {

    /**
     * These are static, so every instance shares them. A second getEidtDialog call replaces them
     * for any dialog already showing.
     */
    private static String _usageNumber;//用量
    private static String _dosageForm;//剂型
    private static String _unit;
    private static OnListenPieceEditClick mOnListenPieceClick;
    /**
     * Used for resources and for inflating grid cells in getView. onCreate also treats it as the
     * sign that the static state is still present.
     */
    private static Activity mContext;

    public DialogEditDrug() {
    }

    /**
     * Use this instead of the constructor. A bare new DialogEditDrug() keeps whatever static state
     * the last call left, and if that is null, onCreate closes the dialog.
     */
    public static DialogEditDrug getEidtDialog(Activity context, String title, String unit, String dosageForm, String usageNumber, OnListenPieceEditClick onListenPieceEditClick) {
        _usageNumber = usageNumber;
        _dosageForm = dosageForm;
        _unit = unit;
        mOnListenPieceClick = onListenPieceEditClick;
        mContext = context;
        DialogEditDrug dialogFragment = new DialogEditDrug();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process died, the static state and listener are gone, so the dialog
        // closes instead of being built again.
        if (mContext == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static references are cleared only when the activity is really going away, not on a
        // configuration change. That way the recreated fragment still finds them.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            mContext = null;
            mOnListenPieceClick = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View edit_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_drug_layout, null);
        final EditText editText = (EditText) edit_view.findViewById(R.id.et_number);

        View viewTitle = LayoutInflater.from(getActivity()).inflate(R.layout.layout_piece_custom_title, null);
        TextView tvTitle = viewTitle.findViewById(R.id.tv_title);
        TextView tv_unit = edit_view.findViewById(R.id.tv_unit);
        tvTitle.setText(getArguments().getString("title"));
        tv_unit.setText(_unit);
        //剂型
        GridView gridView = edit_view.findViewById(R.id.gridView);
        gridView.setNumColumns(4);
        String[] dosageFormStrings = mContext.getResources().getStringArray(R.array.pieces_dosageform_array);
        UsagePiecesAdapter gridViewAdapter = new UsagePiecesAdapter(0, null, dosageFormStrings);
        gridView.setAdapter(gridViewAdapter);
        //初始化默认选中剂型
        int index = Arrays.asList(dosageFormStrings).indexOf(_dosageForm);
        gridViewAdapter.initDefaultUsage(index);

        //用量
        final GridView gridView2 = edit_view.findViewById(R.id.gridView2);
        gridView2.setNumColumns(4);
        String[] numberStrings = mContext.getResources().getStringArray(R.array.pieces_number_array);
        // Tapping an amount cell empties the text field. An initial amount that matches no cell is
        // put into the field instead.
        final UsagePiecesAdapter numberViewAdapter = new UsagePiecesAdapter(1, new UsagePiecesAdapter.OnTouch() {
            @Override
            public void clearEditText() {
                editText.setText("");
            }

            @Override
            public void initCustomNumber(String num) {
                editText.setText("" + num);
            }
        }, numberStrings);
        gridView2.setAdapter(numberViewAdapter);
        //初始化默认选中用量
        numberViewAdapter.initDefaultNumber(_usageNumber);

        Button btnYes = edit_view.findViewById(R.id.btn_yes);
        Button btnNo = edit_view.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(v -> {
            KeybordUtil.closeKeybord(editText, getContext());
            // Either value can be null here, for example after the text field was emptied or the
            // grid was reset.
            if (mOnListenPieceClick != null)
                mOnListenPieceClick.result(_usageNumber, _dosageForm);
            dismiss();
        });
        btnNo.setOnClickListener(v -> {
            KeybordUtil.closeKeybord(editText, getContext());
            dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(viewTitle)
                .setView(edit_view);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first clears the amount grid's selection and sets _usageNumber to
                // null, so a typed amount replaces any tapped cell.
                numberViewAdapter.reset();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    _usageNumber = null;
                } else
                    _usageNumber = s.toString() + _unit;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return builder.show();
    }

    /**
     * Caches the cell's TextView on the recycled view, so getView skips findViewById on reuse.
     */
    static class ViewHolder {
        TextView textView;
    }

    public interface OnListenPieceEditClick {
        void result(String usage, String dosage);
    }

    /**
     * Backs one grid. _isSelect holds 1 for the single selected cell and 0 for the others. Type 0
     * writes the outer static _dosageForm, and any other type writes _usageNumber. getView
     * inflates through the static mContext, so the adapter needs getEidtDialog to have set it.
     */
    public static class UsagePiecesAdapter extends BaseAdapter {
        private OnTouch mOnTouch;
        private int _type;
        private Integer[] _isSelect;
        private String[] _list;


        public UsagePiecesAdapter(int type, OnTouch onTouch, String... strings) {
            mOnTouch = onTouch;
            this._type = type;
            this._list = strings;
            _isSelect = new Integer[_list.length];
            for (int i = 0; i < _isSelect.length; i++) {
                _isSelect[i] = 0;
            }
        }

        /**
         * Clears the selection and the static value that belongs to this adapter's type, then
         * redraws.
         */
        public void reset() {
            for (int i = 0; i < _isSelect.length; i++) {
                _isSelect[i] = 0;
            }
            if (_type == 0) {
                _dosageForm = null;
            } else
                _usageNumber = null;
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
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(R.layout.item_usage_pieces, null);
                viewHolder.textView = convertView.findViewById(R.id.tv_usage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (_type == 0) {
                viewHolder.textView.setText(_list[position]);
            } else {
                // Amount cells show the entry followed by the unit. For example, "10" with unit
                // "g" shows "10g".
                viewHolder.textView.setText(_list[position] + _unit);
            }
            if (_isSelect[position] == 1) {
                viewHolder.textView.setSelected(true);
            } else {
                viewHolder.textView.setSelected(false);
            }
            viewHolder.textView.setOnClickListener(v -> {
                // The field is cleared first. When that fires the text watcher, the watcher's
                // reset nulls _usageNumber and deselects every cell. The assignment and selection
                // below then set the tapped value afterwards, so it survives.
                if (mOnTouch != null)
                    mOnTouch.clearEditText();
                if (_type == 0) {
                    _dosageForm = _list[position];
                } else
                    _usageNumber = _list[position];
                // Exactly one cell ends up selected: the tapped one.
                for (int i = 0; i < _isSelect.length; i++) {
                    if (i == position) {
                        _isSelect[i] = 1;
                    } else
                        _isSelect[i] = 0;
                }
                notifyDataSetChanged();
            });
            return convertView;
        }

        /**
         * An index of -1, or any index past the end, leaves every cell unselected.
         */
        private void initDefaultUsage(int index) {
            for (int i = 0; i < _isSelect.length; i++) {
                if (i == index) {
                    _isSelect[i] = 1;
                } else
                    _isSelect[i] = 0;
            }
            notifyDataSetChanged();
        }

        /**
         * A null or empty usage changes nothing. Otherwise the value is stored and compared for an
         * exact match against the bare list entries. The first match is selected; with no match,
         * the value goes to the text field through initCustomNumber, if a callback is set.
         */
        public void initDefaultNumber(String usage) {
            if (!TextUtils.isEmpty(usage)) {
                _usageNumber = usage;
                boolean hasCustom = true;
                for (int i = 0; i < _list.length; i++) {
                    if (_list[i].equals(usage)) {
                        _isSelect[i] = 1;
                        hasCustom = false;
                        break;
                    }
                }
                if (hasCustom && mOnTouch != null) {
                    mOnTouch.initCustomNumber(usage);
                }
                notifyDataSetChanged();
            }
        }

        interface OnTouch {
            void clearEditText();

            void initCustomNumber(String usage);
        }
    }
}
