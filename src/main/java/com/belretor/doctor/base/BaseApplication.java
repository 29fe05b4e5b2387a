/*
 * Process-wide setup and shared state. onCreate keeps the application context for static access
 * and installs a global RxJava error handler. In the main process only, it starts the chat SDK,
 * registers the app's custom chat messages and their views, and swaps in its own input-bar module.
 * The class also holds static drug-name suggestion lists and lazily builds one OSS client, whose
 * credentials are fetched from the backend on demand.
 */
package com.belretor.doctor.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.OOSTokenRes;
import com.belretor.doctor.utils.rongcloud.RongCloudEvent;
import com.belretor.doctor.widget.rong.dialectical.DialecticalExtensionModule;
import com.belretor.doctor.widget.rong.consult.ConsultMessage;
import com.belretor.doctor.widget.rong.dialectical.DialecticalSheetMessage;
import com.belretor.doctor.widget.rong.physicaltest.PhysicalTestMessage;
import com.belretor.doctor.widget.rong.prescription.PrescriptionNoPassMessage;
import com.belretor.doctor.widget.rong.pulse.PulseMessage;
import com.belretor.doctor.widget.rong.recipdetail.RecipDetailMessage;
import com.belretor.doctor.widget.rong.recommenddrug.RecommendDrugMessage;
import com.belretor.doctor.widget.rong.endconsult.EndConsultMessage;
import com.belretor.doctor.widget.rong.evaluate.EvaluateMessage;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetMessage;
import com.belretor.doctor.widget.rong.latlong.LatLongMessage;
import com.belretor.doctor.widget.rong.drugstorepatient.DrugstorePatientMessage;
import com.belretor.doctor.widget.rong.otcdrug.OtcDrugMessage;
import com.belretor.doctor.widget.rong.consult.ConsultMessageProvider;
import com.belretor.doctor.widget.rong.dialectical.DialecticalMessageProvider;
import com.belretor.doctor.widget.rong.physicaltest.PhysicalTestMessageProvider;
import com.belretor.doctor.widget.rong.prescription.PrescriptionNoPassMessageProvider;
import com.belretor.doctor.widget.rong.pulse.PulseMessageProvider;
import com.belretor.doctor.widget.rong.recipdetail.RecipDetailMessageProvider;
import com.belretor.doctor.widget.rong.recommenddrug.RecommendDrugMessageProvider;
import com.belretor.doctor.widget.rong.endconsult.EndConsultMessageProvider;
import com.belretor.doctor.widget.rong.evaluate.EvaluateMessageProvider;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetMessageProvider;
import com.belretor.doctor.widget.rong.drugstorepatient.DrugstorePatientMessageProvider;
import com.belretor.doctor.widget.rong.otcdrug.OtcDrugMessageProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import retrofit2.Response;

public class BaseApplication extends Application {

    /**
     * 阿里云 OSS 访问域名（上传的文件为 https://<bucket>.oss.example/<key>）
     */
    private static final String OSS_ENDPOINT = "https://oss.example";

    /**
     * Set in onCreate; getContext returns null and getOSSClient passes null if either is called
     * before that.
     */
    private static Context context;
    /**
     * Built once by getOSSClient and then reused for the life of the process.
     */
    private static OSS ossClient;

    /**
     * 版本更新是否已经检查过
     */
    public static boolean isQuit;

