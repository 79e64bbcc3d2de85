/*
 * Drives the operator-management screens of a role-4 user through real activities and checks both
 * the rendered list rows and the `server` fixture's tables. Each test starts from operators(),
 * which logs in as 13800000004, opens the me tab's "操作员管理" row and waits until the list has rows;
 * openOperator then opens one operator's setup screen, and hkUserInfo asks the server as a given
 * user. The list is only re-read after refresh or back, so each server change is followed by one
 * of those before a row assertion. Tests also swap the stored token and role, and must restore
 * them before acting as the manager again.
 */
package hz.mxkj.manager;

import static hz.mxkj.manager.DriversTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A consignee manager's operators, from the me tab's "操作员管理" row. */
public class OperatorsTest extends AppTest {
    /**
     * The three seeded operators as the list renders them: first character of the name, name,
     * mobile and activation text; the list assertions expect them in the order WANG, PENDING, WU.
     */
    private static final String WANG = "王 王操作 13800000005 已激活", PENDING = "王 王待激活 13800000015 未激活",
            WU = "吴 吴双角 13800000006 已激活";

    @Test
    public void operatorListAndRefresh() {
        AnthorityManagementActivity ops = operators();
        assertEquals(asList(WANG, PENDING, WU), rows(ops, R.id.aam_list));
        // A row inserted behind the app's back with status -1 and linked_uid 0; it is expected to
        // render as 未激活 like PENDING, and only after the explicit refresh.
        server.insert("delivery_users", "id", 9, "company", 3, "name", "新操作", "mobile", "13800000019", "access", 1,
                "status", -1, "linked_uid", 0);
        refresh(ops);
        waitFor("refreshed", () -> rows(ops, R.id.aam_list).contains("新 新操作 13800000019 未激活"));
    }

    @Test
    public void addOperatorActiveOnceCertified() {
        AnthorityManagementActivity ops = operators();
        AddManagerActivity add = plus(ops, R.id.add1, AddManagerActivity.class);
        type(add, R.id.name_ed, "孙新人");
        type(add, R.id.phone_ed, "13800000009");
        click(add, R.id.checkbox);
        click(add, R.id.save_info);
        expectToast("添加成功");
        assertTrue(add.isFinishing());
        back(ops);
        waitFor("pending", () -> rows(ops, R.id.aam_list).contains("孙 孙新人 13800000009 未激活"));

        // Logging in as the new operator replaces the stored token, so the manager's token is kept
        // here and written back, with role 4, before the manager's list is refreshed.
        Object manager = SPUtils.get(app, "token", "");
        LdentitySelectionActivity select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.consignee_btn);
        ManagerAuthenticationActivity auth = follow(select, ManagerAuthenticationActivity.class);
        type(auth, R.id.driver_name_ed, "孙新人");
        type(auth, R.id.driver_name1_ed, "330100199001010011");
        click(auth, R.id.driver_type_btn);
        // The company choices arrive asynchronously, so the dialog's list is awaited; the positive
        // button then accepts the preselected entry, which must be the manager's company.
        waitFor("companies", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("华东钢材收货中心", text(auth, R.id.driver_type_ed));
        click(auth, R.id.save);
        expectToast("提交成功");
        // Asked with the new user's own session, the profile reports access 2 after certification;
        // the import test shows an added operator starts at access 1.
        assertEquals(2, hkUserInfo("13800000009").get("access").getAsInt());

        SPUtils.put(app, "token", manager);
        SPUtils.put(app, "role", 4);
        // The manager's screen does not reload on its own, so only the refresh turns the row from
        // 未激活 to 已激活.
        refresh(ops);
        waitFor("active", () -> rows(ops, R.id.aam_list).contains("孙 孙新人 13800000009 已激活"));
    }

