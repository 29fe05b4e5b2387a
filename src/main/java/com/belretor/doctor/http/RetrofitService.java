/*
 * Maps each Java method to an HTTP request through Retrofit annotations, so Retrofit can generate
 * an implementation that builds the URL, headers and body from the arguments and converts the
 * response. The interface keeps no state; its fields are compile-time String constants for hosts
 * and web pages. Which server a method reaches is set by the base URL of the Retrofit instance
 * that creates the implementation. Response wrappers differ by backend: BaseResult,
 * BaseCabinetResult, BaseCongBaoResult for the signed form calls, and bare models or String
 * elsewhere.
 */
package com.belretor.doctor.http;

import com.belretor.doctor.bean.ModifyPatientInfo;
import com.belretor.doctor.model.BaseCabinetResult;
import com.belretor.doctor.model.BaseCongBaoResult;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.UserTokenReq;
import com.belretor.doctor.model.req.AddCaseFolderInfoReq;
import com.belretor.doctor.model.req.AddReplyTemplateReq;
import com.belretor.doctor.model.req.AuditBeanRes;
import com.belretor.doctor.model.req.CancelOrderReq;
import com.belretor.doctor.model.req.CategoryBookListReq;
import com.belretor.doctor.model.req.CertificationReq;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.req.CommitYWQReq;
import com.belretor.doctor.model.req.CreateInquirySheetReq;
import com.belretor.doctor.model.req.DelCaseFolderInfoReq;
import com.belretor.doctor.model.req.DelCaseInfoByCaseIdReq;
import com.belretor.doctor.model.req.DelCaseReq;
import com.belretor.doctor.model.req.DelDocCollectInfoByIdReq;
import com.belretor.doctor.model.req.DelReplyTemplateReq;
import com.belretor.doctor.model.req.DeleteInquirySheetReq;
import com.belretor.doctor.model.req.DoctorCaseRsq;
import com.belretor.doctor.model.req.DrugStoreReq;
import com.belretor.doctor.model.req.FamousPhysiciansReq;
import com.belretor.doctor.model.req.FeedbackReq;
import com.belretor.doctor.model.req.ForgetPwdReq;
import com.belretor.doctor.model.req.FreePhoneAddReq;
import com.belretor.doctor.model.req.FreePhoneEndReq;
import com.belretor.doctor.model.req.FreePhoneListReq;
import com.belretor.doctor.model.req.FreePhoneStartReq;
import com.belretor.doctor.model.req.GetBillingDetailsReq;
import com.belretor.doctor.model.req.GetConsultsReqBody;
import com.belretor.doctor.model.req.GetEvaluationBannerIdReq;
import com.belretor.doctor.model.req.GetFilledInISReq;
import com.belretor.doctor.model.req.GetGroupInfoByPatientIdReq;
import com.belretor.doctor.model.req.GetHerbsIncrementReq;
import com.belretor.doctor.model.req.GetHistoryPrescrListReq;
import com.belretor.doctor.model.req.GetMyInquirySheetReq;
import com.belretor.doctor.model.req.GetPasteFixedListReq;
import com.belretor.doctor.model.req.GetPatientPrescrListReq;
import com.belretor.doctor.model.req.GetStandardPrescrListReq;
import com.belretor.doctor.model.req.GetrelReq;
import com.belretor.doctor.model.req.InsertRecommendDrugReq;
import com.belretor.doctor.model.req.InviteDoctorListReq;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.req.ModifyInquirySheetReq;
import com.belretor.doctor.model.req.ModifyPhoneReq;
import com.belretor.doctor.model.req.ModifyPwdReq;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.model.req.MoveToFolderReq;
import com.belretor.doctor.model.req.OrderListReq;
import com.belretor.doctor.model.req.PatientConsultStatusReq;
import com.belretor.doctor.model.req.PrescriptionsTemplateReq;
import com.belretor.doctor.model.req.QrCodeReq;
import com.belretor.doctor.model.req.RecommendHistoryReq;
import com.belretor.doctor.model.req.RegisterReq;
import com.belretor.doctor.model.req.RelateCaseReq;
import com.belretor.doctor.model.req.SaveDocCollectInfoReq;
import com.belretor.doctor.model.req.SaveDocReplyInfoReq;
import com.belretor.doctor.model.req.SaveMedicalCaseReq;
import com.belretor.doctor.model.req.SavePresCaseInfoReq;
import com.belretor.doctor.model.req.SendInquirySheetReq;
import com.belretor.doctor.model.req.SendToAliasLocalBody;
import com.belretor.doctor.model.req.SetTopicClickLikeReq;
import com.belretor.doctor.model.req.SetTopicbrowseReq;
import com.belretor.doctor.model.req.StorePatientReq;
import com.belretor.doctor.model.req.UpdateCaseFolderInfoReq;
import com.belretor.doctor.model.req.UpdateCaseFolderReq;
import com.belretor.doctor.model.req.UpdatePrescrTemplateReq;
import com.belretor.doctor.model.req.UpdateZhenduan;
import com.belretor.doctor.model.req.UploadRecipeReq;
import com.belretor.doctor.model.req.VerifyOrderReq;
import com.belretor.doctor.model.res.AiCureListRes;
import com.belretor.doctor.model.res.AiGroupRes;
import com.belretor.doctor.model.res.AiSyndromeListRes;
import com.belretor.doctor.model.res.AiTypeRes;
import com.belretor.doctor.model.res.AppHelperRes;
import com.belretor.doctor.model.res.AuditRes;
import com.belretor.doctor.model.res.BackSignPrescriptionRes;
import com.belretor.doctor.model.res.BannerHomeRes;
import com.belretor.doctor.model.res.BillHelpRes;
import com.belretor.doctor.model.res.BookCategoryRes;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.model.res.CBAcupointRes;
import com.belretor.doctor.model.res.CBAcupointSearchRes;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;
import com.belretor.doctor.model.res.CBCollectSaveRes;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.model.res.CBDrugRes;
import com.belretor.doctor.model.res.CBTreatCaseRes;
import com.belretor.doctor.model.res.CabinetRst;
import com.belretor.doctor.model.res.CardListRes;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.model.res.CaseFolderModel;
import com.belretor.doctor.model.res.CheckCBCollectRes;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.CheckTopicClickLikeFlagRst;
import com.belretor.doctor.model.res.CollectRes;
import com.belretor.doctor.model.res.CommitSuccessRes;
import com.belretor.doctor.model.res.CongBaoRecipeRst;
import com.belretor.doctor.model.res.DisdeptRes;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.model.res.DocBannerFlash;
import com.belretor.doctor.model.res.DocDepart;
import com.belretor.doctor.model.res.DocHospital;
import com.belretor.doctor.model.res.DocRatioRst;
import com.belretor.doctor.model.res.DocTitle;
import com.belretor.doctor.model.res.DoctorCaseRst;
import com.belretor.doctor.model.res.DoctorInfoRes;
import com.belretor.doctor.model.res.DrugStoreRes;
import com.belretor.doctor.model.res.EditDiagnosisRes;
import com.belretor.doctor.model.res.FamousPhysiciansRes;
import com.belretor.doctor.model.res.FindBannerRes;
import com.belretor.doctor.model.res.FindHotRes;
import com.belretor.doctor.model.res.FirstReplyRst;
import com.belretor.doctor.model.res.FreePhoneListRes;
import com.belretor.doctor.model.res.FreePhoneRes;
import com.belretor.doctor.model.res.FreightRst;
import com.belretor.doctor.model.res.GetAccessTokenRst;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.model.res.GetConsultsRst;
import com.belretor.doctor.model.res.GetDocCollectInfoRst;
import com.belretor.doctor.model.res.GetEvaluationBannerIdRst;
import com.belretor.doctor.model.res.GetFamousDoctorMastRst;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.GetHerbsCategoryRst;
import com.belretor.doctor.model.res.GetIncreMediMaterRes;
import com.belretor.doctor.model.res.GetInquirySheetRst;
import com.belretor.doctor.model.res.GetInviteFriendQrcodeRst;
import com.belretor.doctor.model.res.GetPasteFixedListRst;
import com.belretor.doctor.model.res.GetPatientByPatientIdRst;
import com.belretor.doctor.model.res.GetPatientPrescrRst;
import com.belretor.doctor.model.res.GetPatientsRst;
import com.belretor.doctor.model.res.GetPrescriptDetil;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.model.res.GetrelRst;
import com.belretor.doctor.model.res.HistoryPrescrRst;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.InsertRecommendDrugRes;
import com.belretor.doctor.model.res.InviteDoctorListRes;
import com.belretor.doctor.model.res.KnowledgeCollectRes;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.LogisticsRes;
import com.belretor.doctor.model.res.MedicalBookDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesRes;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.model.res.MyInquriySheetRst;
import com.belretor.doctor.model.res.MyPennantRes;
import com.belretor.doctor.model.res.OOSTokenRes;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.model.res.OrderListRes;
import com.belretor.doctor.model.res.OtherDoctorInfoRes;
import com.belretor.doctor.model.res.PatientConsiliaRst;
import com.belretor.doctor.model.res.PatientConsultStatusRes;
import com.belretor.doctor.model.res.PatientDetailMedicalCaseRst;
import com.belretor.doctor.model.res.PatientDetailRes;
import com.belretor.doctor.model.res.PrescrStandardCategoryRst;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.model.res.PrescriptCountRes;
import com.belretor.doctor.model.res.QrCodeRes;
import com.belretor.doctor.model.res.QuickReplyRst;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.model.res.RecommendDoctorRes;
import com.belretor.doctor.model.res.RecommendHistoryRes;
import com.belretor.doctor.model.res.RegisterRes;
import com.belretor.doctor.model.res.RelatePrescRst;
import com.belretor.doctor.model.res.ServiceEvaluateRes;
import com.belretor.doctor.model.res.StandardPrescrListRst;
import com.belretor.doctor.model.res.StatisticsRes;
import com.belretor.doctor.model.res.StorePatientRes;
import com.belretor.doctor.model.res.SymptomsRes;
import com.belretor.doctor.model.res.TherapysRst;
import com.belretor.doctor.model.res.UpdatePrescriptionsRes;
import com.belretor.doctor.model.res.UploadImgRes;
import com.belretor.doctor.model.res.UploadRecipeRes;
import com.belretor.doctor.model.res.UsageMedPerDayRst;
import com.belretor.doctor.model.res.VerifyOrderDetail;
import com.belretor.doctor.model.res.VerifyOrderRes;
import com.belretor.doctor.model.res.VersionByTypeRes;
import com.belretor.doctor.model.res.VersionFunctionalsRes;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations for every backend the app talks to, plus the base URLs and page
 * URLs they use. A path that starts with "/" resolves from the root of the base URL's host and
 * drops any path the base URL carries. A path without the leading slash is appended to the base
 * URL's path. Because of this, an endpoint can only move between hosts without changing its URL
 * when the leading slash matches how the target base URL is written. Most calls return Observable
 * wrapping a result model. getStsToken returns a Call instead, so its caller has to execute or
 * enqueue it itself.
 */
