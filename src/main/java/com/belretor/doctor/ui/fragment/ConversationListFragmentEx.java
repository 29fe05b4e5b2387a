/*
 * Shows the Rong IM conversation list but draws its rows with ConversationListAdapterEx, built
 * from the context the library passes in.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;

import com.belretor.doctor.ui.adapter.ConversationListAdapterEx;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragmentEx extends ConversationListFragment {
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapterEx(context);
    }
}
