/*
 * Wraps a row's root view and looks up child views by ID, cast to the requested widget type; each
 * getter calls findViewById again, with nothing cached.
 */
package com.km.reader.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHelper {
    private View mView;

    public ViewHolderHelper(View view) {
        mView = view;
    }

    public TextView getTextView(int viewId) {
        // A view of another type under this ID makes the cast throw ClassCastException.
        return (TextView) mView.findViewById(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) mView.findViewById(viewId);
    }

    public EditText getEditText(int viewId) {
        return (EditText) mView.findViewById(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) mView.findViewById(viewId);
    }

    public View getView(int viewId) {
        return mView.findViewById(viewId);
    }

}