public interface RetrofitService {

    /**
     * 接口域名
     */
    String HOST_NAME = "https://docapi.clinic-app.example";
    /**
     * 商城域名
     */
    String SEARCH_HOST_NAME = "https://search.clinic-app.example/";
    /**
     * Interface fields are implicitly public static final, so this and its neighbours are
     * constants. The trailing slash lets Retrofit accept the value as a base URL, because Retrofit
     * requires a base URL to end in "/". A relative endpoint such as
     * "api/doctor/patients/{doctorID}" is appended after that slash. An endpoint that starts with
     * "/" is resolved from the host root instead.
     */
    String PATIENT_HOST_NAME = "https://yao.clinic-app.example/";
    /**
     * Ends in "/" like PATIENT_HOST_NAME, so it can be passed to a Retrofit builder unchanged. The
     * mall form endpoints below, such as "mall/product/getProduct" and
     * "mall/comment/commentListById", have no leading slash. They would join directly after this
     * value's root path if an instance were built on it. Putting a "/" in front of them would not
     * change the result for this value, because its path is already just the root.
     */
    String MALL_HOST_NAME = "https://mall.clinic-app.example/";
    /**
     * 商城（公用）
     */
    String MALL_ECOMMERCE_HOST_NAME = "https://addmall.clinic-app.example/";
    /**
     * 健康头像域名
     */
    String HOST_NAME_FILE = "https://dadmin.clinic-app.example/file/photos/";
    /**
     * 健康H5域名
     */
    String H5_NAME = "https://mob.clinic-app.example";

    /**
     * This is a plain identifier string, not a URL, and nothing in this interface reads it.
     * Because it is a compile-time constant, javac copies its value into each class that refers to
     * it. A change here therefore only takes effect in calling classes once those classes are
     * recompiled as well.
     */
    String KEFU_ID = "YOUR_KEFU_ID";



    /**
     * 第三方呼叫接口域名
     */
    String RL_HOST_NAME = "https://app.cloopen.com:8883/2013-12-26/SubAccounts/YOUR_ACCOUNT_SID/";

    /**
     * Both uploadImg and uploadImgs post to "/", which resolves to the host root whatever path a
     * base URL carries. With this value the root is the only path there is, so the upload goes to
     * the bare host. The multipart part names and filenames come from the method annotations or
     * map keys, not from this constant.
     */
    String UPLOAD_IMG = "https://uploads.clinic-app.example/";

    /**
     * This value has no path and no trailing slash. The URL parser still reads it as the root path
     * "/", so Retrofit accepts it as a base URL. It uses plain http with an explicit port, 8080.
     * With this base, getCabinetDrug's relative path "api/Commodity/GetMachinePrescriptionList"
     * resolves at the root on that port. That method returns BaseCabinetResult rather than
     * BaseResult, so its response has to match that other wrapper's shape.
     */
    String CABINET_HOST = "http://cabinet.clinic-vending.example:8080";
    /**
     * The base carries a path segment that ends in "/". The knowledge-base form endpoints such as
     * "pres/name.json" and "syndrome/list.json" are relative, so they are appended after that
     * segment and keep it in the final URL. A leading "/" on any of them would drop the segment
     * and send the request to the host root instead. Those calls are parsed into
     * BaseCongBaoResult.
     */
    String CONGBAO_HOST = "https://api.tcmbrain.com/kangmei_interface/";

    /**
     * This is a page address, not an API base. Its last path segment does not end in "/", so
     * passing it to Retrofit's baseUrl would throw IllegalArgumentException. Any text appended to
     * it by string concatenation joins directly onto that final segment, with no separator added.
     */
    String PILL_INTRO = "https://docweb.clinic-app.example/app/pillintro";

    /**
     * The string already ends with an open "order_id=" query parameter, so a caller completes the
     * link by concatenation. For example, appending "123" gives a query whose order_id value is
     * 123. Concatenation does no URL encoding, so an id containing "&", "#" or spaces would change
     * the query. getLogis builds a similar request through Retrofit, which encodes its methodName
     * and order_id arguments itself.
     */
    String LOGISTICS = "http://www.pharmacy-logistics.example:8192/zyf/web?methodName=getWLInfoNoValicode&order_id=";

