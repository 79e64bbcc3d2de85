// Part of the backend stand-in (stubs/backend): Orders.* waybill lists, details, assignment, review, arrival
// messages, goods and losses. Tables (seed-waybills.json): consignors, waybills, sub_orders, goods, order_msgs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.arr;
import static backend.BackendServer.check;
import static backend.BackendServer.fail;
import static backend.BackendServer.i;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;
import static backend.BackendServer.picks;
import static backend.BackendServer.put;
import static backend.BackendServer.putAll;
import static backend.BackendServer.s;

class WaybillMethods {

    interface WbMethod {
        JsonObject call(JsonObject q, JsonObject u, JsonObject w) throws Exception;
    }

    private static final Set<Integer> ASSIGNABLE = new HashSet<>(Arrays.asList(1, 2, 3, 4, 12, 13, 14, 18));
    private static final String[] LIST_KEYS = {"consignor_name", "creat_time", "delivery_name", "order_type", "time_req",
            "goods_type", "wb_no", "appoint_time", "up_time", "wb_tag", "consignor_code", "sign_type", "model", "wb_type"};
    private static final String[] INFO_KEYS = {"wb_no", "order_type", "sign_type", "sign_msg", "sign_time", "wb_tag",
            "wb_type", "model", "driver_name", "driver_mobile", "license_plate_no", "specs", "goods_info", "time_req",
            "transport_time", "total_mile", "res_distance", "create_time", "time_tree", "uploade_time", "uploade_pic",
            "consignor_name", "consignor_addr", "consignor_phone", "consignor_coodr", "delivery_name", "delivery_addr",
            "delivery_phone", "delivery_coodr", "motorcade_name", "motorcade_addr", "motorcade_phone", "motorcade_coodr"};
    private static final String[] BLOCK_KEYS = {"consignor_code", "wb_no", "uint", "remark", "loss_remark"};
    private static final Comparator<JsonObject> NEWEST = (a, b) -> {
        int c = s(b, "up_time").compareTo(s(a, "up_time"));
        return c != 0 ? c : i(b, "id") - i(a, "id");
    };
    private static final String[] COUNTS = {"total_count", "real_count", "sign_count", "lack_count", "return_count"};

