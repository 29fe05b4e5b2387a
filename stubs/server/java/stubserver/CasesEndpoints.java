/*
 * Stand-in endpoints of the backend for the doctor's medical cases (医案, 医案夹) and of the
 * knowledge-base partner interface (api.tcmbrain.com/partner_interface/*.json). Part of the
 * server stand-in (see BackendStub), not of the app. Cases are stored one row a visit record in
 * table "cases", folders in "caseFolders"; the knowledge base is seeded from seed-cases.json and
 * its favourites are kept in "cbCollects".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Serves the case and knowledge-base routes from in-memory tables: register loads the seed file,
 * then cases() and knowledge() attach handlers to the BackendStub. Case handlers find the doctor
 * from the signed request, answer 401 without one, and act only on rows whose docuserid is that
 * doctor's. A case with no folderid counts as lying in the doctor's first folder, which folders()
 * creates on first use and which the delete route refuses to remove. The per-patient list keeps
 * each patient's newest record by comparing time strings, which order correctly for times written
 * by now() because its yyyy-MM-dd HH:mm:ss pattern is zero-padded. Partner routes are added
 * through kb(), which checks the MD5 sign over the named query keys before the handler runs and
 * otherwise answers code 1001.
 */
public class CasesEndpoints {

    /** The partner account that utils.CongBaoSignTool signs with. */
    static final String KB_APP_ID = "YOUR_APP_ID", KB_APP_PWD = "YOUR_APP_PWD", KB_INS_CODE = "YOUR_INS_CODE";
    static final String KB = "POST /partner_interface/";
    static final String DEFAULT_FOLDER = "默认医案夹";

    static void register(BackendStub s) {
        s.seed("seed-cases.json");
        cases(s);
        knowledge(s);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    // ---- medical cases ---------------------------------------------------------------------

    /** The doctor's folders, the default one first (made on first use). */
    static List<JsonObject> folders(BackendStub s, String docId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : s.table("caseFolders")) {
            if (docId.equals(str(f, "docuserid"))) {
                mine.add(f);
            }
        }
        if (mine.isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("folderid", "F" + docId);
            f.addProperty("foldername", DEFAULT_FOLDER);
            f.addProperty("docuserid", docId);
            s.table("caseFolders").add(0, f);
            mine.add(f);
        }
        return mine;
    }

    /** The folder a case lies in: its own, or the doctor's default folder. */
    static String folderOf(BackendStub s, JsonObject c) {
        String id = str(c, "folderid");
        return id.isEmpty() ? str(folders(s, str(c, "docuserid")).get(0), "folderid") : id;
    }

