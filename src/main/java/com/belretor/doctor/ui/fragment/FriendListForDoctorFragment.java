/*
 * Shows the doctor's patient list with a search box, an alphabet side bar and pull-to-refresh.
 * Tapping a row either opens the patient's details or, when the fragment was built with isGet
 * true, hands the tapped patient back through EventBus and closes the activity. The presenter owns
 * the full list and the search results; the fragment only pushes one or the other into the adapter
 * and updates the footer count. Load results arrive through onGetPatientListSuccess or onFailure,
 * and reloads start from pull-to-refresh, a LoginEvent or a ModifyPatientEvent, or at once in
 * initData when isGetUser is set. Prescribing and messaging from a row depend on the account's
 * review state, and otherwise fall back to showAuthHint.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.FriendListForDoctorContact;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.event.ModifyPatientEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.presenter.FriendListForDoctorPresenter;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;
import com.belretor.doctor.ui.adapter.FriendSortForDoctorAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.SideBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者列表
 */

public class FriendListForDoctorFragment extends BaseFragment<FriendListForDoctorPresenter> implements
        FriendListForDoctorContact.IFriendListForDoctorView {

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

    private FriendSortForDoctorAdapter adapter;
    private View footer; // 底部
    private TextView tvCount; // 底部映射计数

    /**
     * Read from the arguments in initView; when false, initData loads nothing and the list fills
     * only after a refresh gesture or one of the two subscribed events.
     */
    private boolean isGetUser;

    /**
     * @param context 上下文
     * @param isGet   是否从选择患者页面过来的
     */
    public static FriendListForDoctorFragment newInstance(Context context, boolean isGet) {
        Bundle args = new Bundle();
        // The flag travels in the arguments bundle so it survives the system recreating the
        // fragment; initView reads it back under the same key.
        args.putBoolean("isGetUser", isGet);
        return (FriendListForDoctorFragment) Fragment.instantiate(context, FriendListForDoctorFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return true;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroyView, so both onEvent
        // handlers run only while the view and its bound widgets exist.
        EventBus.getDefault().register(this);

        // A missing arguments bundle counts as false.
        isGetUser = getArguments() != null && getArguments().getBoolean("isGetUser");

        sideBar.setTextView(dialog);

        // Inflated with no parent and made non-clickable and non-focusable, so the footer row acts
        // as a plain count label.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_friend_list, null);
        footer.setClickable(false);
        footer.setFocusable(false);

        tvCount = ((TextView) footer.findViewById(R.id.friend_list_count));
        // The footer is added before initListener calls setAdapter, which older ListView versions
        // require for a footer to appear.
        mListView.addFooterView(footer);

        initListener();
    }

    @Override
    protected void initData() {
        if (isGetUser) {
            swipeRefresh.setRefreshing(true);
            presenter.getPatientList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FriendListForDoctorPresenter initPresenter() {
        return new FriendListForDoctorPresenter(this);
    }

    private void initListener() {
        // The adapter starts out on the presenter's full list; later setNewData calls swap between
        // that list and the search results.
        adapter = new FriendSortForDoctorAdapter(getActivity(), presenter.getFriendSortModels(), isGetUser);
        mListView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.color_566f8e);
        // This only starts a reload; onGetPatientListSuccess or onFailure stops the spinner.
        swipeRefresh.setOnRefreshListener(() -> presenter.getPatientList());

        ivClearText.setOnClickListener(view -> etSearch.setText(""));

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etSearch.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }

                // Non-empty text is filtered through presenter.search, and the cast assumes that
                // method returns an ArrayList. The footer then counts the matches: 3 matches fills
                // the has_patient format with 3, and 0 matches shows no_patient.
                if ((s.length() > 0)) {
                    List<FriendSortModel> list = presenter.search(s.toString());
                    adapter.setNewData((ArrayList<FriendSortModel>) list);

                    if (list.size() > 0) {
                        tvCount.setText(String.format(getString(R.string.has_patient), list.size()));
                    } else {
                        tvCount.setText(getString(R.string.no_patient));
                    }
                } else {
                    // Cleared text restores the full list and puts its size in the footer.
                    adapter.setNewData(presenter.getFriendSortModels());

                    if (presenter.getFriendSortModels().size() > 0) {
                        tvCount.setText(String.format(getString(R.string.has_patient), presenter.getFriendSortModels().size()));
                    } else {
                        tvCount.setText(getString(R.string.no_patient));
                    }
                }

                // Jumps back to the top after every edit so the new results are seen from their
                // start.
                mListView.setSelection(0);
            }
        });

        //根据侧边栏选中的字母定位列表
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no entry starts with that letter, so the list stays where it is.
            if (position != -1) {
                mListView.setSelection(position);
            }
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            //点击脚布局,不进行任何处理
            if (position == presenter.getFriendSortModels().size()) {
                return;
            }

            if (adapter.getmList() == null || adapter.getmList().size() == 0) {
                return;
            }

            // A position equal to the shown list's size is the footer row, which has no model to
            // read.
            if (adapter.getmList().size() == position) {
                return;
            }

            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mListView, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0);

            FriendSortModel model = adapter.getmList().get(position);
            // When picking a patient for another screen, the model is posted as an event to
            // whichever subscriber is waiting and this activity closes; otherwise the detail
            // screen opens with the patient id.
            if (isGetUser) {
                EventBus.getDefault().post(model);
                getActivity().finish();
            } else {
                PatientDetailActivity.start(getActivity(), model.getId());
            }
        });

        adapter.setOnItemClickPrescListener(new FriendSortForDoctorAdapter.OnItemClickPrescListener() {
            @Override
            public void onPrescribe(FriendSortModel model) {
                // Prescribing and messaging both require the account to be under review or
                // approved; any other state shows the prompt from showAuthHint.
                if (UserUtils.isExamine(getActivity()))
                //如果用户的认证状态是审核中或审核通过
                {
                    final DialogAgain again = new DialogAgain(getActivity());
                    // The dialog's boolean picks the path: true uploads a recipe, and false opens
                    // one of two prescription screens depending on UserUtils.isCabinet. The dialog
                    // is dismissed after either choice.
                    again.setClicklistener((d, upload) -> {
                        if (upload) {
                            UploadRecipeActivity.start(getActivity(), model);
                        } else {
                            if (UserUtils.isCabinet()) {
                                EPCabinetActivity.start(getActivity(), model);
                            } else {
                                EPActivity.start(getActivity(), model);
                            }
                        }
                        again.dismiss();
                    });
                    again.show();
                } else {
                    showAuthHint();
                }
            }

            @Override
            public void onSendMsg(FriendSortModel model) {
                if (UserUtils.isExamine(getActivity()))
                //如果用户的认证状态是审核中或审核通过
                {
                    // The chat opens only later, in onGetGroupInfoByPatientIdSuccess, once the
                    // presenter returns the group for this patient.
                    presenter.getGroupInfoByPatientId(model.getId(), model.getName(), model.getAvatar());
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is allowed only when the first row sits exactly at the top, so a
                // downward drag in a scrolled list scrolls it instead of refreshing. For example,
                // first visible position 0 with its top at -20 keeps refresh off. An empty list
                // also leaves it off.
                boolean enable = false;
                if (mListView != null && mListView.getChildCount() > 0) {
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefresh.setEnabled(enable);
            }
        });
    }

    private void showAuthHint() {
        //获取用户认证信息
        String promptlyAuth = "";
        String title = "";
        // The dialog text and positive button depend on the stored is_auth value; any value not
        // listed returns without showing a dialog.
        switch (SharePreUtil.getInt(getContext(), "is_auth")) {
            case 0:
                //未提交
                promptlyAuth = getString(R.string.promptly_auth);
                title = getString(R.string.auth_no_content);
                break;
            case 1:
            case 6:
                //审核中
                promptlyAuth = getString(R.string.sure);
                title = getString(R.string.auth_ing_content);
                break;
            case 3:
            case 5:
                //审核未通过和认证被驳回
                promptlyAuth = getString(R.string.resubmit);
                title = getString(R.string.auth_error_content);
                break;
            default:
                return;
        }

        // Only the positive button opens OrganizingDataActivity; both buttons dismiss the dialog.
        new DialogHint(getContext(), title, (d, sureIt) -> {
            if (sureIt) {
                Intent intent = new Intent(getActivity(), OrganizingDataActivity.class);
                startActivity(intent);
            }
            d.dismiss();

        }).setTitle(getString(R.string.hint)).setNegativeButton(getString(R.string.cancel)).setPositiveButton(promptlyAuth).show();

    }

    @Override
    public void onGetPatientListSuccess() {
        String content = etSearch.getText().toString();
        // Reapplies whatever is still in the search box, so a refresh does not drop an active
        // filter.
        List<FriendSortModel> shown = content.length() > 0 ? presenter.search(content) : presenter.getFriendSortModels();
        adapter.setNewData((ArrayList<FriendSortModel>) shown);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
        //让底部始终显示就诊的患者数量
        if (presenter.getFriendSortModels().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            TextView tvCount = ((TextView) footer.findViewById(R.id.friend_list_count));
            tvCount.setText(shown.size() > 0 ? String.format(getString(R.string.has_patient), shown.size()) : getString(R.string.no_patient));
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst getGroupInfoByPatientIdRst) {
        // The group id and nickname come from the presenter's lookup started in onSendMsg.
        RongIM.getInstance().startGroupChat(getActivity(), getGroupInfoByPatientIdRst.getGroupid(), getGroupInfoByPatientIdRst.getNickname());
    }

    @Override
    public void onFailure() {
        swipeRefresh.setRefreshing(false);
        // Refresh is re-enabled here because onScroll may have turned it off, and the error state
        // needs a pull to retry.
        swipeRefresh.setEnabled(true);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Both events start a reload on the main thread with the spinner shown, as initData does.
        swipeRefresh.setRefreshing(true);
        presenter.getPatientList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyPatientEvent modifyPatientEvent) {
        swipeRefresh.setRefreshing(true);
        presenter.getPatientList();
    }
}
