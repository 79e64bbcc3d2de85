/*
 * End-to-end Robolectric tests of the carrier's driver and driver-group screens: listing groups
 * with member counts, creating, renaming and deleting groups, adding drivers by hand or from phone
 * contacts, and editing, regrouping and deleting a driver. Each test logs in through manage(),
 * drives the screens with the helpers at the bottom, polls with waitFor for asynchronous results,
 * and then checks both on-screen rows and the server's tables. The static CONTROLLERS map is
 * filled by open and read by back, so back only works on screens that open created. Contacts.rows
 * is static too, so contacts() must be called before any screen queries the contacts provider.
 */
package hz.mxkj.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.hz.mxkj.manager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A carrier's drivers and driver groups, from the me tab's "管理" row. */
public class DriversTest extends AppTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void groupsListedWithCountsAndRefreshed() throws Exception {
        // manage returns once at least two rows are shown. Rows read "name （n人）" with full-width
        // brackets, and the last row totals all drivers (3 + 1 = 4 here).
        DriverListGroupActivity groups = manage();
        assertEquals(asList("一组 （3人）", "二组 （1人）", "全部司机 （4人）"), rows(groups, R.id.driver_lv));
        // The group is written straight into the server's table with no members, so the screen
        // only shows it after a pull-to-refresh.
        server.insert("driver_groups", "group_id", 9, "company", 1, "group_name", "夜班组");
        refresh(groups);
        waitFor("refreshed", () -> rows(groups, R.id.driver_lv).contains("夜班组 （0人）"));
    }

    @Test
    public void createGroup() {
        DriverListGroupActivity groups = manage();
        // plus taps the "+" menu item and builds whichever activity that tap started.
        AddGroupActivity add = plus(groups, R.id.add3, AddGroupActivity.class);
        type(add, R.id.medit, "三组");
        click(add, R.id.save);
        expectToast("添加成功");
        assertTrue(add.isFinishing());
        // Replaying the lifecycle lets the list reload on resume; the new group is expected before
        // the all-drivers row, with zero members.
        back(groups);
        waitFor("new group", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （3人）", "二组 （1人）", "三组 （0人）", "全部司机 （4人）")));
    }

    @Test
    public void renameAndDeleteGroupButNotAllDrivers() {
        DriverListGroupActivity groups = manage();
        // Position 1 is the second group, the one with a single member.
        longPress(groups, 1);
        // This reference is reused after the next long press, which holds only while the screen
        // shows the same PopupWindow instance each time.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.id_update).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改分组名", shadowOf(rename).getTitle().toString());
        ((EditText) shadowOf(rename).getView()).setText("二队");
        // In both the rename and the delete dialog the negative button is the one that confirms,
        // as the success toasts show.
        button(rename, DialogInterface.BUTTON_NEGATIVE);
        expectToast("修改成功");
        waitFor("renamed", () -> rows(groups, R.id.driver_lv).contains("二队 （1人）"));

        longPress(groups, 1);
        menu.getContentView().findViewById(R.id.id_cancel).performClick();
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(delete).getMessage().toString());
        button(delete, DialogInterface.BUTTON_NEGATIVE);
        expectToast("删除成功");
        waitFor("deleted", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （3人）", "全部司机 （4人）")));
        // Deleting a group keeps its driver in prepare_drivers but leaves no group_members row for
        // that driver.
        assertEquals("李师傅", server.find("prepare_drivers", "prepare_id", 4).get("name").getAsString());
        assertTrue(server.where("group_members", "prepare_id", 4).isEmpty());

        // With one group gone, position 1 is now the all-drivers row, and a long press on it must
        // not show the menu.
        assertFalse(menu.isShowing());
        longPress(groups, 1);
        assertFalse("no menu for 全部司机", menu.isShowing());
    }

    @Test
    public void addDriverByHandIntoChosenGroup() {
        DriverListGroupActivity groups = manage();
        AddDriverActivity add = plus(groups, R.id.add1, AddDriverActivity.class);
        // The group button starts ChangeGroupActivity for a result, which returnResult later feeds
        // back to the add screen by hand.
        click(add, R.id.group_btn);
        ChangeGroupActivity pick = open(add, ChangeGroupActivity.class);
        pickRow(pick, R.id.aam_list, 1);
        click(pick, R.id.save);
        returnResult(pick, add);
        assertEquals("二组", text(add, R.id.group_ed));
        type(add, R.id.name_ed, "周师傅");
        type(add, R.id.phone_ed, "13900000031");
        click(add, R.id.save_info);
        expectToast("添加成功");
        assertTrue(add.isFinishing());
        back(groups);
        // The second group goes from 1 to 2 members and the total from 4 to 5.
        waitFor("counts", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （3人）", "二组 （2人）", "全部司机 （5人）")));
    }

    @Test
    public void importDriversFromContactsIntoGroup() {
        // Numbers are given with dashes and spaces, and the expected list rows show bare digits,
        // so the contacts screen strips separators.
        contacts("吴师傅", "139-0000-0041", "郑师傅", "139 0000 0042", "王阿姨", "13900000043");
        // Granting both permissions before the menu tap lets the "+" item open the contacts screen
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DriverListGroupActivity groups = manage();
        ActivityAddFriends friends = plus(groups, R.id.add2, ActivityAddFriends.class);
        assertEquals(asList("吴师傅 13900000041", "郑师傅 13900000042", "王阿姨 13900000043"), rows(friends, R.id.friends_list));
        pickRow(friends, R.id.friends_list, 0);
        pickRow(friends, R.id.friends_list, 1);
        // Saving with contacts picked opens the group picker instead of saving at once.
        click(friends, R.id.save);
        ChangeGroupActivity pick = open(friends, ChangeGroupActivity.class);
        pickRow(pick, R.id.aam_list, 1);
        click(pick, R.id.save);
        expectToast("添加成功");
        // A successful save closes both the picker and the contacts screen.
        assertTrue(pick.isFinishing() && friends.isFinishing());
        back(groups);
        // Only the two picked contacts are added: the second group goes 1 → 3 and the total 4 → 6.
        waitFor("counts", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （3人）", "二组 （3人）", "全部司机 （6人）")));
        DriverListActivity second = openGroup(groups, 1);
        // A driver row is the name's first character, the name, the mobile and the activation
        // state; imported drivers start unactivated.
        assertEquals(asList("李 李师傅 13900000004 未激活", "吴 吴师傅 13900000041 未激活", "郑 郑师傅 13900000042 未激活"),
                rows(second, R.id.driver_lv));
    }

    @Test
    public void groupDriversAndDriverDetails() {
        DriverListGroupActivity groups = manage();
        DriverListActivity first = openGroup(groups, 0);
        assertEquals("一组", text(first, R.id.title));
        assertEquals(asList("赵 赵师傅 13900000001 已激活", "钱 钱师傅 13900000002 已激活", "孙 孙师傅 13900000003 未激活"),
                rows(first, R.id.driver_lv));
        DriverInfoActivity info = openDriver(first, 2);
        assertEquals("孙师傅", text(info, R.id.person_name_text));
        assertEquals("13900000003", text(info, R.id.person_photo_text));
        // Car details are plate, type, length and load joined by "/".
        assertEquals("浙A34567/高栏车/6.8米/10吨", text(info, R.id.person_car_text));
        assertEquals("一组", text(info, R.id.person_group_text));

        // Position 2 is the all-drivers row, whose list holds all four drivers.
        DriverListActivity all = openGroup(groups, 2);
        assertEquals("全部司机", text(all, R.id.title));
        assertEquals(4, all.<ListView>findViewById(R.id.driver_lv).getAdapter().getCount());
        DriverInfoActivity li = openDriver(all, 3);
        assertEquals("李师傅", text(li, R.id.person_name_text));
        // A driver with no car shows "无" in the car field.
        assertEquals("无", text(li, R.id.person_car_text));
        assertEquals("二组", text(li, R.id.person_group_text));
    }

    @Test
    public void groupButtonWaitsForDriverDetails() {
        // The RPC url is set to local port 1, where the request is expected to fail with the
        // network toast.
        SPUtils.put(app, "url_key", "http://127.0.0.1:1/rpc");
        DriverInfoActivity info = launch(DriverInfoActivity.class, new Intent(app, DriverInfoActivity.class).putExtra("id", 3));
        expectToast("网络出现了一点问题！");
        click(info, R.id.update_group_btn);
        // With no details loaded, the group button must start nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void renameRegroupAndDeleteDriver() {
        DriverListGroupActivity groups = manage();
        DriverListActivity first = openGroup(groups, 0);
        DriverInfoActivity info = openDriver(first, 2);
        click(info, R.id.update_name_btn);
        UpdateDriverNameActivity name = open(info, UpdateDriverNameActivity.class);
        // The padded input is expected back trimmed.
        type(name, R.id.name_ed, " 孙大师 ");
        click(name, R.id.save_info);
        expectToast("修改成功");
        back(info);
        waitFor("new name", () -> text(info, R.id.person_name_text).equals("孙大师"));
        // first is only stopped behind the info screen, so its list needs an explicit refresh to
        // show the new name.
        refresh(first);
        waitFor("renamed in list", () -> rows(first, R.id.driver_lv).contains("孙 孙大师 13900000003 未激活"));

        click(info, R.id.update_group_btn);
        NewUpdateGroupActivity regroup = open(info, NewUpdateGroupActivity.class);
        // Three adapter rows means the two groups plus the "无分组" footer.
        waitFor("groups", () -> regroup.<ListView>findViewById(R.id.aam_list).getAdapter().getCount() == 3);
        // Picking the second group keeps the first one too; the info screen then lists both,
        // joined by "；".
        pickRow(regroup, R.id.aam_list, 1);
        click(regroup, R.id.save);
        expectToast("分组成功");
        back(info);
        waitFor("new groups", () -> text(info, R.id.person_group_text).equals("一组；二组"));

        click(info, R.id.delete);
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        expectToast("删除成功");
        assertTrue(info.isFinishing());
        refresh(first);
        waitFor("list", () -> rows(first, R.id.driver_lv).equals(asList("赵 赵师傅 13900000001 已激活", "钱 钱师傅 13900000002 已激活")));
        back(groups);
        // Deleting the driver drops the first group to 2 and the total to 3.
        waitFor("counts", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （2人）", "二组 （1人）", "全部司机 （3人）")));
    }

    // ---------------------------------------------------------------- branches

    @Test
    public void noGroupChosenAnywhere() {
        DriverListGroupActivity groups = manage();
        AddDriverActivity add = plus(groups, R.id.add1, AddDriverActivity.class);
        click(add, R.id.group_btn);
        ChangeGroupActivity pick = open(add, ChangeGroupActivity.class);
        // The footer tap is the "no group" choice; the add screen then shows "无".
        footer(pick);
        returnResult(pick, add);
        assertEquals("无", text(add, R.id.group_ed));
        type(add, R.id.name_ed, "周师傅");
        type(add, R.id.phone_ed, "13900000031");
        click(add, R.id.save_info);
        expectToast("添加成功");

        // Rows are replaced by one contact; the same permissions are granted again before the
        // contacts screen opens.
        contacts("郑师傅", "13900000042");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        back(groups);
        ActivityAddFriends friends = plus(groups, R.id.add2, ActivityAddFriends.class);
        pickRow(friends, R.id.friends_list, 0);
        click(friends, R.id.save);
        footer(open(friends, ChangeGroupActivity.class));
        expectToast("添加成功");
        back(groups);
        // Group counts stay as seeded while the total rises by the two ungrouped drivers, 4 → 6.
        waitFor("counts", () -> rows(groups, R.id.driver_lv).equals(asList("一组 （3人）", "二组 （1人）", "全部司机 （6人）")));

        // Row 0 of the all-drivers list is the first seeded driver.
        DriverInfoActivity info = openDriver(openGroup(groups, 2), 0);
        assertEquals("赵师傅", text(info, R.id.person_name_text));
        click(info, R.id.update_group_btn);
        footer(open(info, NewUpdateGroupActivity.class));
        expectToast("分组成功");
        back(info);
        waitFor("ungrouped", () -> text(info, R.id.person_group_text).equals("未分组"));
        // Each mobile is mapped to its prepare_id, and no membership row may remain for any of the
        // three.
        for (String mobile : new String[]{"13900000031", "13900000042", "13900000001"}) {
            int id = server.find("prepare_drivers", "mobile", mobile).get("prepare_id").getAsInt();
            assertTrue(mobile, server.where("group_members", "prepare_id", id).isEmpty());
        }
    }

    @Test
    public void emptyOrMalformedInputRefused() {
        DriverListGroupActivity groups = manage();
        AddGroupActivity addGroup = plus(groups, R.id.add3, AddGroupActivity.class);
        // A name of spaces alone is refused, so it is trimmed before the empty check.
        type(addGroup, R.id.medit, "  ");
        click(addGroup, R.id.save);
        expectToast("请输入分组名称");
        // A name equal to an existing group is refused, and the screen stays open.
        type(addGroup, R.id.medit, "一组");
        click(addGroup, R.id.save);
        expectToast("分组名称已存在");
        assertFalse(addGroup.isFinishing());

        back(groups);
        longPress(groups, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_update).performClick();
        // The rename dialog's field is left blank, so confirming gives the empty-name toast.
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        expectToast("请输入新的分组名");

        AddDriverActivity addDriver = plus(groups, R.id.add1, AddDriverActivity.class);
        // The name is checked before the phone, so an empty name wins even with a valid number.
        type(addDriver, R.id.phone_ed, "13900000031");
        click(addDriver, R.id.save_info);
        expectToast("请输入司机姓名！");
        type(addDriver, R.id.name_ed, "周师傅");
        // Ten digits give one toast (with "！"); eleven characters with a letter give a different
        // one (without it).
        type(addDriver, R.id.phone_ed, "1390000003");
        click(addDriver, R.id.save_info);
        expectToast("手机号格式不正确！");
        type(addDriver, R.id.phone_ed, "1390000003a");
        click(addDriver, R.id.save_info);
        expectToast("手机号格式不正确");
        assertFalse(addDriver.isFinishing());

        // Launched straight with an id extra, skipping the list screens.
        UpdateDriverNameActivity name = launch(UpdateDriverNameActivity.class, new Intent(app, UpdateDriverNameActivity.class).putExtra("id", 3));
        type(name, R.id.name_ed, "   ");
        click(name, R.id.save_info);
        expectToast("请输入姓名！");

        contacts("郑师傅", "13900000042");
        ActivityAddFriends friends = launch(ActivityAddFriends.class);
        // Saving with no contact picked only toasts.
        click(friends, R.id.save);
        expectToast("请选择联系人");
        // None of the refused inputs created a driver; the company still has four.
        assertEquals(4, server.where("prepare_drivers", "company", 1).size());
    }

    @Test
    public void expiredTokenSendsToLogin() {
        DriverListGroupActivity groups = manage();
        // Removing every session makes the next request fail with the expired-login toast.
        server.delete("sessions", s -> true);
        refresh(groups);
        expectToast("登录信息过期，请重新登录！");
        // The screen then starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());

        AddGroupActivity add = launch(AddGroupActivity.class);
        type(add, R.id.medit, "三组");
        click(add, R.id.save);
        expectToast("登录信息过期，请重新登录！");
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The refused add left the company's group count at two.
        assertEquals(2, server.where("driver_groups", "company", 1).size());
    }

    @Test
    public void contactsPermissionRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DriverListGroupActivity groups = manage();
        plusMenu(groups, R.id.add2);
        // Drains all started intents; each must be a permission request, never the contacts
        // screen.
        for (Intent i; (i = shadowOf(groups).getNextStartedActivity()) != null; ) {
            assertEquals("no contacts screen", "android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
        assertEquals(10006, shadowOf(groups).getLastRequestedPermission().requestCode);
        // The test delivers the denial itself, for both requested permissions, to reach the
        // screen's denial branch.
        groups.onRequestPermissionsResult(10006, shadowOf(groups).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("权限申请"));
        // "去设置" is expected to open this app's system details settings page.
        clickText(dialog, "去设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(groups).getNextStartedActivity().getAction());
    }

    // ---------------------------------------------------------------- helpers (also used by OperatorsTest)

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Launcher → carrier → me tab → "管理". */
    private DriverListGroupActivity manage() {
        // Logs in with the carrier account and opens the me tab row labelled "管理".
        DriverListGroupActivity groups = meRow(loginAs("13800000002", 2), "管理", DriverListGroupActivity.class);
        waitFor("groups", () -> rows(groups, R.id.driver_lv).size() > 1);
        return groups;
    }

    /** Opens the me tab and taps the menu row with that label. */
    static <T extends Activity> T meRow(MainActivity main, String label, Class<T> cls) {
        click(main, R.id.person_page);
        waitFor(label, () -> main.findViewById(R.id.person_gridview) != null && rows(main, R.id.person_gridview).contains(label));
        ListView menu = main.findViewById(R.id.person_gridview);
        // The row is found by its label, so the menu's order may change without breaking tests.
        int pos = rows(menu).indexOf(label);
        // The row view is built from the adapter and passed to performItemClick, as a real tap
        // would.
        menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
        return open(main, cls);
    }

    /** Like AppTest.follow, keeping the controller so that {@link #back} can bring the screen back. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // The new screen is built from the intent that from started, and setup runs create, start
        // and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, started(from, cls)).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** The user comes back to a screen (its onRestart/onStart/onResume run). */
    static void back(Activity a) {
        // Needs a screen made by open; the full pause-to-resume cycle reruns whatever the screen
        // reloads on restart or resume.
        CONTROLLERS.get(a).pause().stop().restart().start().resume();
    }

    /** The screen's "+" menu, then the item. */
    static void plusMenu(Activity a, int item) {
        click(a, R.id.add_car_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Taps the "+" menu item, then builds the screen it started.
     */
    static <T extends Activity> T plus(Activity a, int item, Class<T> cls) {
        plusMenu(a, item);
        return open(a, cls);
    }

    /** Hands the finished screen's result to the screen that asked for it. */
    static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // The child's own intent is passed so the parent can match the result to its request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Pulls the screen's list down (the SmartRefreshLayout stand-in calls the screen's listener). */
    static void refresh(Activity a) {
        try {
            // The private listener field is read by reflection; a renamed field or a layout
            // without smartLayout fails the test through AssertionError.
            Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            SmartRefreshLayout layout = a.findViewById(R.id.smartLayout);
            ((OnRefreshListener) f.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> rows(Activity a, int listId) {
        return rows((ListView) a.findViewById(listId));
    }

    /** The texts of each adapter row (header/footer rows left out), space-joined. */
    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // A null adapter gives an empty list; footer rows are cut off the count.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // Each row view is built fresh, with a null convertView, and its texts are joined by
            // single spaces.
            out.add(String.join(" ", texts(lv.getAdapter().getView(i, null, lv))));
        }
        return out;
    }

    /** Taps a row of a list. */
    static void pickRow(Activity a, int listId, int pos) {
        ListView lv = a.findViewById(listId);
        // Waits until the row exists, since lists fill asynchronously.
        waitFor("row " + pos, () -> lv.getAdapter().getCount() > pos);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        // Waits for layout to settle so a row's selection state is drawn before the next step.
        waitFor("layout", () -> !lv.isLayoutRequested());
    }

    /** The "无分组" footer of the group pickers. */
    static void footer(Activity picker) {
        ListView lv = picker.findViewById(R.id.aam_list);
        // Waits until at least one group row is loaded beyond the footer before tapping the
        // no-group button.
        waitFor("groups", () -> lv.getAdapter().getCount() > lv.getFooterViewsCount());
        picker.findViewById(R.id.cancel_group).performClick();
    }

    static void button(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idles the main looper so work posted by the click runs before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void clickText(View root, String text) {
        // contentEquals compares the CharSequence contents; every matching view in the tree is
        // clicked, not only the first.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            // Recurses into every child of each ViewGroup.
            clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Waits for that toast and clears it, so the next wait sees only a new one. */
    static void expectToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Without the reset, a later wait for the same text would pass on this old toast.
        ShadowToast.reset();
    }

    private void longPress(DriverListGroupActivity groups, int pos) {
        ListView lv = groups.findViewById(R.id.driver_lv);
        // The long click goes to a fresh row view from the adapter, then the looper is idled so
        // the popup appears.
        lv.getAdapter().getView(pos, null, lv).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static DriverListActivity openGroup(DriverListGroupActivity groups, int pos) {
        ListView lv = groups.findViewById(R.id.driver_lv);
        // A click on the row view itself, not performItemClick, is what opens the group.
        lv.getAdapter().getView(pos, null, lv).performClick();
        DriverListActivity list = open(groups, DriverListActivity.class);
        // At least one driver row must load before the list is returned.
        waitFor("drivers", () -> list.<ListView>findViewById(R.id.driver_lv).getAdapter().getCount() > 0);
        return list;
    }

    private static DriverInfoActivity openDriver(DriverListActivity list, int pos) {
        ListView lv = list.findViewById(R.id.driver_lv);
        lv.getAdapter().getView(pos, null, lv).performClick();
        DriverInfoActivity info = open(list, DriverInfoActivity.class);
        // A non-empty name shows the details request has finished.
        waitFor("details", () -> text(info, R.id.person_name_text).length() > 0);
        return info;
    }

    /** The phone's contacts: name, number pairs served under ContactsContract.AUTHORITY. */
    static void contacts(String... nameNumber) {
        // Rows are flattened name, number pairs, so the array must have even length; registering
        // the provider makes the screen's queries hit Contacts.
        Contacts.rows = nameNumber;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    public static class Contacts extends ContentProvider {
        /**
         * Shared by every provider instance, so the latest contacts() call decides what any query
         * returns.
         */
        static String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI or column list fails the test, pinning the query the contacts screen
            // makes.
            assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, uri);
            assertEquals(asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER), asList(projection));
            MatrixCursor c = new MatrixCursor(projection);
            // Steps two at a time; three pairs give a three-row cursor.
            for (int i = 0; i < rows.length; i += 2) c.addRow(new Object[]{rows[i], rows[i + 1]});
            return c;
        }

        /**
         * Only query is used; the remaining provider operations do nothing and return null or
         * zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