    /**
     * 药名联想：中药（汉字 / 拼音）、西药（汉字 / 拼音），由 AppBusinessUtil.initMedicinalDB 从本地库填充
     */
    public static List<String> autoHanZiInfo = new ArrayList<>();
    public static List<String> autoPingYingInfo = new ArrayList<>();
    public static List<String> autoXiyaoHanZiInfo = new ArrayList<>();
    public static List<String> autoXiyaoPingYingInfo = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that static helpers called during the rest of setup can already reach
        // it.
        context = getApplicationContext();
        // 订阅时没有处理错误的请求（如 LoginPresenter.logout）出错时只打印，不让应用崩溃
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        // 聊天：只在主进程初始化（MainPresenter.connect 也只在主进程连接）
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(this))) {
            // The current process name equals the package name only in the main process; the app's
            // other processes have different names and skip the chat setup.
            RongIM.init(this);
            // Registration needs RongIM.init to have run first, hence this order.
            registerChatMessages();
            RongCloudEvent.init(this);
        }
    }

    /**
     * 聊天自定义消息类型及其展示模板
     */
    private void registerChatMessages() {
        // Each custom message class is registered so the SDK can encode and decode it. Each
        // provider below then supplies the chat view for its message type.
        RongIM.registerMessageType(ConsultMessage.class);
        RongIM.registerMessageType(DialecticalSheetMessage.class);
        RongIM.registerMessageType(PhysicalTestMessage.class);
        RongIM.registerMessageType(PrescriptionNoPassMessage.class);
        RongIM.registerMessageType(PulseMessage.class);
        RongIM.registerMessageType(RecipDetailMessage.class);
        RongIM.registerMessageType(RecommendDrugMessage.class);
        RongIM.registerMessageType(EndConsultMessage.class);
        RongIM.registerMessageType(EvaluateMessage.class);
        RongIM.registerMessageType(InquirySheetMessage.class);
        RongIM.registerMessageType(LatLongMessage.class);
        RongIM.registerMessageType(DrugstorePatientMessage.class);
        RongIM.registerMessageType(OtcDrugMessage.class);
        RongIM.registerMessageTemplate(new ConsultMessageProvider());
        RongIM.registerMessageTemplate(new DialecticalMessageProvider());
        RongIM.registerMessageTemplate(new PhysicalTestMessageProvider());
        RongIM.registerMessageTemplate(new PrescriptionNoPassMessageProvider());
        RongIM.registerMessageTemplate(new PulseMessageProvider());
        RongIM.registerMessageTemplate(new RecipDetailMessageProvider());
        RongIM.registerMessageTemplate(new RecommendDrugMessageProvider());
        RongIM.registerMessageTemplate(new EndConsultMessageProvider());
        RongIM.registerMessageTemplate(new EvaluateMessageProvider());
        RongIM.registerMessageTemplate(new InquirySheetMessageProvider());
        RongIM.registerMessageTemplate(new DrugstorePatientMessageProvider());
        RongIM.registerMessageTemplate(new OtcDrugMessageProvider());
        // 输入栏插件：以本应用的扩展模块替换默认模块
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            RongExtensionManager.getInstance().unregisterExtensionModule(module);
        }
        RongExtensionManager.getInstance().registerExtensionModule(new DialecticalExtensionModule());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * OSS 客户端：临时凭证由后台 api/system/getststoken 下发
     */
    public static OSS getOSSClient() {
        // The first call builds the client and later calls return the same one. It needs onCreate
        // to have set context.
        if (ossClient == null) {
            OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    try {
                        Response<BaseResult<OOSTokenRes>> response = Api.getInstance().getRS(true).getStsToken().execute();
                        BaseResult<OOSTokenRes> result = response.body();
                        // Retrofit returns a null body for a non-2xx response. A null body, a
                        // non-zero code or missing data each becomes a ClientException, so the SDK
                        // receives a failure instead of a token.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            throw new ClientException("获取上传凭证失败");
                        }
                        OOSTokenRes token = result.getData();
                        // The expiration is passed through exactly as the backend returned it.
                        return new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(),
                                token.getSecurityToken(), token.getExpiration());
                    } catch (IOException e) {
                        // A network failure is rethrown as ClientException, the only checked
                        // exception the provider may throw.
                        throw new ClientException(e);
                    }
                }
            };
            ossClient = new OSSClient(context, Api.stubUrl(OSS_ENDPOINT), provider);
        }
        return ossClient;
    }
}