    /**
     * This is a web page address used as a string, not a Retrofit base URL, since it lacks the
     * trailing "/" that Retrofit requires. Anything concatenated onto it joins the last path
     * segment directly. A caller that needs a sub-path or a query must supply its own "/" or "?"
     * separator.
     */
    String SHARE_KNOWLEDGE_URL = "https://docweb.clinic-app.example/app/knowledge";

    /**
     * This ends with an open "id=" query parameter, so appending an id forms the full share link.
     * For example, appending "42" yields a query whose id is 42. Nothing here encodes the appended
     * text, so an id must already be safe to put in a query.
     */
    String VIDEO_AUDIO_SHARE_URL = "https://dadmin.clinic-app.example/km_doctor/video/share.do?id=";


    /**
     * 根据医生id获取患者列表
     *
     * @param doctorID 医生id
     */
    @GET("api/doctor/patients/{doctorID}")
    Observable<BaseResult<List<GetPatientsRst>>> getPatientList(@Path("doctorID") String doctorID);

    /**
     * 获取患者检查结果
     *
     * @param groupID 群id
     */
    @GET("api/v2/doctor/groupinfo/{groupID}")
    Observable<BaseResult<CheckConsultateStatusRst>> checkConsultateStatus(@Path("groupID") String groupID);


    /**
     * 医生登录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/login")
    Observable<BaseResult<LoginRes>> login(@Body LoginReq req);


    /**
     * 退出
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/logout")
    Observable<BaseResult<Object>> logout();

    /**
     * 医生注册
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/register")
    Observable<BaseResult<RegisterRes>> doctorRegister(@Body RegisterReq req);

    /**
     * 医生忘记密码
     */
    @POST("/api/doctor/forgetpassword")
    Observable<BaseResult<String>> doctorForgetPwd(@Body ForgetPwdReq req);

    /**
     * 获取医生执业资格证类型
     */
    @GET("/api/doctor/getTitleList/{type}")
    Observable<BaseResult<List<DocTitle>>> getTitleList(@Path("type") int type);

    /**
     * 获取医院列表
     */
    @GET("/api/doctor/geHospitalList/{type}")
    Observable<BaseResult<List<DocHospital>>> getHospitalList(@Path("type") int type);


    /**
     * 获取科室列表
     */
    @GET("/api/doctor/getDepartList")
    Observable<BaseResult<List<DocDepart>>> getDepartList();

    /**
     * 获取验证码
     *
     * @param feature 1-注册 2-修改手机号码 3-忘记密码
     */
    @GET("/api/system/SendVerifyCode/{mobile}/{valid}")
    Observable<BaseResult<String>> sendVerifyCode(@Path("mobile") String mobile, @Path("valid") String feature);


    /**
     * The path has no leading slash, so it is appended to whatever path the base URL carries. The
     * Observable<String> return type needs a converter able to produce a String from the body,
     * such as Retrofit's scalars converter, registered on the instance. Without one, Retrofit
     * fails when it creates this method's call. The raw text is passed on unparsed, so callers
     * decode it themselves.
     */
    @GET("elasticsearch/Category/getProductCTop")
    Observable<String> getProductCTop();

    /**
     * With Retrofit's RxJava adapter, each subscription to the returned Observable sends a new
     * request. Subscribing twice therefore fetches the keyword list twice. The body arrives as a
     * single String emission, followed by completion, and parsing is left to the subscriber. Like
     * getProductCTop, it needs a String-capable converter on the instance.
     */
    @GET("elasticsearch/hot/getHotKeywordList")
    Observable<String> getHotKeyword();

    /**
     * 插入商城或有方意见反馈
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("/api/system/insertFeedback")
    Observable<BaseResult<String>> insertFeedback(@Body FeedbackReq req);

    /**
     * 查询版本信息
     *
     * @param appType app类型 0 医生两端  1 ios医生  2 医生android  3 当你患者两端 4 ios 患者 5 患者android
     */
    @GET("/api/system/GetDocVersionCode")
    Observable<BaseResult<VersionByTypeRes>> getVison(@Query("app_type") int appType);


    //***********************************聊天界面******************************************************************

    /**
     * 群首次回复
     *
     * @param groupId 群id
     */
    @GET("api/doctor/firstreply/{groupId}")
    Observable<FirstReplyRst> firstReply(@Path("groupId") String groupId);

    /**
     * 会诊数据
     */
    @POST("api/doctor/consults")
    Observable<GetConsultsRst> getConsults(@Body GetConsultsReqBody req);

    /**
     * 关闭咨询
     *
     * @param consultID 群ID
     */
    @GET("/api/doctor/closeconsult/{consultID}")
    Observable<BaseResult<Object>> closeConsult(@Path("consultID") String consultID);


    /**
     * 获取患者列表及最近与患者的沟通状态
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/doctor/getConsultStatus")
    Observable<BaseResult<List<PatientConsultStatusRes>>> getConsultStatus(@Body PatientConsultStatusReq req);


    /**
     * 获取医生基本信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/getDocAuthStatus")
    Observable<BaseResult<DoctorInfoRes>> getDoctorInfo(@Body UserTokenReq doctorName);

    /**
     * 提交医生坐诊问卷信息
     */
    @POST("/api/doctor/updateDoctorInfo")
    Observable<BaseResult> commitYWQ(@Body CommitYWQReq uaccount);

    /**
     * 查询医生推荐
     */
    @POST("/api/doctor/getDoctorRecommendList")
    Observable<BaseResult<List<RecommendHistoryRes>>> getDoctorRecommendList(@Body RecommendHistoryReq req);

    /**
     * 上传头像
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/updateDoctorInfo")
    Observable<BaseResult<ModifyReq>> updateDoctorInfo(@Body ModifyReq model);

    /**
     * 获取扫码地址
     */
    @POST("/api/doctor/getQRCode")
    Observable<BaseResult<QrCodeRes>> getQRCode(@Body QrCodeReq req);

    /**
     * 图片上传
     */
    @Multipart
    @POST("/")
    Observable<List<UploadImgRes>> uploadImg(@Part("file\"; filename=\"image.png\"") RequestBody file);

    /**
     * 多图片上传
     */
    @Multipart
    @POST("/")
    Observable<List<UploadImgRes>> uploadImgs(@PartMap Map<String, RequestBody> files);

    /**
     * 获取坐诊问卷信息
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("/api/doctor/certification")
    Observable<BaseResult<String>> certification(@Body CertificationReq model);


    //*********************************订单系统接口*******************************************************************

    /**
     * 获取处方开方数量
     */
    @GET("api/ydsf/getprescriptcount/{doc_id}")
    Observable<BaseResult<PrescriptCountRes>> getPrescriptCount(@Path("doc_id") String doctorId);


    /**
     * 获取待审核，审核中处方列表 已审核处方列表 已拒绝处方列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ydsf/liststatistics")
    Observable<BaseResult<List<StatisticsRes>>> listStatistics(@Body Map body);

    /**
     * 接受处方
     */
    @GET("api/ydsf/receiveprescriptions/{doc_id}")
    Observable<BaseResult<GetPrescriptDetil>> receivePrescriptions(@Path("doc_id") String doc_id);

    /**
     * 审核通过继续审核
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ydsf/updateprescriptions")
    Observable<BaseResult<CommitSuccessRes>> updatePrescriptions(@Body UpdatePrescriptionsRes model);

    /**
     * 审核拒绝
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ydsf/rejectprescriptions")
    Observable<BaseResult<Object>> rejectPrescriptions(@Body Map body);

    /**
     * 返签
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ydsf/backsignprescription")
    Observable<BaseResult<Object>> backSignPrescription(@Body BackSignPrescriptionRes body);


    /**
     * 上传处方图片
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("/api/order/insertPhotoOrder")
    Observable<BaseResult<UploadRecipeRes>> insertPhotoOrder(@Body UploadRecipeReq req);


    /**
     * 获取问诊列表
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("api/ydsf/list")
    Observable<BaseResult<List<AuditRes>>> getList(@Body AuditBeanRes req);

    /**
     * 按审核状态、门店和时间段获取问诊列表
     */
    @GET("/api/ydsf/list")
    Observable<BaseResult<List<VerifyOrderRes>>> getVerifyOrderList(@Query("is_pass") int isPass, @Query("store_id") String storeId, @Query("begin_time") String beginTime, @Query("end_time") String endTime);

