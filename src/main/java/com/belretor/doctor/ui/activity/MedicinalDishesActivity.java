/*
 * Shows an index of medicinal dishes sorted by first pinyin letter, with a side bar for jumping to
 * a letter. Tapping an item fetches its details and opens them in WebActivity. initData shows a
 * list cached in shared preferences under "medicnal_dishes_list" if there is one; otherwise it
 * asks the presenter for the full list, and the presenter answers through the view callbacks. A
 * fresh list gets its sort keys and is sorted on a PinyinsortTask off the UI thread. It is then
 * shown and, only when no cache exists yet, written to the cache.
 */
package com.belretor.doctor.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MedicinalDishesContact;
import com.belretor.doctor.model.res.MedicinalDishesDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesRes;
import com.belretor.doctor.presenter.MedicinalDishesPresenter;
import com.belretor.doctor.ui.adapter.MedicinalDishesAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SideBar;

import io.rong.imkit.tools.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MedicinalDishesActivity extends BaseActivity<MedicinalDishesPresenter> implements MedicinalDishesContact.MedicinalDishesView{
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.list_view)
    ListView listDrug;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.dialog_text)
    TextView dialogText;
    private MedicinalDishesAdapter adapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private PinyinsortTask task;
    private String searchText="";
    @Override
    public int intiLayout() {
        return R.layout.activity_medicinal_dishes;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialogText);
        // Looks up the first list position whose section is the touched letter; -1 means no entry
        // has that letter, and the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(s -> {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listDrug.setSelection(position);
            }
        });
        adapter = new MedicinalDishesAdapter(this);
        listDrug.setAdapter(adapter);
        listDrug.setOnItemClickListener((parent,view,position,id)->{
            MedicinalDishesRes item = (MedicinalDishesRes) adapter.getItem(position);
            presenter.getMedicinalDishesDetail(item.getId());
        });
        // When a cached list exists, no network call is made, so the stored list is shown as it is
        // for as long as the preference holds it.
        String data = SharePreUtil.getString(this, "medicnal_dishes_list");
        if(StringUtils.isEmpty(data)){
            presenter.getMedicinalDishesList("");
        }else{
            List<MedicinalDishesRes> list = new Gson().fromJson(data, new TypeToken<List<MedicinalDishesRes>>() {}.getType());
            adapter.updateListView(list);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

    }

    @Override
    public MedicinalDishesPresenter initPresenter() {
        return new MedicinalDishesPresenter(this);
    }

    @Override
    public void getMedicinalDishesSuccess(List<MedicinalDishesRes> list) {
        if(list!=null&&list.size()>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // A cancelled AsyncTask does not call onPostExecute, so an older sort cannot replace
            // the newer list on screen.
            if(task!=null){
                task.cancel(true);
            }
            task = new PinyinsortTask(list);
            task.execute();
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getMedicinalDishesError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void getMedicinalDishesDetail(MedicinalDishesDetailRes res) {
        if(res!=null){
            WebActivity.start(this,res.getName(),0,res.getSummary());
        }
    }

    @Override
    public void getMedicinalDishesDetailError() {
        showToastError("获取详情失败");
    }

    @OnClick(R.id.tv_search)
    public void onClick(View v) {
        CBSearchMainActivity.start(this,8);
    }

    public class PinyinsortTask extends AsyncTask<List<MedicinalDishesRes>, Integer, List<MedicinalDishesRes>> {

        public List<MedicinalDishesRes> listData = new ArrayList<>();
        /**
         * Runs on the caller's thread, here the UI thread, so the loading dialog shows before
         * execute; onPostExecute dismisses it.
         */
        public PinyinsortTask(List<MedicinalDishesRes> list){
            this.listData = list;
            showLoadingDialog();
        }

        @Override
        protected List<MedicinalDishesRes> doInBackground(List<MedicinalDishesRes>... params) {
            // execute is called with no arguments, so params is empty and the list comes from the
            // constructor instead.
            listData = pinyinData(listData);
            Collections.sort(listData, pinyinComparator);
            return listData;
        }

        @Override
        protected void onPostExecute(List<MedicinalDishesRes> result) {
            adapter.updateListView(result);
            String data = SharePreUtil.getString(MedicinalDishesActivity.this, "medicnal_dishes_list");
            // The cache is written only when it is empty; later fetches update the screen but not
            // the stored copy.
            if(StringUtils.isEmpty(data)){
                Gson gson = new Gson();
                String temp = gson.toJson(result);
                SharePreUtil.setValue(MedicinalDishesActivity.this,"medicnal_dishes_list", temp);
            }
            dismissLoadingDialog();
        }
    }

    /**
     * Returns a new list holding the same objects, each with its sort key set in place, so the
     * items of the input list change too.
     */
    public List<MedicinalDishesRes> pinyinData(List<MedicinalDishesRes> list) {

        List<MedicinalDishesRes> mSortList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            MedicinalDishesRes sortModel = list.get(i);
            // Takes the first character of getSelling's result for the name and uppercases it;
            // getSelling must return at least one character, or substring throws. A result
            // starting with "m" gives the key "M"; one starting with a digit fails the [A-Z] test
            // and gets "#".
            String sortString = characterParser.getSelling(list.get(i).getName()).substring(0, 1).toUpperCase(Locale.CHINESE);
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortPinyin(sortString);
            } else {
                sortModel.setSortPinyin("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * ListView的排序规则
     *
     */
    class PinyinComparator implements Comparator<MedicinalDishesRes> {

        @Override
        public int compare(MedicinalDishesRes o1, MedicinalDishesRes o2) {
            // Any "#" key sorts after the letter keys, for example "A" before "B" before "#";
            // letter keys compare in String order.
            if (o1.getSortPinyin().equals(o2.getSortPinyin())) {
                return 0;
            } else if (o2.getSortPinyin().equals("#")) {
                return -1;
            } else if (o1.getSortPinyin().equals("#")) {
                return 1;
            } else {
                return o1.getSortPinyin().compareTo(o2.getSortPinyin());
            }
        }
    }
}
