package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.*;

/** Login, password, profile and certification (§5.1); messages, FAQ, banners, service centre, feedback, version (§5.6). */
class AccountMethods {
    static final String MOBILE = "^1\\d{10}$";

    static void register(final BackendServer s) {
        s.register("Users.SmsVerify", false, (r, u) -> {
            String mobile = s(r, "mobile");
            int status = i(r, "verify_status");
            check(mobile.matches(MOBILE), "手机号格式不正确");
            check(status != 2 || s.userByMobile(mobile) == null, "该手机号已被注册");
            check(status != 4 || s.userByMobile(mobile) != null, "该手机号未注册");
            s.sendSms(mobile, status);
            return ok();
        });
        s.register("Users.UserLogin", false, (r, u) -> {
            String mobile = s(r, "mobile");
            check(s.checkSms(mobile, 1, s(r, "pwd")), "验证码错误");
            JsonObject user = s.userByMobile(mobile);
            if (user == null) {
                user = s.insert("users", "uid", s.nextId("users"), "mobile", mobile, "pwd", "", "name", "",
                        "identity_card", "", "avatar", "", "sex", 0, "role_total", 0, "created_at", now());
            }
            return login(s, user);
        });
        s.register("Users.LoginPwd", false, (r, u) -> {
            JsonObject user = s.userByMobile(s(r, "mobile"));
            check(user != null, "该手机号未注册");
            check(!s(user, "pwd").isEmpty(), "您还未设置密码，请使用验证码登录");
            check(s(user, "pwd").equals(s(r, "pwd")), "密码错误");
            return login(s, user);
        });
        s.register("Users.CheckPwd", true, (r, u) -> put(ok(), "has_pwd", s(u, "pwd").isEmpty() ? 1 : 2));
        s.register("Users.ChangePwd", false, (r, u) -> {
            String pwd = s(r, "pwd");
            check(pwd.length() >= 6 && pwd.length() <= 16, "密码为6-16位字母和数字组合");
            if (!s(r, "mobile").isEmpty()) {
                check(s.checkSms(s(r, "mobile"), 4, s(r, "code")), "验证码错误");
                u = s.userByMobile(s(r, "mobile"));
                check(u != null, "该手机号未注册");
            } else if (u == null) {
                throw new Fail("3006", EXPIRED);
            }
            u.addProperty("pwd", pwd);
            return ok();
        });
        s.register("Users.RetrieveMobile", false, (r, u) -> {
            List<JsonObject> users = s.select("users", x -> !s(x, "name").isEmpty() && s(x, "name").equals(s(r, "name"))
                    && s(x, "identity_card").equalsIgnoreCase(s(r, "identity_card")) && s(x, "mobile").equals(s(r, "mobile")));
            check(!users.isEmpty(), "信息不匹配，请核对后重新输入");
            return put(ok(), "uid", i(users.get(0), "uid"));
        });
        s.register("Users.BindMobile", false, (r, u) -> {
            String mobile = s(r, "Mobile");
            JsonObject user = s.find("users", "uid", i(r, "uid"));
            check(user != null, "用户不存在");
            check(mobile.matches(MOBILE), "手机号格式不正确");
            check(s.checkSms(mobile, 2, s(r, "Verify_code")), "验证码错误");
            JsonObject other = s.userByMobile(mobile);
            check(other == null || other == user, "该手机号已被注册");
            for (JsonObject op : s.where("delivery_users", "linked_uid", i(user, "uid"))) op.addProperty("mobile", mobile);
            user.addProperty("mobile", mobile);
            return ok();
        });
        s.register("Users.HkUserInfo", true, (r, u) -> {
            JsonObject m = s.membership(u, i(r, "role"));
            check(m != null, "您还未完成该身份认证");
            JsonObject c = s.find("companies", "company_id", i(m, "company"));
            return put(ok(), "name", s(u, "name"), "mobile", s(u, "mobile"), "company", s(c, "company_name"),
                    "company_address", s(c, "address"), "avatar", s(u, "avatar"), "user_type", i(m, "user_type"),
                    "access", i(m, "access"));
        });
        s.register("Users.UpdateManager", true, (r, u) -> {
            check(!s(r, "name").isEmpty(), "请输入姓名");
            u.addProperty("name", s(r, "name"));
            return ok();
        });
        s.register("Users.UpDriverAvatar", true, (r, u) -> {
            check(!s(r, "Avatar").isEmpty(), "请先上传头像");
            u.addProperty("avatar", s(r, "Avatar"));
            return ok();
        });
        s.register("Users.CompanyList", true, (r, u) -> {
            int role = i(r, "role");
            String key = s(r, "key_world");
            JsonArray list = new JsonArray();
            for (JsonObject c : s.select("companies", c -> i(c, "kind") == role
                    && (s(c, "company_name").contains(key) || s(c, "company_code").contains(key)))) {
                JsonObject op = role == 4 ? ManageMethods.operator(s, i(c, "company_id"), s(u, "mobile")) : null;
                list.add(put(pick(c, "company_name", "company_code"), "prep_id", op != null && i(op, "status") == -1 ? i(op, "id") : 0));
            }
            return put(ok(), "company_list", list);
        });
        s.register("Users.HousekeeperAuth", true, (r, u) -> {
            int role = i(r, "role");
            int userType = 2, access = 2;
            JsonObject company;
            check(!s(r, "name").isEmpty(), "请输入姓名");
            if (role == 16) {
                JsonObject a = s.find("assistants", "mobile", s(u, "mobile"));
                check(a != null, "未查询到您的陪驾信息，请联系客服");
                company = s.find("companies", "company_id", i(a, "company"));
                userType = 1;
                access = 1;
            } else {
                check(role == 2 || role == 4, "认证身份不正确");
                check(s(r, "identity_card").length() == 18, "请输入正确的身份证号");
                List<JsonObject> cs = s.select("companies", c -> i(c, "kind") == role && s(c, "company_code").equals(s(r, "company_code")));
                check(!cs.isEmpty(), "请选择公司");
                company = cs.get(0);
                JsonObject op = role == 4 ? ManageMethods.operator(s, i(company, "company_id"), s(u, "mobile")) : null;
                if (op != null) {
                    put(op, "status", 1, "linked_uid", i(u, "uid"));
                    userType = 1;
                    access = i(op, "access");
                }
                u.addProperty("identity_card", s(r, "identity_card"));
            }
            u.addProperty("name", s(r, "name"));
            s.delete("memberships", m -> i(m, "uid") == i(u, "uid") && i(m, "role") == role);
            s.insert("memberships", "id", s.nextId("memberships"), "uid", i(u, "uid"), "role", role,
                    "company", i(company, "company_id"), "user_type", userType, "access", access);
            u.addProperty("role_total", i(u, "role_total") | role);
            return put(ok(), "role", i(u, "role_total"));
        });
        s.register("Users.AssistantSimple", true, (r, u) -> {
            JsonObject a = s.find("assistants", "mobile", s(r, "mobile"));
            check(a != null, "未查询到陪驾信息");
            return put(ok(), "name", s(a, "name"), "mobile", s(a, "mobile"),
                    "company_name", s(s.find("companies", "company_id", i(a, "company")), "company_name"));
        });

        s.register("Users.MessageList", true, (r, u) -> {
            List<JsonObject> rows = s.select("messages", m -> i(m, "msg_from") == i(r, "msg_from")
                    && i(m, "msg_role") == i(r, "msg_role") && visible(s, u, m));
            rows.sort(Comparator.comparing((JsonObject m) -> s(m, "create_time")).thenComparingInt(m -> i(m, "msg_id")).reversed());
            return put(ok(), "msg_list", messages(s, u, page(rows, i(r, "page_size"), i(r, "current_page"))));
        });
        s.register("Users.MessageDetial", true, (r, u) -> {
            List<JsonObject> rows = i(r, "msg_from") == 1
                    ? s.select("messages", m -> i(m, "msg_from") == 1 && s(m, "msg_title").equals(s(r, "msg_title")) && visible(s, u, m))
                    : s.where("messages", "msg_id", i(r, "msg_id"));
            check(!rows.isEmpty(), "消息不存在");
            rows.sort((a, b) -> s(a, "create_time").compareTo(s(b, "create_time")));
            return put(ok(), "msg_list", messages(s, u, rows));
        });
        s.register("Users.UpdateMessageStatus", true, (r, u) -> {
            check(s.find("messages", "msg_id", i(r, "msg_id")) != null, "消息不存在");
            s.delete("message_reads", m -> i(m, "msg_id") == i(r, "msg_id") && i(m, "uid") == i(u, "uid"));
            if (i(r, "status") == 1) s.insert("message_reads", "msg_id", i(r, "msg_id"), "uid", i(u, "uid"));
            return ok();
        });
        s.register("Users.GetFaq", false, (r, u) ->
                put(ok(), "faq_list", picks(s.where("faq", "faq_type", i(r, "faq_type")), "question", "answer")));
        s.register("Users.BannerList", false, (r, u) ->
                put(ok(), "banner_list", picks(s.where("banners", "banner_type", i(r, "banner_type")), "pic_url", "relev_url")));
        s.register("Users.CustomerServiceCenter", false, (r, u) -> putAll(ok(), obj(s.db, "service")));
        s.register("Users.Feedback", true, (r, u) -> {
            check(!s(r, "Msg").trim().isEmpty(), "请输入反馈内容");
            s.insert("feedback", "id", s.nextId("feedback"), "uid", i(u, "uid"), "msg", s(r, "Msg"), "pic", s(r, "pic"),
                    "pic_v1", arr(r, "pic_v1"), "created_at", now());
            return ok();
        });
        s.register("Users.CheckVersion", false, (r, u) -> {
            JsonObject reply = put(ok(), "has_new", false, "force", false);
            for (JsonObject v : s.where("versions", "role", i(r, "role"))) {
                if (compareVersions(s(v, "version"), s(r, "cur_version")) > 0
                        && compareVersions(s(v, "version"), s(reply, "version")) > 0) {
                    put(reply, "has_new", true, "force", v.get("force").getAsBoolean());
                    for (String k : new String[]{"version", "updatecontent", "file_url", "file_md5", "file_size", "url_type"}) {
                        reply.add(k, v.get(k));
                    }
                }
            }
            return reply;
        });
    }

