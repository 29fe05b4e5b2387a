/*
 * Shows the pharmacist's patient list with a search box, a letter index bar, pull-to-refresh and a
 * footer that counts the rows shown. The presenter owns the full list: the adapter starts on it,
 * search results replace the adapter's data, and clearing the search puts the full list back. Data
 * is loaded by pull-to-refresh or by login and patient-change events; the results come back
 * through onGetFriendshipSuccess or onFailure. Tapping a row opens the patient's details, and the
 * adapter's send button starts a private chat or shows an authentication dialog.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.FriendListForPharmacistContact;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.event.ModifyPatientEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.FriendListForPharmacistPresenter;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.ui.adapter.FriendSortForPharmacistAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.SideBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class FriendListForPharmacistFragment extends BaseFragment<FriendListForPharmacistPresenter> implements FriendListForPharmacistContact.IFriendListForPharmacistView {

    @BindView(R.id.lv_contacts)
    ListView mListView;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClearText)
    ImageView ivClearText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView dialog;

    /**
     * Built in initListener over the presenter's list; after that, searching only swaps its data
     * with setNewData.
     */
    private FriendSortForPharmacistAdapter adapter;
    /**
     * Count label inside the list footer. Each search and each successful load rewrites it.
     */
    private TextView tvCount;
    private View footer;

    public static FriendListForPharmacistFragment newInstance(Context context) {
        Bundle bundle = new Bundle();
        return (FriendListForPharmacistFragment) Fragment.instantiate(context, FriendListForPharmacistFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView. EventBus throws if an object
        // registers twice, so the two calls must stay paired for each view that is created.
        EventBus.getDefault().register(this);

        // The side bar shows the letter currently under the finger in this overlay text view.
        sideBar.setTextView(dialog);

        // The footer comes after the adapter's rows, so its list position equals the number of
        // rows shown; the item click guard relies on this.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_friend_list, null);
        footer.setClickable(false);
        footer.setFocusable(false);
        tvCount = footer.findViewById(R.id.friend_list_count);
        mListView.addFooterView(footer);
        // Order matters: the footer is added before initListener sets the adapter, which older
        // Android versions require for ListView.
        initListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FriendListForPharmacistPresenter initPresenter() {
        return new FriendListForPharmacistPresenter(this);
    }

    /**
     * 初始化控件之间的监听
     */
    private void initListener() {
        // The adapter is handed the presenter's list itself, which is why refreshing the
        // presenter's data is what the unfiltered list shows.
        adapter = new FriendSortForPharmacistAdapter(getActivity(), presenter.getFriendSortModels());
        mListView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.color_566f8e);
        // A pull asks the presenter to reload; onGetFriendshipSuccess or onFailure then stops the
        // spinner.
        swipeRefresh.setOnRefreshListener(() -> presenter.getFriendship());

        // Setting empty text fires afterTextChanged, which restores the full list and hides this
        // button.
        ivClearText.setOnClickListener(v -> etSearch.setText(""));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Non-empty text filters through presenter.search and counts the matches. For
                // example, "wa" matching 3 patients shows those 3 and formats has_patient with 3,
                // while 0 matches shows no_patient. Empty text brings back the full presenter list
                // and its size.
                String str = etSearch.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                if (str.length() > 0) {
                    // The cast requires presenter.search to return an ArrayList, or a
                    // ClassCastException is thrown here.
                    ArrayList<FriendSortModel> filterData = (ArrayList<FriendSortModel>) presenter.search(str);

                    adapter.setNewData(filterData);

                    if (filterData.size() > 0) {
                        tvCount.setText(String.format(getString(R.string.has_patient), filterData.size()));
                    } else {
                        tvCount.setText(getString(R.string.no_patient));
                    }

                } else {
                    adapter.setNewData(presenter.getFriendSortModels());
                    if (presenter.getFriendSortModels().size() > 0) {
                        tvCount.setText(String.format(getString(R.string.has_patient), presenter.getFriendSortModels().size()));
                    } else {
                        tvCount.setText(getString(R.string.no_patient));
                    }
                }
                // Jumps back to the top after every change so the new results start in view.
                mListView.setSelection(0);
            }
        });

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int position1 = adapter.getPositionForSection(s.charAt(0));
            if (position1 != -1) {
                mListView.setSelection(position1);
            }

        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Skips taps on the footer, whose position equals the row count, and taps on an empty
            // list. With 5 rows the positions are 0 to 4, the footer is at 5, and tapping it does
            // nothing.
            if (position != presenter.getFriendSortModels().size() && adapter.getModels() != null && adapter.getModels().size() != 0 && adapter.getModels().size() != position) {
                FriendSortModel friendSortModel = adapter.getModels().get(position);
                PatientDetailActivity.start(getActivity(), friendSortModel.getId());
            }

        });

        adapter.setOnItemClickSendMsgListener(new FriendSortForPharmacistAdapter.OnItemClickSendMsgListener() {
            @Override
            public void onClick(FriendSortModel friendSortModel) {
                // Only users who pass UserUtils.isExamine can chat. The id is turned into a string
                // for the chat target, and everyone else gets the dialog from showAuthHint.
                if (UserUtils.isExamine(getActivity())) {
                    RongIM.getInstance().startPrivateChat(getActivity(), friendSortModel.getId() + "", friendSortModel.getName());
                } else {
                    showAuthHint();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is at position 0 and its top
                // sits at 0. Without this, scrolling up in the middle of the list would start a
                // refresh instead of scrolling.
                boolean enable = false;
                if (mListView != null && mListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefresh.setEnabled(enable);
            }
        });
    }

    /**
     * Chooses the dialog text and positive-button label from the stored is_auth value. Values 1
     * and 6 share one branch and 3 and 5 share another; any other value returns without a dialog.
     */
    private void showAuthHint() {
        String authButton;
        String authMsg;
        switch (SharePreUtil.getInt(getContext(), "is_auth")) {
            case 0:
                authButton = getString(R.string.promptly_auth);
                authMsg = getString(R.string.auth_no_content);
                break;
            case 1:

            case 6:
                authButton = getString(R.string.sure);
                authMsg = getString(R.string.auth_ing_content);
                break;
            case 3:

            case 5:
                authButton = getString(R.string.resubmit);
                authMsg = getString(R.string.auth_error_content);
                break;
            default:
                return;
        }

        new DialogHint(getContext(), authMsg,
                (dialog, which) -> {
                    // `which` is true for the positive button, which opens OrganizingDataActivity.
                    // Both buttons dismiss the dialog.
                    if (which) {

                        Intent intent = new Intent(getActivity(), OrganizingDataActivity.class);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                })
                .setTitle(getString(R.string.hint))
                .setNegativeButton(getString(R.string.cancel))
                .setPositiveButton(authButton).show();
    }

    @Override
    public void onGetFriendshipSuccess() {
        String str = etSearch.getText().toString();
        if (str.length() > 0) {
            adapter.setNewData((ArrayList<FriendSortModel>) presenter.search(str));
        } else {
            adapter.notifyDataSetChanged();
        }
        // Stops the spinner whether or not the list came back empty.
        swipeRefresh.setRefreshing(false);

        if (presenter.getFriendSortModels().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            TextView footerTv = footer.findViewById(R.id.friend_list_count);
            // The footer count is updated only when there are rows; an empty result switches to
            // the empty state instead.
            int shown = adapter.getModels().size();
            footerTv.setText(shown > 0 ? String.format(getString(R.string.has_patient), shown) : getString(R.string.no_patient));
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onFailure() {

        swipeRefresh.setRefreshing(false);
        // Re-enables pulling so the user can retry, even if onScroll had turned it off.
        swipeRefresh.setEnabled(true);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Delivered on the main thread, because it touches views. It shows the spinner first, since
     * this reload does not come from a pull gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        swipeRefresh.setRefreshing(true);
        presenter.getFriendship();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyPatientEvent event) {
        swipeRefresh.setRefreshing(true);
        presenter.getFriendship();
    }
}
