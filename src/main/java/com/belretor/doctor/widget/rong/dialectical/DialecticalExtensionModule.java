/*
 * Chooses which plugin buttons the chat input bar shows for a conversation. Most plugin objects
 * are built once in the constructor and reused on every call; ImagePlugin is created fresh each
 * time. The set depends on the conversation type and on the "doctor_type" integer in shared
 * preferences.
 */
package com.belretor.doctor.widget.rong.dialectical;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.rong.audio.AudioPlugin;
import com.belretor.doctor.widget.rong.freecall.FreeCallPlugin;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetPlugin;
import com.belretor.doctor.widget.rong.quickreply.QuickReplyPlugin;
import com.belretor.doctor.widget.rong.recommenddrug.RecommendDrugPlugin;
import com.belretor.doctor.widget.rong.referral.ReferralPlugin;
import com.belretor.doctor.widget.rong.video.VideoPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DialecticalExtensionModule extends DefaultExtensionModule {

    private DialecticalPlugin dialecticalPlugin;

    private RecommendDrugPlugin recommendDrugPlugin;

    private VideoPlugin videoPlugin;

    private AudioPlugin audioPlugin;

    private QuickReplyPlugin quickReplyPlugin;

    private FreeCallPlugin freeCallPlugin;

    private InquirySheetPlugin inquirySheetPlugin;

    private ReferralPlugin referralPlugin;

    public DialecticalExtensionModule() {
        dialecticalPlugin = new DialecticalPlugin();

        recommendDrugPlugin = new RecommendDrugPlugin();

        videoPlugin = new VideoPlugin();

        audioPlugin = new AudioPlugin();

        quickReplyPlugin = new QuickReplyPlugin();

        freeCallPlugin = new FreeCallPlugin();

        inquirySheetPlugin = new InquirySheetPlugin();
        
        referralPlugin = new ReferralPlugin();
    }

    /**
     * Example traces. For doctor_type 0 the list is quick reply, free call, image, audio, video,
     * dialectical, inquiry sheet and referral, eight in all. For 1 it is free call, image, audio,
     * video and recommend drug. Any other value, e.g. 2, gives free call, image, audio, video,
     * dialectical and inquiry sheet.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> iPluginModules = new ArrayList<>();

        // Customer-service conversations get null rather than an empty list, and the preference is
        // never read for them.
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            return null;
        }

        // The preference is read on every call, so a change takes effect the next time the plugins
        // are requested.
        int doctorType = SharePreUtil.getInt(BaseApplication.getContext(), "doctor_type");
        if (doctorType == 0) {
            // 快捷回复
            iPluginModules.add(quickReplyPlugin);
        }

        // 三方自动打电话
        iPluginModules.add(freeCallPlugin);

        // 融云官方图片，多图发送
        iPluginModules.add(new ImagePlugin());

        // 语音聊天
        iPluginModules.add(audioPlugin);

        // 三方视频聊天
        iPluginModules.add(videoPlugin);

        if (doctorType == 1) {
            // 药师 方药推荐
            iPluginModules.add(recommendDrugPlugin);
        } else {
            iPluginModules.add(dialecticalPlugin);

            iPluginModules.add(inquirySheetPlugin);
        }

        if (doctorType == 0) {
            // 转诊
            iPluginModules.add(referralPlugin);
        }

        return iPluginModules;
    }
}
