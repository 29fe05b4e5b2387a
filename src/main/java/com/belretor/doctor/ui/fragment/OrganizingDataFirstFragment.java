/*
 * Collects the first page of a doctor's certification details: real name, hospital, title,
 * department and, for some doctor types, a pharmacy. initData fills the fields and ids from
 * SharePreUtil. It then uses the stored doctor_type to hide or show the department and pharmacy
 * fields and to ask the presenter for hospital names with type 1 or 0. The title and department
 * lists are fetched on first tap through the presenter, whose success callbacks cache them and
 * open a pick dialog that writes the chosen id into titleId or departId. A DrugStoreEvent from the
 * EventBus fills sortId and the pharmacy text, and toNext checks every value before copying it
 * into the activity's CertificationReq and moving to the second page.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.OrganizingDataFirstContact;
import com.belretor.doctor.event.DrugStoreEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CertificationReq;
import com.belretor.doctor.model.res.DocDepart;
import com.belretor.doctor.model.res.DocHospital;
import com.belretor.doctor.model.res.DocTitle;
import com.belretor.doctor.presenter.OrganizingDataFirstPresenter;
import com.belretor.doctor.ui.activity.DrugStoreActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for OrganizingDataFirstPresenter, which initPresenter creates and which reports
 * back through the get...Success and get...Error callbacks below.
 */
