/*
 * Opens screens directly with Robolectric, supplying only the intent extras each one reads, then
 * checks their lists, dialogs and outgoing intents against the `server` fixture's tables. The
 * local helpers work on pull-to-refresh lists: list unwraps the inner ListView, rows subtracts
 * header rows from the adapter count, and row and tap use absolute adapter positions, so position
 * 1 is the first data row when a header is present. tap and press idle the main looper after
 * clicking so that posted work runs before the next assertion. Results from started screens are
 * handed back by hand with receiveResult, and lifecycles are driven through an ActivityController
 * where a reload on return matters.
 */
package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.karics.library.zxing.android.CaptureActivity;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.utils.SPUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Screens no other screen starts, opened with the extras their own code reads. */
public class OtherScreensTest extends AppTest {

    private static ListView list(Activity a, int id) {
        // The screen's view is a PullToRefreshListView; the rows and header live in the ListView
        // it wraps.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView lv) {
        // Header rows are not data: one header plus one address gives 2 - 1 = 1.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    /** The texts of list position pos (header rows count). */
    private static List<String> row(ListView lv, int pos) {
        // A null convertView makes the adapter build a fresh row, so the texts reflect current
        // adapter data rather than what is laid out on screen.
        return texts(lv.getAdapter().getView(pos, null, lv));
    }

    private static void tap(ListView lv, int pos) {
        // The position doubles as the item id passed to the click listener.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(android.app.Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent i = new Intent(app, cls);
        // Extras are read as key/value pairs of strings; an odd count makes extras[k + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return launch(cls, i);
    }

    // ---------------------------------------------------------------- job 1

    @Test
    public void deliveryAddressesListAddWithAreaPickerAndDelete() {
        loginAs("13800000004", 4);
        // Built through a controller so the list screen can later be paused, stopped and
        // restarted, which is what makes it reload after an address is added.
        ActivityController<DeliveryAddrActivity> ctl = Robolectric.buildActivity(DeliveryAddrActivity.class).setup();
        DeliveryAddrActivity addrs = ctl.get();
        ListView lv = list(addrs, R.id.aam_list);
        waitFor("address list", () -> rows(lv) == 1);
        assertEquals(Arrays.asList("华东钢材收货中心", "13800000004", "浙江省杭州市余杭区仓前街道", "仓前街道1号", "未选择"), row(lv, 1));
        tap(lv, 1);
        // Tapping a row toggles its last text from 未选择 to 已选择.
        assertEquals("已选择", row(lv, 1).get(4));

        click(addrs, R.id.add_car_btn);
        AddAddressActivity add = follow(addrs, AddAddressActivity.class);
        // The list is paused and stopped as if covered by the add screen, so its restart further
        // down goes through the normal return path.
        ctl.pause().stop();
        // Save checks run in order: name, then phone format, then a chosen area; each failure only
        // toasts.
        click(add, R.id.save);
        assertEquals("收货方/发货方名称不能为空！", toast());
        type(add, R.id.driver_name_ed, "西湖仓库");
        click(add, R.id.save);
        assertEquals("联系电话格式不正确！", toast());
        type(add, R.id.driver_name1_ed, "13812345678");
        click(add, R.id.save);
        assertEquals("请选择所在地区", toast());

        click(add, R.id.driver_type_btn);
        // The area picker is requested for a result; it is launched here with that same intent so
        // its result can be passed back to the add screen.
        Intent pick = started(add, SelectAddressActivity.class);
        SelectAddressActivity select = launch(SelectAddressActivity.class, pick);
        ListView areas = select.findViewById(R.id.listview);
        // The top level offers 3 entries.
        assertEquals(3, areas.getAdapter().getCount());
        // Walks province, city and district levels; each tap either swaps in a new adapter for the
        // next level or, at street level, finishes the picker, which is why the wait compares
        // adapter identity or checks isFinishing. Before 西湖区 the test goes back one level from
        // 余杭区's streets, checking that back trims the shown path to 浙江省杭州市.
        for (String name : new String[]{"浙江省", "杭州市", "余杭区", "西湖区", "北山街道"}) {
            if (name.equals("西湖区")) {
                click(select, R.id.car_select_back);
                assertEquals("浙江省杭州市", text(select, R.id.select_addr));
            }
            int pos = 0;
            while (!areas.getAdapter().getItem(pos).equals(name)) pos++;
            Object before = areas.getAdapter();
            tap(areas, pos);
            waitFor(name, () -> areas.getAdapter() != before || select.isFinishing());
        }
        assertEquals("浙江省杭州市西湖区北山街道", text(select, R.id.select_addr));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picker's result intent is delivered to the add screen as its onActivityResult.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Province, city and district fill the area field; the street goes to its own field.
        assertEquals("浙江省杭州市西湖区", text(add, R.id.driver_type_ed));
        assertEquals("北山街道", text(add, R.id.addr_jiedao_ed));
        type(add, R.id.address_details_ed, "北山路5号");
        click(add, R.id.save);
        waitFor("saved", add::isFinishing);
        assertEquals("保存成功！", toast());
        // The new address is addr_id 2 and stores the chosen street's code.
        assertEquals("330106001", server.find("addresses", "addr_id", 2).get("street_code").getAsString());

        // Restarting the list screen's lifecycle makes it reload, so the new address lands at
        // position 2.
        ctl.restart().start().resume();
        waitFor("new address listed", () -> rows(lv) == 2);
        assertEquals(Arrays.asList("西湖仓库", "13812345678", "浙江省杭州市西湖区北山街道", "北山路5号", "未选择"), row(lv, 2));
        // The long-click listener is called directly with position 2, the new address.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(2, null, lv), 2, 2);
        AlertDialog confirm = dialog();
        assertEquals("是否删除？", shadowOf(confirm).getMessage().toString());
        // In this confirm dialog the negative button deletes.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        waitFor("deleted", () -> rows(lv) == 1);
        assertEquals("删除成功", toast());
        assertNull(server.find("addresses", "addr_id", 2));
        assertEquals("华东钢材收货中心", row(lv, 1).get(0));
    }

    // ---------------------------------------------------------------- job 2

    @Test
    public void businessAssistantCertifiesAndSeesProfile() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        passwordLogin("13800000009", "abc123");
        // Login stores the token asynchronously, so the later screens wait for it.
        waitFor("login", () -> !((String) SPUtils.get(app, "token", "")).isEmpty());
        // This user has no assistant record: loading toasts a refusal and save then refuses
        // because nothing was loaded.
        BusinessAuthenticationActivity refused = launch(BusinessAuthenticationActivity.class);
        waitToast("未查询到陪驾信息");
        click(refused, R.id.save);
        assertEquals("信息获取失败，请刷新重试！", toast());
        click(refused, R.id.ama_back_btn);
        assertTrue(refused.isFinishing());

        // The assistant has no account yet: an SMS login registers it.
        LoginActivity login = launch(LoginActivity.class);
        while (shadowOf(login).getNextStartedActivity() != null) continue;
        type(login, R.id.login_phone_text, "13800000016");
        click(login, R.id.login_code_btn);
        waitFor("sms", () -> server.lastSms("13800000016") != null);
        type(login, R.id.login_code_text, server.lastSms("13800000016"));
        click(login, R.id.login_btn);
        // A number with no account lands on SetPasswordActivity after SMS login, which shows the
        // account was registered.
        started(login, SetPasswordActivity.class);

        BusinessAuthenticationActivity auth = launch(BusinessAuthenticationActivity.class);
        waitFor("assistant info", () -> text(auth, R.id.person_name_text).equals("赵陪驾"));
        assertEquals("13800000016", text(auth, R.id.person_phone_text));
        assertEquals("华东钢材收货中心", text(auth, R.id.person_company_text));
        click(auth, R.id.save);
        Intent toMain = started(auth, MainActivity.class);
        assertEquals("提交成功", toast());
        assertTrue(auth.isFinishing());
        // Submitting stores role 16 both as the current role and as role_total, and creates a
        // role-16 membership in company 3.
        assertEquals(16, (int) (Integer) SPUtils.get(app, "role", 0));
        assertEquals(16, (int) (Integer) SPUtils.get(app, "role_total", 0));
        assertEquals(3, server.membership(server.userByMobile("13800000016"), 16).get("company").getAsInt());

        MainActivity main = launch(MainActivity.class, toMain);
        ListView home = main.findViewById(R.id.waybill_main_lv1);
        waitFor("home waybills", () -> rows(home) > 0);
        assertEquals("运单列表", ((TextView) home.getAdapter().getView(1, null, home).findViewById(R.id.waybill_count)).getText().toString());
        // The home list shows company 3's waybills whose order_type is 7, 9 or 11, capped at 25
        // rows.
        List<Integer> shown = Arrays.asList(7, 9, 11);
        assertEquals(Math.min(25, server.select("waybills", w -> w.get("delivery_company_id").getAsInt() == 3
                && shown.contains(w.get("order_type").getAsInt())).size()), rows(home));

        click(main, R.id.person_page);
        waitFor("me tab", () -> text(main, R.id.person_name).equals("赵陪驾"));
        assertEquals("华东钢材收货中心", text(main, R.id.person_phone));
        // For role 16 the me tab hides the address line and offers only two menu rows.
        assertEquals(View.GONE, main.findViewById(R.id.person_addr_layout).getVisibility());
        ListView menu = main.findViewById(R.id.person_gridview);
        assertEquals(Arrays.asList("帮助与反馈", "设置"), Arrays.asList(row(menu, 0).get(0), row(menu, 1).get(0)));
        click(main, R.id.person_btn);
        BusinessPersonInfoActivity info = follow(main, BusinessPersonInfoActivity.class);
        waitFor("profile", () -> text(info, R.id.person_name_text).equals("赵陪驾"));
        assertEquals("13800000016", text(info, R.id.person_photo_text));
        assertEquals("华东钢材收货中心", text(info, R.id.person_company_text));
        click(info, R.id.person_back_btn);
        assertTrue(info.isFinishing());
    }