    @Test
    public void importOperatorsFromContacts() {
        // The first contact's number has dashes; the expected row 13800000031 shows they are
        // stripped before saving.
        contacts("陈收货", "138-0000-0031", "林收货", "13800000032", "何收货", "13800000033");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AnthorityManagementActivity ops = operators();
        ActivityAddFriends friends = plus(ops, R.id.add2, ActivityAddFriends.class);
        // Rows 0 and 2 are picked and row 1 (林收货) is left out, so only two operators are created.
        pickRow(friends, R.id.friends_list, 0);
        pickRow(friends, R.id.friends_list, 2);
        click(friends, R.id.save);
        expectToast("添加成功");
        assertTrue(friends.isFinishing());
        back(ops);
        // Equality rather than contains: the imported rows follow the seeded ones in pick order
        // and no row for the unpicked contact appears.
        waitFor("imported", () -> rows(ops, R.id.aam_list).equals(asList(WANG, PENDING, WU,
                "陈 陈收货 13800000031 未激活", "何 何收货 13800000033 未激活")));
        assertEquals(1, server.find("delivery_users", "mobile", "13800000031").get("access").getAsInt());
    }

    @Test
    public void signPermissionSavedAndOperatorDeleted() {
        AnthorityManagementActivity ops = operators();
        // Position 0 is WANG (13800000005), whose sign checkbox starts unticked.
        AnthoritySetupActivity setup = openOperator(ops, 0);
        assertEquals("13800000005", text(setup, R.id.person_photo_text));
        CheckBox maySign = setup.findViewById(R.id.checkbox);
        assertFalse(maySign.isChecked());
        maySign.performClick();
        click(setup, R.id.save_info);
        expectToast("修改成功");
        assertTrue(setup.isFinishing());
        assertEquals(2, hkUserInfo("13800000005").get("access").getAsInt());
        // A freshly opened setup screen shows the box ticked, so the screen reads the permission
        // back from the server rather than keeping it.
        assertTrue(openOperator(ops, 0).<CheckBox>findViewById(R.id.checkbox).isChecked());

        AnthoritySetupActivity again = openOperator(ops, 0);
        click(again, R.id.delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(confirm).getMessage().toString());
        // In this confirm dialog the negative button is the one that deletes.
        button(confirm, DialogInterface.BUTTON_NEGATIVE);
        expectToast("删除成功");
        assertTrue(again.isFinishing());
        back(ops);
        waitFor("deleted", () -> rows(ops, R.id.aam_list).equals(asList(PENDING, WU)));
        // Deletion removes the user's role-4 membership, after which that user's own HkUserInfo
        // request answers with an err object.
        assertNull(server.membership(server.userByMobile("13800000005"), 4));
        assertEquals("您还未完成该身份认证", hkUserInfo("13800000005").getAsJsonObject("err").get("err_msg").getAsString());
    }

    @Test
    public void renameOperator() {
        AnthorityManagementActivity ops = operators();
        // Position 1 is PENDING (13800000015), stored as delivery_users id 2.
        AnthoritySetupActivity setup = openOperator(ops, 1);
        click(setup, R.id.update_name_btn);
        UpdateManagerNameActivity rename = open(setup, UpdateManagerNameActivity.class);
        type(rename, R.id.name_ed, "王新名");
        click(rename, R.id.save_info);
        expectToast("修改成功");
        assertTrue(rename.isFinishing());
        back(setup);
        // The setup screen picks up the new name when it comes back to the front.
        waitFor("new name", () -> text(setup, R.id.person_name_text).equals("王新名"));
        click(setup, R.id.person_back_btn);
        back(ops);
        waitFor("list", () -> rows(ops, R.id.aam_list).contains("王 王新名 13800000015 未激活"));
        // Renaming leaves the operator's access at 1.
        assertEquals(1, server.find("delivery_users", "id", 2).get("access").getAsInt());
    }

    // ---------------------------------------------------------------- branches

    @Test
    public void menuRowOnlyForManagers() {
        // 13800000005 is an operator rather than the manager, so its me tab has no "操作员管理" row.
        MainActivity main = loginAs("13800000005", 4);
        click(main, R.id.person_page);
        waitFor("profile", () -> text(main, R.id.person_name).equals("王操作"));
        assertEquals(asList("帮助与反馈", "设置"), rows(main, R.id.person_gridview));
    }