public class OrganizingDataFirstFragment extends BaseFragment<OrganizingDataFirstPresenter> implements OrganizingDataFirstContact.IOrganizingDataFirstView {
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_hospital_name)
    AppCompatAutoCompleteTextView etHospitalName;
    @BindView(R.id.et_depart_name)
    EditText etDepartName;
    @BindView(R.id.et_title_name)
    EditText etTitleName;
    @BindView(R.id.et_drug_store)
    EditText etDrugStore;

    /**
     * Stays null until the matching presenter call succeeds; a cached non-empty list is reused on
     * later taps, and the pick dialogs index into it by the tapped position.
     */
    private List<DocDepart> departList;
    private List<DocTitle> titleList;


    /**
     * titleId and departId start from stored values in initData and change only when an item is
     * picked in a dialog; toNext sends whichever id is held at that moment.
     */
    private int titleId;
    private int departId; // 科室ID
    /**
     * Written only in onEvent and checked with StringUtils.isEmpty for doctor type 2 in toNext.
     */
    private String sortId; //药店ID

    /**
     * Cleared and refilled on every successful hospital response; the same list instance backs
     * the adapter.
     */
    private List<String> hospitalList = new ArrayList<>();


    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public int intiLayout() {
        return R.layout.fragment_organizing_data_first;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so pharmacy events reach onEvent only while
        // the view exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        // Texts and ids are restored under separate SharePreUtil keys; nothing here checks that
        // each stored id still matches its stored text.
        etRealName.setText(SharePreUtil.getString(getActivity(), "real_name"));
        etHospitalName.setText(SharePreUtil.getString(getActivity(), "docRsHospital"));
        etDepartName.setText(SharePreUtil.getString(getActivity(), "docDepart"));
        etTitleName.setText(SharePreUtil.getString(getActivity(), "docTitle"));
        titleId = SharePreUtil.getInt(getActivity(), "docTitle_id");
        departId = SharePreUtil.getInt(getActivity(), "docDepart_id");

        int doctorType = SharePreUtil.getInt(getActivity(), "doctor_type");
        // Example: doctor_type 2 hides the department, shows the pharmacy field and loads
        // hospitals with argument 1; doctor_type 0, or any value other than 1 and 2, hides the
        // pharmacy and loads with argument 0.
        if (doctorType == 1 || doctorType == 2) { //类型 1 或 2 不填科室
            etHospitalName.setHint(getString(R.string.belong_to_system));
            etDepartName.setVisibility(View.GONE);
            presenter.getHospitalList(1);
            if (doctorType == 2) { //类型 2 需选择药店
                etDrugStore.setVisibility(View.VISIBLE);
            } else {
                etDrugStore.setVisibility(View.GONE);
            }
        } else { //其他
            presenter.getHospitalList(0);
            etDrugStore.setVisibility(View.GONE);
        }

        // Opens the suggestion list as soon as the field gains focus, so names appear before any
        // text is typed, using whatever adapter getHospitalListSuccess has set.
        etHospitalName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etHospitalName.showDropDown();
            }
        });
    }

    /**
     * Tapping the pharmacy field only opens DrugStoreActivity; no result is read here, and sortId
     * changes only in onEvent.
     */
    @OnClick({R.id.btn_next, R.id.et_depart_name, R.id.et_drug_store, R.id.et_title_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_drug_store:
                openActivity(DrugStoreActivity.class);
                break;
            case R.id.et_title_name:
                getTitlesInit();
                break;
            case R.id.et_depart_name:
                getDeparstInit();
                break;
            case R.id.btn_next:
                toNext();
                break;
        }
    }

    @Override
    public OrganizingDataFirstPresenter initPresenter() {
        return new OrganizingDataFirstPresenter(this);
    }

    /**
     * 点击医生职称，若集合不为空展示列表，为空则重新获取
     */
    private void getTitlesInit() {
        // An empty cached list counts as missing, so an empty reply is fetched again on the next
        // tap.
        if (titleList != null && titleList.size() > 0) {
            titleListToStringArr(titleList);
        } else {
            int doctorType = SharePreUtil.getInt(getActivity(), "doctor_type");
            //doctor_type 为 1 或 2 时按类型 1 获取职称列表，否则按类型 0
            int titleType = (doctorType == 1 || doctorType == 2) ? 1 : 0;
            // The dialog opens later from getTitleListSuccess, and only when the reply carries at
            // least one title.
            presenter.getTitleList(titleType);
        }
    }

    /**
     * 点击科室名称，若集合不为空展示列表，为空则重新获取
     */
    private void getDeparstInit() {
        // Uses the same cache rule as titles; the department request takes no type argument.
        if (departList != null && departList.size() > 0) {
            departListToStringArr(departList);
        } else {
            presenter.getDepartList();
        }
    }

    //加载医生信息->职称
    @Override
    public void getTitleListSuccess(BaseResult<List<DocTitle>> result) {
        // Code 0 is treated as success; any other code shows the server message and leaves the
        // cached list unchanged.
        if (result.getCode() == 0) {
            // A null or empty list is stored as it is, so the next tap fetches again instead of
            // opening an empty dialog.
            titleList = result.getData();
            if (titleList != null && titleList.size() > 0) {
                titleListToStringArr(titleList);
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getTitleListError() {
        // titleList is left unchanged, so the next tap asks again if nothing was cached.
        showToastError(R.string.toast_get_doctitle_error);
    }

    //加载医生信息->科室
    @Override
    public void getDepartListSuccess(BaseResult<List<DocDepart>> result) {
        // Mirrors getTitleListSuccess for departments: code 0 caches the list and opens the picker
        // when it has items.
        if (result.getCode() == 0) {
            departList = result.getData();
            if (departList != null && departList.size() > 0) {
                departListToStringArr(departList);
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getDepartListError() {
        showToastError(R.string.toast_get_docdepart_error);
    }


    //加载医院信息
    @Override
    public void getHospitalListSuccess(BaseResult<List<DocHospital>> result) {
        if (result.getCode() == 0) {

            // Clearing first keeps only the latest response, so a second response replaces the
            // names instead of adding to them.
            hospitalList.clear();
            for (int i = 0; i < result.getData().size(); i++) {
                hospitalList.add(result.getData().get(i).getHosname());
            }

            // A new ArrayAdapter over hospitalList is attached on the UI thread, giving one entry
            // per name in response order; the adapter filters these entries as the user types.
            getActivity().runOnUiThread(() -> {
                //创建一个ArrayAdapter绑定展示数据
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_hospital_txt, R.id.tv_hospital_name, hospitalList);
                //AutoCompleteTextView绑定数据
                etHospitalName.setAdapter(adapter);
            });
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getHospitalListError() {
        showToastError(R.string.toast_get_history_error);
    }

    /**
     * Labels are built in list order, so the dialog's position which maps back to the same
     * DocTitle.
     */
    private void titleListToStringArr(List<DocTitle> titleList) {
        String[] strings = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            strings[i] = titleList.get(i).getTitle_name();
        }
        docTitleSelect(strings);
    }

    private void docTitleSelect(String[] strings) {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择职称")
                .setItems(strings, (dialog, which) -> {
                    // The field titleList is read at click time and must still be the list that
                    // produced the labels.
                    titleId = titleList.get(which).getTitle_id();
                    etTitleName.setText(titleList.get(which).getTitle_name());
                }).show();
    }

    /**
     * Same conversion as for titles: position i in the labels is departList entry i.
     */
    private void departListToStringArr(List<DocDepart> departList) {
        String[] strings = new String[departList.size()];
        for (int i = 0; i < departList.size(); i++) {
            strings[i] = departList.get(i).getDepart_name();
        }
        docDepartSelect(strings);
    }

    private void docDepartSelect(String[] strings) {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择科室")
                .setItems(strings, (dialog, which) -> {
                    // Stores the picked department's id with its name, keeping departId and the
                    // visible text in step.
                    departId = departList.get(which).getDepart_id();
                    etDepartName.setText(departList.get(which).getDepart_name());
                }).show();
    }

    /**
     * Validation order: name length 2 to 6, then hospital, then title, then department or, for
     * type 2, pharmacy. The first failure shows its toast and stops.
     */
    private void toNext() {
        // The cast assumes the host is OrganizingDataActivity; the second fragment reads the
        // request through the same getter when it uploads.
        CertificationReq requestOrganizing = ((OrganizingDataActivity) getActivity()).getRequestOrganizing();
        String realName = etRealName.getText().toString().trim();
        String docTitle = etTitleName.getText().toString().trim();
        // A hidden department (doctor types 1 and 2) reads as empty, which sends those types into
        // the nested branch below.
        String docDepart = etDepartName.getVisibility() == View.VISIBLE ? etDepartName.getText().toString().trim() : "";
        String docRsHospital = etHospitalName.getText().toString().trim();

        if (!StringUtils.textInLimit(realName,
                2, 6)) { // 检查姓名
            showToastError(R.string.toast_realname_length_error);
        } else if (StringUtils.isEmpty(docRsHospital)) { // 检查医院名称
            showToastError(R.string.toast_hospitalname_length_error);
        } else if (StringUtils.isEmpty(docTitle)) { // 检查职称
            showToastError(R.string.toast_data_incomplete);
        } else if (StringUtils.isEmpty(docDepart)) { // 检查科室
            // Doctor type is read again from SharePreUtil rather than from a value kept since
            // initData.
            int doctorType = SharePreUtil.getInt(getActivity(), "doctor_type");
            if (1 != doctorType && doctorType != 2) { // 类型 1、2 以外必须填写科室
                showToastError(R.string.toast_data_incomplete);
            } else if (doctorType == 2 && StringUtils.isEmpty(sortId)) { // 类型 2 必须选择药店
                showToastError(R.string.toast_data_incomplete);
            } else {
                // This branch serves types 1 and 2 and sets no department id; the pharmacy id is
                // set for both types, so type 1 sends sortId as it stands.
                requestOrganizing.setReal_name(realName);
                requestOrganizing.setTitle_id(titleId); // 职称 ID
                requestOrganizing.setRefer_hos_name(docRsHospital);
                requestOrganizing.setPharmacy_id(sortId);
                if (doctorType == 2) {
                    // The pharmacy name comes from the field text, which onEvent filled with the
                    // store name.
                    requestOrganizing.setPharmacy_name(etDrugStore.getText().toString());
                }
                ((OrganizingDataActivity) getActivity()).goToSecondFragment();
            }
        } else {
            // Reached only when the department field is visible and filled, which initData allows
            // only for types other than 1 and 2; no pharmacy values are set.
            requestOrganizing.setReal_name(realName);
            requestOrganizing.setTitle_id(titleId); // 职称 ID
            requestOrganizing.setRefer_hos_name(docRsHospital);
            requestOrganizing.setDepart_id(departId); // 科室 ID
            ((OrganizingDataActivity) getActivity()).goToSecondFragment();
        }
    }

    @Subscribe
    public void onEvent(DrugStoreEvent event) {
        // sortId and the shown name are updated together, so the type 2 check in toNext matches
        // what the user sees.
        if (event != null) {
            sortId = event.getStoreId();
            etDrugStore.setText(event.getStoreName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView; without it the fragment would keep receiving events
        // after its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