    // ---------------------------------------------------------------- job 3

    @Test
    public void legacyWaybillDetailsLoadsByWaybillnumAndSigns() {
        loginAs("13800000004", 4);
        // Opened only with waybillnum and consignor_code extras, which the screen forwards
        // unchanged to the sign and map intents.
        WaybillDetailsActivity details = open(WaybillDetailsActivity.class, "waybillnum", "YD202403150002", "consignor_code", "HDGC01");
        waitFor("details", () -> text(details, R.id.apply_waybill).equals("签收"));
        assertEquals("运单号：YD202403150002", text(details, R.id.rds_waybill_num));
        assertEquals("发货方：华东钢厂", text(details, R.id.wds_fahuofang_name));
        assertEquals("收货方：华东钢材收货中心", text(details, R.id.wds_shouhuofang_name));
        assertEquals("司机姓名：钱师傅", text(details, R.id.wds_driver_name));
        assertEquals("已到达", text(details, R.id.order_type));
        // The abnormal-sign control stays hidden for a waybill in 已到达 state.
        assertFalse(details.findViewById(R.id.abnoamal_sign).isShown());
        click(details, R.id.apply_waybill);
        Intent sign = started(details, ArrivalConfirmationActivity.class);
        assertEquals("YD202403150002", sign.getStringExtra("wb_no"));
        assertEquals("HDGC01", sign.getStringExtra("consignor_code"));
        click(details, R.id.wds_map_btn);
        Intent map = started(details, WebViewActivity.class);
        assertEquals("YD202403150002", map.getStringExtra("wbno"));
        assertEquals("HDGC01", map.getStringExtra("consignor_code"));
    }