    @Test
    public void emptyOrMalformedInputRefused() {
        AnthorityManagementActivity ops = operators();
        AddManagerActivity add = plus(ops, R.id.add1, AddManagerActivity.class);
        // Checks run in order: name first, then a 10-digit phone is refused as malformed, then a
        // mobile already in the list is refused as a duplicate; the screen stays open throughout.
        type(add, R.id.phone_ed, "13800000031");
        click(add, R.id.save_info);
        expectToast("请输入真实姓名！");
        type(add, R.id.name_ed, "陈收货");
        type(add, R.id.phone_ed, "1380000003");
        click(add, R.id.save_info);
        expectToast("手机号格式不正确！");
        type(add, R.id.phone_ed, "13800000015");
        click(add, R.id.save_info);
        expectToast("手机号13800000015已添加");
        assertFalse(add.isFinishing());

        // A landline from contacts fails the import screen's phone check, and the table keeps its
        // 3 seeded rows.
        contacts("总机", "0571-8888-0001");
        ActivityAddFriends friends = launch(ActivityAddFriends.class);
        pickRow(friends, R.id.friends_list, 0);
        click(friends, R.id.save);
        expectToast("手机号格式不正确");
        assertFalse(friends.isFinishing());
        assertEquals(3, server.table("delivery_users").size());

        // The rename screen is opened directly for uid 2; saving with the field left empty is
        // refused.
        UpdateManagerNameActivity rename = launch(UpdateManagerNameActivity.class,
                new Intent(app, UpdateManagerNameActivity.class).putExtra("uid", 2));
        click(rename, R.id.save_info);
        expectToast("请输入姓名！");
    }

    @Test
    public void expiredTokenSendsToLogin() {
        AnthorityManagementActivity ops = operators();
        // Deleting every session invalidates the manager's stored token, so the refresh gets the
        // expired reply, toasts and starts LoginActivity.
        server.delete("sessions", s -> true);
        refresh(ops);
        expectToast("登录信息过期，请重新登录！");
        assertEquals(LoginActivity.class.getName(), shadowOf(ops).getNextStartedActivity().getComponent().getClassName());

        // Opened directly, the setup screen hits the same expired reply both on load and on save,
        // and operator 1's access stays 1.
        AnthoritySetupActivity setup = launch(AnthoritySetupActivity.class, new Intent(app, AnthoritySetupActivity.class).putExtra("uid", 1));
        expectToast("登录信息过期，请重新登录！");
        setup.<CheckBox>findViewById(R.id.checkbox).performClick();
        click(setup, R.id.save_info);
        expectToast("登录信息过期，请重新登录！");
        assertEquals(1, server.find("delivery_users", "id", 1).get("access").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** Launcher → consignee manager → me tab → "操作员管理". */
    private AnthorityManagementActivity operators() {
        AnthorityManagementActivity ops = meRow(loginAs("13800000004", 4), "操作员管理", AnthorityManagementActivity.class);
        // The list fills from a server reply, so callers only get the screen once at least one row
        // is shown.
        waitFor("operators", () -> rows(ops, R.id.aam_list).size() > 0);
        return ops;
    }

    private static AnthoritySetupActivity openOperator(AnthorityManagementActivity ops, int pos) {
        pickRow(ops, R.id.aam_list, pos);
        AnthoritySetupActivity setup = open(ops, AnthoritySetupActivity.class);
        // An empty name field means the operator's details have not arrived yet.
        waitFor("operator", () -> text(setup, R.id.person_name_text).length() > 0);
        return setup;
    }

    /** Users.HkUserInfo (role 4) as that user's own phone would ask it. */
    private JsonObject hkUserInfo(String mobile) {
        // A fresh session for that user makes the request independent of whichever token the app
        // currently stores; the body carries role 4 and the token under op_info.
        String token = server.newSession(server.userByMobile(mobile));
        return server.dispatch("Users.HkUserInfo", JsonParser.parseString(
                "{\"role\":4,\"op_info\":{\"token\":\"" + token + "\"}}").getAsJsonObject());
    }
}