    /**
     * 获取医生处方扣点金额比例
     */
    @GET("api/order/getPriceRate")
    Observable<BaseResult<DocRatioRst>> getPriceRate();

    /**
     * 获取问诊详情
     *
     * @param id 问诊列表传递的id
     */
    @GET("/api/ydsf/get")
    Observable<BaseResult<VerifyOrderDetail>> getVerifyOrderDetail(@Query("id") String id);

    /**
     * 更新历史处方诊断
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/ydsf/updatezhenduan")
    Observable<BaseResult<PrescripDetailRes.ZhenduandetailsBean>> updatezhenduan(@Body UpdateZhenduan body);

    /**
     * 搜索一个诊断名字返回的集合
     *
     * @param zhenduanName 诊断名字
     */
    @GET("/api/ydsf/zhenduanlist")
    Observable<BaseResult<List<EditDiagnosisRes>>> getzZhenDuanList(@Query("zhenduanName") String zhenduanName);

    /**
     * 处方详情
     *
     * @param prescriptionId 处方id
     */
    @GET("/api/ydsf/getprescriptdetail/{id}")
    Observable<BaseResult<PrescripDetailRes>> getPrescriptDetail(@Path("id") String prescriptionId);

    /**
     * 获取处方推荐记录
     */
    @POST("api/order/getHistoryPrescriptionList")
    Observable<BaseResult<List<HistoryPrescrRst>>> getHistoryPrescrList(@Body GetHistoryPrescrListReq req);

    /**
     * 获取处方主药与剂量
     */
    @POST("api/order/getHerbsIncrement")
    Observable<BaseResult<GetIncreMediMaterRes>> getHerbsIncrement(@Body GetHerbsIncrementReq req);

    /**
     * 获取主药品类
     *
     * @param type 1获取四气  2获取五味 3归经
     */
    @GET("api/order/getHerbsCategory/{type}")
    Observable<BaseResult<List<GetHerbsCategoryRst>>> getHerbsCategory(@Path("type") int type);

    /**
     * 获取主药提示语
     */
    @GET("api/order/getUseMedicineType/{type}")
    Observable<BaseResult<List<UsageMedPerDayRst>>> getUseMedicineType(@Path("type") int type);

    /**
     * 获取处方标准化分类
     */
    @GET("api/order/getPrescriptionsStandardCategory")
    Observable<BaseResult<List<PrescrStandardCategoryRst>>> getPrescriptionsStandardCategory();

    /**
     * 获取处方标准化列表
     */
    @POST("api/order/getStandardPrescriptionList")
    Observable<BaseResult<List<StandardPrescrListRst>>> getStandardPrescriptionList(@Body GetStandardPrescrListReq req);

    /**
     * 获取药品转出门店数据列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/doctor/store/list")
    Observable<BaseResult<List<DrugStoreRes>>> getDrugStoreList(@Body DrugStoreReq req);

    /**
     * 获取门店患者成员列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/patient/members")
    Observable<BaseResult<List<StorePatientRes>>> getStorePatient(@Body StorePatientReq req);

    /**
     * 获取处方模版列表（个人，部门，公共）
     */
    @POST("api/order/getPrescriptionsTemplate")
    Observable<BaseResult<List<PrescrTemplatePersionRst>>> getPrescriptionsTemplate(@Body PrescriptionsTemplateReq req);

    /**
     * 删除处方模版列表
     */
    @GET("api/order/delPrescriptionsTemplate/{id}")
    Observable<BaseResult> delPrescriptionsTemplate(@Path("id") String id);

    /**
     * 创建处方模版
     */
    @POST("api/order/createPrescriptionsTemplate")
    Observable<BaseResult> createPrescriptionsTemplate(@Body UpdatePrescrTemplateReq req);

    /**
     * 修改处方模版
     */
    @POST("api/order/updatePrescriptionsTemplate")
    Observable<BaseResult> updatePrescriptionsTemplate(@Body UpdatePrescrTemplateReq req);

    /**
     * 获取使用过的药膏列表
     */
    @POST("api/order/getPasteFixedList")
    Observable<BaseResult<List<GetPasteFixedListRst>>> getPasteFixedList(@Body GetPasteFixedListReq req);

    /**
     * 获取患者使用过的齐方列表
     */
    @POST("api/order/getPatientPrescriptionList")
    Observable<BaseResult<List<GetPatientPrescrRst>>> getPatientPrescrList(@Body GetPatientPrescrListReq req);

    /**
     * 获取所有标准化膏方
     */
    @GET("api/order/getPasteStandardList")
    Observable<BaseResult<List<GetStandardPasteRst>>> getStandardPasteList();

    /**
     * 获取医生收藏列表
     */
    @GET("/api/Dynamic/getdoccollectlist")
    Observable<BaseResult<List<CollectRes>>> getCollectList(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("collectiontype") String collectiontype);

    /**
     * 删除一个收藏
     */
    @POST("api/Dynamic/deldoccollectinfobyid")
    Observable<BaseResult> delDocCollectInfoById(@Body DelDocCollectInfoByIdReq req);

    /**
     * 获取某个回复的收藏详情
     */
    @GET("/api/Dynamic/GetDocCollectListInfo")
    Observable<BaseResult<GetDocCollectInfoRst>> getDocCollectInfo(@Query("userId") String userId, @Query("id") String id);

    /**
     * 保存一个收藏
     */
    @POST("api/Dynamic/savedoccollectioninfo")
    Observable<BaseResult<GetDocCollectInfoRst>> saveDocCollectInfo(@Body SaveDocCollectInfoReq req);

    /**
     * 保存一个回复
     */
    @POST("api/Dynamic/savedocreplyinfo")
    Observable<BaseResult> saveDocReplyInfo(@Body SaveDocReplyInfoReq req);

    /**
     * This takes the same SaveMedicalCaseReq body as saveDocSaveCaseInfo below. Only the endpoint
     * differs, so the choice between the two is made by which method is called, not by the request
     * contents. The raw BaseResult carries no type argument, so whatever data the server returns
     * is not bound to a model class. Callers can read only the wrapper's own fields.
     */
    @POST("api/DocCaseFolder/SavePatientCaseInfo")
    Observable<BaseResult> savePatientCaseInfo(@Body SaveMedicalCaseReq req);

    /**
     * This serializes the same request model as savePatientCaseInfo but posts it to a different
     * path. Changes to SaveMedicalCaseReq therefore affect both saves, and also
     * getDocCaseFolderDetail and getDocCaseInfoById, which parse their responses into that class.
     * The path is relative, so it is appended after any path on the base URL.
     */
    @POST("api/DocCaseFolder/SaveDocCaseInfo")
    Observable<BaseResult> saveDocSaveCaseInfo(@Body SaveMedicalCaseReq req);

    /**
     * 保存处方病例
     */
    @POST("api/DocCaseFolder/SavePresCaseInfo")
    Observable<BaseResult> SavePresCaseInfo(@Body SavePresCaseInfoReq req);

    @GET("/api/DocCaseFolder/GetDocCaseInfoByUser/{patientid}")
    Observable<BaseResult<SaveMedicalCaseReq>> getDocCaseFolderDetail(@Path("patientid") String patientid);

