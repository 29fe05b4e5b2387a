/*
 * Stand-in endpoints of the app's backend for the start and account area (splash ad, home, find tab,
 * personal centre, profile, certification, password and phone changes, invitations, doctor home
 * page, pennants, evaluations, collections, feedback, prescription review, drug dictionary sync
 * and uploads, the object storage that takes avatars). Part of the backend stand-in (BackendStub),
 * not of the app; state lives in BackendStub's store, seeded from seed-account.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountEndpoints {

    static void register(BackendStub s) {
        s.seed("seed-account.json");
        profiles(s);

        // ---- splash ad ---------------------------------------------------------------------
        // The ad that the splash downloads for its next start; an image kept as a path is one of
        // this server's, answered in full with the address that the request came to.
        s.route("GET /api/system/getBannerFlash", r -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : s.table("bannerFlash")) {
                JsonObject row = ad.deepCopy();
                if (str(ad, "pic_url").startsWith("/")) {
                    row.addProperty("pic_url", "http://" + r.header("host") + str(ad, "pic_url"));
                }
                ads.add(row);
            }
            return BackendStub.ok(ads);
        });
        // The ad images, kept beside this class.
        s.route("GET /ads/*", r -> {
            String name = segment(r, 2);
            try (InputStream in = name.endsWith(".png") ? AccountEndpoints.class.getResourceAsStream(name) : null) {
                if (in == null) {
                    throw new IllegalArgumentException("no such image: " + r.path);
                }
                return BackendStub.readAll(in);
            }
        });

        // ---- home, find tab, help, version notes -----------------------------------------
        s.route("GET /api/system/getBanner", r -> s.signed(r) ? BackendStub.ok(s.table("banners")) : unsigned());
        s.route("GET /api/system/getHelper", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            return s.table("helper").isEmpty() ? BackendStub.error(1, "暂无帮助") : BackendStub.ok(s.table("helper").get(0));
        });
        s.route("GET /api/dynamic/getLoopPictureList", r -> s.signed(r) ? BackendStub.ok(s.table("loopPictures")) : unsigned());
        s.route("GET /api/book/getHotRecommendBooks", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject book : s.table("books")) {
                if (intOf(book, "is_hot") == 1) {
                    // is_add: whether the book is on this doctor's shelf.
                    JsonObject row = book.deepCopy();
                    boolean added = false;
                    for (JsonObject b : s.table("bookshelf")) {
                        added |= str(b, "user_id").equals(str(doctor, "user_id")) && str(b, "bookid").equals(str(book, "id"));
                    }
                    row.addProperty("is_add", added ? 1 : 0);
                    hot.add(row);
                }
            }
            return BackendStub.ok(hot);
        });
        s.route("GET /api/system/getVersionFunctionals/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String appType = segment(r, 4);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.table("versionFunctionals")) {
                if (appType.equals(str(v, "app_type"))) {
                    rows.add(v);
                }
            }
            return BackendStub.ok(rows);
        });

        // The newest release of an app type (docVersions rows: app_type, versionCode, iscoerce, remark, downLoad).
        s.route("GET /api/system/GetDocVersionCode", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject newest = null;
            for (JsonObject v : s.table("docVersions")) {
                if (str(v, "app_type").equals(r.query.get("app_type")) && (newest == null || intOf(v, "versionCode") > intOf(newest, "versionCode"))) {
                    newest = v;
                }
            }
            return newest == null ? BackendStub.error(1, "暂无版本信息") : BackendStub.ok(newest);
        });

        // ---- drug dictionary sync ----------------------------------------------------------
        s.route("POST /api/order/getHerbsIncrement", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String type = r.field("type");
            Date since = date(r.field("update_time"));
            List<JsonObject> herbs = new ArrayList<>();
            for (JsonObject herb : s.table("herbs")) {
                Date changed = date(str(herb, "update_time"));
                if (String.valueOf(type).equals(str(herb, "type")) && (since == null || changed == null || changed.after(since))) {
                    // Every text field is sent, empty when the drug has none.
                    JsonObject row = herb.deepCopy();
                    for (String f : new String[]{"goods_num", "unit", "py_code", "update_time", "drug_name", "goods_orgin", "goods_norms",
                            "category_name", "alias1", "alias2", "alias3", "alias4", "alias5", "alias6", "alias7", "alias8", "alias9", "alias10"}) {
                        row.addProperty(f, str(herb, f));
                    }
                    herbs.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("herb", BackendStub.ok(herbs).get("data"));
            return BackendStub.ok(data);
        });

        // ---- personal centre and profile ---------------------------------------------------
        s.route("POST /api/doctor/getDocAuthStatus", r -> {
            JsonObject doctor = s.signedDoctor(r);
            return doctor == null ? unsigned() : BackendStub.ok(doctorInfo(s, doctor));
        });
        s.route("POST /api/doctor/updateDoctorInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject body = r.json();
            boolean profileEdit = false;
            for (String f : new String[]{"username", "avatar", "birthday", "gender", "personal_info", "expert", "digital_signature"}) {
                if (body.has(f) && !body.get(f).isJsonNull()) {
                    doctor.addProperty(f, body.get(f).getAsString());
                    profileEdit = true;
                }
            }
            // The e-signature application (CommitYWQReq).
            if (body.has("id_card_no") && body.has("practice_certificate_no")) {
                doctor.addProperty("id_card_no", body.get("id_card_no").getAsString());
                doctor.addProperty("practice_certificate_no", body.get("practice_certificate_no").getAsString());
                doctor.addProperty("is_auth", Integer.parseInt(body.has("is_auth") ? body.get("is_auth").getAsString() : "6"));
                profileEdit = true;
            }
            // ModifyReq always carries is_consult_service; it is the change only when nothing else is.
            if (!profileEdit && body.has("is_consult_service")) {
                doctor.addProperty("is_consult_service", body.get("is_consult_service").getAsInt());
            }
            JsonObject data = new JsonObject();
            for (String f : new String[]{"username", "avatar", "birthday", "gender", "personal_info", "expert", "digital_signature"}) {
                if (doctor.has(f)) {
                    data.add(f, doctor.get(f));
                }
            }
            data.addProperty("is_consult_service", intOf(doctor, "is_consult_service"));
            return BackendStub.ok(data);
        });

        // ---- certification ---------------------------------------------------------------
        s.route("GET /api/doctor/getTitleList/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("titles")) {
                if (segment(r, 4).equals(str(t, "type"))) {
                    rows.add(t);
                }
            }
            return BackendStub.ok(rows);
        });
        s.route("GET /api/doctor/getDepartList", r -> s.signed(r) ? BackendStub.ok(s.table("departs")) : unsigned());
        s.route("GET /api/doctor/geHospitalList/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : s.table("hospitals")) {
                if (segment(r, 4).equals(str(h, "type"))) {
                    rows.add(h);
                }
            }
            return BackendStub.ok(rows);
        });
        s.route("POST /api/doctor/certification", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            if (BackendStub.isEmpty(r.field("real_name")) || BackendStub.isEmpty(r.field("practiceCertificate"))) {
                return BackendStub.error(1, "请填写姓名并上传资格证书");
            }
            doctor.addProperty("real_name", r.field("real_name"));
            doctor.addProperty("doctor_certificate", r.field("practiceCertificate"));
            doctor.addProperty("title_id", Integer.parseInt(r.field("title_id") == null ? "0" : r.field("title_id")));
            doctor.addProperty("depart_id", Integer.parseInt(r.field("depart_id") == null ? "0" : r.field("depart_id")));
            JsonObject hospital = s.find("hospitals", "hos_name", String.valueOf(r.field("refer_hos_name")));
            doctor.addProperty("hospital_id", hospital == null ? 0 : hospital.get("id").getAsInt());
            doctor.addProperty("refer_hos_name", r.field("refer_hos_name"));
            doctor.addProperty("store_id", r.field("pharmacy_id"));
            doctor.addProperty("store_name", r.field("pharmacy_name"));
            doctor.addProperty("is_auth", 1);
            return BackendStub.ok("提交成功，请等待审核");
        });
        // Uploads (type 5 base): stores each file part, answers its address.
        s.route("POST /", r -> {
            List<JsonObject> answer = new ArrayList<>();
            for (Map.Entry<String, byte[]> part : multipartFiles(r).entrySet()) {
                String name = UUID.randomUUID().toString().replace("-", "") + "_" + part.getKey();
                JsonObject file = new JsonObject();
                file.addProperty("url", "https://uploads.doctorapp.example/files/" + name);
                file.addProperty("size", part.getValue().length);
                file.addProperty("content", Base64.getEncoder().encodeToString(part.getValue()));
                s.table("uploads").add(file);
                JsonObject res = new JsonObject();
                res.addProperty("url", file.get("url").getAsString());
                answer.add(res);
            }
            return answer;
        });

        // ---- object storage (OSS) for avatars ----------------------------------------------
        // Short-lived upload keys for the logged-in doctor.
        s.route("GET /api/system/getststoken", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject key = new JsonObject();
            key.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            key.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            key.addProperty("securityToken", UUID.randomUUID().toString());
            key.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600000)));
            s.table("stsKeys").add(key);
            return BackendStub.ok(key);
        });
        // PutObject on the storage domain (bound to the seeded bucket, so the path is the object
        // key): stores the object when the request is signed with an issued key (OSS header
        // signature, HMAC-SHA1 over the verb, headers and /bucket/key).
        s.route("PUT /*/*", r -> {
            String auth = String.valueOf(r.header("authorization"));
            int colon = auth.indexOf(':');
            JsonObject key = auth.startsWith("OSS ") && colon > 0 ? s.find("stsKeys", "accessKeyId", auth.substring(4, colon)) : null;
            // OSS also rejects a request whose security token has expired. This stub never reads
            // the key's "expiration", so an issued key keeps working for as long as it is stored.
            if (key == null || !str(key, "securityToken").equals(r.header("x-oss-security-token"))) {
                return BackendStub.error(403, "InvalidAccessKeyId");
            }
            String bucket = str(s.table("ossBuckets").get(0), "name");
            StringBuilder toSign = new StringBuilder(r.method).append('\n');
            // OSS refuses a request whose Date header is more than 15 minutes from its own clock
            // (RequestTimeTooSkewed). This stub puts the Date header into the signed text but
            // never checks the time.
            for (String h : new String[]{"content-md5", "content-type", "date"}) {
                toSign.append(r.header(h) == null ? "" : r.header(h)).append('\n');
            }
            for (Map.Entry<String, String> h : new TreeMap<>(r.headers).entrySet()) {
                if (h.getKey().startsWith("x-oss-")) {
                    toSign.append(h.getKey()).append(':').append(h.getValue().trim()).append('\n');
                }
            }
            // In OSS the signed resource also carries sub-resources from the query, such as ?acl.
            // This stub signs only the bucket and the path.
            toSign.append('/').append(bucket).append(r.path);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(str(key, "accessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            if (!signature.equals(auth.substring(colon + 1))) {
                return BackendStub.error(403, "SignatureDoesNotMatch");
            }
            JsonObject object = new JsonObject();
            object.addProperty("bucket", bucket);
            object.addProperty("key", r.path.substring(1));
            object.addProperty("content", Base64.getEncoder().encodeToString(r.body));
            s.table("ossObjects").add(object);
            return new byte[0];
        });

        // ---- password, phone, feedback ---------------------------------------------------
        s.route("POST /api/doctor/forgetpassword", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String mobile = String.valueOf(r.field("Mobile"));
            JsonObject doctor = s.find("doctors", "mobile", mobile);
            if (doctor == null) {
                return BackendStub.error(1, "该手机号未注册");
            }
            if (r.field("VerifyCode") == null || !r.field("VerifyCode").equals(s.codes.get(mobile))) {
                return BackendStub.error(1, "验证码错误");
            }
            doctor.addProperty("password", r.field("NewPassword"));
            s.codes.remove(mobile);
            return BackendStub.ok("密码已重置");
        });
        s.route("POST /api/doctor/changepassword", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            if (!str(doctor, "password").equalsIgnoreCase(String.valueOf(r.field("OldPassword")))) {
                return BackendStub.error(1, "原密码错误");
            }
            doctor.addProperty("password", r.field("NewPassword"));
            return BackendStub.ok("密码修改成功");
        });
        s.route("POST /api/doctor/modifyMobile", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String newMobile = String.valueOf(r.field("newMobile"));
            if (!str(doctor, "password").equalsIgnoreCase(String.valueOf(r.field("password")))) {
                return BackendStub.error(1, "密码错误");
            }
            if (r.field("verifycode") == null || !r.field("verifycode").equals(s.codes.get(newMobile))) {
                return BackendStub.error(1, "验证码错误");
            }
            if (s.find("doctors", "mobile", newMobile) != null) {
                return BackendStub.error(1, "该手机号已注册");
            }
            s.userTokens.values().removeIf(m -> m.equals(str(doctor, "mobile")));
            doctor.addProperty("mobile", newMobile);
            s.codes.remove(newMobile);
            return BackendStub.ok("手机号修改成功");
        });
        s.route("POST /api/system/insertFeedback", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            if (BackendStub.isEmpty(r.field("content"))) {
                return BackendStub.error(1, "反馈内容不能为空");
            }
            JsonObject feedback = r.json();
            feedback.addProperty("user_id", str(doctor, "user_id"));
            feedback.addProperty("create_time", now());
            s.table("feedbacks").add(feedback);
            return BackendStub.ok("感谢您的反馈");
        });

        // ---- invitations -----------------------------------------------------------------
        s.route("GET /api/doctor/getinvitefriendsqrcode", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject data = new JsonObject();
            data.addProperty("qurl", "https://mob.doctorapp.example/invite/register?inviteCode=" + str(doctor, "user_id"));
            return BackendStub.ok(data);
        });
        s.route("POST /api/doctor/getInviteDoctorList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            Date start = date(r.field("lastInviteStart"));
            Date end = date(r.field("lastInviteEnd"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.table("doctors")) {
                Date invited = date(str(d, "invite_time"));
                if (str(doctor, "user_id").equals(str(d, "invite_user_id")) && within(invited, start, end)) {
                    JsonObject row = names(s, d);
                    row.addProperty("avatar", str(d, "avatar"));
                    row.addProperty("real_name", str(d, "real_name"));
                    row.addProperty("is_auth", intOf(d, "is_auth"));
                    rows.add(row);
                }
            }
            return BackendStub.ok(rows);
        });

        // ---- doctor home page, pennants, evaluations ---------------------------------------
        s.route("GET /api/doctor/getDoctorInfo/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject d = s.find("doctors", "user_id", segment(r, 4));
            if (d == null) {
                return BackendStub.error(1, "医生不存在");
            }
            JsonObject data = names(s, d);
            for (String f : new String[]{"user_id", "username", "real_name", "mobile", "avatar", "expert"}) {
                data.addProperty(f, str(d, f));
            }
            data.addProperty("age", age(str(d, "birthday")));
            data.addProperty("gender", intOf(d, "gender"));
            data.addProperty("is_auth", intOf(d, "is_auth"));
            data.addProperty("personalinfo", str(d, "personal_info"));
            data.addProperty("talktoken", "talk-doc" + str(d, "user_id"));
            data.addProperty("referhosname", str(d, "refer_hos_name"));
            List<JsonObject> evaluations = byDoctor(s, "evaluations", str(d, "user_id"), "star_num");
            double stars = 0;
            for (JsonObject e : evaluations) {
                stars += intOf(e, "star_num");
            }
            data.addProperty("points", evaluations.isEmpty() ? 0 : stars / evaluations.size());
            data.add("serviceevaluationlist", BackendStub.ok(evaluations.subList(0, Math.min(2, evaluations.size()))).get("data"));
            Map<String, Integer> groups = new LinkedHashMap<>();
            List<JsonObject> pennants = byDoctor(s, "pennants", str(d, "user_id"), "banner_item");
            for (JsonObject p : pennants) {
                groups.merge(str(p, "banner_item"), 1, Integer::sum);
            }
            JsonObject banner = new JsonObject();
            banner.addProperty("presentednum", pennants.size());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> g : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("banner_item", g.getKey());
                item.addProperty("num", g.getValue());
                list.add(item);
            }
            banner.add("presentegrouplist", list);
            data.add("presentebanner", banner);
            return BackendStub.ok(data);
        });
        s.route("GET /api/doctor/GetDoctorTopicVideoList", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            // The doctor's posts (type 0) and audio/video items (type 1), as model.res.MyHomeRes reads them.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("topics")) {
                if (str(t, "tuid").equals(r.query.get("userid"))) {
                    JsonObject o = ReadingEndpoints.topic(t);
                    o.add("browse", o.get("browsesum"));
                    rows.add(o);
                }
            }
            for (JsonObject v : s.table("famousVideos")) {
                if (str(v, "u_id").equals(r.query.get("userid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", 1);
                    String[][] fields = {{"tid", "id"}, {"ttopic", "title"}, {"tcontents", "content"}, {"tpicture", "pic_url"},
                            {"ttime", "create_time"}, {"avatar", "avatar"}, {"real_name", "real_name"}, {"click_like", "click_like"}, {"browse", "browse_sum"}};
                    for (String[] f : fields) {
                        o.add(f[0], v.get(f[1]));
                    }
                    rows.add(o);
                }
            }
            return BackendStub.ok(rows);
        });
        s.route("GET /api/doctor/GetPresentedBannerList", r -> s.signed(r)
                ? BackendStub.page(byDoctor(s, "pennants", r.query.get("doctor_id"), "banner_item"), pageIndex(r), pageSize(r)) : unsigned());
        s.route("GET /api/doctor/GetServiceEvaluationList", r -> s.signed(r)
                ? BackendStub.page(byDoctor(s, "evaluations", r.query.get("doctor_id"), "star_num"), pageIndex(r), pageSize(r)) : unsigned());

        // ---- collections -----------------------------------------------------------------
        s.route("GET /api/Dynamic/getdoccollectlist", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String type = r.query.get("collectiontype");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("docCollects")) {
                if (str(doctor, "user_id").equals(str(c, "user_id")) && (BackendStub.isEmpty(type) || type.equals(str(c, "collect_type")))) {
                    rows.add(c);
                }
            }
            return BackendStub.page(rows, pageIndex(r), pageSize(r));
        });
        s.route("POST /api/Dynamic/deldoccollectinfobyid", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String id = String.valueOf(r.field("id"));
            boolean removed = s.table("docCollects").removeIf(c -> id.equals(str(c, "id")) && str(doctor, "user_id").equals(str(c, "user_id")));
            return removed ? BackendStub.ok("已取消收藏") : BackendStub.error(1, "收藏不存在");
        });
        // Knowledge base (partner API, type 9 base): form fields signed by CongBaoSignTool.
        s.route("POST /partner_interface/collect/list.json", r -> {
            if (!congBaoSigned(r)) {
                return BackendStub.error(1001, "签名错误");
            }
            String doctorId = r.query.get("doctorid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("cbCollects")) {
                if (String.valueOf(doctorId).equals(str(c, "doctorid"))) {
                    rows.add(c);
                }
            }
            int size = Integer.parseInt(r.query.getOrDefault("pagesize", "10"));
            int from = Math.max(0, (Integer.parseInt(r.query.getOrDefault("pageid", "1")) - 1) * size);
            JsonObject data = new JsonObject();
            data.addProperty("collect_num", rows.size());
            data.add("collects", BackendStub.ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))).get("data"));
            return BackendStub.ok(data);
        });

        // ---- prescription review ---------------------------------------------------------
        s.route("GET /api/ydsf/getprescriptdetail/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject p = s.find("ydsfPrescriptions", "id", segment(r, 4));
            return p == null ? BackendStub.error(1, "处方不存在") : BackendStub.ok(p);
        });
        s.route("POST /api/ydsf/updateprescriptions", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject p = s.find("ydsfPrescriptions", "id", String.valueOf(r.field("id")));
            if (p == null) {
                return BackendStub.error(1, "处方不存在");
            }
            if (intOf(p, "status") != 1) {
                return BackendStub.error(2, "该处方已审核");
            }
            JsonObject body = r.json();
            p.addProperty("diagnosis", r.field("diagnosis"));
            p.addProperty("zhenduan", r.field("zhenDuan"));
            if (body.has("drugInfo") && body.get("drugInfo").isJsonArray()) {
                JsonArray drugs = new JsonArray();
                for (JsonElement e : body.getAsJsonArray("drugInfo")) {
                    JsonObject drug = e.getAsJsonObject();
                    JsonObject old = null;
                    for (JsonElement o : p.getAsJsonArray("drug_info")) {
                        if (drug.has("prescription_details_id") && drug.get("prescription_details_id").equals(o.getAsJsonObject().get("prescription_details_id"))) {
                            old = o.getAsJsonObject();
                        }
                    }
                    // Fields the review does not send (origin, norms) stay as they were.
                    JsonObject merged = old == null ? new JsonObject() : old.deepCopy();
                    for (Map.Entry<String, JsonElement> f : drug.entrySet()) {
                        merged.add(f.getKey(), f.getValue());
                    }
                    drugs.add(merged);
                }
                p.add("drug_info", drugs);
            }
            p.addProperty("status", 2);
            p.addProperty("status_desc", "待签名");
            p.addProperty("pharmacist_id", str(doctor, "user_id"));
            if (BackendStub.isEmpty(str(p, "recipefileid"))) {
                p.addProperty("recipefileid", "rf-" + str(p, "id") + "-" + UUID.randomUUID().toString().substring(0, 8));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(p, "id"));
            data.addProperty("recipefileid", str(p, "recipefileid"));
            data.addProperty("pushresult", 1);
            return BackendStub.ok(data);
        });
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Adds the seeded profile data to the doctors that the other seed files register. */
    static void profiles(BackendStub s) {
        s.table("doctorProfiles").removeIf(profile -> {
            JsonObject doctor = s.find("doctors", "user_id", profile.get("user_id").getAsString());
            if (doctor != null) {
                for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
                    doctor.add(e.getKey(), e.getValue());
                }
            }
            return doctor != null;
        });
    }

    static JsonObject unsigned() {
        return BackendStub.error(401, "签名错误");
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static int intOf(JsonObject row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** A path segment (1 = the first after the leading slash). */
    static String segment(BackendStub.Request r, int i) {
        String[] parts = r.path.split("/");
        return i < parts.length ? parts[i] : "";
    }

    static int pageIndex(BackendStub.Request r) {
        return Integer.parseInt(r.query.getOrDefault("pageIndex", "1"));
    }

    static int pageSize(BackendStub.Request r) {
        return Integer.parseInt(r.query.getOrDefault("pageSize", "10"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A date written "y-M-d" or "y-M-d H:m:s"; null when empty or unreadable. */
    static Date date(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"y-M-d H:m:s", "y-M-d"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        return null;
    }

    /** Whether a time falls in [start, end], end counting the whole day when it is a date only. */
    static boolean within(Date t, Date start, Date end) {
        if (t == null) {
            return start == null && end == null;
        }
        if (end != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(end);
            if (c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MILLISECOND, -1);
            }
            end = c.getTime();
        }
        return (start == null || !t.before(start)) && (end == null || !t.after(end));
    }

    static int age(String birthday) {
        Date born = date(birthday);
        if (born == null) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(born);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The rows of a doctor that carry the given field (an evaluation only counts once it is written). */
    static List<JsonObject> byDoctor(BackendStub s, String table, String doctorId, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.table(table)) {
            if (str(row, "doctor_id").equals(doctorId) && !str(row, field).isEmpty()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Title, department and hospital names of a doctor. */
    static JsonObject names(BackendStub s, JsonObject d) {
        JsonObject o = new JsonObject();
        JsonObject title = s.find("titles", "title_id", str(d, "title_id"));
        JsonObject depart = s.find("departs", "depart_id", str(d, "depart_id"));
        JsonObject hospital = s.find("hospitals", "id", str(d, "hospital_id"));
        o.addProperty("title_name", title == null ? str(d, "title_name") : str(title, "title_name"));
        o.addProperty("depart_name", depart == null ? str(d, "depart_name") : str(depart, "depart_name"));
        o.addProperty("hosname", hospital == null ? str(d, "refer_hos_name") : str(hospital, "hos_name"));
        return o;
    }

    /** The doctor as DoctorInfoRes reads it. */
    static JsonObject doctorInfo(BackendStub s, JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"avatar", "real_name", "username", "mobile", "gender", "doctor_certificate", "auth_desc",
                "personal_info", "expert", "digital_signature", "clientid", "store_id", "store_name"}) {
            o.addProperty(f, str(d, f));
        }
        o.addProperty("is_auth", intOf(d, "is_auth"));
        o.addProperty("age", age(str(d, "birthday")));
        o.addProperty("is_consult_service", intOf(d, "is_consult_service"));
        JsonObject title = s.find("titles", "title_id", str(d, "title_id"));
        JsonObject depart = s.find("departs", "depart_id", str(d, "depart_id"));
        JsonObject hospital = s.find("hospitals", "id", str(d, "hospital_id"));
        if (title != null) {
            o.add("doctitle", title);
        }
        if (depart != null) {
            o.add("docdepart", depart);
        }
        if (hospital != null) {
            o.add("docrshospital", hospital);
        } else if (!str(d, "refer_hos_name").isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("hos_name", str(d, "refer_hos_name"));
            o.add("docrshospital", h);
        }
        return o;
    }

    /** The partner API's form signature: MD5 of every other field, sorted by name, as key=value&... */
    static boolean congBaoSigned(BackendStub.Request r) throws Exception {
        if (!"YOUR_APP_ID".equals(r.query.get("app_id")) || !"YOUR_APP_PWD".equals(r.query.get("app_pwd"))) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.query).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return BackendStub.md5(sb.toString()).equalsIgnoreCase(String.valueOf(r.query.get("sign")));
    }

    /** The file parts of a multipart/form-data body: file name to content. */
    static Map<String, byte[]> multipartFiles(BackendStub.Request r) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        String ctype = String.valueOf(r.header("content-type"));
        int b = ctype.indexOf("boundary=");
        if (b < 0) {
            return files;
        }
        byte[] boundary = ("--" + ctype.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String name = head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                files.put(name.replaceAll("[^A-Za-z0-9._-]", "_"), content);
            }
            pos = next;
        }
        return files;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
