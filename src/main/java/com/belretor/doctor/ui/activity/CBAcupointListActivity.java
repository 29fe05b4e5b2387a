/*
 * Lists all acupoints with a letter side bar for jumping. Tapping a point's child entry opens its
 * detail, and tapping a row opens the meridian detail for the twelve listed meridians. initData
 * shows the list cached in shared preferences under cb_acupoint_list when present. Otherwise it
 * shows a loading dialog and asks the presenter, which answers through getMeridianSuccess or
 * onFailure. manageList reorders the fresh data and writes it back to that cache, so later
 * launches skip the network.
 */
package com.belretor.doctor.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBAcupointListContact;
import com.belretor.doctor.model.res.CBAcupointRes;
import com.belretor.doctor.presenter.CBAcupointListPresenter;
import com.belretor.doctor.ui.adapter.CBAcupointListAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SideAcupointBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 穴位
 */

public class CBAcupointListActivity extends BaseActivity<CBAcupointListPresenter> implements CBAcupointListContact.ICBAcupointListView {

    @BindView(R.id.list_view)
    ListView listDrug;

    @BindView(R.id.side_bar)
    SideAcupointBar sideBar;

    @BindView(R.id.dialog_text)
    TextView dialogText;

    private CBAcupointListAdapter adapter;

    /**
     * Reused buffers for manageList: list1 ends up holding the full ordered list, and list2 holds
     * the extra points moved to its end.
     */
    List<CBAcupointRes> list1;
    List<CBAcupointRes> list2;

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_acupoint_list;
    }

    @Override
    public void initView() {

        adapter = new CBAcupointListAdapter(this);

        listDrug.setAdapter(adapter);

        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s);
            // -1 means no entry starts with the touched letter, so the list stays where it is.
            if (position != -1) {
                listDrug.setSelection(position);
            }
        });

        adapter.setOnChildItemClickListener(bean -> {
            CBDetailActivity.start(this,5,bean.getMeridian(),bean.getAcupointdetail(),bean.getName(),"所属经络","","");
        });

        listDrug.setOnItemClickListener((parent, itemView, position, id) -> {
            //跳转到经穴详情
            CBAcupointRes bean = adapter.getList().get(position);
            // Only rows whose meridian name equals one of these twelve strings open the meridian
            // detail; any other row does nothing on tap. The time value is the tv_all view's tag
            // turned into text, which becomes "null" if no tag was set.
            if (bean.getMername().equals("足厥阴肝经")
                    || bean.getMername().equals("足少阴肾经")
                    || bean.getMername().equals("足太阴脾经")
                    || bean.getMername().equals("手太阴肺经")
                    || bean.getMername().equals("足阳明胃经")
                    || bean.getMername().equals("足少阳胆经")
                    || bean.getMername().equals("足太阳膀胱经")
                    || bean.getMername().equals("手阳明大肠经")
                    || bean.getMername().equals("手少阳三焦经")
                    || bean.getMername().equals("手太阳小肠经")
                    || bean.getMername().equals("手厥阴心包经")
                    || bean.getMername().equals("手少阴心经"))
                CBAcupointDetailActivity.start(this, bean, ((TextView) itemView.findViewById(R.id.tv_all)).getTag() + "");
        });
    }

    @Override
    public void initData() {
        String acupointlist = SharePreUtil.getString(this, "cb_acupoint_list");
        if (StringUtils.isEmpty(acupointlist)) {
            showLoadingDialog();
            presenter.getMeridian();
        } else {
            // The cached JSON was written by manageList after reordering, so it is shown as is.
            List<CBAcupointRes> list = new Gson().fromJson(acupointlist, new TypeToken<List<CBAcupointRes>>() {
            }.getType());
            adapter.setNewData(list);
        }
    }

    @Override
    public CBAcupointListPresenter initPresenter() {
        return new CBAcupointListPresenter(this);
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        showToastError(R.string.toast_net_error_try_again_text);
    }

    @Override
    public void getMeridianSuccess(List<CBAcupointRes> list) {
        manageList(list);
        dismissLoadingDialog();
    }

    private void manageList(List<CBAcupointRes> list) {
        // Clearing rather than replacing keeps one pair of lists across repeated loads, and no
        // entries from an earlier response survive.
        if (list1 != null)
            list1.clear();
        else
            list1 = new ArrayList<>();

        if (list2 != null)
            list2.clear();
        else
            list2 = new ArrayList<>();

        // Example: input [A regular, B extra, C regular] gives list1 = [A, C] and list2 = [B],
        // then [A, C, B] after the merge. Order within each group is kept.
        for (CBAcupointRes bean : list) {
            //把经外奇穴放到最后
            if (bean.getMertype().equals("经外奇穴"))
                list2.add(bean);
            else
                list1.add(bean);
        }
        list1.addAll(list2);
        adapter.setNewData(list1);
        SharePreUtil.setValue(this, "cb_acupoint_list", new Gson().toJson(list1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            CBSearchMainActivity.start(this, 6);
        }
        // Returning the superclass result lets the base activity still handle the other menu
        // items.
        return super.onOptionsItemSelected(item);
    }
}