    @Test
    public void legacyMessageListsOpenWaybillOrSystemDetails() {
        loginAs("13800000002", 2);
        // Adds 12 waybill messages numbered 10 to 21; with 2 seeded ones that makes 14, and the
        // newest (21) is expected first.
        for (int k = 10; k < 22; k++) server.addMessage(1, 2, 1, 0, "YD2024031600" + k, "运单YD2024031600" + k + "已发布");
        WaybillInfoActivity waybills = open(WaybillInfoActivity.class, "infoTag", "1");
        assertEquals("运单通知", text(waybills, R.id.waybill_info_tv));
        ListView lv = list(waybills, R.id.waybill_info_lv);
        waitFor("first page", () -> rows(lv) == 10);
        assertTrue(row(lv, 1).containsAll(Arrays.asList("运单号：YD202403160021", "运单YD202403160021已发布")));
        // scrolled to its end, the list loads the next page
        lv.setSelection(10);
        View root = waybills.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        waitFor("second page", () -> rows(lv) > 10);
        // The second page brings the remaining 4, ending with the seeded message whose msgId is 2.
        assertEquals(14, rows(lv));
        assertTrue(row(lv, 13).containsAll(Arrays.asList("运单号：YD202403150001", "2024-03-15 08:30:00", "运单YD202403150001已指派给赵师傅。")));
        tap(lv, 13);
        Intent detail = started(waybills, WaybillInfoDetailsActivity.class);
        assertEquals("YD202403150001", detail.getStringExtra("msgTitle"));
        assertEquals(2, detail.getIntExtra("msgId", 0));

        // Without infoTag the same screen shows system notices instead and opens
        // SystemInfoDetailsActivity on tap.
        WaybillInfoActivity system = open(WaybillInfoActivity.class);
        assertEquals("系统通知", text(system, R.id.waybill_info_tv));
        ListView sys = list(system, R.id.waybill_info_lv);
        waitFor("system messages", () -> rows(sys) == 2);
        assertTrue(row(sys, 1).contains("运单号：车队管理功能上线"));
        tap(sys, 2);
        detail = started(system, SystemInfoDetailsActivity.class);
        // Position 2 is the second system notice, msgId 4.
        assertEquals(4, detail.getIntExtra("msgId", 0));
    }

