/*
 * Lets a doctor share an invitation through the Umeng share dialog. Tapping the invite button
 * reads doctor_type from SharePreUtil. Types 1 and 2 share a fixed invite address that ends with
 * the stored userId. Other types share a QR address, which the presenter fetches on the first tap
 * and which is then cached in qUrl for later taps. Tapping the invite count opens
 * InviteListActivity, and getListSuccess formats that count with the number shown in a highlight
 * colour.
 */
package com.belretor.doctor.ui.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.InviteContact;
import com.belretor.doctor.model.res.GetInviteFriendQrcodeRst;
import com.belretor.doctor.model.res.InviteDoctorListRes;
import com.belretor.doctor.presenter.InvitePresenter;
import com.belretor.doctor.utils.SharePreUtil;
import com.umeng.library.bean.UmengShareObj;
import com.umeng.library.dialog.UmengShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 描述：邀请页面
 */

public class InviteActivity extends BaseActivity<InvitePresenter> implements InviteContact.IInviteView {

    /**
     * Empty until the presenter's QR reply arrives. It stays empty after a failure, so the next
     * tap requests it again.
     */
    private String qUrl;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;

    @Override
    public int intiLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The count view starts hidden; getListSuccess only changes its text, not its visibility.
        tvInviteNum.setVisibility(View.GONE);
    }

    @Override
    public InvitePresenter initPresenter() {
        return new InvitePresenter(this);
    }

    @OnClick({R.id.tv_invite_num, R.id.btn_to_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_invite:
                int doctorType = SharePreUtil.getInt(this,"doctor_type");
                if (doctorType == 1||doctorType == 2){
                    // The userId read from SharePreUtil is appended as the last query parameter of
                    // the shared address.
                    showShare("https://mob.app.example/invitePeers/invite?userId="+SharePreUtil.getString(this,"userId"));
                }else {
                    if (TextUtils.isEmpty(qUrl)){
                        // First tap for other doctor types: no dialog yet. The share is shown
                        // later from onGetInviteFriendQrcodeSuccess.
                        presenter.getInviteFriendQrcode();
                    }else {
                        showShare(qUrl);
                    }
                }
                break;
            case R.id.tv_invite_num:
                openActivity(InviteListActivity.class);
                break;
        }
    }

    @Override
    public void getListSuccess(List<InviteDoctorListRes> data) {
        textFormat(data.size());
    }

    private void textFormat(int num) {
        String format = getString(R.string.invite_num);
        String length = num + "";
        // The span below assumes the formatted text places the number at index 5. For example, num
        // = 12 gives length "12", and characters 5 to 6 are coloured.
        format = String.format(format, num);
        SpannableString ss = new SpannableString(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#eb700c"));
        ss.setSpan(foregroundColorSpan, 5, 5 + length.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvInviteNum.setText(ss);
    }

    private void showShare(String url) {
        // The share offers the two SHARE_MEDIA targets given here, with url placed as the QR
        // address and a fixed title and message.
        UmengShareObj shareObj = new UmengShareObj(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareObj.setQrUrl(url);
        shareObj.setContent("和我一起加入杏林圣手，在线开方，管理患者，快来试试");
        shareObj.setTitle("杏林圣手");
        UmengShareDialog dialog = new UmengShareDialog(this, R.style.umeng_dialogStyle, shareObj, 3);
        dialog.show();
    }

    @Override
    public void onGetInviteFriendQrcodeSuccess(GetInviteFriendQrcodeRst rst) {
        // Caches the address so later taps share it directly without another request.
        qUrl = rst.getQurl();
        dismissLoadingDialog();
        showShare(qUrl);
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        // qUrl is left unchanged, so the user can tap again to retry.
        showToastError(R.string.toast_net_error_try_again_text);
    }
}
