/*
 * Stand-in endpoints of the app's backend for the patients-and-chat area (patient lists and
 * files, consult groups and their status, quick replies, referral, call-back numbers, inquiry
 * sheets, store patients, recommendation history, famous-doctor lectures). Part of the backend
 * stand-in (BackendStub), not of the app; state in memory, seeded from seed-patients.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PatientsEndpoints {

    static void register(BackendStub s) {
        s.seed("seed-patients.json");
        for (JsonObject g : s.table("groups")) {
            if (num(str(g, "consultstatus"), 0) == 1 && dbl(g, "end_time") == 0) {
                g.addProperty("end_time", System.currentTimeMillis() + 24 * 3600 * 1000L);
            }
        }
        patients(s);
        consults(s);
        replies(s);
        phones(s);
        inquirySheets(s);
        others(s);
    }

    // ---- helpers shared with PrescribingEndpoints ---------------------------------------------

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String field) {
        try {
            String v = str(o, field);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean same(JsonObject o, String field, String value) {
        return value != null && value.equals(str(o, field));
    }

    static boolean contains(JsonObject o, String field, String text) {
        return text == null || text.trim().isEmpty() || (str(o, field) != null && str(o, field).contains(text.trim()));
    }

    static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (same(row, field, value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A copy of the named fields of a row. */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    /** Copies the body's fields (names matched without regard to case) onto a stored row. */
    static void copy(BackendStub.Request r, JsonObject row, String... fields) {
        for (String f : fields) {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (e.getKey().equalsIgnoreCase(f) && !e.getValue().isJsonNull()) {
                    row.add(f, e.getValue().deepCopy());
                }
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static final AtomicInteger ids = new AtomicInteger(5000);

    /** A new id, never handed out before (the table names what it is for). */
    static String newId(BackendStub s, String table, String prefix) {
        return prefix + ids.incrementAndGet();
    }

    static String seg(BackendStub.Request r, int i) {
        String[] parts = r.path.split("/");
        return i < parts.length ? parts[i] : "";
    }

    /** The last path segment (the id of "/…/{id}" calls). */
    static String last(BackendStub.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    static JsonObject unsigned() {
        return BackendStub.error(401, "签名错误");
    }

    static String param(BackendStub.Request r, String name) {
        String v = r.query.get(name);
        return v != null ? v : r.field(name);
    }

    // ---- patients ----------------------------------------------------------------------------

    static JsonObject patient(BackendStub s, String doctorId, String patientId) {
        for (JsonObject p : where(s.table("patients"), "doctor_id", doctorId)) {
            if (same(p, "patientid", patientId)) {
                return p;
            }
        }
        return null;
    }

    /** The name the doctor gave the patient, else the patient's own. */
    static String shownName(JsonObject p) {
        String remark = str(p, "remark");
        return remark == null || remark.isEmpty() ? str(p, "nickname") : remark;
    }

    static JsonObject userData(JsonObject p) {
        JsonObject o = pick(p, "photopath", "age", "gender", "mobile", "role");
        o.addProperty("userid", str(p, "patientid"));
        o.addProperty("nickname", shownName(p));
        return o;
    }

    private static void patients(BackendStub s) {
        s.route("GET /api/doctor/patients/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where(s.table("patients"), "doctor_id", last(r))) {
                JsonObject o = pick(p, "patientid", "photopath", "gender", "age", "mobile", "role");
                o.addProperty("name", shownName(p));
                list.add(o);
            }
            return BackendStub.ok(list);
        });
        s.route("GET /api/doctor/getFriendship", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where(s.table("patients"), "doctor_id", str(doctor, "user_id"))) {
                list.add(userData(p));
            }
            return BackendStub.ok(list);
        });
        s.route("POST /api/user/list", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonElement ids = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
            List<JsonObject> list = new ArrayList<>();
            if (ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject p = BackendStub.isEmpty(id.getAsString()) ? null : s.find("patients", "patientid", id.getAsString());
                    if (p != null) {
                        list.add(userData(p));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", new com.google.gson.Gson().toJsonTree(list));
            return o;
        });
        s.route("GET /api/doctor/getPatientDetail/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject p = patient(s, str(doctor, "user_id"), last(r));
            if (p == null) {
                return BackendStub.error(1, "患者不存在");
            }
            JsonObject o = pick(p, "patientid", "nickname", "remark", "mobile", "photopath", "height", "weight", "gender", "age",
                    "medical_history", "allergy_history", "machineid", "machineaddress", "firstvisittime");
            int forms = 0;
            for (JsonObject f : where(s.table("visitformSubmits"), "user_id", last(r))) {
                forms += same(f, "creator_id", str(doctor, "user_id")) ? 1 : 0;
            }
            o.addProperty("visitformnum", forms);
            int cases = 0;
            for (JsonObject c : where(s.table("cases"), "patientid", last(r))) {
                cases += same(c, "docuserid", str(doctor, "user_id")) ? 1 : 0;
            }
            o.addProperty("caseinfonum", cases);
            return BackendStub.ok(o);
        });
        s.route("POST /api/doctor/updatePatientInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject p = patient(s, str(doctor, "user_id"), r.field("userid"));
            if (p == null) {
                return BackendStub.error(1, "患者不存在");
            }
            copy(r, p, "remark", "medical_history", "allergy_history", "height", "weight", "age", "gender");
            return BackendStub.ok(null);
        });
        s.route("POST /api/order/getPatientPrescriptionList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : where(s.table("orders"), "patient_id", r.field("uid"))) {
                if (same(order, "doctor_id", str(doctor, "user_id"))) {
                    JsonObject o = pick(order, "status", "create_time", "order_price");
                    o.addProperty("orderid", str(order, "order_id"));
                    list.add(o);
                }
            }
            list.sort((a, b) -> String.valueOf(str(b, "create_time")).compareTo(String.valueOf(str(a, "create_time"))));
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("GET /api/DocCaseFolder/GetDocCaseInfoListByPatientId", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : where(s.table("cases"), "patientid", r.query.get("patientid"))) {
                if (same(c, "docuserid", str(doctor, "user_id"))) {
                    list.add(0, pick(c, "caseid", "patientname", "diseasename", "diagnosis", "createtime"));
                }
            }
            return BackendStub.page(list, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
    }

    // ---- consult groups ----------------------------------------------------------------------

    /** A group's status, ended once its time has run out. */
    static int status(JsonObject g) {
        int st = num(str(g, "consultstatus"), 0);
        if (st == 1 && (long) dbl(g, "end_time") < System.currentTimeMillis()) {
            g.addProperty("consultstatus", 2);
            st = 2;
        }
        return st;
    }

    private static void consults(BackendStub s) {
        s.route("POST /api/doctor/getGroupInfoByPatientId", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String doctorId = r.field("DoctorID"), patientId = r.field("PatientID");
            JsonObject p = patient(s, doctorId, patientId);
            if (p == null) {
                return BackendStub.error(1, "患者不存在");
            }
            JsonObject group = null;
            for (JsonObject g : where(s.table("groups"), "patientid", patientId)) {
                group = same(g, "doctor_id", doctorId) ? g : group;
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("groupid", "G" + patientId + "-" + doctorId);
                group.addProperty("doctor_id", doctorId);
                group.addProperty("patientid", patientId);
                group.addProperty("consultstatus", 0);
                group.addProperty("source", "APP");
                s.table("groups").add(group);
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupid", str(group, "groupid"));
            o.addProperty("nickname", shownName(p));
            return BackendStub.ok(o);
        });
        s.route("GET /api/v2/doctor/groupinfo/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject g = s.find("groups", "groupid", last(r));
            if (g == null) {
                return BackendStub.error(1, "群组不存在");
            }
            JsonObject p = patient(s, str(g, "doctor_id"), str(g, "patientid"));
            JsonObject o = p == null ? new JsonObject() : pick(p, "patientid", "photopath", "age", "gender", "mobile", "role", "machineaddress");
            o.addProperty("consultstatus", status(g));
            o.addProperty("consultid", str(g, "consultid"));
            o.addProperty("source", str(g, "source"));
            o.addProperty("remainingseconds", status(g) == 1 ? Math.max(0, ((long) dbl(g, "end_time") - System.currentTimeMillis()) / 1000) : 0);
            if (p != null) {
                o.addProperty("nickname", shownName(p));
                o.addProperty("name", str(p, "nickname"));
            }
            return BackendStub.ok(o);
        });
        s.route("POST /api/doctor/getConsultStatus", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String doctorId = r.field("DoctorID");
            List<JsonObject> list = new ArrayList<>();
            JsonArray ids = r.json().has("PatientID") && r.json().get("PatientID").isJsonArray()
                    ? r.json().getAsJsonArray("PatientID") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject p = patient(s, doctorId, id.getAsString());
                if (p == null) {
                    continue;
                }
                int st = 0;
                for (JsonObject g : where(s.table("groups"), "patientid", id.getAsString())) {
                    st = same(g, "doctor_id", doctorId) ? status(g) : st;
                }
                JsonObject o = new JsonObject();
                o.addProperty("patientid", id.getAsString());
                o.addProperty("consultstatus", st);
                o.addProperty("role", num(str(p, "role"), 1));
                list.add(o);
            }
            return BackendStub.ok(list);
        });
        s.route("GET /api/doctor/closeconsult/*", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject g = s.find("groups", "consultid", last(r));
            if (g == null) {
                return BackendStub.error(1, "咨询不存在");
            }
            if (status(g) != 1) {
                return BackendStub.error(1, "咨询已结束");
            }
            g.addProperty("consultstatus", 2);
            g.addProperty("end_time", System.currentTimeMillis());
            g.addProperty("last_message", "{\"content\":\"本次咨询已结束\",\"Extra\":\"\"}");
            g.addProperty("last_classname", "RC:TxtMsg");
            return BackendStub.ok(null);
        });
        s.route("GET /api/doctor/firstreply/*", r -> {
            JsonObject g = s.signedDoctor(r) == null ? null : s.find("groups", "groupid", last(r));
            JsonObject o = new JsonObject();
            o.addProperty("code", g == null ? 1 : 0);
            if (g != null) {
                g.addProperty("first_reply", true);
            }
            return o;
        });
        s.route("POST /api/doctor/consults", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : where(s.table("groups"), "doctor_id", r.field("DoctorID"))) {
                JsonObject p = patient(s, str(g, "doctor_id"), str(g, "patientid"));
                if (status(g) != 2 || p == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("groupid", str(g, "groupid"));
                o.addProperty("name", shownName(p));
                o.addProperty("photopath", str(p, "photopath"));
                JsonObject message = new JsonObject();
                message.addProperty("content", str(g, "last_message"));
                message.addProperty("classname", str(g, "last_classname"));
                o.add("message", message);
                list.add(o);
            }
            JsonObject o = BackendStub.page(list, num(r.field("PageIndex"), 1), num(r.field("PageSize"), 10));
            o.remove("pagescount");
            return o;
        });
        s.route("POST /api/doctor/GetEvaluationBannerId", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject e = new JsonObject();
            e.addProperty("evaluationid", newId(s, "evaluations", "E"));
            e.addProperty("bannerid", newId(s, "evaluations", "B"));
            copy(r, e, "doctor_id", "user_id", "username", "avatar");
            s.table("evaluations").add(e);
            return BackendStub.ok(pick(e, "evaluationid", "bannerid"));
        });
        s.route("POST /api/messagepush/SendToAliasLocal", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            if (BackendStub.isEmpty(r.field("Title")) || !r.json().has("Alias")) {
                return BackendStub.error(1, "推送内容不完整");
            }
            JsonObject push = r.json();
            push.addProperty("time", now());
            s.table("pushes").add(push);
            return BackendStub.ok(null);
        });
        s.route("GET /api/doctor/getrecommenddoctor", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.table("doctors")) {
                if (same(d, "user_id", r.query.get("doctor_id"))
                        || !(contains(d, "username", r.query.get("username")) || contains(d, "real_name", r.query.get("username")))) {
                    continue;
                }
                JsonObject o = pick(d, "username", "mobile", "real_name", "avatar", "expert", "doctor_type", "title_name",
                        "depart_name", "hos_name", "consultnum", "presentednum", "commentsnum");
                o.addProperty("doctor_id", str(d, "user_id"));
                o.addProperty("talk_token", "talk-doc" + str(d, "user_id"));
                list.add(o);
            }
            int size = num(r.query.get("pageSize"), 10), from = (num(r.query.get("pageIndex"), 1) - 1) * size;
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.add("list", new com.google.gson.Gson().toJsonTree(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
            return BackendStub.ok(data);
        });
    }

    // ---- quick replies -----------------------------------------------------------------------

    private static void replies(BackendStub s) {
        s.route("GET /api/doctor/getReplyTemplates", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            Map<String, JsonObject> categories = new LinkedHashMap<>();
            for (JsonObject t : s.table("replyTemplates")) {
                if (!same(t, "doctor_id", "") && !same(t, "doctor_id", str(doctor, "user_id"))) {
                    continue;
                }
                JsonObject c = categories.computeIfAbsent(str(t, "categoryid"), k -> {
                    JsonObject o = pick(t, "categoryid", "categoryname");
                    o.add("contents", new JsonArray());
                    return o;
                });
                c.getAsJsonArray("contents").add(pick(t, "templateid", "content", "type"));
            }
            return BackendStub.ok(new ArrayList<>(categories.values()));
        });
        s.route("POST /api/doctor/addReplyTemplate", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            if (BackendStub.isEmpty(r.field("content"))) {
                return BackendStub.error(1, "回复内容不能为空");
            }
            if (!BackendStub.isEmpty(r.field("templateid"))) {
                JsonObject t = s.find("replyTemplates", "templateid", r.field("templateid"));
                if (t == null || !same(t, "doctor_id", str(doctor, "user_id"))) {
                    return BackendStub.error(1, "系统回复不能修改");
                }
                t.addProperty("content", r.field("content"));
                return BackendStub.ok(null);
            }
            JsonObject category = s.find("replyTemplates", "categoryid", String.valueOf(r.field("categoryid")));
            if (category == null) {
                return BackendStub.error(1, "分类不存在");
            }
            JsonObject t = pick(category, "categoryid", "categoryname");
            t.addProperty("templateid", newId(s, "replyTemplates", "T"));
            t.addProperty("doctor_id", str(doctor, "user_id"));
            t.addProperty("type", 1);
            t.addProperty("content", r.field("content"));
            s.table("replyTemplates").add(t);
            return BackendStub.ok(null);
        });
        s.route("POST /api/doctor/delReplyTemplate", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject t = s.find("replyTemplates", "templateid", String.valueOf(r.field("templateid")));
            if (t == null || !same(t, "doctor_id", str(doctor, "user_id"))) {
                return BackendStub.error(1, "只能删除自己的回复");
            }
            s.table("replyTemplates").remove(t);
            return BackendStub.ok(null);
        });
    }

    // ---- call-back numbers and calls ---------------------------------------------------------

    private static void phones(BackendStub s) {
        s.route("POST /api/doctor/getMiddleNumberMobileList", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : where(s.table("middleNumbers"), "user_id", r.field("userId"))) {
                if (same(n, "type", String.valueOf(num(r.field("type"), 0)))) {
                    list.add(pick(n, "id", "mobile"));
                }
            }
            return BackendStub.ok(list);
        });
        s.route("POST /api/doctor/addMiddleNumberMobile", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            String mobile = r.field("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return BackendStub.error(1, "手机号格式不正确");
            }
            for (JsonObject n : where(s.table("middleNumbers"), "user_id", r.field("user_id"))) {
                if (same(n, "mobile", mobile)) {
                    return BackendStub.error(1, "该号码已添加");
                }
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", newId(s, "middleNumbers", "N"));
            n.addProperty("user_id", r.field("user_id"));
            n.addProperty("type", num(r.field("type"), 0));
            n.addProperty("mobile", mobile);
            s.table("middleNumbers").add(n);
            return BackendStub.ok("添加成功");
        });
        s.route("GET /api/doctor/delMiddleNumberMobile/*", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonObject n = s.find("middleNumbers", "id", last(r));
            if (n == null) {
                return BackendStub.error(1, "号码不存在");
            }
            s.table("middleNumbers").remove(n);
            return BackendStub.ok("删除成功");
        });
        // The call-back telephony service (its own host; authenticated by header and sig).
        BackendStub.Handler call = r -> {
            JsonObject o = new JsonObject();
            if (BackendStub.isEmpty(r.header("authorization")) || BackendStub.isEmpty(r.query.get("sig"))) {
                o.addProperty("statusCode", "111100");
                return o;
            }
            JsonObject c = r.json();
            if (!c.has("callSid")) {
                // A cancel names the call it cancels; a call-back gets a new id.
                c.addProperty("callSid", newId(s, "calls", "CALL"));
            }
            c.addProperty("action", last(r));
            c.addProperty("time", now());
            s.table("calls").add(c);
            o.addProperty("statusCode", "000000");
            o.addProperty("callSid", str(c, "callSid"));
            return o;
        };
        s.route("POST /*/SubAccounts/*/Calls/Callback", call);
        s.route("POST /*/SubAccounts/*/Calls/CallCancel", call);
    }

    // ---- inquiry sheets ----------------------------------------------------------------------

    private static void inquirySheets(BackendStub s) {
        s.route("POST /api/visitform/page", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            boolean tmpl = Boolean.parseBoolean(r.field("is_tmpl"));
            List<JsonObject> list = new ArrayList<>();
            boolean general = false;
            for (JsonObject f : s.table("visitforms")) {
                if (tmpl ? Boolean.parseBoolean(str(f, "is_tmpl")) : same(f, "doctor_id", str(doctor, "user_id"))) {
                    list.add(0, pick(f, "id", "title"));
                }
                general |= Boolean.parseBoolean(str(f, "is_tmpl"));
            }
            if (!tmpl && general) {
                // the doctor's own sheets open with the entry to the general templates, id "-1"
                JsonObject entry = new JsonObject();
                entry.addProperty("id", "-1");
                entry.addProperty("title", "通用问诊单");
                list.add(0, entry);
            }
            return BackendStub.page(list, num(r.field("page_index"), 1), num(r.field("page_size"), 10));
        });
        s.route("GET /api/visitform/get", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonObject f = s.find("visitforms", "id", String.valueOf(r.query.get("id")));
            if (f == null) {
                return BackendStub.error(1, "问诊单不存在");
            }
            JsonObject o = new JsonObject();
            o.add("form", pick(f, "id", "title"));
            o.add("items", f.get("items").deepCopy());
            return BackendStub.ok(o);
        });
        BackendStub.Handler save = r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonArray items = r.json().has("items") ? r.json().getAsJsonArray("items") : new JsonArray();
            if (BackendStub.isEmpty(r.field("title")) || items.size() == 0) {
                return BackendStub.error(1, "请填写标题并添加题目");
            }
            JsonObject f;
            if (r.path.endsWith("update")) {
                f = s.find("visitforms", "id", String.valueOf(r.field("id")));
                if (f == null || !same(f, "doctor_id", str(doctor, "user_id"))) {
                    return BackendStub.error(1, "问诊单不存在");
                }
            } else {
                f = new JsonObject();
                f.addProperty("id", newId(s, "visitforms", "F"));
                f.addProperty("doctor_id", str(doctor, "user_id"));
                f.addProperty("is_tmpl", false);
                f.addProperty("create_time", now());
                s.table("visitforms").add(f);
            }
            f.addProperty("title", r.field("title"));
            JsonArray stored = new JsonArray();
            for (JsonElement e : items) {
                JsonObject item = pick(e.getAsJsonObject(), "id", "type", "title", "content");
                if (BackendStub.isEmpty(str(item, "id"))) {
                    item.addProperty("id", str(f, "id") + "-" + (stored.size() + 1));
                }
                stored.add(item);
            }
            f.add("items", stored);
            return BackendStub.ok(null);
        };
        s.route("POST /api/visitform/create", save);
        s.route("POST /api/visitform/update", save);
        s.route("POST /api/visitform/delete", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject f = s.find("visitforms", "id", String.valueOf(r.field("id")));
            if (f == null || !same(f, "doctor_id", str(doctor, "user_id"))) {
                return BackendStub.error(1, "问诊单不存在");
            }
            s.table("visitforms").remove(f);
            return BackendStub.ok(null);
        });
        s.route("POST /api/visitform/send", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject f = s.find("visitforms", "id", String.valueOf(r.field("id")));
            if (f == null) {
                return BackendStub.error(1, "问诊单不存在");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("id", newId(s, "visitformSends", "SD"));
            sent.addProperty("form_id", str(f, "id"));
            sent.addProperty("doctor_id", str(doctor, "user_id"));
            sent.addProperty("user_id", r.field("user_id"));
            sent.addProperty("title", str(f, "title"));
            sent.addProperty("send_time", now());
            s.table("visitformSends").add(sent);
            return BackendStub.ok(str(sent, "id"));
        });
        s.route("POST /api/visitform/page_submit_doctor", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : where(s.table("visitformSubmits"), "creator_id", str(doctor, "user_id"))) {
                if (BackendStub.isEmpty(r.field("user_id")) || same(f, "user_id", r.field("user_id"))) {
                    JsonObject o = f.deepCopy();
                    o.remove("items");
                    list.add(0, o);
                }
            }
            return BackendStub.page(list, num(r.field("page_index"), 1), num(r.field("page_size"), 10));
        });
        s.route("GET /api/visitform/get_submit", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonObject f = s.find("visitformSubmits", "id", String.valueOf(r.query.get("id")));
            if (f == null) {
                return BackendStub.error(1, "问诊单不存在");
            }
            JsonObject o = new JsonObject();
            JsonObject form = f.deepCopy();
            form.remove("items");
            o.add("form", form);
            o.add("items", f.get("items").deepCopy());
            return BackendStub.ok(o);
        });
    }

    // ---- store patients, QR code, recommendation history, lectures ---------------------------

    private static void others(BackendStub s) {
        s.route("POST /api/doctor/patient/members", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where(s.table("storePatients"), "store_id", r.field("storeId"))) {
                if (contains(p, "name", r.field("name"))) {
                    list.add(pick(p, "name", "gender", "age", "mobile"));
                }
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 20));
        });
        s.route("POST /api/doctor/getQRCode", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://mob.doctorapp.example/invite?doctor=" + str(doctor, "user_id") + "&type=" + num(r.field("type"), 0));
            return BackendStub.ok(o);
        });
        s.route("POST /api/doctor/getDoctorRecommendList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : where(s.table("recommendHistory"), "doctor_id", str(doctor, "user_id"))) {
                if (same(h, "status", String.valueOf(num(r.field("status"), 0)))) {
                    list.add(pick(h, "product_name", "product_efficacy", "patient_name", "points", "modified_date", "patient_pic", "product_pic"));
                }
            }
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "modified_date")).reversed());
            return BackendStub.ok(list);
        });
        s.route("GET /api/Dynamic/getFamousDoctorMast", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            return BackendStub.page(s.table("famousDoctors"), num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("GET /api/Dynamic/getFamousDoctorItem", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            return BackendStub.page(where(s.table("famousVideos"), "u_id", r.query.get("doc_uid")),
                    num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
    }
}