    @Test
    public void legacyGroupScreenRenamesAndDeletesGroups() {
        loginAs("13800000002", 2);
        UpdateDriverGroupActivity groups = launch(UpdateDriverGroupActivity.class);
        ListView lv = list(groups, R.id.aam_list);
        waitFor("groups", () -> rows(lv) == 2);
        assertEquals(Arrays.asList("一组", "（3人）"), row(lv, 1));
        // Each pair is a new name and its expected toast: blank is refused, an existing name is
        // refused, a new one is saved.
        String[][] renames = {{"  ", "请输入分组名称"}, {"二组", "分组名称已存在"}, {"三组", "修改成功"}};
        for (String[] r : renames) {
            // Each attempt re-taps the row, because the menu and rename dialogs close after every
            // press.
            tap(lv, 1);
            // Item 0 of the row's menu is rename; item 1 is delete.
            shadowOf(dialog()).clickOnItem(0);
            AlertDialog rename = dialog();
            ((EditText) shadowOf(rename).getView()).setText(r[0]);
            press(rename, AlertDialog.BUTTON_NEGATIVE);
            waitToast(r[1]);
        }
        waitFor("renamed", () -> row(lv, 1).get(0).equals("三组"));
        assertEquals("三组", server.find("driver_groups", "group_id", 1).get("group_name").getAsString());

        tap(lv, 2);
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("是否删除？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        waitFor("deleted", () -> rows(lv) == 1);
        assertEquals("删除成功", toast());
        assertNull(server.find("driver_groups", "group_id", 2));
        // Deleting a group also removes its member rows.
        assertTrue(server.where("group_members", "group_id", 2).isEmpty());
    }

    // ---------------------------------------------------------------- job 4

    @Test
    public void shipperProfileOpensAssignModesAndCertification() {
        // Launched without logging in.
        ShipperPersonActivity person = launch(ShipperPersonActivity.class);
        click(person, R.id.update_model);
        AssignModelActivity modes = follow(person, AssignModelActivity.class);
        ListView lv = modes.findViewById(R.id.model_list);
        // The first mode is shown active (black text, visible mark) and the last one greyed with
        // its mark invisible.
        assertEquals(4, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv), last = lv.getAdapter().getView(3, null, lv);
        assertEquals("指派承运方模式", ((TextView) first.findViewById(R.id.txt)).getText().toString());
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.txt)).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img).getVisibility());
        assertEquals("平台司机抢单模式", ((TextView) last.findViewById(R.id.txt)).getText().toString());
        assertEquals(Color.LTGRAY, ((TextView) last.findViewById(R.id.txt)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.img).getVisibility());

        click(person, R.id.recertification);
        ShipperAnthority anthority = follow(person, ShipperAnthority.class);
        assertTrue(texts(anthority.getWindow().getDecorView()).contains("货主管理"));
        // The change-phone row starts nothing.
        click(person, R.id.update_phone);
        assertNull(shadowOf(person).getNextStartedActivity());
        click(person, R.id.car_select_back);
        assertTrue(person.isFinishing());
    }

    @Test
    public void assignMotorcadePicksDateThenTime() {
        AssignMotorcadeActivity assign = launch(AssignMotorcadeActivity.class);
        click(assign, R.id.time_ed);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 becomes May in the expected 2024-05-06.
        date.updateDate(2024, 4, 6);
        press(date, DatePickerDialog.BUTTON_POSITIVE);
        // Confirming the date opens a time picker, and both together fill the field.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(time);
        time.updateTime(14, 30);
        press(time, TimePickerDialog.BUTTON_POSITIVE);
        assertEquals("2024-05-06 14:30", text(assign, R.id.time_ed));
    }

    @Test
    public void billDetailsSignOpensScannerAndPlaceholdersShowTheirLayouts() {
        BillDetailsActivity bill = launch(BillDetailsActivity.class);
        click(bill, R.id.iv_billdetails_phonebutton1);
        // The phone button starts nothing.
        assertNull(shadowOf(bill).getNextStartedActivity());
        click(bill, R.id.rl_billdetails_qianshou);
        started(bill, CaptureActivity.class);
        click(bill, R.id.iv_billdetails_title_back);
        assertTrue(bill.isFinishing());

        // Screens paired with a text each must show somewhere in its view tree.
        Object[][] screens = {{BalanceDrawActivity.class, "余额提现"}, {ConsigneeEditActivity.class, "收货方编辑"},
                {DispatchEditActivity.class, "派工编辑"}, {DriverEditActivity.class, "编辑司机"},
                {ShipperEditActivity.class, "货主编辑"}, {UpdateAccountActivity.class, "修改账号"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Activity a = launch((Class<Activity>) s[0]);
            assertTrue(s[1] + "", texts(a.getWindow().getDecorView()).contains(s[1]));
        }
        // SaoMaActivity's view tree holds no text at all.
        assertTrue(texts(launch(SaoMaActivity.class).getWindow().getDecorView()).isEmpty());

        TestActivity timeline = launch(TestActivity.class);
        RecyclerView rv = timeline.findViewById(R.id.id_recyclerview);
        // The timeline has 10 items and lays them all out, the last (position 9) being 创建运单; it
        // cannot scroll horizontally.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(9, ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());
        View item = rv.getLayoutManager().findViewByPosition(9);
        assertEquals("创建运单", ((TextView) item.findViewById(R.id.time_title)).getText().toString());
        assertEquals("2016-12-28 12:00", ((TextView) item.findViewById(R.id.time_time)).getText().toString());
        assertFalse(rv.canScrollHorizontally(1));
    }
}