    private static JsonObject login(BackendServer s, JsonObject user) {
        return put(ok(), "token", s.newSession(user), "role", i(user, "role_total"));
    }

    /** Whether message m is addressed to user: to everyone or to them, in any company or the user's one for its role. */
    private static boolean visible(BackendServer s, JsonObject user, JsonObject m) {
        return (i(m, "uid") == 0 || i(m, "uid") == i(user, "uid"))
                && (i(m, "company") == 0 || i(m, "company") == s.companyId(user, i(m, "msg_role")));
    }

    private static JsonArray messages(BackendServer s, JsonObject user, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject m : rows) {
            boolean read = !s.select("message_reads", x -> i(x, "msg_id") == i(m, "msg_id") && i(x, "uid") == i(user, "uid")).isEmpty();
            list.add(put(pick(m, "msg_id", "msg_title", "msg_content", "create_time"), "status", read ? 1 : -1));
        }
        return list;
    }

    /** Compares dotted version strings numerically ("1.10" > "1.9", "1" = "1.0"); "" is lowest. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k >= x.length ? 0 : x[k].isEmpty() ? -1 : Integer.parseInt(x[k]);
            int q = k >= y.length ? 0 : y[k].isEmpty() ? -1 : Integer.parseInt(y[k]);
            if (p != q) return p - q;
        }
        return 0;
    }
}