    static List<JsonObject> casesOf(BackendStub s, String docId, String patientId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.table("cases")) {
            if (docId.equals(str(c, "docuserid")) && (patientId == null || patientId.equals(str(c, "patientid")))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** A patient field of a case, or of the patients table when the case lacks it. */
    static JsonElement patientField(BackendStub s, JsonObject c, String field, String patientField) {
        if (c.has(field) && !c.get(field).isJsonNull() && !str(c, field).isEmpty()) {
            return c.get(field);
        }
        JsonObject p = s.find("patients", "patientid", str(c, "patientid"));
        return p != null && p.has(patientField) ? p.get(patientField) : null;
    }

    /** The records of one patient in the shape of SaveMedicalCaseReq. */
    static JsonObject patientCases(BackendStub s, String docId, String patientId) {
        List<JsonObject> rows = casesOf(s, docId, patientId);
        if (rows.isEmpty()) {
            return null;
        }
        JsonObject first = rows.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("folderid", folderOf(s, first));
        o.addProperty("patientid", patientId);
        o.add("patientname", patientField(s, first, "patientname", "nickname"));
        o.add("gender", patientField(s, first, "gender", "gender"));
        o.add("age", patientField(s, first, "age", "age"));
        JsonArray data = new JsonArray();
        for (JsonObject c : rows) {
            data.add(c);
        }
        o.add("data", data);
        return o;
    }

    static void cases(BackendStub s) {
        // One row a patient: the patient's latest record, filtered by name and folder.
        s.route("POST /api/DocCaseFolder/GetDocCaseInfoListByUser", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            String docId = str(doctor, "user_id");
            String name = r.field("name"), folderId = r.field("folderid");
            Map<String, JsonObject> byPatient = new LinkedHashMap<>();
            for (JsonObject c : casesOf(s, docId, null)) {
                if (folderId != null && !folderId.isEmpty() && !folderId.equals(folderOf(s, c))) {
                    continue;
                }
                JsonObject row = byPatient.get(str(c, "patientid"));
                String time = str(c, "lasttime").isEmpty() ? str(c, "createtime") : str(c, "lasttime");
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("caseid", str(c, "caseid"));
                    row.addProperty("patientid", str(c, "patientid"));
                    row.add("patientname", patientField(s, c, "patientname", "nickname"));
                    row.add("age", patientField(s, c, "age", "age"));
                    row.add("gender", patientField(s, c, "gender", "gender"));
                    row.addProperty("lasttime", time);
                    byPatient.put(str(c, "patientid"), row);
                } else if (time.compareTo(str(row, "lasttime")) > 0) {
                    row.addProperty("caseid", str(c, "caseid"));
                    row.addProperty("lasttime", time);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : byPatient.values()) {
                if (name == null || name.isEmpty() || str(row, "patientname").contains(name)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(b, "lasttime").compareTo(str(a, "lasttime")));
            return BackendStub.page(rows, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("GET /api/DocCaseFolder/GetDocCaseFolderListByUserId", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            String docId = str(doctor, "user_id");
            String name = r.query.get("folderName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : folders(s, docId)) {
                if (name != null && !name.isEmpty() && !str(f, "foldername").contains(name)) {
                    continue;
                }
                TreeSet<String> patients = new TreeSet<>();
                for (JsonObject c : casesOf(s, docId, null)) {
                    if (str(f, "folderid").equals(folderOf(s, c))) {
                        patients.add(str(c, "patientid"));
                    }
                }
                JsonObject row = f.deepCopy();
                row.addProperty("doccasecount", patients.size());
                rows.add(row);
            }
            return BackendStub.page(rows, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("POST /api/DocCaseFolder/SaveDocCaseFolderInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            String name = r.field("foldername");
            if (BackendStub.isEmpty(name)) {
                return BackendStub.error(1, "医案夹名称不能为空");
            }
            for (JsonObject f : folders(s, str(doctor, "user_id"))) {
                if (name.equals(str(f, "foldername"))) {
                    return BackendStub.error(1, "医案夹已存在");
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("folderid", UUID.randomUUID().toString().replace("-", ""));
            f.addProperty("foldername", name);
            f.addProperty("docuserid", str(doctor, "user_id"));
            s.table("caseFolders").add(f);
            return BackendStub.ok(null);
        });
        s.route("POST /api/DocCaseFolder/UpdateDocCaseFolderNameById", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            for (JsonObject f : folders(s, str(doctor, "user_id"))) {
                if (str(f, "folderid").equals(r.field("folderid"))) {
                    if (BackendStub.isEmpty(r.field("foldername"))) {
                        return BackendStub.error(1, "医案夹名称不能为空");
                    }
                    f.addProperty("foldername", r.field("foldername"));
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.error(1, "医案夹不存在");
        });
        // A deleted folder's cases go back to the default folder.
        s.route("POST /api/DocCaseFolder/DelDocCaseFolderInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            String docId = str(doctor, "user_id"), id = String.valueOf(r.field("folderid"));
            List<JsonObject> mine = folders(s, docId);
            for (JsonObject f : mine) {
                if (id.equals(str(f, "folderid"))) {
                    if (f == mine.get(0)) {
                        return BackendStub.error(1, "默认医案夹不能删除");
                    }
                    s.table("caseFolders").remove(f);
                    for (JsonObject c : casesOf(s, docId, null)) {
                        if (id.equals(str(c, "folderid"))) {
                            c.remove("folderid");
                        }
                    }
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.error(1, "医案夹不存在");
        });
        s.route("GET /api/DocCaseFolder/GetDocCaseInfoByUser/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            JsonObject o = patientCases(s, str(doctor, "user_id"), r.path.substring(r.path.lastIndexOf('/') + 1));
            return o == null ? BackendStub.error(1, "没有该患者的医案") : BackendStub.ok(o);
        });
        s.route("GET /api/DocCaseFolder/GetDocCaseInfoById", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            JsonObject c = s.find("cases", "caseid", String.valueOf(r.query.get("caseId")));
            if (c == null || !str(doctor, "user_id").equals(str(c, "docuserid"))) {
                return BackendStub.error(1, "医案不存在");
            }
            JsonObject o = patientCases(s, str(doctor, "user_id"), str(c, "patientid"));
            JsonArray one = new JsonArray();
            one.add(c);
            o.add("data", one);
            return BackendStub.ok(o);
        });
        // Stores the patient's records: a record with a case id replaces that record, one without
        // is added.
        s.route("POST /api/DocCaseFolder/SavePatientCaseInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            JsonObject req = r.json();
            String docId = str(doctor, "user_id"), patientId = str(req, "patientid");
            if (patientId.isEmpty()) {
                return BackendStub.error(1, "请选择患者");
            }
            if (!req.has("data") || !req.get("data").isJsonArray() || req.getAsJsonArray("data").size() == 0) {
                return BackendStub.error(1, "医案内容不能为空");
            }
            List<JsonObject> old = casesOf(s, docId, patientId);
            String folderId = str(req, "folderid");
            if (folderId.isEmpty() && !old.isEmpty()) {
                folderId = str(old.get(0), "folderid");
            }
            for (JsonElement e : req.getAsJsonArray("data")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject stored = item.has("caseid") && !str(item, "caseid").isEmpty()
                        ? s.find("cases", "caseid", str(item, "caseid")) : null;
                if (stored != null && !old.contains(stored)) {
                    return BackendStub.error(1, "医案不存在");
                }
                item.addProperty("caseid", stored != null ? str(stored, "caseid") : UUID.randomUUID().toString().replace("-", ""));
                item.addProperty("createtime", stored != null ? str(stored, "createtime") : now());
                item.addProperty("lasttime", now());
                item.addProperty("docuserid", docId);
                item.addProperty("patientid", patientId);
                item.add("patientname", req.get("patientname"));
                item.add("gender", req.get("gender"));
                item.add("age", req.get("age"));
                if (!folderId.isEmpty()) {
                    item.addProperty("folderid", folderId);
                }
                if (stored != null) {
                    s.table("cases").set(s.table("cases").indexOf(stored), item);
                } else {
                    s.table("cases").add(item);
                }
            }
            for (JsonObject c : casesOf(s, docId, patientId)) {
                c.add("patientname", req.get("patientname"));
                c.add("gender", req.get("gender"));
                c.add("age", req.get("age"));
            }
            return BackendStub.ok(null);
        });
        s.route("POST /api/DocCaseFolder/UpdateDocCaseToFolder", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            String docId = str(doctor, "user_id"), folderId = String.valueOf(r.field("folderid"));
            boolean known = false;
            for (JsonObject f : folders(s, docId)) {
                known |= folderId.equals(str(f, "folderid"));
            }
            List<JsonObject> rows = casesOf(s, docId, String.valueOf(r.field("patientid")));
            if (!known || rows.isEmpty()) {
                return BackendStub.error(1, known ? "没有该患者的医案" : "医案夹不存在");
            }
            for (JsonObject c : rows) {
                c.addProperty("folderid", folderId);
            }
            return BackendStub.ok(null);
        });
        s.route("POST /api/DocCaseFolder/DelDocCaseInfoByCaseId", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            JsonObject c = s.find("cases", "caseid", String.valueOf(r.field("caseid")));
            if (c == null || !str(doctor, "user_id").equals(str(c, "docuserid"))) {
                return BackendStub.error(1, "医案不存在");
            }
            s.table("cases").remove(c);
            return BackendStub.ok(null);
        });
        s.route("POST /api/DocCaseFolder/DelDocCaseInfoByPatient", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return BackendStub.error(401, "签名错误");
            }
            List<JsonObject> rows = casesOf(s, str(doctor, "user_id"), String.valueOf(r.field("patientid")));
            if (rows.isEmpty()) {
                return BackendStub.error(1, "没有该患者的医案");
            }
            s.table("cases").removeAll(rows);
            return BackendStub.ok(null);
        });
    }

    // ---- knowledge base (partner interface) ------------------------------------------------

    /**
     * Whether a form call carries the partner account and a sign made as CongBaoSignTool makes
     * it: lowercase MD5 of "key=value" pairs joined by "&", keys in alphabetical order, the fixed
     * keys and the call's own; a field the form left out (a null argument) is signed as "null".
     */
    static boolean kbSigned(BackendStub.Request r, String... keys) throws Exception {
        if (!KB_APP_ID.equals(r.query.get("app_id")) || !KB_APP_PWD.equals(r.query.get("app_pwd"))
                || !KB_INS_CODE.equals(r.query.get("ins_code")) || BackendStub.isEmpty(r.query.get("timestamp"))) {
            return false;
        }
        TreeSet<String> sorted = new TreeSet<>();
        sorted.add("app_id");
        sorted.add("app_pwd");
        sorted.add("ins_code");
        sorted.add("timestamp");
        for (String k : keys) {
            sorted.add(k);
        }
        StringBuilder sb = new StringBuilder();
        for (String k : sorted) {
            sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(r.query.get(k));
        }
        return BackendStub.md5(sb.toString()).equals(r.query.get("sign"));
    }

    interface KbHandler {
        Object handle(BackendStub.Request r) throws Exception;
    }

    /** Registers a partner call that checks its sign over the given keys first. */
    static void kb(BackendStub s, String path, String[] keys, KbHandler h) {
        s.route(KB + path, r -> kbSigned(r, keys) ? h.handle(r) : BackendStub.error(1001, "签名错误"));
    }

    /** Rows of a table whose field contains the key word (all rows for an empty one). */
    static List<JsonObject> search(BackendStub s, String table, String field, String keyWord) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.table(table)) {
            if (keyWord == null || keyWord.trim().isEmpty() || str(row, field).contains(keyWord.trim())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page (pageid from 1) of rows as {countField: total, listField: [rows]}. */
    static JsonObject kbPage(List<JsonObject> rows, BackendStub.Request r, String countField, String listField) {
        int size = Math.max(1, num(r.query.get("pagesize"), 20));
        int from = Math.max(0, (num(r.query.get("pageid"), 1) - 1) * size);
        JsonObject o = new JsonObject();
        o.addProperty(countField, rows.size());
        o.add(listField, new Gson().toJsonTree(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())))));
        return o;
    }

    static final String[] PAGED = {"key_word", "pagesize", "pageid"};

    static void knowledge(BackendStub s) {
        // Herbs: type 1 searches the name; type 2 takes the picked natures and flavours
        // ("寒,甘") and keeps the herbs that have all of them.
        kb(s, "find/mat.json", new String[]{"key_word", "pagesize", "pageid", "type"}, r -> {
            String key = r.query.get("key_word");
            List<JsonObject> rows = new ArrayList<>();
            if ("2".equals(r.query.get("type"))) {
                for (JsonObject m : s.table("cbMats")) {
                    boolean all = true;
                    for (String t : (key == null ? "" : key).split(",")) {
                        all &= t.isEmpty() || str(m, "xw").contains(t);
                    }
                    if (all) {
                        rows.add(m);
                    }
                }
            } else {
                rows = search(s, "cbMats", "name", key);
            }
            return BackendStub.ok(kbPage(rows, r, "mat_num", "mats"));
        });
        kb(s, "find/classical.json", PAGED, r ->
                BackendStub.ok(kbPage(search(s, "cbClassicals", "name", r.query.get("key_word")), r, "classical_num", "classicals")));
        kb(s, "find/disdept.json", new String[0], r -> BackendStub.ok(s.table("cbDepts")));
        kb(s, "find/disease.json", new String[]{"deptid", "key_word", "pagesize", "pageid"}, r -> {
            String dept = r.query.get("deptid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : search(s, "cbDiseases", "name", r.query.get("key_word"))) {
                if (BackendStub.isEmpty(dept) || dept.equals(str(d, "deptid"))) {
                    rows.add(d);
                }
            }
            return BackendStub.ok(kbPage(rows, r, "disease_num", "diseases"));
        });
        // Treatment cases are found by either diagnosis.
        kb(s, "find/verify.json", PAGED, r -> {
            String key = r.query.get("key_word");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.table("cbVerifys")) {
                if (BackendStub.isEmpty(key) || str(v, "zyzd").contains(key) || str(v, "xyzd").contains(key)) {
                    rows.add(v);
                }
            }
            return BackendStub.ok(kbPage(rows, r, "verify_num", "verifys"));
        });
        // Meridians with their acupoints.
        kb(s, "acu/meridian.json", new String[0], r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.table("cbMeridians")) {
                JsonObject row = m.deepCopy();
                row.add("acupoints", new Gson().toJsonTree(search(s, "cbAcupoints", "meridian", str(m, "mername"))));
                rows.add(row);
            }
            return BackendStub.ok(rows);
        });
        kb(s, "acu/acupoint.json", new String[]{"key_word", "merid", "pagesize", "pageid"}, r -> {
            String merid = r.query.get("merid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : search(s, "cbAcupoints", "name", r.query.get("key_word"))) {
                if (BackendStub.isEmpty(merid) || merid.equals(str(a, "meridian"))) {
                    rows.add(a);
                }
            }
            return BackendStub.ok(kbPage(rows, r, "acupoint_num", "acupoints"));
        });
        // Favourites: one row a doctor and entry; an entry is known by its content id, or by its
        // detail address when it has none.
        kb(s, "collect/check.json", new String[]{"collecttype", "contentid", "detail", "doctorid", "doctorname"}, r -> {
            JsonObject c = collected(s, r);
            JsonObject data = new JsonObject();
            data.addProperty("collectid", c == null ? "" : str(c, "collectid"));
            return BackendStub.ok(data);
        });
        kb(s, "collect/save.json", new String[]{"collecttype", "content1", "contentid", "detail", "doctorid",
                "doctorname", "img", "title", "title1"}, r -> {
            JsonObject data = new JsonObject();
            if (BackendStub.isEmpty(r.query.get("doctorid"))) {
                data.addProperty("statu", "error");
                data.addProperty("data", "请先登录");
            } else if (collected(s, r) != null) {
                data.addProperty("statu", "error");
                data.addProperty("data", "已收藏");
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("collectid", UUID.randomUUID().toString().replace("-", ""));
                for (String k : new String[]{"doctorid", "collecttype", "content1", "contentid", "detail", "title", "title1", "img"}) {
                    c.addProperty(k, r.query.get(k) == null ? "" : r.query.get(k));
                }
                c.addProperty("collecttime", now());
                s.table("cbCollects").add(0, c);
                data.addProperty("statu", "success");
                data.addProperty("data", str(c, "collectid"));
            }
            return BackendStub.ok(data);
        });
        kb(s, "collect/delete.json", new String[]{"collectid", "doctorid", "doctorname"}, r -> {
            for (JsonObject c : s.table("cbCollects")) {
                if (str(c, "collectid").equals(r.query.get("collectid")) && str(c, "doctorid").equals(r.query.get("doctorid"))) {
                    s.table("cbCollects").remove(c);
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.error(1, "收藏不存在");
        });
    }

    static JsonObject collected(BackendStub s, BackendStub.Request r) {
        String contentId = r.query.get("contentid");
        for (JsonObject c : s.table("cbCollects")) {
            if (str(c, "doctorid").equals(r.query.get("doctorid")) && str(c, "collecttype").equals(r.query.get("collecttype"))
                    && (BackendStub.isEmpty(contentId) ? str(c, "detail").equals(r.query.get("detail")) : str(c, "contentid").equals(contentId))) {
                return c;
            }
        }
        return null;
    }
}
