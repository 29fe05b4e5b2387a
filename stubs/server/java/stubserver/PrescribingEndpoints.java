/*
 * Stand-in endpoints of the app's backend for the prescribing area: fee settings, drug rules and
 * catalogues (herbs, mall western drugs, cabinet stock), orders and photo orders, personal
 * templates, standard formulas and pastes, prescription history, the pharmacist's review queue,
 * store verification, drug stores, product search and the knowledge base (formulas, diseases,
 * syndromes). Part of the backend stand-in (BackendStub), not of the app; state in memory, seeded
 * from seed-prescribing.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.PatientsEndpoints.contains;
import static stubserver.PatientsEndpoints.dbl;
import static stubserver.PatientsEndpoints.last;
import static stubserver.PatientsEndpoints.newId;
import static stubserver.PatientsEndpoints.now;
import static stubserver.PatientsEndpoints.num;
import static stubserver.PatientsEndpoints.pick;
import static stubserver.PatientsEndpoints.same;
import static stubserver.PatientsEndpoints.str;
import static stubserver.PatientsEndpoints.unsigned;
import static stubserver.PatientsEndpoints.where;

public class PrescribingEndpoints {

    static void register(BackendStub s) {
        s.seed("seed-prescribing.json");
        settings(s);
        orders(s);
        templates(s);
        review(s);
        catalogues(s);
        knowledgeBase(s);
    }

    /** Rows as a JSON array (for nesting lists in an answer). */
    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    static JsonArray arr(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    // ---- settings and rules ------------------------------------------------------------------

    private static void settings(BackendStub s) {
        s.route("GET /api/order/getPriceRate", r -> s.signedDoctor(r) == null ? unsigned() : BackendStub.ok(s.table("priceRate").get(0)));
        s.route("GET /api/order/getOrderFreight", r -> s.signedDoctor(r) == null ? unsigned() : BackendStub.ok(s.table("freight").get(0)));
        s.route("GET /api/order/getUseMedicineType/*", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : where(s.table("medicineTypes"), "type", last(r))) {
                list.add(pick(t, "name", "code"));
            }
            return BackendStub.ok(list);
        });
        s.route("POST /api/order/CheckDrugRules", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<String> names = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                names.add(str(e.getAsJsonObject(), "Medicines"));
            }
            List<JsonObject> list = new ArrayList<>();
            StringBuilder rules = new StringBuilder();
            for (String name : names) {
                int forbid = 0;
                for (JsonObject rule : s.table("drugRules")) {
                    String other = same(rule, "a", name) ? str(rule, "b") : same(rule, "b", name) ? str(rule, "a") : null;
                    if (other != null && names.contains(other)) {
                        forbid = 1;
                        if (rules.indexOf(str(rule, "rule")) < 0) {
                            rules.append(rules.length() > 0 ? "、" : "").append(str(rule, "rule"));
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("medicines", name);
                o.addProperty("isorforbid", forbid);
                list.add(o);
            }
            JsonObject o = BackendStub.ok(list);
            o.addProperty("message", rules.length() > 0 ? rules.toString() : "成功");
            return o;
        });
        s.route("POST /api/cyb/getrel", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonArray exist = new JsonArray();
            List<String> notExist = new ArrayList<>();
            for (JsonElement id : arr(r.json(), "cyb_ids")) {
                JsonObject herb = s.find("cybHerbs", "id_cyb", id.getAsString());
                if (herb != null && num(str(herb, "status_zhyf"), 0) == 1) {
                    exist.add(herb.deepCopy());
                } else {
                    notExist.add(id.getAsString());
                }
            }
            JsonObject o = new JsonObject();
            o.add("exist", exist);
            o.add("not_exist", new Gson().toJsonTree(notExist));
            return BackendStub.ok(o);
        });
    }

    // ---- orders ------------------------------------------------------------------------------

    /** A drug line of an order as the order screens read it, from the DrugsDetail the app sends. */
    static JsonObject orderDetail(JsonObject d) {
        JsonObject o = pick(d, "goods_norms", "goods_orgin", "medperdos_type", "usage_code", "medicines", "unit", "type", "m_usage",
                "goods_num", "unit_price");
        o.addProperty("productid", str(d, "productId"));
        o.addProperty("medperdos", str(d, "MedPerDos"));
        o.addProperty("medperdos_unit", str(d, "MedPerDosUnit"));
        o.addProperty("medperday", str(d, "MedPerDay"));
        o.addProperty("medperday_code", str(d, "MedPerDayCode"));
        o.addProperty("isotc", String.valueOf(num(str(d, "isOtc"), 0)));
        o.addProperty("dose", dbl(d, "dose"));
        return o;
    }

    /**
     * Stores an order of one prescription for the doctor (in the form the order screens read:
     * docprescriptions with their docprescriptiondetails), priced as its drugs (dose × unit price)
     * times the number of doses plus the fee, and puts it in the pharmacists' review queue.
     */
    static JsonObject storeOrder(BackendStub s, JsonObject doctor, JsonObject req, JsonObject prescription) {
        String day = now().substring(0, 10).replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", newId(s, "orders", "DD" + day));
        order.addProperty("prescri_id", newId(s, "orders", "CF" + day));
        order.addProperty("doctor_id", str(doctor, "user_id"));
        order.addProperty("userid", str(req, "patient_id"));
        order.addProperty("patient_id", str(req, "patient_id"));
        order.addProperty("status", 0);
        order.addProperty("create_time", now());
        order.addProperty("input_time", now());
        order.addProperty("treat_fee", dbl(req, "treat_fee"));
        for (String f : new String[]{"remark", "group_id", "source_id", "machine_id", "is_net_sign", "digital_signature"}) {
            if (req.has(f)) {
                order.add(f, req.get(f));
            }
        }
        for (String f : new String[]{"username", "tel", "gender", "age", "diagnosis", "zhenduan", "medication_instruction", "doctor_advice"}) {
            if (prescription.has(f)) {
                order.add(f, prescription.get(f));
            }
        }
        order.addProperty("age", num(str(order, "age"), 0));
        order.addProperty("gender", num(str(order, "gender"), 0));
        JsonObject p = prescription.deepCopy();
        for (String f : new String[]{"docPrescriptionDetails", "docAccessoriesList", "username", "tel", "gender", "age"}) {
            p.remove(f);
        }
        for (String f : new String[]{"type", "amount", "suffering_num", "is_within", "prescr_type", "suffering_type", "wj_type"}) {
            p.addProperty(f, num(str(p, f), 0));
        }
        JsonArray details = new JsonArray();
        double sum = 0;
        for (JsonElement e : arr(prescription, "docPrescriptionDetails")) {
            JsonObject d = orderDetail(e.getAsJsonObject());
            sum += dbl(d, "unit_price") * Math.max(1, dbl(d, "dose"));
            details.add(d);
        }
        double money = Math.round(sum * Math.max(1, dbl(prescription, "amount")) * 100) / 100.0;
        p.addProperty("money", money);
        p.addProperty("recipe_pic_status", 0);
        p.add("docprescriptiondetails", details);
        p.add("docaccessorieslist", arr(prescription, "docAccessoriesList"));
        JsonArray prescriptions = new JsonArray();
        prescriptions.add(p);
        order.add("docprescriptions", prescriptions);
        order.addProperty("order_price", money + dbl(req, "treat_fee"));
        order.addProperty("recipefileid", num(str(req, "is_net_sign"), 0) == 1 ? "RF-" + str(order, "order_id") : "");
        s.table("orders").add(order);
        JsonObject audit = pick(order, "prescri_id", "username", "tel", "gender", "age", "diagnosis", "zhenduan", "create_time", "recipefileid");
        audit.addProperty("id", newId(s, "ydsfPrescriptions", "p"));
        audit.addProperty("doctor_id", str(doctor, "user_id"));
        audit.addProperty("pharmacist_id", "");
        audit.addProperty("status", 0);
        audit.addProperty("status_desc", "待领取");
        audit.addProperty("recipe_pic_url", str(p, "recipe_pic_url") == null ? "" : str(p, "recipe_pic_url"));
        audit.addProperty("recipe_pic_status", 0);
        audit.addProperty("reason", "");
        audit.addProperty("ywqnoticestatus", 0);
        JsonArray drugs = new JsonArray();
        for (JsonElement e : details) {
            JsonObject drug = pick(e.getAsJsonObject(), "medicines", "goods_orgin", "goods_norms", "dose", "unit", "usage_code", "m_usage",
                    "medperdos", "medperdos_unit", "medperdos_type", "medperday_code", "medperday");
            drug.addProperty("prescription_details_id", newId(s, "ydsfPrescriptions", "pd"));
            drugs.add(drug);
        }
        audit.add("drug_info", drugs);
        audit.add("zhenduandetails", new JsonArray());
        s.table("ydsfPrescriptions").add(audit);
        return order;
    }

    private static void orders(BackendStub s) {
        BackendStub.Handler insert = r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject req = r.json();
            JsonArray prescriptions = arr(req, "docPrescriptions");
            if (prescriptions.size() == 0) {
                return BackendStub.error(1, "处方不能为空");
            }
            JsonObject prescription = prescriptions.get(0).getAsJsonObject();
            if (BackendStub.isEmpty(str(prescription, "username")) || BackendStub.isEmpty(str(prescription, "tel"))) {
                return BackendStub.error(1, "请填写患者姓名和电话");
            }
            boolean fixedPaste = r.path.endsWith("insertPasteFixedOrder");
            if (fixedPaste ? s.find("pasteFixed", "id", String.valueOf(str(prescription, "pasteFixedId"))) == null
                    : arr(prescription, "docPrescriptionDetails").size() == 0) {
                return BackendStub.error(1, fixedPaste ? "膏方不存在" : "请添加药品");
            }
            JsonObject order = storeOrder(s, doctor, req, prescription);
            JsonObject data = pick(order, "order_id");
            if (num(str(req, "is_net_sign"), 0) == 1) {
                data.addProperty("recipefileid", str(order, "recipefileid"));
            }
            data.addProperty("pushresult", num(str(req, "isSendGroupMsg"), 0) == 1 && !BackendStub.isEmpty(str(req, "group_id")) ? 1 : 0);
            return BackendStub.ok(data);
        };
        s.route("POST /api/order/insertManualOrder", insert);
        s.route("POST /api/order/insertPasteFixedOrder", insert);
        s.route("POST /api/order/insertPhotoOrder", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonArray prescriptions = arr(r.json(), "Prescriptions");
            if (prescriptions.size() == 0 || BackendStub.isEmpty(str(prescriptions.get(0).getAsJsonObject(), "recipe_pic_url"))) {
                return BackendStub.error(1, "请上传处方照片");
            }
            JsonObject order = storeOrder(s, doctor, r.json(), prescriptions.get(0).getAsJsonObject());
            return BackendStub.ok(pick(order, "order_id"));
        });
        s.route("POST /api/DocCaseFolder/SavePresCaseInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject c = r.json();
            c.addProperty("caseid", newId(s, "cases", "K"));
            c.addProperty("docuserid", str(doctor, "user_id"));
            c.addProperty("createtime", now());
            s.table("cases").add(c);
            return BackendStub.ok(null);
        });
        s.route("POST /api/DocCaseFolder/SaveDocCaseInfoPatientInfo", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject c = s.find("cases", "caseid", String.valueOf(r.field("caseid")));
            if (c == null || !same(c, "docuserid", str(doctor, "user_id"))) {
                return BackendStub.error(1, "病历不存在");
            }
            PatientsEndpoints.copy(r, c, "patientid", "patientname", "age", "gender");
            return BackendStub.ok(null);
        });
        s.route("POST /api/order/getHistoryPrescriptionList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : where(s.table("orders"), "doctor_id", str(doctor, "user_id"))) {
                if (!contains(order, "username", r.field("patientName")) || !contains(order, "tel", r.field("patientTel"))) {
                    continue;
                }
                for (JsonElement e : arr(order, "docprescriptions")) {
                    JsonObject p = e.getAsJsonObject();
                    if (num(str(p, "prescr_type"), -1) != num(r.field("prescrType"), 0)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("prescri_id", str(order, "prescri_id"));
                    o.addProperty("patient_name", str(order, "username"));
                    o.addProperty("patient_tel", str(order, "tel"));
                    o.addProperty("create_time", str(order, "create_time"));
                    JsonArray details = new JsonArray();
                    for (JsonElement d : arr(p, "docprescriptiondetails")) {
                        JsonObject detail = pick(d.getAsJsonObject(), "medicines", "dose", "unit", "type", "m_usage", "goods_num", "unit_price",
                                "productid", "medperdos_type");
                        detail.addProperty("IsOtc", num(str(d.getAsJsonObject(), "isotc"), 0));
                        detail.addProperty("frequency", str(d.getAsJsonObject(), "medperday"));
                        detail.addProperty("every_eat", str(d.getAsJsonObject(), "medperdos"));
                        details.add(detail);
                    }
                    o.add("docprescriptiondetails", details);
                    list.add(o);
                }
            }
            list.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
    }

    // ---- templates, standard formulas and pastes ---------------------------------------------

    private static void templates(BackendStub s) {
        s.route("POST /api/order/getPrescriptionsTemplate", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : where(s.table("templates"), "doctor_id", str(doctor, "user_id"))) {
                if ((BackendStub.isEmpty(r.field("prescr_type")) || same(t, "prescr_type", r.field("prescr_type")))
                        && contains(t, "name", r.field("name"))) {
                    JsonObject o = t.deepCopy();
                    o.remove("doctor_id");
                    list.add(0, o);
                }
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("GET /api/order/delPrescriptionsTemplate/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject t = s.find("templates", "id", last(r));
            if (t == null || !same(t, "doctor_id", str(doctor, "user_id"))) {
                return BackendStub.error(1, "模板不存在");
            }
            s.table("templates").remove(t);
            return BackendStub.ok(null);
        });
        BackendStub.Handler save = r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject req = r.json();
            JsonArray details = arr(req, "prescriptionDetailsTemplate");
            if (BackendStub.isEmpty(str(req, "templateName")) || details.size() == 0) {
                return BackendStub.error(1, "请填写模板名称并添加药品");
            }
            JsonObject t;
            if (r.path.endsWith("updatePrescriptionsTemplate")) {
                t = s.find("templates", "id", String.valueOf(str(req, "templateId")));
                if (t == null || !same(t, "doctor_id", str(doctor, "user_id"))) {
                    return BackendStub.error(1, "模板不存在");
                }
            } else {
                t = new JsonObject();
                t.addProperty("id", newId(s, "templates", "PT"));
                t.addProperty("doctor_id", str(doctor, "user_id"));
                s.table("templates").add(t);
            }
            t.addProperty("name", str(req, "templateName"));
            t.addProperty("type", num(str(req, "type"), 0));
            t.addProperty("prescr_type", num(str(req, "prescr_type"), 0));
            t.addProperty("wj_type", num(str(req, "wj_type"), 0));
            JsonArray stored = new JsonArray();
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("id", newId(s, "templates", "PTD"));
                d.add("isotc", d.has("IsOtc") ? d.remove("IsOtc") : null);
                stored.add(d);
            }
            t.add("docprescriptiondetailstemplates", stored);
            return BackendStub.ok(null);
        };
        s.route("POST /api/order/createPrescriptionsTemplate", save);
        s.route("POST /api/order/updatePrescriptionsTemplate", save);
        s.route("GET /api/order/getPrescriptionsStandardCategory",
                r -> s.signedDoctor(r) == null ? unsigned() : BackendStub.ok(s.table("standardCategories")));
        s.route("POST /api/order/getStandardPrescriptionList", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.table("standardPrescriptions")) {
                if ((BackendStub.isEmpty(r.field("category_id")) || same(p, "category_id", r.field("category_id")))
                        && contains(p, "name", r.field("name"))) {
                    list.add(p);
                }
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("POST /api/order/getPasteFixedList", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.table("pasteFixed")) {
                if (contains(p, "name", r.field("name"))) {
                    list.add(p);
                }
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("GET /api/order/getPasteStandardList", r -> s.signedDoctor(r) == null ? unsigned() : BackendStub.ok(s.table("pasteStandard")));
    }

    // ---- pharmacist review and store verification --------------------------------------------

    /** A signed review file completes the prescription that awaited its signature (2). */
    static void signed(BackendStub s, String recipefileid) {
        for (JsonObject a : where(s.table("ydsfPrescriptions"), "recipefileid", recipefileid)) {
            if (num(str(a, "status"), 0) == 2) {
                complete(a);
            }
        }
    }

    private static void complete(JsonObject a) {
        a.addProperty("status", 4);
        a.addProperty("status_desc", "已完成");
        a.addProperty("sign_time", now());
    }

    static JsonObject auditRow(JsonObject a) {
        return pick(a, "id", "status", "username", "zhenduan", "create_time", "recipefileid");
    }

    private static void review(BackendStub s) {
        s.route("GET /api/ydsf/getprescriptcount/*", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            String today = now().substring(0, 10);
            int added = 0, waiting = 0, received = 0;
            for (JsonObject a : s.table("ydsfPrescriptions")) {
                added += String.valueOf(str(a, "create_time")).startsWith(today) ? 1 : 0;
                waiting += num(str(a, "status"), 0) == 0 ? 1 : 0;
                received += same(a, "pharmacist_id", last(r)) && String.valueOf(str(a, "receive_time")).startsWith(today) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("todayaddcount", added);
            o.addProperty("waitreceivecount", waiting);
            o.addProperty("todayreceivecount", received);
            return BackendStub.ok(o);
        });
        s.route("GET /api/ydsf/receiveprescriptions/*", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            for (JsonObject a : s.table("ydsfPrescriptions")) {
                if (num(str(a, "status"), 0) == 0) {
                    a.addProperty("status", 1);
                    a.addProperty("status_desc", "待审核");
                    a.addProperty("pharmacist_id", last(r));
                    a.addProperty("receive_time", now());
                    JsonObject o = a.deepCopy();
                    o.remove("pharmacist_id");
                    return BackendStub.ok(o);
                }
            }
            return BackendStub.error(1, "暂无待领取的处方");
        });
        s.route("POST /api/ydsf/list", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : where(s.table("ydsfPrescriptions"), "pharmacist_id", r.field("userId"))) {
                if (same(a, "status", String.valueOf(num(r.field("orderType"), 1)))) {
                    list.add(0, auditRow(a));
                }
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 10));
        });
        s.route("POST /api/ydsf/backsignprescription", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonArray ids = arr(r.json(), "prescriptionIds");
            for (JsonElement id : ids) {
                JsonObject a = s.find("ydsfPrescriptions", "id", id.getAsString());
                // one that its submitted signature has already completed (4) passes again
                if (a == null || !same(a, "pharmacist_id", str(doctor, "user_id")) || num(str(a, "status"), 0) != 2 && num(str(a, "status"), 0) != 4) {
                    return BackendStub.error(1, "处方不可签名：" + id.getAsString());
                }
            }
            for (JsonElement id : ids) {
                complete(s.find("ydsfPrescriptions", "id", id.getAsString()));
            }
            return BackendStub.ok(null);
        });
        s.route("POST /api/ydsf/liststatistics", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            int dimension = num(r.field("dimension"), 0);
            Map<String, double[]> groups = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject a : where(s.table("ydsfPrescriptions"), "pharmacist_id", r.field("docId"))) {
                String time = str(a, "receive_time");
                if (time == null || time.length() < 16) {
                    continue;
                }
                String key = dimension == 0 ? time.substring(0, 10) : dimension == 1 ? time.substring(0, 7) : "合计";
                double[] g = groups.computeIfAbsent(key, k -> new double[2]);
                g[0]++;
                g[1] += Math.max(0, minutes(time) - minutes(str(a, "create_time")));
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, double[]> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("sort", list.size() + 1);
                o.addProperty("statisticstime", g.getKey());
                o.addProperty("auditcount", (int) g.getValue()[0]);
                o.addProperty("averagetime", (int) Math.round(g.getValue()[1] / g.getValue()[0]));
                list.add(o);
            }
            return BackendStub.page(list, num(r.field("pageIndex"), 1), num(r.field("pageSize"), 1000));
        });
        s.route("GET /api/ydsf/zhenduanlist", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject z : s.table("zhenduans")) {
                if (contains(z, "zhenduan_name", r.query.get("zhenduanName")) || contains(z, "zhenduan_code",
                        r.query.get("zhenduanName") == null ? null : r.query.get("zhenduanName").toUpperCase())) {
                    list.add(z);
                }
            }
            return BackendStub.ok(list);
        });
        s.route("POST /api/ydsf/updatezhenduan", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            String name = r.field("zhenduan_name");
            if (BackendStub.isEmpty(name)) {
                return BackendStub.error(1, "诊断名称不能为空");
            }
            JsonObject z = s.find("zhenduans", "zhenduan_name", name);
            if (z == null) {
                z = new JsonObject();
                z.addProperty("zhenduan_code", newId(s, "zhenduans", "ZD"));
                z.addProperty("zhenduan_name", name);
                s.table("zhenduans").add(z);
            }
            return BackendStub.ok(z);
        });
        s.route("GET /api/ydsf/list", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            String begin = r.query.get("begin_time"), end = r.query.get("end_time");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : where(s.table("verifyOrders"), "store_id", r.query.get("store_id"))) {
                String day = String.valueOf(str(v, "create_time")).substring(0, 10);
                // pending prescriptions have status 0; verified ones the result (102 passed, 5 rejected)
                if ((num(r.query.get("is_pass"), 0) == 0) == (num(str(v, "prescri_status"), 0) == 0)
                        && (BackendStub.isEmpty(begin) || day.compareTo(begin) >= 0) && (BackendStub.isEmpty(end) || day.compareTo(end) <= 0)) {
                    list.add(0, pick(v, "prescri_id", "username", "recipe_pic_url", "prescri_status", "verify_time", "create_time"));
                }
            }
            return BackendStub.ok(list);
        });
        s.route("GET /api/ydsf/get", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonObject v = s.find("verifyOrders", "prescri_id", String.valueOf(r.query.get("id")));
            return v == null ? BackendStub.error(1, "处方不存在") : BackendStub.ok(v);
        });
        s.route("POST /api/ydsf/verify", r -> {
            if (s.signedDoctor(r) == null) {
                return unsigned();
            }
            JsonObject v = s.find("verifyOrders", "prescri_id", String.valueOf(r.field("id")));
            if (v == null || num(str(v, "prescri_status"), 0) != 0) {
                return BackendStub.error(1, "处方不存在或已审核");
            }
            v.addProperty("prescri_status", num(r.field("status"), 0));
            v.addProperty("remark", r.field("remark"));
            v.addProperty("verify_time", now());
            return BackendStub.ok(null);
        });
    }

    /** Minutes since the epoch of a "yyyy-MM-dd HH:mm…" time (0 when unreadable). */
    static long minutes(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 60000;
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- catalogues: drug stores, mall western drugs, cabinet stock --------------------------

    static String base64(JsonObject o) {
        return Base64.getEncoder().encodeToString(new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject unbase64(BackendStub.Request r) {
        String param = r.query.get("param");
        if (param == null) {
            return new JsonObject();
        }
        return new JsonParser().parse(new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void catalogues(BackendStub s) {
        s.route("POST /api/doctor/store/list", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject store : s.table("drugStores")) {
                if (contains(store, "store_name", r.field("name"))) {
                    list.add(store);
                }
            }
            return BackendStub.ok(list);
        });
        s.route("POST /mall_manage/back/category/queryCategoryByParentCode", r -> {
            JsonObject req = unbase64(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.table("mallCategories")) {
                if (!req.has("parentCode") || same(c, "parentCode", str(req, "parentCode"))) {
                    list.add(pick(c, "categoryDoctors", "categoryName"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("resultCode", 0);
            o.addProperty("msg", "成功");
            o.add("resultData", array(list));
            return base64(o);
        });
        s.route("POST /mall_manage/back/product/queryByDoctor", r -> {
            JsonObject req = unbase64(r);
            int ingredients = num(str(req, "pharmaceuticalIngredients"), 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.table("mallProducts")) {
                if ((BackendStub.isEmpty(str(req, "categoryDoctors")) || same(p, "categoryDoctors", str(req, "categoryDoctors")))
                        && (ingredients == 0 || same(p, "pharmaceuticalIngredients", String.valueOf(ingredients)))
                        && contains(p, "productName", str(req, "keyword"))) {
                    list.add(pick(p, "productId", "productName", "product_unit", "productSpecification", "productProducingPlace",
                            "isOtc", "productMarkprice", "productMainImage", "productStocks"));
                }
            }
            int size = num(str(req, "pageSize"), 10), from = (num(str(req, "pageNum"), 1) - 1) * size;
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.add("data", array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
            JsonObject o = new JsonObject();
            o.addProperty("resultCode", 0);
            o.addProperty("msg", "成功");
            o.add("resultData", data);
            return base64(o);
        });
        search(s, "POST /elasticsearch/commonsearch/advancedquerywithtypes", "mall");
        search(s, "POST /elasticsearch/batsearch/getProductFast", "drugStore");
        search(s, "POST /elasticsearch/batsearch/getCabinetProduct", "cabinet");
        s.route("GET /api/Commodity/GetMachinePrescriptionList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : where(s.table("cabinetDrugs"), "SiMachineId", r.query.get("mid"))) {
                if (contains(d, "PrName", r.query.get("keyword")) || contains(d, "Majorfunction", r.query.get("keyword"))) {
                    list.add(d);
                }
            }
            int size = num(r.query.get("pageSize"), 10), from = (num(r.query.get("pageIndex"), 1) - 1) * size;
            JsonObject o = new JsonObject();
            o.addProperty("Code", 0);
            o.addProperty("Message", "成功");
            o.addProperty("RecordsCount", list.size());
            o.add("Data", array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
            return o;
        });
    }

    /** A product search of one source (mall, drug store or cabinet): Base64 JSON in and out, ten a page. */
    static void search(BackendStub s, String route, String source) {
        s.route(route, r -> {
            JsonObject req = unbase64(r);
            String keyword = str(req, "keyword"), category = str(req, "categoryName");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where(s.table("products"), "product_source", source)) {
                if ((contains(p, "product_name", keyword) || contains(p, "description", keyword))
                        && (contains(p, "category_name", category) || contains(p, "product_name", category))) {
                    list.add(pick(p, "product_id", "product_source", "seller_user_id", "product_name", "product_markprice",
                            "product_sales_volume", "product_main_image"));
                }
            }
            String field = str(req, "sortField");
            if (!BackendStub.isEmpty(field)) {
                list.sort((a, b) -> Double.compare(dbl(a, field), dbl(b, field)) * ("desc".equalsIgnoreCase(str(req, "sort")) ? -1 : 1));
            }
            int from = Math.max(0, num(str(req, "page"), 0)) * 10;
            JsonObject data = new JsonObject();
            data.addProperty("totalPages", (list.size() + 9) / 10);
            data.add("content", array(list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()))));
            JsonObject o = new JsonObject();
            o.add("resultData", data);
            return base64(o);
        });
    }

    // ---- knowledge base (form posts signed with the partner key) -----------------------------

    private static final String KB_PWD = "YOUR_APP_PWD";

    /** Registers a knowledge-base call; its sign covers the given fields in alphabetical order. */
    static void kb(BackendStub s, String path, String[] fields, BackendStub.Handler h) {
        s.route("POST /*/" + path, r -> {
            TreeMap<String, String> signed = new TreeMap<>();
            for (String f : fields) {
                signed.put(f, String.valueOf(r.query.get(f)));
            }
            for (String f : new String[]{"app_id", "app_pwd", "ins_code", "timestamp"}) {
                signed.put(f, String.valueOf(r.query.get(f)));
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            if (!KB_PWD.equals(r.query.get("app_pwd")) || !BackendStub.md5(text.toString()).equalsIgnoreCase(String.valueOf(r.query.get("sign")))) {
                return BackendStub.error(-1, "签名验证失败");
            }
            return h.handle(r);
        });
    }

    static List<JsonObject> pageOf(List<JsonObject> rows, BackendStub.Request r) {
        int size = num(r.query.get("pagesize"), 10), from = (Math.max(1, num(r.query.get("pageid"), 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static JsonObject recipeDetail(BackendStub s, BackendStub.Request r) {
        JsonObject p = s.find("kbRecipes", "preid", String.valueOf(r.query.get("preid")));
        if (p == null) {
            return BackendStub.error(1, "方剂不存在");
        }
        JsonObject o = pick(p, "prename", "presource", "indications", "direction", "thename", "book", "content");
        o.add("items", p.get("mats").deepCopy());
        return BackendStub.ok(o);
    }

    static JsonObject recipeRows(BackendStub s, List<JsonObject> recipes, String nameField, String flag) {
        JsonArray a = new JsonArray();
        for (JsonObject p : recipes) {
            JsonObject o = pick(p, "preid", "efficacy", "items");
            o.addProperty(nameField, str(p, "prename"));
            if (flag != null) {
                o.addProperty(flag, false);
            }
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("pres", a);
        return o;
    }

    private static void knowledgeBase(BackendStub s) {
        kb(s, "pres/name.json", new String[]{"key_word", "pagesize", "pageid"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.table("kbRecipes")) {
                if (contains(p, "prename", r.query.get("key_word")) || contains(p, "items", r.query.get("key_word"))) {
                    found.add(p);
                }
            }
            JsonObject o = recipeRows(s, pageOf(found, r), "prename", null);
            o.addProperty("pres_num", found.size());
            return BackendStub.ok(o);
        });
        kb(s, "pres/detail/classical.json", new String[]{"preid"}, r -> recipeDetail(s, r));
        kb(s, "pres/detail/main.json", new String[]{"preid"}, r -> recipeDetail(s, r));
        kb(s, "syndrome/detail.json", new String[]{"preid"}, r -> recipeDetail(s, r));
        kb(s, "pres/disease.json", new String[]{"key_word", "pagesize", "pageid"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : s.table("kbDiseases")) {
                if (contains(d, "disname", r.query.get("key_word")) || contains(d, "content", r.query.get("key_word"))) {
                    found.add(d);
                }
            }
            JsonObject o = new JsonObject();
            o.add("diseases", array(pageOf(found, r)));
            o.addProperty("diseases_num", found.size());
            return BackendStub.ok(o);
        });
        kb(s, "pres/symptom.json", new String[]{"discode", "key_word"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sym : where(s.table("kbSymptoms"), "discode", r.query.get("discode"))) {
                if (contains(sym, "symname", r.query.get("key_word"))) {
                    found.add(pick(sym, "symname", "symcode", "content"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("symptoms", array(found));
            return BackendStub.ok(o);
        });
        kb(s, "pres/therapy.json", new String[]{"discode", "symcode"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : where(s.table("kbTherapies"), "disid", r.query.get("discode"))) {
                if (same(t, "symid", r.query.get("symcode"))) {
                    found.add(t);
                }
            }
            JsonObject o = new JsonObject();
            o.add("therapys", array(found));
            return BackendStub.ok(o);
        });
        kb(s, "pres/pres.json", new String[]{"disid", "symid"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : where(s.table("kbRecipes"), "disid", r.query.get("disid"))) {
                if (same(p, "symid", r.query.get("symid"))) {
                    found.add(p);
                }
            }
            return BackendStub.ok(recipeRows(s, found, "prename", "isCheck"));
        });
        kb(s, "syndrome/classify.json", new String[]{}, r -> {
            JsonObject o = new JsonObject();
            o.add("classs", array(s.table("kbClasses")));
            return BackendStub.ok(o);
        });
        kb(s, "syndrome/group.json", new String[]{"classifyid"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : where(s.table("kbGroups"), "classifyid", r.query.get("classifyid"))) {
                found.add(pick(g, "groupid", "groupname"));
            }
            JsonObject o = new JsonObject();
            o.add("groups", array(found));
            return BackendStub.ok(o);
        });
        kb(s, "syndrome/list.json", new String[]{"groupid"}, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject syn : where(s.table("kbSyndromes"), "groupid", r.query.get("groupid"))) {
                JsonObject o = pick(syn, "synname", "items");
                for (JsonElement item : arr(o, "items")) {
                    item.getAsJsonObject().addProperty("check", false);
                }
                found.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("syns", array(found));
            return BackendStub.ok(o);
        });
        kb(s, "syndrome/save.json", new String[]{"groupid", "itemids"}, r -> {
            List<String> ticked = Arrays.asList(String.valueOf(r.query.get("itemids")).split("[,;| ]+"));
            JsonObject best = null;
            int bestScore = 0;
            for (JsonObject cure : where(s.table("kbCures"), "groupid", r.query.get("groupid"))) {
                int score = 0;
                for (JsonElement id : arr(cure, "itemids")) {
                    score += ticked.contains(id.getAsString()) ? 1 : 0;
                }
                if (score > bestScore) {
                    best = cure;
                    bestScore = score;
                }
            }
            if (best == null) {
                return BackendStub.error(1, "未找到相符的证型");
            }
            List<JsonObject> recipes = new ArrayList<>();
            for (JsonElement id : arr(best, "preids")) {
                JsonObject p = s.find("kbRecipes", "preid", id.getAsString());
                if (p != null) {
                    recipes.add(p);
                }
            }
            JsonObject o = recipeRows(s, recipes, "presname", "checkedBox");
            o.addProperty("disname", str(best, "disname"));
            o.addProperty("symname", str(best, "symname"));
            o.addProperty("therapy", str(best, "therapy"));
            return BackendStub.ok(o);
        });
    }
}
