package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static backend.BackendServer.*;

/** Operators of a consignee company (§5.2), fleet drivers and groups (§5.3), delivery addresses and areas (§5.7). */
class ManageMethods {
    /** Waybill statuses in which the assigned driver is busy (leisure 2). */
    private static final List<Integer> BUSY = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 18);

    static void register(final BackendServer s) {
        s.register("Users.DeliveryUserList", true, (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject op : s.where("delivery_users", "company", managed(s, u))) {
                list.add(put(pick(op, "name", "mobile", "status"), "uid", i(op, "id")));
            }
            return put(ok(), "user_list", list);
        });
        s.register("Users.AddDeliveryUser", true, (r, u) -> {
            int company = managed(s, u);
            for (JsonElement e : arr(r, "user_list")) {
                JsonObject in = e.getAsJsonObject();
                String name = s(in, "name").isEmpty() ? s(in, "real_name") : s(in, "name");
                String mobile = s(in, "mobile");
                check(!name.isEmpty(), "请输入姓名");
                check(mobile.matches(AccountMethods.MOBILE), "手机号格式不正确");
                check(operator(s, company, mobile) == null, "手机号" + mobile + "已添加");
                JsonObject user = s.userByMobile(mobile);
                JsonObject member = user == null ? null : s.membership(user, 4);
                boolean attached = member != null && i(member, "company") == company;
                JsonObject op = s.insert("delivery_users", "id", s.nextId("delivery_users"), "company", company, "name", name,
                        "mobile", mobile, "access", i(in, "access") == 2 ? 2 : 1, "status", attached ? 1 : -1,
                        "linked_uid", attached ? i(user, "uid") : 0);
                if (attached) member.addProperty("access", i(op, "access"));
            }
            return ok();
        });
        s.register("Users.DeliveryUserInfo", true, (r, u) ->
                putAll(ok(), pick(operatorOf(s, u, i(r, "uid")), "name", "mobile", "access")));
        s.register("Users.UpdateDeliveryUser", true, (r, u) -> {
            JsonObject op = operatorOf(s, u, i(r, "uid"));
            if (!s(r, "name").isEmpty()) op.addProperty("name", s(r, "name"));
            if (i(r, "access") == 1 || i(r, "access") == 2) {
                op.addProperty("access", i(r, "access"));
                JsonObject member = linkedMembership(s, op);
                if (member != null) member.addProperty("access", i(r, "access"));
            }
            return ok();
        });
        s.register("Users.DeleteDeliveryUser", true, (r, u) -> {
            JsonObject op = operatorOf(s, u, i(r, "uid"));
            JsonObject member = linkedMembership(s, op);
            if (member != null) {
                s.table("memberships").remove(member);
                JsonObject user = s.find("users", "uid", i(op, "linked_uid"));
                user.addProperty("role_total", i(user, "role_total") & ~4);
            }
            s.table("delivery_users").remove(op);
            return ok();
        });

        s.register("Users.DriverGroupList", true, (r, u) -> {
            int fleet = fleet(s, u);
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.where("driver_groups", "company", fleet)) {
                groups.add(put(pick(g, "group_id", "group_name"), "group_count", s.where("group_members", "group_id", i(g, "group_id")).size()));
            }
            return put(ok(), "group_list", groups, "driver_number", s.where("prepare_drivers", "company", fleet).size());
        });
        s.register("Users.AddDriverGroup", true, (r, u) -> {
            int fleet = fleet(s, u);
            checkGroupName(s, fleet, s(r, "group_name"));
            s.insert("driver_groups", "group_id", s.nextId("driver_groups"), "company", fleet, "group_name", s(r, "group_name"));
            return ok();
        });
        s.register("Users.UpdateDriverGroup", true, (r, u) -> {
            JsonObject g = group(s, u, i(r, "group_id"));
            if (!s(g, "group_name").equals(s(r, "group_name"))) checkGroupName(s, i(g, "company"), s(r, "group_name"));
            g.addProperty("group_name", s(r, "group_name"));
            return ok();
        });
        s.register("Users.DeleteDriverGroup", true, (r, u) -> {
            JsonObject g = group(s, u, i(r, "group_id"));
            s.delete("group_members", m -> i(m, "group_id") == i(g, "group_id"));
            s.table("driver_groups").remove(g);
            return ok();
        });
        s.register("Users.DriverMobileList", true, (r, u) -> {
            int fleet = fleet(s, u);
            int groupId = i(r, "group_id");
            if (groupId > 0) group(s, u, groupId);
            String by = s(r, "search_by"), query = s(r, "query");
            List<JsonObject> drivers = s.select("prepare_drivers", d -> i(d, "company") == fleet
                    && (groupId <= 0 || membership(s, groupId, i(d, "prepare_id")) != null)
                    && (query.isEmpty() || s(d, by.equals("name") ? "name" : "mobile").contains(query)));
            JsonArray list = new JsonArray();
            for (JsonObject d : page(drivers, i(r, "page_size"), i(r, "current_page"))) {
                JsonObject m = groupId > 0 ? membership(s, groupId, i(d, "prepare_id")) : null;
                boolean busy = !s.select("waybills", w -> i(w, "prepare_id") == i(d, "prepare_id")
                        && BUSY.contains(i(w, "order_type"))).isEmpty();
                list.add(put(pick(d, "name", "mobile", "prepare_id", "truck"), "driver_id", i(d, "driver_uid"),
                        "group_prep_id", m == null ? 0 : i(m, "group_prep_id"), "leisure", busy ? 2 : 1));
            }
            return put(ok(), "driver_list", list);
        });
        s.register("Users.UpdatePrepareDrivers", true, (r, u) -> {
            int fleet = fleet(s, u);
            int groupId = i(r, "group_id");
            if (groupId > 0) group(s, u, groupId);
            for (JsonElement e : arr(r, "prepare_drivers")) {
                JsonObject in = e.getAsJsonObject();
                String mobile = s(in, "mobile");
                check(!s(in, "name").isEmpty(), "请输入司机姓名");
                check(mobile.matches(AccountMethods.MOBILE), "手机号格式不正确");
                List<JsonObject> same = s.select("prepare_drivers", d -> i(d, "company") == fleet && s(d, "mobile").equals(mobile));
                JsonObject d;
                if (same.isEmpty()) {
                    JsonObject user = s.userByMobile(mobile);
                    d = s.insert("prepare_drivers", "prepare_id", s.nextId("prepare_drivers"), "company", fleet,
                            "name", s(in, "name"), "mobile", mobile, "driver_uid", user == null ? -1 : i(user, "uid"), "avatar", "",
                            "truck", put(new JsonObject(), "vehicle_id", 0, "license_plate_no", "", "vehicle_type", "",
                                    "vehicle_long", "", "vehicle_load", ""));
                } else {
                    d = same.get(0);
                    d.addProperty("name", s(in, "name"));
                }
                if (groupId > 0) addToGroup(s, groupId, i(d, "prepare_id"));
            }
            return ok();
        });
        s.register("Users.GetPrepareDriver", true, (r, u) -> {
            JsonObject d = driver(s, u, i(r, "prepare_id"));
            JsonArray groups = new JsonArray();
            for (JsonObject m : s.where("group_members", "prepare_id", i(d, "prepare_id"))) {
                groups.add(pick(s.find("driver_groups", "group_id", i(m, "group_id")), "group_id", "group_name"));
            }
            return putAll(put(ok(), "groups", groups), pick(d, "avatar", "mobile", "name", "prepare_id", "truck"));
        });
        s.register("Users.UpdatePrepareDriver", true, (r, u) -> {
            JsonObject d = driver(s, u, i(r, "prepare_id"));
            check(!s(r, "name").isEmpty(), "请输入司机姓名");
            d.addProperty("name", s(r, "name"));
            return ok();
        });
        s.register("Users.ModifyDriverGroup", true, (r, u) -> {
            JsonObject d = driver(s, u, i(r, "prepare_id"));
            int prepareId = i(d, "prepare_id");
            if (r.has("group_id_v1")) {
                for (JsonElement g : arr(r, "group_id_v1")) group(s, u, g.getAsInt());
                s.delete("group_members", m -> i(m, "prepare_id") == prepareId);
                for (JsonElement g : arr(r, "group_id_v1")) addToGroup(s, g.getAsInt(), prepareId);
            } else {
                JsonObject m = s.find("group_members", "group_prep_id", i(r, "group_prep_id"));
                check(m != null && i(m, "prepare_id") == prepareId, "分组信息不存在");
                group(s, u, i(r, "group_id"));
                s.table("group_members").remove(m);
                addToGroup(s, i(r, "group_id"), prepareId);
            }
            return ok();
        });
        s.register("Users.DeletePrepareDrivers", true, (r, u) -> {
            for (JsonElement e : arr(r, "prepare_ids")) driver(s, u, e.getAsInt());
            for (JsonElement e : arr(r, "prepare_ids")) {
                s.delete("group_members", m -> i(m, "prepare_id") == e.getAsInt());
                s.delete("prepare_drivers", d -> i(d, "prepare_id") == e.getAsInt());
            }
            return ok();
        });

        s.register("Users.DeliveryAddrList", true, (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.select("addresses", a -> i(a, "uid") == i(u, "uid") && i(a, "role") == i(r, "role"))) {
                StringBuilder region = new StringBuilder();
                for (String k : new String[]{"province_code", "city_code", "area_code", "street_code"}) {
                    region.append(s(s.find("areas", "pro_code", s(a, k)), "pro_name"));
                }
                list.add(put(pick(a, "addr_id", "company", "mobile"), "address1", region.toString(), "address2", s(a, "address")));
            }
            return put(ok(), "addr_list", list);
        });
        s.register("Users.DelDeliveryAddr", true, (r, u) -> {
            check(s.delete("addresses", a -> i(a, "addr_id") == i(r, "addr_id") && i(a, "uid") == i(u, "uid")) > 0, "地址不存在");
            return ok();
        });
        s.register("Users.AddDeliveryAddr", true, (r, u) -> {
            check(!s(r, "company").isEmpty(), "请输入收货人");
            check(s(r, "mobile").matches(AccountMethods.MOBILE), "手机号格式不正确");
            check(s.find("areas", "pro_code", s(r, "province_code")) != null, "请选择所在地区");
            JsonObject a = put(new JsonObject(), "addr_id", s.nextId("addresses"), "uid", i(u, "uid"));
            s.insert("addresses", putAll(a, pick(r, "role", "company", "mobile", "province_code", "city_code", "area_code",
                    "street_code", "address", "lon", "lat")));
            return ok();
        });
        s.register("Users.AraeList", false, (r, u) ->
                put(ok(), "area_list", picks(s.where("areas", "parent_code", s(r, "Parent_Code")), "pro_code", "pro_name")));
    }

    /** The operator record of company with that mobile, or null. */
    static JsonObject operator(BackendServer s, int company, String mobile) {
        List<JsonObject> ops = s.select("delivery_users", o -> i(o, "company") == company && s(o, "mobile").equals(mobile));
        return ops.isEmpty() ? null : ops.get(0);
    }

    /** The consignee company the user manages (user_type 2). */
    private static int managed(BackendServer s, JsonObject user) throws Fail {
        JsonObject m = s.membership(user, 4);
        check(m != null && i(m, "user_type") == 2, "只有收货方管理员可以管理操作员");
        return i(m, "company");
    }

    private static JsonObject operatorOf(BackendServer s, JsonObject user, int id) throws Fail {
        JsonObject op = s.find("delivery_users", "id", id);
        check(op != null && i(op, "company") == managed(s, user), "操作员不存在");
        return op;
    }

    /** The role-4 membership of the operator's linked user in the operator's company, or null. */
    private static JsonObject linkedMembership(BackendServer s, JsonObject op) {
        List<JsonObject> ms = s.select("memberships", m -> i(m, "uid") == i(op, "linked_uid") && i(op, "linked_uid") > 0
                && i(m, "role") == 4 && i(m, "company") == i(op, "company"));
        return ms.isEmpty() ? null : ms.get(0);
    }

    /** The fleet (carrier company) of the user. */
    private static int fleet(BackendServer s, JsonObject user) throws Fail {
        int fleet = s.companyId(user, 2);
        check(fleet > 0, "您还未完成承运方认证");
        return fleet;
    }

    private static JsonObject group(BackendServer s, JsonObject user, int groupId) throws Fail {
        JsonObject g = s.find("driver_groups", "group_id", groupId);
        check(g != null && i(g, "company") == fleet(s, user), "分组不存在");
        return g;
    }

    private static void checkGroupName(BackendServer s, int fleet, String name) throws Fail {
        check(!name.trim().isEmpty(), "请输入分组名称");
        check(s.select("driver_groups", g -> i(g, "company") == fleet && s(g, "group_name").equals(name)).isEmpty(), "分组名称已存在");
    }

    private static JsonObject driver(BackendServer s, JsonObject user, int prepareId) throws Fail {
        JsonObject d = s.find("prepare_drivers", "prepare_id", prepareId);
        check(d != null && i(d, "company") == fleet(s, user), "司机不存在");
        return d;
    }

    private static JsonObject membership(BackendServer s, int groupId, int prepareId) {
        List<JsonObject> ms = s.select("group_members", m -> i(m, "group_id") == groupId && i(m, "prepare_id") == prepareId);
        return ms.isEmpty() ? null : ms.get(0);
    }

    private static void addToGroup(BackendServer s, int groupId, int prepareId) {
        if (membership(s, groupId, prepareId) == null) {
            s.insert("group_members", "group_prep_id", s.nextId("group_members"), "group_id", groupId, "prepare_id", prepareId);
        }
    }
}