    static void register(final BackendServer s) {
        s.register("Orders.HkHomeOrderList", true, (q, u) ->
                listReply(s, u, i(q, "role"), i(q, "role") == 2 ? ints(1) : ints(7, 9, 11), q));
        s.register("Orders.GetWaybillCompositeList", true, (q, u) ->
                listReply(s, u, i(q, "role"), ints(arr(q, "order_type")), q));
        s.register("Orders.GetWaybillCountByStatus", true, (q, u) ->
                put(ok(), "wb_count", visible(s, u, i(q, "role"), ints(arr(q, "order_type"))).size()));
        s.register("Orders.GetOrderListByKey", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : visible(s, u, i(q, "role"), new HashSet<Integer>()))
                if (s(w, "wb_no").contains(s(q, "wb_key").trim())) rows.add(w);
            return listReply(s, rows);
        });
        on(s, "Orders.QueryOrderInfo", (q, u, w) -> put(ok(), "order_info", info(s, w)));
        on(s, "Orders.DesignateOrder", (q, u, w) -> {
            check(s.companyId(u, 2) == i(w, "motorcade_company_id"), "您无权指派该运单！");
            check(ASSIGNABLE.contains(i(w, "order_type")), "当前运单状态不可指派！");
            int driverId = i(q, "driver_id");
            List<JsonObject> ds = s.select("prepare_drivers", d -> i(d, "company") == i(w, "motorcade_company_id")
                    && driverId > 0 && i(d, "driver_uid") == driverId);
            check(!ds.isEmpty(), driverId > 0 ? "该司机不属于您的车队！" : "该司机未激活，无法指派！");
            JsonObject d = ds.get(0);
            put(w, "prepare_id", i(d, "prepare_id"), "driver_uid", driverId, "driver_name", s(d, "name"),
                    "driver_mobile", s(d, "mobile"), "license_plate_no", s(obj(d, "truck"), "license_plate_no"),
                    "appoint_time", step(w, 2, "已指派"));
            s.addMessage(1, 2, i(w, "motorcade_company_id"), 0, s(w, "wb_no"),
                    "运单" + s(w, "wb_no") + "已指派给" + s(d, "name") + "。");
            return ok();
        });
        on(s, "Orders.ReviewWaybill", (q, u, w) -> {
            check(s.companyId(u, 2) == i(w, "motorcade_company_id"), "您无权审核该运单！");
            check(i(w, "order_type") == 8 || i(w, "order_type") == 16, "当前运单状态不可审核！");
            String wb = s(w, "wb_no"), msg = s(q, "review_msg").trim();
            check(i(q, "review_type") == 1 || i(q, "review_type") == 2, "审核类型错误！");
            if (i(q, "review_type") == 1) {
                w.addProperty("sign_type", 2);
                step(w, 15, "异常签收审核通过");
                s.addMessage(1, 4, i(w, "delivery_company_id"), 0, wb, "运单" + wb + "的异常签收申请已通过审核。");
            } else {
                check(!msg.isEmpty(), "请输入拒绝异常签收申请的原因！");
                w.addProperty("review_msg", msg);
                step(w, 16, "审核被拒绝");
                s.addMessage(1, 4, i(w, "delivery_company_id"), 0, wb, "运单" + wb + "的异常签收申请被拒绝：" + msg);
            }
            return ok();
        });
        on(s, "Orders.GetArrivalGoodsQuantity", (q, u, w) ->
                put(ok(), "arrival_goods_quantity", s(w, "arrival_goods_quantity")));
        on(s, "Orders.GetOrderMsgs", (q, u, w) -> put(ok(), "order_msg",
                picks(msgs(s, w, true, i(q, "msg_type")), "wb_no", "msg", "msg_pic", "consignor_code", "msg_type")));
        on(s, "Orders.UpdateOrderMsg", (q, u, w) -> {
            int type = i(q, "msg_type");
            List<JsonObject> old = type == 4 ? msgs(s, w, true, 4) : new ArrayList<JsonObject>();
            JsonObject m = !old.isEmpty() ? old.get(0) : s.insert("order_msgs", "id", s.nextId("order_msgs"),
                    "wb_no", s(w, "wb_no"), "consignor_code", s(w, "consignor_code"), "msg_type", type);
            put(m, "msg", s(q, "msg"), "msg_pic", arr(q, "msg_pic").deepCopy(), "up_time", now(), "author_uid", i(u, "uid"));
            if (type == 4) w.addProperty("arrival_goods_quantity", s(q, "arrival_goods_quantity"));
            return ok();
        });
        on(s, "Orders.GetWaybillGoods", (q, u, w) -> putAll(ok(), block(w, goods(s, w, ""))));
        on(s, "Orders.GetOrderGoods", (q, u, w) -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : subOrders(s, w))
                a.add(put(block(o, goods(s, w, s(o, "order_no"))), "order_no", s(o, "order_no")));
            return put(ok(), "orders", a);
        });
        on(s, "Orders.SetWaybillGoodsLoss", (q, u, w) -> {
            JsonArray data = arr(q, "data"), listed = new JsonArray();
            for (JsonElement e : data) listed.addAll(arr(e.getAsJsonObject(), "goods"));
            JsonObject d0 = data.size() > 0 ? data.get(0).getAsJsonObject() : new JsonObject();
            setLoss(goods(s, w, ""), listed, d0, w);
            return ok();
        });
        on(s, "Orders.SetOrderGoodsLoss", (q, u, w) -> {
            for (JsonElement e : arr(q, "data")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = null;
                for (JsonObject so : subOrders(s, w)) if (s(so, "order_no").equals(s(d, "order_no"))) o = so;
                check(o != null, "订单" + s(d, "order_no") + "不存在！");
                setLoss(goods(s, w, s(o, "order_no")), arr(d, "goods"), d, o);
                o.addProperty("reported", true);
            }
            return ok();
        });
        on(s, "Orders.SetOrderGoodsLossDone", (q, u, w) -> {
            for (JsonObject o : subOrders(s, w)) {
                if (o.has("reported") && o.get("reported").getAsBoolean()) continue;
                setLoss(goods(s, w, s(o, "order_no")), new JsonArray(), new JsonObject(), o);
                o.addProperty("reported", true);
            }
            w.addProperty("loss_done", true);
            return ok();
        });
    }

    /** Registers a token method on one waybill (wb_no + consignor_code) that the caller may see. */
    private static void on(final BackendServer s, String method, final WbMethod m) {
        s.register(method, true, (q, u) -> {
            for (JsonObject w : s.select("waybills", r -> s(r, "wb_no").equals(s(q, "wb_no"))
                    && s(r, "consignor_code").equals(s(q, "consignor_code"))))
                for (int role : new int[]{2, 4, 16}) if (sees(s, u, role, w)) return m.call(q, u, w);
            return fail("0", "运单不存在！");
        });
    }

    /** Role 2 sees its fleet's waybills, role 4 its company's deliveries, role 16 either side of its company. */
    private static boolean sees(BackendServer s, JsonObject u, int role, JsonObject w) {
        int c = s.companyId(u, role);
        return c != 0 && (role != 4 && i(w, "motorcade_company_id") == c || role != 2 && i(w, "delivery_company_id") == c);
    }

    /** The caller's waybills in role whose status is in statuses (empty = all), newest up_time first. */
    private static List<JsonObject> visible(BackendServer s, JsonObject u, int role, Set<Integer> statuses) {
        List<JsonObject> rows = s.select("waybills", w -> sees(s, u, role, w)
                && (statuses.isEmpty() || statuses.contains(i(w, "order_type"))));
        rows.sort(NEWEST);
        return rows;
    }

    private static JsonObject listReply(BackendServer s, JsonObject u, int role, Set<Integer> statuses, JsonObject q) {
        return listReply(s, BackendServer.page(visible(s, u, role, statuses), i(q, "page_size"), i(q, "current_page")));
    }

    private static JsonObject listReply(BackendServer s, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject w : rows) {
            JsonObject full = joined(s, w);
            full.add("creat_time", w.get("create_time"));
            a.add(pick(full, LIST_KEYS));
        }
        return put(ok(), "order_list", a);
    }

    /** The waybill row plus the consignor, consignee and fleet names, addresses, phones and coordinates. */
    private static JsonObject joined(BackendServer s, JsonObject w) {
        JsonObject o = w.deepCopy();
        JsonObject c = s.find("consignors", "consignor_code", s(w, "consignor_code"));
        for (String k : new String[]{"consignor_name", "consignor_addr", "consignor_phone"}) o.addProperty(k, s(c, k));
        o.add("consignor_coodr", obj(c, "coodr").deepCopy());
        String[][] sides = {{"delivery", "delivery_company_id"}, {"motorcade", "motorcade_company_id"}};
        for (String[] p : sides) {
            JsonObject co = s.find("companies", "company_id", i(w, p[1]));
            put(o, p[0] + "_name", s(co, "company_name"), p[0] + "_addr", s(co, "address"), p[0] + "_phone", s(co, "tel"),
                    p[0] + "_coodr", obj(co, "coodr").deepCopy());
        }
        return o;
    }

    /** order_info for the details screens: explain from driver messages, loss_info from the arrival report. */
    private static JsonObject info(BackendServer s, JsonObject w) {
        JsonObject o = pick(joined(s, w), INFO_KEYS);
        JsonArray explain = new JsonArray();
        for (JsonObject m : msgs(s, w, false, 4)) explain.add(explainOf(s(m, "msg"), s(m, "up_time"), arr(m, "msg_pic")));
        o.add("explain", explain);
        List<JsonObject> arrival = msgs(s, w, true, 4);
        JsonObject a = arrival.isEmpty() ? null : arrival.get(0);
        o.add("loss_info", a != null ? explainOf(s(a, "msg"), s(a, "up_time"), arr(a, "msg_pic"))
                : explainOf(s(w, "loss_remark"), s(w, "loss_time"), arr(w, "loss_picture")));
        return o;
    }

    private static JsonObject explainOf(String msg, String upTime, JsonArray pic) {
        return put(new JsonObject(), "msg", msg, "up_time", upTime, "pic", pic.deepCopy());
    }

    /** The waybill's order messages of type (same = true) or of every other type, newest first. */
    private static List<JsonObject> msgs(BackendServer s, JsonObject w, boolean same, int type) {
        List<JsonObject> rows = s.select("order_msgs", m -> s(m, "wb_no").equals(s(w, "wb_no"))
                && s(m, "consignor_code").equals(s(w, "consignor_code")) && (i(m, "msg_type") == type) == same);
        rows.sort(NEWEST);
        return rows;
    }

    /** Sets the status and up_time and puts a time_tree entry first; returns the time. */
    private static String step(JsonObject w, int status, String title) {
        String t = now();
        JsonArray tree = new JsonArray();
        tree.add(put(new JsonObject(), "title", title, "time_point", t));
        tree.addAll(arr(w, "time_tree"));
        put(w, "time_tree", tree, "order_type", status, "up_time", t);
        return t;
    }

    private static List<JsonObject> goods(BackendServer s, JsonObject w, String orderNo) {
        return s.select("goods", g -> s(g, "wb_no").equals(s(w, "wb_no"))
                && s(g, "consignor_code").equals(s(w, "consignor_code")) && s(g, "order_no").equals(orderNo));
    }

    private static List<JsonObject> subOrders(BackendServer s, JsonObject w) {
        return s.select("sub_orders", o -> s(o, "wb_no").equals(s(w, "wb_no"))
                && s(o, "consignor_code").equals(s(w, "consignor_code")));
    }

    /** Goods reply of a waybill or sub-order: its text fields, loss_picture, count totals and goods rows. */
    private static JsonObject block(JsonObject src, List<JsonObject> goods) {
        JsonObject b = new JsonObject();
        for (String k : BLOCK_KEYS) b.addProperty(k, s(src, k));
        b.add("loss_picture", arr(src, "loss_picture").deepCopy());
        JsonArray a = new JsonArray();
        int[] sum = new int[COUNTS.length];
        for (JsonObject g : goods) {
            JsonObject o = pick(g, "key", "name");
            for (int k = 0; k < COUNTS.length; k++) {
                o.addProperty(COUNTS[k], i(g, COUNTS[k]));
                sum[k] += i(g, COUNTS[k]);
            }
            a.add(o);
        }
        for (int k = 0; k < COUNTS.length; k++) b.addProperty(COUNTS[k], sum[k]);
        b.add("goods", a);
        return b;
    }

    /** Replaces the losses of goods (unlisted goods: none), sign = real - lack - return; remark/pics go on holder. */
    private static void setLoss(List<JsonObject> goods, JsonArray listed, JsonObject data, JsonObject holder)
            throws BackendServer.Fail {
        int[][] loss = new int[goods.size()][2];
        for (JsonElement e : listed) {
            JsonObject l = e.getAsJsonObject();
            int k = 0;
            while (k < goods.size() && !s(goods.get(k), "key").equals(s(l, "key"))) k++;
            check(k < goods.size(), "品号" + s(l, "key") + "不存在！");
            loss[k][0] = i(l, "lack_count");
            loss[k][1] = i(l, "return_count");
            check(loss[k][0] >= 0 && loss[k][1] >= 0 && loss[k][0] + loss[k][1] <= i(goods.get(k), "real_count"),
                    "退货数量加缺损数量总和不允许超过实发数量！");
        }
        for (int k = 0; k < goods.size(); k++) {
            JsonObject g = goods.get(k);
            g.addProperty("lack_count", loss[k][0]);
            g.addProperty("return_count", loss[k][1]);
            g.addProperty("sign_count", i(g, "real_count") - loss[k][0] - loss[k][1]);
        }
        put(holder, "loss_remark", s(data, "loss_remark"), "loss_picture", arr(data, "loss_picture").deepCopy(),
                "loss_time", now());
    }

    private static Set<Integer> ints(int... v) {
        Set<Integer> set = new HashSet<>();
        for (int x : v) set.add(x);
        return set;
    }

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : a) set.add(e.getAsInt());
        return set;
    }
}
