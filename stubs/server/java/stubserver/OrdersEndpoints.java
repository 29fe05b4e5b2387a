/*
 * Stand-in endpoints of the app's backend for the orders, bills and signature area (order list,
 * search, detail, cancel, delete, the e-signature push, logistics, bills, rejecting a reviewed
 * prescription). Part of the backend stand-in (BackendStub), not of the app; state lives in
 * BackendStub's store, seeded from seed-orders.json. The e-signature service itself is another
 * stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static stubserver.AccountEndpoints.date;
import static stubserver.AccountEndpoints.intOf;
import static stubserver.AccountEndpoints.segment;
import static stubserver.AccountEndpoints.str;
import static stubserver.AccountEndpoints.unsigned;
import static stubserver.AccountEndpoints.within;

public class OrdersEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(BackendStub s) {
        s.seed("seed-orders.json");

        s.route("POST /api/order/getOrderList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            int status = Integer.parseInt(r.field("status") == null ? "-1" : r.field("status"));
            String name = r.field("patientName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.table("orders")) {
                if (str(o, "doctor_id").equals(str(doctor, "user_id")) && inTab(status, intOf(o, "status"))
                        && (BackendStub.isEmpty(name) || str(o, "username").contains(name))) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"order_id", "status", "username", "input_time", "order_price"}) {
                        row.add(f, o.get(f));
                    }
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(b, "input_time").compareTo(str(a, "input_time")));
            int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
            return BackendStub.page(rows, page, PAGE_SIZE);
        });
        s.route("GET /api/order/orderDetail/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject order = order(s, doctor, segment(r, 4));
            return order == null ? BackendStub.error(1, "订单不存在") : BackendStub.ok(order);
        });
        s.route("POST /api/order/doctorCancleOrder", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject order = order(s, doctor, String.valueOf(r.field("orderId")));
            if (order == null) {
                return BackendStub.error(1, "订单不存在");
            }
            int status = intOf(order, "status");
            if (status != 0 && status != 5 && status != 6) {
                return BackendStub.error(2, "该订单当前状态不能取消");
            }
            order.addProperty("status", 99);
            order.addProperty("cancleremark", str(r.json(), "cancleRemark").isEmpty() ? "医生取消" : str(r.json(), "cancleRemark"));
            return BackendStub.ok("订单已取消");
        });
        s.route("GET /api/order/deleteOrder/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject order = order(s, doctor, segment(r, 4));
            if (order == null) {
                return BackendStub.error(1, "订单不存在");
            }
            int status = intOf(order, "status");
            if (!(status >= 97 && status <= 106) && status != 1000) {
                return BackendStub.error(2, "只能删除已关闭的订单");
            }
            s.table("orders").remove(order);
            return BackendStub.ok("订单已删除");
        });
        s.route("GET /api/order/pushYWQ/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject order = order(s, doctor, segment(r, 4));
            if (order == null) {
                return BackendStub.error(1, "订单不存在");
            }
            if (intOf(order, "status") != 6) {
                return BackendStub.error(2, "该订单无需签名");
            }
            if (str(order, "recipefileid").isEmpty()) {
                order.addProperty("recipefileid", "rf-" + str(order, "order_id") + "-" + UUID.randomUUID().toString().substring(0, 8));
            }
            order.addProperty("push_time", AccountEndpoints.now());
            JsonObject data = new JsonObject();
            data.addProperty("order_id", str(order, "order_id"));
            data.addProperty("recipefileid", str(order, "recipefileid"));
            data.addProperty("pushresult", 1);
            return BackendStub.ok(data);
        });
        // Logistics (type 7 base, no token): its own envelope, LogisticsRes.
        s.route("GET /zyf/web", r -> {
            JsonObject answer = new JsonObject();
            JsonObject track = "getWLInfoNoValicode".equals(r.query.get("methodName"))
                    ? s.find("logistics", "order_id", String.valueOf(r.query.get("order_id"))) : null;
            if (track == null) {
                answer.addProperty("message", "暂无物流信息");
                return answer;
            }
            JsonObject company = new JsonObject();
            company.addProperty("logis_company", str(track, "logis_company"));
            JsonObject data = new JsonObject();
            data.add("company", company);
            data.add("list", track.get("list"));
            answer.add("data", data);
            return answer;
        });
        s.route("POST /api/doctor/getBillingDetails", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            Date start = date(r.field("startTime"));
            Date end = date(r.field("endTime"));
            JsonArray list = new JsonArray();
            double totalPrice = 0, totalFee = 0;
            for (JsonObject o : s.table("orders")) {
                JsonArray prescriptions = o.has("docprescriptions") ? o.getAsJsonArray("docprescriptions") : new JsonArray();
                if (!str(o, "doctor_id").equals(str(doctor, "user_id")) || intOf(o, "status") != 20 || prescriptions.size() == 0
                        || !within(date(str(o, "completion_time")), start, end)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String f : new String[]{"order_id", "pay_type", "order_price", "treat_fee", "price_rate", "price_rate_percent", "completion_time"}) {
                    if (o.has(f)) {
                        row.add(f, o.get(f));
                    }
                }
                JsonArray items = new JsonArray();
                for (JsonElement e : prescriptions) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    int amount = intOf(p, "amount");
                    item.addProperty("amount", amount);
                    item.addProperty("prescr_type", intOf(p, "prescr_type"));
                    item.addProperty("username", str(o, "username"));
                    item.addProperty("unit_price", amount == 0 ? 0 : Double.parseDouble(str(p, "money")) / amount);
                    item.addProperty("is_suffering", intOf(p, "is_suffering"));
                    items.add(item);
                }
                row.add("docprescriptions", items);
                list.add(row);
                totalPrice += Double.parseDouble(str(o, "order_price"));
                totalFee += Double.parseDouble(str(o, "treat_fee"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalorderprice", totalPrice);
            data.addProperty("totalordertreatfee", totalFee);
            data.add("orderlist", list);
            return BackendStub.ok(data);
        });
        s.route("GET /api/doctor/getBillingDetailsHelp", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            return s.table("billHelp").isEmpty() ? BackendStub.error(1, "暂无说明") : BackendStub.ok(s.table("billHelp").get(0));
        });
        s.route("POST /api/ydsf/rejectprescriptions", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject p = s.find("ydsfPrescriptions", "id", String.valueOf(r.field("id")));
            if (p == null) {
                return BackendStub.error(1, "处方不存在");
            }
            if (BackendStub.isEmpty(r.field("reason"))) {
                return BackendStub.error(1, "请填写驳回原因");
            }
            if (intOf(p, "status") != 1) {
                return BackendStub.error(2, "该处方已审核");
            }
            p.addProperty("status", 3);
            p.addProperty("status_desc", "已驳回");
            p.addProperty("reason", r.field("reason"));
            p.addProperty("pharmacist_id", str(doctor, "user_id"));
            return BackendStub.ok(null);
        });
    }

    /** The tabs of the order list: -1 all, 6 awaiting signature, 15 in progress, 20 done, 98 closed. */
    static boolean inTab(int tab, int status) {
        switch (tab) {
            case -1:
                return true;
            case 15:
                return status == 7 || status == 10 || status == 15;
            case 98:
                return status >= 97 && status <= 106;
            default:
                return tab == status;
        }
    }

    /** A signed prescription file moves the order that awaited the doctor's signature (6) on to 待付款 (0). */
    static void signed(BackendStub s, String recipefileid) {
        for (JsonObject o : s.table("orders")) {
            if (recipefileid.equals(str(o, "recipefileid")) && intOf(o, "status") == 6) {
                o.addProperty("status", 0);
            }
        }
    }

    static JsonObject order(BackendStub s, JsonObject doctor, String orderId) {
        JsonObject order = s.find("orders", "order_id", orderId);
        return order != null && str(order, "doctor_id").equals(str(doctor, "user_id")) ? order : null;
    }
}