    /**
     * 获取医生某个自定义文件列表病例
     */
    @GET("api/DocCaseFolder/GetDocCaseInfoListByFolderId")
    Observable<BaseResult<List<DoctorCaseRst>>> getCaseInfoListByFolderId(@Query("folderid") String folderid, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * 获取医生某个病人病例列表
     */
    @GET("api/DocCaseFolder/GetDocCaseInfoListByPatientId")
    Observable<BaseResult<List<PatientDetailMedicalCaseRst>>> getCaseInfoListByPatientId(@Query("patientid") String patientid, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 更新病例归属文件夹
     */
    @POST("/api/DocCaseFolder/UpdateDocCaseToFolder")
    Observable<BaseResult> updateCaseFolder(@Body UpdateCaseFolderReq req);

    /**
     * 添加病人会诊数据
     */
    @POST("api/DocCaseFolder/SaveDocCaseInfoPatientInfo")
    Observable<BaseResult> relateCase(@Body RelateCaseReq req);

    /**
     * 获取病例列表
     */
    @POST("/api/DocCaseFolder/GetDocCaseInfoListByUser")
    Observable<BaseResult<List<DoctorCaseRst>>> getDocCaseInfoListByUser(@Body DoctorCaseRsq req);

    /**
     * 查询某个患者的会诊病例
     */
    @GET("api/DocCaseFolder/GetDocCaseInfoByUser/{patientid}")
    Observable<BaseResult<PatientConsiliaRst>> getDocCaseInfoByUser(@Path("patientid") String patientid);


    /**
     * 删除病例(医生工作站的)
     */
    @POST("/api/DocCaseFolder/DelDocCaseInfoByPatient")
    Observable<BaseResult> delDocCaseInfoByPatient(@Body DelCaseReq req);

    /**
     * 提交处方审核
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/ydsf/verify")
    Observable<BaseResult<Object>> sendVerifyOrder(@Body VerifyOrderReq req);

    /**
     * 通过病例的id号移除病例
     */
    @POST("api/DocCaseFolder/DelDocCaseInfoByCaseId")
    Observable<BaseResult> deleteCaseInfoByCaseId(@Body DelCaseInfoByCaseIdReq req);

    // 病历夹

    /**
     * 修改文件夹名字
     */
    @POST("api/DocCaseFolder/UpdateDocCaseFolderNameById")
    Observable<BaseResult> updateCaseFolderInfo(@Body UpdateCaseFolderInfoReq req);


    /**
     * 添加文件夹
     */
    @POST("api/DocCaseFolder/SaveDocCaseFolderInfo")
    Observable<BaseResult> addCaseFolderInfo(@Body AddCaseFolderInfoReq req);

    /**
     * 获取某个文件夹里面的
     */
    @GET("api/DocCaseFolder/GetDocCaseFolderListByUserId")
    Observable<BaseResult<List<CaseFolderModel>>> getDocCaseFolderListByFolderName(@Query("folderName") String folderName, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取病例详情
     */
    @GET("api/DocCaseFolder/GetDocCaseInfoById")
    Observable<BaseResult<SaveMedicalCaseReq>> getDocCaseInfoById(@Query("caseId") String caseId);


    /**
     * 删除自定义文件夹
     */
    @POST("api/DocCaseFolder/DelDocCaseFolderInfo")
    Observable<BaseResult> deleteCaseFolderInfo(@Body DelCaseFolderInfoReq req);

    /**
     * 获取默认文件夹里的病例
     */
    @GET("api/DocCaseFolder/GetDefaultDocUserDocCaseInfoList")
    Observable<BaseResult<List<DoctorCaseRst>>> getDefaultFolderCaseList(@Query("name") String name, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 移动病例
     */
    @POST("api/DocCaseFolder/RelationDocCaseFolderInfo")
    Observable<BaseResult> moveToFolder(@Body MoveToFolderReq req);


    /**
     * 获取医生某个自定义文件列表病例 根据名字模糊搜索
     */
    @GET("/api/DocCaseFolder/GetDocCaseInfoListByUserId")
    Observable<BaseResult<List<DoctorCaseRst>>> getCaseInfoListBySearchContent(@Query("name") String name, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * 根据病历id找开方模板
     */
    @POST("api/cyb/getrel")
    Observable<BaseResult<GetrelRst>> getrel(@Body GetrelReq req);

    /**
     * 将处方模板抄入
     */
    @POST("api/order/insertManualOrder")
    Observable<BaseResult<InsertManualOrderRst>> insertManualOrderDefult(@Body InsertManualOrder req);

    /**
     * 将模板抄入
     */
    @POST("api/order/insertPasteFixedOrder")
    Observable<BaseResult<InsertManualOrderRst>> insertPasteFixedOrder(@Body InsertManualOrder req);

    /**
     * 获取的是手动开方的处方
     */
    @POST("api/order/insertManualOrder")
    Observable<BaseResult<InsertManualOrderRst>> insertManualOrder(@Body InsertManualOrder req);

    /**
     * 获取返回的外关商城的TOKEN
     */
    @GET("/api/system/Token")
    Observable<GetAccessTokenRst> getAccessToken(@Query("appid") String appid, @Query("appSecret") String appSecret);

    /**
     * 获取对象存储临时凭证
     */
    @GET("api/system/getststoken")
    Call<BaseResult<OOSTokenRes>> getStsToken();

    /**
     * 业务确认后短信推送接口
     */
    @GET("/api/order/pushYWQ/{orderId}")
    Observable<BaseResult<InsertManualOrderRst>> pushYWQ(@Path("orderId") String orderId);


    /**
     * 查询医书详情
     */
    @GET("api/book/bookDetail/{id}")
    Observable<BaseResult<MedicalBookDetailRes>> getMedicalBookDetail(@Path("id") String id);

    /**
     * 查询根据医生id找信息如果没有问卷就没有，或者是没有认证
     */
    @GET("/api/doctor/getDoctorInfo/{id}")
    Observable<BaseResult<OtherDoctorInfoRes>> getDocInfo(@Path("id") String doctorId);

    /**
     * 搜索数据
     * 病历
     * 病案
     * 养生保健
     * 医学百科
     */
    @GET("api/medicine/getmedicinelist")
    Observable<BaseResult<List<MedicinalDishesRes>>> getMedicineList(@Query("keyWord") String name, @Query("typeName") String typeName, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 查询医点页面的某一个药膳详情数据
     */
    @GET("api/medicine/getmedicine")
    Observable<BaseResult<MedicinalDishesDetailRes>> getMedicineDetail(@Query("id") String id);

    /**
     * 第三方呼叫接口(第三方点击拨打电话调用的方法)
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("Calls/Callback")
    Observable<FreePhoneRes> callStartByRl(@Header("Authorization") String encodeString, @Query("sig") String sig, @Body FreePhoneStartReq req);

    /**
     * 第三方挂断接口(第三方点击挂断调用的接口)
     */
    @Headers({
            "Content-type:application/json;charset=utf-8",
            "Accept:application/json"
    })
    @POST("Calls/CallCancel")
    Observable<FreePhoneRes> callCancelByRl(@Header("Authorization") String encodeString, @Query("sig") String sig, @Body FreePhoneEndReq req);

    /**
     * 查询中间号码列表
     */
    @POST("/api/doctor/getMiddleNumberMobileList")
    Observable<BaseResult<List<FreePhoneListRes>>> getFreePhoneList(@Body FreePhoneListReq req);

    /**
     * 中间号码新增
     */
    @POST("/api/doctor/addMiddleNumberMobile")
    Observable<BaseResult<String>> addFreePhoneNum(@Body FreePhoneAddReq req);

    /**
     * 中间号码删除
     */
    @GET("/api/doctor/delMiddleNumberMobile/{id}")
    Observable<BaseResult<String>> delFreePhoneNum(@Path("id") String id);

    /**
     * 修改手机号码
     */
    @POST("/api/doctor/modifyMobile")
    Observable<BaseResult<String>> modifyMobile(@Body ModifyPhoneReq req);


    /**
     * 修改密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/doctor/changepassword")
    Observable<BaseResult<String>> modifyPwd(@Body ModifyPwdReq req);

    /**
     * 查询我邀请的好友数据
     */
    @GET("api/doctor/getinvitefriendsqrcode")
    Observable<BaseResult<GetInviteFriendQrcodeRst>> getInviteFriendQrcode();


    /**
     * 我的收入列表
     */
    @POST("api/doctor/getBillingDetails")
    Observable<BaseResult<GetBillingDetailsRst>> getBillingDetails(@Body GetBillingDetailsReq req);

    /**
     * 问题回答页面
     */
    @GET("/api/doctor/getBillingDetailsHelp")
    Observable<BaseResult<BillHelpRes>> getBillingDetailsHelp();

    /**
     * 订单的物流信息
     */
    @GET("zyf/web")
    Observable<LogisticsRes> getLogis(@Query("methodName") String methodName, @Query("order_id") String order_id);

    /**
     * 列表
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/api/order/getOrderList")
    Observable<BaseResult<List<OrderListRes>>> getOrderList(@Body OrderListReq req);

    /**
     * 订单详情
     */
    @GET("/api/order/orderDetail/{orderid}")
    Observable<BaseResult<OrderDetailRes>> getOrderDetail(@Path("orderid") String orderid);

    /**
     * 删除订单
     */
    @GET("/api/order/deleteOrder/{orderid}")
    Observable<BaseResult<String>> deleteOrder(@Path("orderid") String orderid);

    /**
     * 取消订单
     */
    @POST("/api/order/doctorCancleOrder")
    Observable<BaseResult<String>> doctorCancleOrder(@Body CancelOrderReq req);

    /**
     * 获取商城专家推荐数据
     */
    @GET("/api/doctor/getrecommenddoctor")
    Observable<BaseResult<RecommendDoctorRes>> getRecommendDoctorList(@Query("username") String username, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("doctor_id") String doctorId);


    /**
     * 知识城页面获取轮播图接口数据
     */
    @GET("/api/dynamic/getLoopPictureList")
    Observable<BaseResult<List<FindBannerRes>>> getFindBanner();

    /**
     * 获取热点推荐接口数据
     */
    @GET("/api/dynamic/getHotRecommend")
    Observable<BaseResult<List<FindHotRes>>> getFindHot();

    /**
     * 获取知识卡片推荐接口数据
     *
     * @param pageIndex 页数
     * @param pageSize  条数
     * @param type      类型
     */
    @GET("/api/dynamic/getTopicList")
    Observable<BaseResult<List<CardListRes>>> getTopicList(@Query("hotspot") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取知识卡片回复列表接口数据
     *
     * @param tid       主题id
     * @param pageIndex 页数
     * @param pageSize  条数
     */
    @GET("/api/Dynamic/getdocreplylistbytid")
    Observable<BaseResult<List<CardRecommendListRes>>> getDocreplylistbytid(@Query("tid") String tid, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取主题卡片点击的页面接口数据
     *
     * @param id 主题id
     */
    @GET("/api/Dynamic/getTopicInfo")
    Observable<BaseResult<CardListRes>> getTopicInfo(@Query("id") String id);

    /**
     * 获取首页视频数据集合
     */
    @GET("api/Dynamic/getExquisiteList")
    Observable<BaseResult<List<ListPageDocVideoResultModel>>> getExquisiteList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * The int paging arguments are sent as decimal text, so pageIndex 2 with pageSize 10 produces
     * pageIndex=2&pageSize=10. The path is relative and joins after any path on the base URL.
     * Nothing here checks the values, so a zero or negative page is forwarded to the server
     * unchanged.
     */
    @GET("api/Dynamic/getFamousDoctorMast")
    Observable<BaseResult<List<GetFamousDoctorMastRst>>> getFamousDoctorList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Dynamic/getFamousDoctorItem")
    Observable<BaseResult<List<ListPageDocVideoResultModel>>> getFamousDoctorItem(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("doc_uid") String docUid);

    /**
     * The leading "/" resolves this path from the host root and drops any path the base URL has.
     * The method takes no arguments, so every call sends the same request. The result is a list of
     * BannerHomeRes.
     */
    @GET("/api/system/getBanner")
    Observable<BaseResult<List<BannerHomeRes>>> getBanner();

    /**
     * This is resolved from the host root like getBanner, but the response is bound to
     * DocBannerFlash. The two banner calls can therefore evolve separately without one model
     * change breaking the other.
     */
    @GET("/api/system/getBannerFlash")
    Observable<BaseResult<List<DocBannerFlash>>> getBannerFlash();

    @GET("api/dynamic/getDynamicDetail")
    Observable<BaseResult<ListPageDocVideoResultModel>> getDynamicDetail(@Query("id") String id);

    /**
     * 获取医生主页的话题和视频列表
     */
    @GET("api/doctor/GetDoctorTopicVideoList")
    Observable<BaseResult<List<MyHomeRes>>> getDoctorHomeList(@Query("userid") String userid);


    /**
     * The response type is shared with setTopicClickLike, so the like state can be read the same
     * way after a check or after a toggle. Both userid and id go in the query string. A null for
     * either is omitted from the request, not sent as an empty value.
     */
    @GET("api/Dynamic/CheckTopicclicklikeFlag")
    Observable<BaseResult<CheckTopicClickLikeFlagRst>> checkTopicClickLikeFlag(@Query("userid") String userid, @Query("id") String id);

    @POST("api/Dynamic/SetTopicclicklike")
    Observable<BaseResult<CheckTopicClickLikeFlagRst>> setTopicClickLike(@Body SetTopicClickLikeReq req);

    /**
     * The doctor_id value and the int paging values all travel as query parameters. Paging ints
     * are written as decimal text, so pageIndex 1 and pageSize 20 become pageIndex=1&pageSize=20.
     */
    @GET("api/doctor/GetPresentedBannerList")
    Observable<BaseResult<List<MyPennantRes>>> getPennantList(@Query("doctor_id") String doctor_id, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The path segment is written as "api/dynamic", whereas several neighbouring methods use
     * "api/Dynamic". Retrofit sends path text exactly as annotated and does not normalise case.
     * The raw BaseResult leaves any returned data untyped.
     */
    @POST("api/dynamic/SetTopicbrowse")
    Observable<BaseResult> setTopicbrowse(@Body SetTopicbrowseReq req);

    /**
     * The leading "/" makes this resolve from the host root. The result is bound to
     * InsertRecommendDrugRes, inside BaseResult.
     */
    @POST("/api/doctor/insertDoctorRecommend")
    Observable<BaseResult<InsertRecommendDrugRes>> insertDoctorRecommend(@Body InsertRecommendDrugReq req);

    /**
     * This takes no arguments and resolves from the host root, so every call sends an identical
     * GET. The reply is parsed as one AppHelperRes object.
     */
    @GET("/api/system/getHelper")
    Observable<BaseResult<AppHelperRes>> getHelper();

    /**
     * The list elements use the nested GetPatientByPatientIdRst.Data class, which also appears
     * inside getPatientByPatientId's response model. A change to that nested class changes how
     * both responses are parsed.
     */
    @GET("api/doctor/getFriendship")
    Observable<BaseResult<List<GetPatientByPatientIdRst.Data>>> getFriendship();

    /**
     * This hits the same endpoint as getDocreplylistbytid, but takes tid as an int. An int tid is
     * sent as its decimal text, so both calls build the same query for the same id.
     */
    @GET("api/Dynamic/getdocreplylistbytid")
    Observable<BaseResult<List<CardRecommendListRes>>> getDocReplyListById(@Query("tid") int tid, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * patientId is path-encoded before it is inserted, so characters such as "/" or spaces are
     * escaped and stay inside one path segment. The path is relative to the base URL's own path.
     */
    @GET("api/doctor/getPatientDetail/{patientId}")
    Observable<BaseResult<PatientDetailRes>> getDocPatientDetail(@Path("patientId") String patientId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/doctor/updatePatientInfo")
    Observable<BaseResult<Object>> updatePatientInfo(@Body ModifyPatientInfo modifyPatientInfo);

    /**
     * 根据患者id批量查询患者信息
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("api/user/list")
    Observable<GetPatientByPatientIdRst> getPatientByPatientId(@Body String[] patientIds);

    /**
     * appType is an int placed in the path as decimal text; for example, 2 yields
     * ".../getVersionFunctionals/2". The leading "/" resolves the call from the host root.
     */
    @GET("/api/system/getVersionFunctionals/{appType}")
    Observable<BaseResult<List<VersionFunctionalsRes>>> getVersionFunctionals(@Path("appType") int appType);

    /**
     * The request body is a List, so its converter writes it as one array of CheckDrugRuleReq
     * entries. An empty list is still sent as an empty array rather than being skipped. The reply
     * is also a list, of CheckDrugRuleRst.
     */
    @POST("api/order/CheckDrugRules")
    Observable<BaseResult<List<CheckDrugRuleRst>>> checkDrugRule(@Body List<CheckDrugRuleReq> drugRes);

    /*
     * 获取有代表性的作者列表
     */
    @POST("api/book/getFamousAuthorList")
    Observable<BaseResult<List<FamousPhysiciansRes>>> getFamousPhysicians(@Body FamousPhysiciansReq req);


    /*
     * 获取书籍类型列表
     */
    @GET("api/book/getBookTypeList")
    Observable<BaseResult<List<BookCategoryRes>>> getBookCategory();

    /*
     * 获取热门推荐书籍列表
     */
    @GET("api/book/getHotRecommendBooks")
    Observable<BaseResult<List<BookHotRecommendRes>>> getBookHotRecommend();

    /*
     * 根据typeId获取本类型书籍列表
     */
    @POST("api/book/getBookByType")
    Observable<BaseResult<List<BookHotRecommendRes>>> getCategoryBookList(@Body CategoryBookListReq req);

    /*
     * 根据查询获取书籍列表
     */
    @POST("api/book/getBookList")
    Observable<BaseResult<List<BookHotRecommendRes>>> medicalBookSearch(@Body CategoryBookListReq req);

    /*
     * 获取我的书架
     */
    @POST("api/book/getMyBookShelf")
    Observable<BaseResult<List<BookHotRecommendRes>>> getMyBookshelf(@Body CategoryBookListReq req);

    /**
     * This is a GET that changes server state. Each subscription to the returned Observable sends
     * the request again, so re-subscribing, or retrying through an operator, repeats the add.
     * bookid is path-encoded before it is inserted.
     */
    @GET("api/book/AddBookshelf/{bookid}")
    Observable<BaseResult<String>> addBookshelf(@Path("bookid") String bookid);

    /**
     * This mirrors addBookshelf with the same path shape, but returns a raw BaseResult, so no
     * typed data is read from the reply. As with the add, each subscription re-sends the request.
     */
    @GET("api/book/DelBookshelf/{bookid}")
    Observable<BaseResult> removeFromBookshelf(@Path("bookid") String bookid);

    /**
     * This hits the same endpoint as getBookHotRecommend.
     */
    @GET("api/book/getHotRecommendBooks")
    Observable<BaseResult<List<BookHotRecommendRes>>> getBooks();

    /*
     * 消息推送
     */
    @POST("api/messagepush/SendToAliasLocal")
    Observable<Object> sendToAliasLocal(@Body SendToAliasLocalBody body);

    /*
     * 获取药柜药品列表
     */
    @GET("api/Commodity/GetMachinePrescriptionList")
    Observable<BaseCabinetResult<List<CabinetRst>>> getCabinetDrug(@Query("mid") String mid, @Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

//*****************************以下为有方药品搜索相关接口****************************************************

    /**
     * 获取进口品类信息
     */
    @FormUrlEncoded
    @POST("elasticsearch/commonsearch/advancedquerywithtypes")
    Observable<String> getProductMall(@Field("param") String langHun);

    /**
     * 联想数据
     */
    @FormUrlEncoded
    @POST("elasticsearch/batsearch/getProductFast")
    Observable<String> getProductFast(@Field("param") String langHun);

    /**
     * 获取药品详情数据
     */
    @FormUrlEncoded
    @POST("mall/product/getProduct")
    Observable<String> getProduct(@Field("param") String productId);

    /**
     * 根据专家id获取专家的数据
     */
    @FormUrlEncoded
    @POST("mall_manage/back/product/queryByDoctor")
    Observable<String> queryByDoctor(@Field("param") String doctorId);

    /**
     * 查询有几个父级科室
     */
    @FormUrlEncoded
    @POST("mall_manage/back/category/queryCategoryByParentCode")
    Observable<String> getDoctorsAsTree(@Field("param") String doctorFatherDep);


    /**
     * 查询数据的评论
     */
    @FormUrlEncoded
    @POST("mall/comment/commentListById")
    Observable<String> getCommentListById(@Field("param") String doctorSonDep);

    /**
     * 获取药柜商品数据
     */
    @FormUrlEncoded
    @POST("elasticsearch/batsearch/getCabinetProduct")
    Observable<String> getProductCabinet(@Field("param") String doctorSonDep);

    /*
     * 获取快捷回复
     */
    @GET("api/doctor/getReplyTemplates")
    Observable<BaseResult<List<QuickReplyRst>>> getReplyTemplates();

    /*
     * 新增回复模板
     */
    @POST("api/doctor/addReplyTemplate")
    Observable<BaseResult> addReplyTemplate(@Body AddReplyTemplateReq req);

    /*
     * 删除回复模板
     */
    @POST("api/doctor/delReplyTemplate")
    Observable<BaseResult> delReplyTemplate(@Body DelReplyTemplateReq req);

    /*
     * 服务评价
     */
    @GET("api/doctor/GetServiceEvaluationList")
    Observable<BaseResult<List<ServiceEvaluateRes>>> getServiceEvaluateList(@Query("doctor_id") String id, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /*
     * 设置免费拿药业务确认问卷id
     */
    @POST("api/doctor/GetEvaluationBannerId")
    Observable<BaseResult<GetEvaluationBannerIdRst>> getEvaluationBannerId(@Body GetEvaluationBannerIdReq req);

    /*
     * 查询订单运费
     */
    @GET("api/order/getOrderFreight")
    Observable<BaseResult<FreightRst>> getOrderFreight();

    /*
     * 获取医生与患者共同群组
     */
    @POST("api/doctor/getGroupInfoByPatientId")
    Observable<BaseResult<GetGroupInfoByPatientIdRst>> getGroupInfoByPatientId(@Body GetGroupInfoByPatientIdReq req);

    /*
     * 邀请专家列表
     */
    @POST("/api/doctor/getInviteDoctorList")
    Observable<BaseResult<List<InviteDoctorListRes>>> getInviteDoctorList(@Body InviteDoctorListReq req);


    // ***********************************各种处方信息**********************************************************************
    /*
     * 创建问诊单
     */
    @POST("api/visitform/create")
    Observable<BaseResult> createInquirySheet(@Body CreateInquirySheetReq req);

    /*
     * 我的问诊单列表查询
     */
    @POST("api/visitform/page")
    Observable<BaseResult<List<MyInquriySheetRst>>> getMyInquirySheetList(@Body GetMyInquirySheetReq req);


    /*
     * 发送问诊单
     */
    @POST("api/visitform/send")
    Observable<BaseResult<String>> sendInquirySheet(@Body SendInquirySheetReq req);

    /*
     * 删除问诊单
     */
    @POST("api/visitform/delete")
    Observable<BaseResult> deleteInquirySheet(@Body DeleteInquirySheetReq req);

    /*
     * 修改问诊单
     */
    @POST("api/visitform/update")
    Observable<BaseResult> modifyInquirySheet(@Body ModifyInquirySheetReq req);

    /*
     * 查询问诊单
     */
    @GET("api/visitform/get")
    Observable<BaseResult<GetInquirySheetRst>> getInquirySheet(@Query("id") String id);

    /*
     * 查询患者已经填写的记录列表
     */
    @POST("api/visitform/page_submit_doctor")
    Observable<BaseResult<List<GetFilledInquirySheetDetailRst.Form>>> getFillinISList(@Body GetFilledInISReq req);

    /*
     * 查询已填写的问诊单详情
     */
    @GET("api/visitform/get_submit")
    Observable<BaseResult<GetFilledInquirySheetDetailRst>> getInquirySheetDetail(@Query("id") String id);

    //*****************************以下为中医知识库接口(表单提交，需签名)****************************************************

    /*
     * 方剂名称搜索
     */
    @FormUrlEncoded
    @POST("pres/name.json")
    Observable<BaseCongBaoResult<CongBaoRecipeRst>> getRecipeSearchList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 经典方剂详情
     */
    @FormUrlEncoded
    @POST("pres/detail/classical.json")
    Observable<BaseCongBaoResult<RecipeDetailRst>> getRecipeDetail(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("preid") String preId, @Field("sign") String sign);

    /*
     * 方剂详情
     */
    @FormUrlEncoded
    @POST("pres/detail/main.json")
    Observable<BaseCongBaoResult<RecipeDetailRst>> getCongBaoPrescDetail(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("preid") String preId, @Field("sign") String sign);

    /*
     * 疾病搜索
     */
    @FormUrlEncoded
    @POST("pres/disease.json")
    Observable<BaseCongBaoResult<DiseaseRst>> getDiseases(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 症状搜索
     */
    @FormUrlEncoded
    @POST("pres/symptom.json")
    Observable<BaseCongBaoResult<SymptomsRes>> getSyndromeSearchList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("discode") String disCode, @Field("key_word") String keyWord, @Field("sign") String sign);

    /*
     * 治法
     */
    @FormUrlEncoded
    @POST("pres/therapy.json")
    Observable<BaseCongBaoResult<TherapysRst>> therapy(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("discode") String disCode, @Field("symcode") String symCode, @Field("sign") String sign);

    /*
     * 根据疾病和症状获取相关方剂
     */
    @FormUrlEncoded
    @POST("pres/pres.json")
    Observable<BaseCongBaoResult<RelatePrescRst>> relatePres(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("disid") String disId, @Field("symid") String symId, @Field("sign") String sign);

    /*
     * 辨证分类
     */
    @FormUrlEncoded
    @POST("syndrome/classify.json")
    Observable<BaseCongBaoResult<AiTypeRes>> getAiType(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("sign") String sign);

    /*
     * 辨证分组
     */
    @FormUrlEncoded
    @POST("syndrome/group.json")
    Observable<BaseCongBaoResult<AiGroupRes>> getAiGroup(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("classifyid") String classifyId, @Field("sign") String sign);

    /*
     * 辨证列表
     */
    @FormUrlEncoded
    @POST("syndrome/list.json")
    Observable<BaseCongBaoResult<AiSyndromeListRes>> getSyndromeList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("groupid") String groupId, @Field("sign") String sign);

    /*
     * 提交辨证选项获取治疗方案
     */
    @FormUrlEncoded
    @POST("syndrome/save.json")
    Observable<BaseCongBaoResult<AiCureListRes>> getCureList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("groupid") String groupId, @Field("itemids") String itemIds, @Field("sign") String sign);

    /*
     * 辨证方剂详情
     */
    @FormUrlEncoded
    @POST("syndrome/detail.json")
    Observable<BaseCongBaoResult<RecipeDetailRst>> getSyndromeDetail(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("preid") String preId, @Field("sign") String sign);

    /*
     * 中药搜索
     */
    @FormUrlEncoded
    @POST("find/mat.json")
    Observable<BaseCongBaoResult<CBDrugRes>> getCongBaoDrugList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("pageid") int pageId, @Field("pagesize") int pageSize, @Field("sign") String sign, @Field("type") int type);

    /*
     * 经典方剂列表
     */
    @FormUrlEncoded
    @POST("find/classical.json")
    Observable<BaseCongBaoResult<CBClassicalPrescriptionRes>> getClassicalList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 疾病科室列表
     */
    @FormUrlEncoded
    @POST("find/disdept.json")
    Observable<BaseCongBaoResult<List<DisdeptRes>>> getDisdeptList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("sign") String sign);

    /*
     * 疾病列表
     */
    @FormUrlEncoded
    @POST("find/disease.json")
    Observable<BaseCongBaoResult<CBDiseaseRes>> getDiseaseList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("deptid") String deptId, @Field("key_word") String keyWord, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 医案列表
     */
    @FormUrlEncoded
    @POST("find/verify.json")
    Observable<BaseCongBaoResult<CBTreatCaseRes>> getVerify(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 经络列表
     */
    @FormUrlEncoded
    @POST("acu/meridian.json")
    Observable<BaseCongBaoResult<List<CBAcupointRes>>> getMeridian(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("sign") String sign);

    /*
     * 穴位搜索
     */
    @FormUrlEncoded
    @POST("acu/acupoint.json")
    Observable<BaseCongBaoResult<CBAcupointSearchRes>> getAcupoint(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("key_word") String keyWord, @Field("merid") String merId, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign);

    /*
     * 知识库收藏
     */
    @FormUrlEncoded
    @POST("collect/save.json")
    Observable<BaseCongBaoResult<CBCollectSaveRes>> cbCollect(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("collecttype") int collectType, @Field("content1") String content1, @Field("detail") String detail, @Field("title") String title, @Field("title1") String title1, @Field("contentid") String contentId, @Field("img") String img, @Field("sign") String sign, @Field("doctorid") String doctorId, @Field("doctorname") String doctorName);

    /*
     * 取消知识库收藏
     */
    @FormUrlEncoded
    @POST("collect/delete.json")
    Observable<BaseCongBaoResult> cbDeleteCollect(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("collectid") String collectId, @Field("sign") String sign, @Field("doctorid") String doctorId, @Field("doctorname") String doctorName);

    /*
     * 检查是否已收藏
     */
    @FormUrlEncoded
    @POST("collect/check.json")
    Observable<BaseCongBaoResult<CheckCBCollectRes>> checkCBCollect(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("collecttype") int collectType, @Field("contentid") String contentId, @Field("detail") String detail, @Field("sign") String sign, @Field("doctorid") String doctorId, @Field("doctorname") String doctorName);

    /*
     * 知识库收藏列表
     */
    @FormUrlEncoded
    @POST("collect/list.json")
    Observable<BaseCongBaoResult<KnowledgeCollectRes>> getCBCollectList(@Field("app_id") String appId, @Field("app_pwd") String appPwd, @Field("ins_code") String insCode, @Field("timestamp") long timestamp, @Field("pagesize") int pageSize, @Field("pageid") int pageId, @Field("sign") String sign, @Field("doctorid") String doctorId, @Field("doctorname") String doctorName);
}
