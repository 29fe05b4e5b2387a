/*
 * Builds the home screen as one list. Its header is a layout picked by the stored doctor_type and
 * holds a banner and shortcut entries, and below it is a single placeholder row that opens a
 * customer-service chat. Banner data is fetched when a LoginEvent arrives or the user pulls to
 * refresh, and getBannerHomeSuccess feeds the image URLs to the banner. Header click handlers are
 * attached only when a GetDocInfoSuccess event arrives, so initHead must have run first. The help
 * entry asks the presenter for a help page, which getHelpSuccess opens in WebActivity.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.HomeContact;
import com.belretor.doctor.event.GetDocInfoSuccess;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.AppHelperRes;
import com.belretor.doctor.model.res.BannerHomeRes;
import com.belretor.doctor.presenter.HomePresenter;
import com.belretor.doctor.ui.activity.AddSuffererActivity;
import com.belretor.doctor.ui.activity.BillActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.ui.activity.FreePhoneActivity;
import com.belretor.doctor.ui.activity.InviteActivity;
import com.belretor.doctor.ui.activity.MedicalCaseActivity;
import com.belretor.doctor.ui.activity.MyCabinetPTActivity;
import com.belretor.doctor.ui.activity.MyInquirySheetActivity;
import com.belretor.doctor.ui.activity.MyPrescrTemplateActivity;
import com.belretor.doctor.ui.activity.OrderListActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForPharmacistActivity;
import com.belretor.doctor.ui.activity.RecommendHistoryActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.ui.adapter.HomeContactAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.GlideImageLoader;
import com.belretor.doctor.widget.MOnClickListener;
import com.belretor.doctor.widget.SpaceItemDecoration;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements SwipeRefreshLayout.OnRefreshListener, HomeContact.IHomeView {

    /**
     * Replaced on each successful fetch, in the same order as the banner's image URLs, so a banner
     * click can map back to its item.
     */
    private List<BannerHomeRes> listBanner;
    //recyclerview头布局
    private View headView;
    /**
     * Found inside headView by initHead, so it is null until the header has been inflated.
     */
    private Banner banner;
    private HomeContactAdapter contactAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int intiLayout() {
        return R.layout.include_recyclerview;
    }

    @Override
    public void initView() {
        // Registering at the start of initView lets LoginEvent and GetDocInfoSuccess reach this
        // fragment once its view is set up.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e), getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0F));
        // Must run before setHeaderView below, because headView stays null until initHead inflates
        // it.
        initHead();
        contactAdapter = new HomeContactAdapter();
        contactAdapter.setHeaderView(headView);
        recyclerView.setAdapter(contactAdapter);
        // Every row opens the same customer-service chat with a fixed service id; the clicked
        // position is ignored.
        contactAdapter.setOnItemClickListener((adapter, view, position) -> {
            CSCustomServiceInfo info = new CSCustomServiceInfo.Builder().nickName(getString(R.string.yilin_contact)).build();
            RongIM.getInstance().startCustomerServiceChat(getActivity(), "KEFU152869789127621", getString(R.string.yilin_contact), info);
        });
    }

    @Override
    public void initData() {
        // A single empty string makes the adapter show exactly one row under the header, the
        // contact row; no banner request is sent from here.
        List<String> l = new ArrayList<>();
        l.add("");
        contactAdapter.setNewData(l);
    }

    @Override
    public void getBannerHomeSuccess(BaseResult<List<BannerHomeRes>> baseResult) {
        swipeRefreshLayout.setRefreshing(false);
        // Code 0 counts as success; any other code shows the server message. A successful reply
        // with null data leaves the current banner as it was.
        if (baseResult.getCode() == 0) {
            if (baseResult.getData() != null) {
                listBanner = baseResult.getData();
                List<String> urls = new ArrayList<>();
                for (BannerHomeRes res : baseResult.getData()) {
                    // Each picture path is passed through Tools.getAbsolutePath, and the list
                    // keeps listBanner's order so banner positions line up with items.
                    urls.add(Tools.getAbsolutePath(res.getPic_url()));
                }
                setBannerData(urls);
            }
        } else {
            showToastError(baseResult.getMessage());
        }
    }

    @Override
    public void getHelpSuccess(BaseResult<AppHelperRes> baseResult) {
        if (baseResult.getCode() == 0) {
            // getData is dereferenced without a check, so a success code is expected to come with
            // a help body.
            WebActivity.start(getActivity(), getString(R.string.ues_helper), 1, baseResult.getData().getHelper());
        }
    }

    @Override
    public void getHelpError() {
        showToastError(R.string.toast_get_help_error);
    }


    private void setBannerData(List<String> urls) {
        // 点击位置从 1 开始
        banner.setOnBannerClickListener(position -> {
            // Clicking the first image gives position 1, which reads listBanner index 0.
            BannerHomeRes data = listBanner.get(position - 1);
            WebActivity.start(getActivity(), "详情", data.getIs_url(), data.getTcontents());
        });
        // Each call sets the click listener again and restarts the banner with the new URLs; the
        // delay of 5000 ms shows each image for five seconds.
        banner.setBannerStyle(1)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置轮播时间
                .isAutoPlay(true)
                .setDelayTime(5000)
                //设置指示器位置（当banner模式中有指示器时）
                .setIndicatorGravity(7)
                .setImages(urls)
                .start();
    }

    /**
     * 获取医生信息成功后设置头部点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetDocInfoSuccess getDocInfoSuccess) {
        // Until this event arrives, none of the header entries has a click handler.
        initHeadListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Logging in is what triggers the first banner fetch.
        presenter.getBannerHome();
    }

    public void initHead() {
        // doctor_type 1 and 2 each inflate their own header layout, every other type the doctor's;
        // it is picked once per view.
        int isPharmacist = SharePreUtil.getInt(getActivity(), "doctor_type");
        if (isPharmacist == 1) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_home_head_pharmacist, null);
        } else if (isPharmacist == 2) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_home_head_pharmacist_store, null);
        } else {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_home_head_doctor, null);
        }
        // The banner id must exist in all three header layouts, because it is looked up the same
        // way whichever one was inflated.
        banner = headView.findViewById(R.id.banner);
    }

    public void initHeadListener() {
        // Captured as final so the listeners below compare against the value read when they are
        // wired.
        final int isPharmacist = SharePreUtil.getInt(getActivity(), "doctor_type");
        // Types 1 and 2 share the history, add-patient and help entries, and only type 2 gets a
        // prescription-audit entry. Inside the shared handlers, type 2 gets a toast instead of the
        // screen.
        if (isPharmacist == 1 || isPharmacist == 2) {
            headView.findViewById(R.id.tv_history_recommend).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    if (isPharmacist == 1) {
                        openActivity(RecommendHistoryActivity.class);
                    } else {
                        showToastError("该功能暂不对药店药师开放");
                    }
                }
            });
            headView.findViewById(R.id.tv_add_suffer).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    if (isPharmacist == 1) {
                        openActivity(AddSuffererActivity.class);
                    } else {
                        showToastError("该功能暂不对药店药师开放");
                    }
                }
            });
            // Unlike the other entries, help is built with the no-argument MOnClickListener, so it
            // gets neither the activity nor the examine flag.
            headView.findViewById(R.id.tv_help).setOnClickListener(new MOnClickListener() {
                @Override
                public void onMClick(View v) {
                    presenter.getHelper();
                }
            });
            if (isPharmacist == 2) {
                headView.findViewById(R.id.tv_prescription_audit).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                    @Override
                    public void onMClick(View v) {
                        openActivity(PrescriptionAuditForPharmacistActivity.class);
                    }
                });
            }
        } else {
            // Every other type gets the doctor entries. Each is wrapped in an MOnClickListener
            // that gets the activity and UserUtils.isExamine.
            headView.findViewById(R.id.tv_prescription_audit).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    openActivity(PrescriptionAuditForDoctorActivity.class);
                }
            });
            headView.findViewById(R.id.tv_my_order).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    openActivity(OrderListActivity.class);
                }
            });
            headView.findViewById(R.id.tv_my_presc_module).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    // isCabinet is checked at click time, so the screen chosen follows the current
                    // value, not the value when the handler was wired.
                    if (UserUtils.isCabinet()) {
                        openActivity(MyCabinetPTActivity.class);
                    } else {
                        openActivity(MyPrescrTemplateActivity.class);
                    }
                }
            });
            headView.findViewById(R.id.rl_take_photo).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    openActivity(UploadRecipeActivity.class);
                }
            });
            headView.findViewById(R.id.rl_input_recipe).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    if (UserUtils.isCabinet()) {
                        EPCabinetActivity.start(getActivity());
                    } else {
                        EPActivity.start(getActivity());
                    }
                }
            });
            headView.findViewById(R.id.tv_inquiry_sheet).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    openActivity(MyInquirySheetActivity.class);
                }
            });
            headView.findViewById(R.id.tv_persional_medical_case).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
                @Override
                public void onMClick(View v) {
                    openActivity(MedicalCaseActivity.class);
                }
            });
        }
        // Bill, free phone and invite are wired for every type. For the bill entry, type 1 and
        // type 2 each get a toast and any other type opens BillActivity.
        headView.findViewById(R.id.tv_my_bill).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
            @Override
            public void onMClick(View v) {
                // doctor_type is read again here at click time, separately from the value captured
                // when the handlers were wired.
                int isPharmacist = SharePreUtil.getInt(getContext(), "doctor_type");
                if (isPharmacist == 1) {
                    showToastError("暂无积分账单");
                } else if (isPharmacist == 2) {
                    showToastError("该功能暂不对药店药师开放");
                } else {
                    openActivity(BillActivity.class);
                }
            }
        });
        headView.findViewById(R.id.tv_free_phone).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
            @Override
            public void onMClick(View v) {
                openActivity(FreePhoneActivity.class);
            }
        });
        headView.findViewById(R.id.rl_invite).setOnClickListener(new MOnClickListener(getActivity(), UserUtils.isExamine(getActivity())) {
            @Override
            public void onMClick(View v) {
                openActivity(InviteActivity.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault() call at the start of initView; change both together.
        EventBus.getDefault().unregister(this);
    }

    //无菜单按钮
    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh only reloads the banners; the spinner is stopped in
        // getBannerHomeSuccess.
        presenter.getBannerHome();
    }
}
