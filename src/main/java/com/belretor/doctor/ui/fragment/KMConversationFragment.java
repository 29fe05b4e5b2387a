/*
 * Extends the Rong IM conversation fragment so callers can prefill its message input and reach its
 * extension bar. The superclass builds the view; onCreateView keeps the root layout and the
 * extension, and onViewCreated then picks up the extension's input field.
 */
package com.belretor.doctor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belretor.doctor.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class KMConversationFragment extends ConversationFragment {
    private RelativeLayout containerView;
    private EditText etInput;
    private RongExtension extension;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etInput = ((RongExtension) view.findViewById(R.id.rc_extension)).getInputEditText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        extension = containerView.findViewById(R.id.rc_extension);
        return containerView;
    }


    /**
     * Works only after onViewCreated has run, because etInput stays null until then.
     */
    public void setEtInput(String input) {
        etInput.setText(input);
    }

    public RongExtension getExtension() {
        return extension;
    }
}
