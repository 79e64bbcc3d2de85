/*
 * Drives the waybill screens end to end against a fake backend: each test signs in with a phone
 * number and role, mutates or reads the server's waybill records, opens screens through the home
 * list or the search bar, and asserts on texts, visibility and the records the server stores
 * afterwards. Screens are reached by clicking, and the activity that a click starts is picked up
 * with follow. The details screen is a three-page pager (details, goods, track), so the helpers
 * read each page's fragment view by pager index. One field, mRow, carries the tapped search row's
 * texts from details() to the test that opened it. Refreshes are fired by calling the
 * pull-to-refresh listener directly.
 */
package hz.mxkj.manager;

import static backend.BackendServer.i;
import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hz.mxkj.manager.activity.ActivityExamRefuse;
import hz.mxkj.manager.activity.AssignDriverListActivity;
import hz.mxkj.manager.activity.DriverSearchActivity;
import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.activity.NewWaybillDetailsActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity1;
import hz.mxkj.manager.activity.WaybillAssignActivity2;
import hz.mxkj.manager.activity.WaybillDetailsActivity;
import hz.mxkj.manager.activity.WaybillSearchActivity;
import hz.mxkj.manager.activity.WebViewActivity;
import hz.mxkj.manager.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Waybill details (details, goods and track tabs), assignment to a driver, review of an abnormal sign-off. */
public class WaybillDetailsTest extends AppTest {
    /**
     * Texts of the search row that details() tapped last, set before the row is clicked; only
     * meaningful after a details() call in the same test.
     */
    private List<String> mRow;

    /**
     * A consignee (role 4) views a waybill awaiting abnormal-sign-off review: fields and photo
     * counter, a newly uploaded message after a refresh, then dialling a party from the phone
     * popup.
     */
    @Test
    public void detailsShowWaybillPhotosRefreshAndCallAParty() {
        // ACTION_CALL needs CALL_PHONE, so it is granted before any click that should end in a
        // started call intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        NewWaybillDetailsActivity d = details(loginAs("13800000004", 4), "YD202403150008");
        View p = page(d, 0);
        assertEquals("YD202403150008（急）", text(d, R.id.title_tv));
        List<String> shown = texts(p);
        for (String s : new String[]{"申请异常签收", "发货方：华东钢厂", "杭州市拱墅区半山路88号", "发货时间：2024-03-15 19:29:00",
                "承运方：顺达物流车队", "收货方：华东钢材收货中心", "司机姓名：钱师傅", "使用车辆：浙A23456", "24h", "6h", "待审核",
                "P1001 螺纹钢HRB400Φ16 缺损2件；\nP1002 螺纹钢HRB400Φ20 退货1件", "螺纹钢HRB400Φ16包装破损2件；螺纹钢HRB400Φ20规格不符退货1件"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // For this account and status the action button shows but is disabled, and the first
        // abnormal block stays hidden.
        assertFalse(p.findViewById(R.id.apply_waybill).isEnabled());
        assertEquals(View.GONE, p.findViewById(R.id.abnormal_layout1).getVisibility());
        p.findViewById(R.id.receipt_img2).performClick();
        // The second of two receipt photos opens the enlarger titled "2/2", that is position 2 out
        // of 2.
        assertEquals("2/2", text(follow(d, PhotoEnlargeActivity1.class), R.id.photo_title));

        // A real-time upload with one picture is added to the server only after the page loaded,
        // so it can appear only through the refresh that follows.
        server.insert("order_msgs", "id", 99, "wb_no", "YD202403150008", "consignor_code", "HDGC01", "msg_type", 1,
                "msg", "途中一切正常", "msg_pic", JsonParser.parseString("[\"http://img.example/1\"]"), "up_time", "2024-03-16 01:00:00");
        refresh(p);
        waitFor("real-time upload", () -> texts(p).contains("途中一切正常"));
        p.findViewById(R.id.real_time_upload).findViewById(R.id.real_img1).performClick();
        // The upload holds one picture, so its enlarger reads "1/1".
        assertEquals("1/1", text(follow(d, PhotoEnlargeActivity1.class), R.id.photo_title));

        p.findViewById(R.id.phone_btn).performClick();
        // The phone button opens a popup of numbers; the test expects phone2 hidden and phone4
        // shown for this waybill.
        View c = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, c.findViewById(R.id.phone2).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.phone4).getVisibility());
        c.findViewById(R.id.phone1).performClick();
        // The test relies on the negative button of the latest alert dialog being the one that
        // places the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // One-element array so the lambda passed to waitFor can hand the started intent back out.
        Intent[] call = new Intent[1];
        waitFor("call", () -> (call[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        // The dialled number comes from the waybill's party data on the fake server.
        assertEquals("tel:0571-88120001", call[0].getDataString());
    }

    /** The legacy details screen: a consignee who may sign gets "签收" on status 9; the phone needs loaded details. */
    @Test
    public void legacyDetailsScreenOffersSigningAndIgnoresThePhoneWithoutDetails() {
        // Signs in as the consignee account that may sign, which the legacy screen then reflects
        // on a status-9 waybill.
        loginAs("13800000004", 4);
        // The legacy screen takes the waybill number and the consignor code from its intent
        // extras; the code is read from the server record so the two stay consistent.
        WaybillDetailsActivity d = launch(WaybillDetailsActivity.class, new Intent(app, WaybillDetailsActivity.class)
                .putExtra("waybillnum", "YD202403150006").putExtra("consignor_code", s(waybill("YD202403150006"), "consignor_code")));
        // The button text is filled asynchronously after the details load, so the test polls for
        // it.
        waitFor("sign button", () -> "签收".equals(text(d, R.id.apply_waybill)));
        assertTrue(d.findViewById(R.id.apply_waybill).isEnabled());

        // Port 1 on the loopback address refuses connections, so every later request fails and the
        // screen shows its network-error toast.
        SPUtils.put(app, "url_key", "http://127.0.0.1:1/rpc");
        // A second screen is launched with the same intent, now bound to the unreachable URL, so
        // it never gets details.
        WaybillDetailsActivity none = launch(WaybillDetailsActivity.class, d.getIntent());
        waitFor("no connection", () -> "网络出现了一点问题！".equals(toast()));
        // The latest popup is captured before the click; an unchanged popup afterwards proves the
        // phone button opened nothing without loaded details.
        Object before = shadowOf(app).getLatestPopupWindow();
        click(none, R.id.phone_btn);
        assertEquals(before, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void detailsTabsStillFollowTheWaybillAfterTheScreenIsRecreated() {
        // The first screen is used only for its intent; the screen under test is a separate
        // controller built from it.
        NewWaybillDetailsActivity d = details(loginAs("13800000002", 2), "YD202403150015");
        ActivityController<NewWaybillDetailsActivity> c = Robolectric.buildActivity(NewWaybillDetailsActivity.class, d.getIntent()).setup();
        // Recreating rebuilds the activity and its fragments, so the test checks that the restored
        // pages are again attached to the pager and load the same waybill.
        c.recreate();
        NewWaybillDetailsActivity r = c.get();
        waitFor("details after recreation", () -> page(r, 0) != null && text(page(r, 0), R.id.wds_fahuofang_name).length() > 0);
        // The details page's parent must be the new activity's viewpager, not a view left from the
        // destroyed instance.
        assertEquals(r.findViewById(R.id.viewpager), page(r, 0).getParent());
        // The track page after recreation must still send this waybill to the map.
        assertSendsBill(page(r, 2).findViewById(R.id.webview), "YD202403150015");
    }

    @Test
    public void goodsTabShowsSubOrdersFromTheListIconAndWaybillGoods() {
        MainActivity main = loginAs("13800000004", 4);
        // The list icon of a home row opens details directly on the goods tab, checked through the
        // pager's current item.
        row(main.findViewById(R.id.waybill_main_lv1), "YD202403150005").findViewById(R.id.main_waybill_receive).performClick();
        NewWaybillDetailsActivity d = follow(main, NewWaybillDetailsActivity.class);
        assertEquals(1, ((ViewPager) d.findViewById(R.id.viewpager)).getCurrentItem());
        View g = page(d, 1);
        ExpandableListView orders = g.findViewById(R.id.driver_lv);
        // Waybill 0005 has two sub-orders, shown as two groups in the expandable list while the
        // flat goods list stays hidden.
        waitFor("orders", () -> orders.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(View.GONE, g.findViewById(R.id.main_waybill_list).getVisibility());
        // Read through the ListView adapter, which also covers the header row: position 0 is the
        // header with the order count.
        assertEquals(Arrays.asList("共计2张订单"), texts(((ListView) orders).getAdapter().getView(0, null, orders)));
        ExpandableListAdapter a = orders.getExpandableListAdapter();
        assertEquals(Arrays.asList("订单号：DD20240315000502", "查看"), texts(a.getGroupView(1, false, null, orders)));
        // Child 0 of group 1 holds the order totals, the shortfall/return entry and the item lines
        // of the second sub-order.
        assertTrue(texts(a.getChildView(1, 0, true, null, orders)).containsAll(Arrays.asList("订单总数：210箱", "实发总数：208箱", "填写缺退信息",
                "品号：P1001", "品名：螺纹钢HRB400Φ16", "订单数量：50箱", "实发数量：50箱")));

        // Waybill 0004 without sub-orders uses the flat goods list of four rows: row 0 holds
        // totals, row 2 the P1002 item.
        d = details(main, "YD202403150004");
        View g4 = page(d, 1);
        ListView goods = g4.findViewById(R.id.main_waybill_list);
        waitFor("goods", () -> goods.getAdapter().getCount() == 4);
        assertTrue(texts(goods.getAdapter().getView(0, null, goods)).containsAll(Arrays.asList("订单总数：240箱", "实发总数：238箱", "填写缺退信息")));
        assertEquals(Arrays.asList("品号：P1002", "品名：螺纹钢HRB400Φ20", "订单数量：80箱", "实发数量：78箱"),
                texts(goods.getAdapter().getView(2, null, goods)));
    }

    /** Model 101 keeps goods per waybill: the flat list stays after the details load and is what a refresh reloads. */
    @Test
    public void goodsTabOfAModel101WaybillKeepsAndRefreshesTheGoodsList() {
        // Setting model 101 on the server record before opening switches this waybill to the
        // per-waybill goods layout.
        waybill("YD202403150004").addProperty("model", 101);
        View g = page(details(loginAs("13800000004", 4), "YD202403150004"), 1);
        ListView goods = g.findViewById(R.id.main_waybill_list);
        waitFor("goods", () -> goods.getAdapter().getCount() == 4);
        // Unlike the sub-order case, the flat list stays visible and the expandable list hidden
        // after the details load.
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.driver_lv).getVisibility());
        // Goods record 5 backs row 2, which showed 78 boxes shipped; lowering it to 77 can only
        // show up through the refresh.
        server.find("goods", "id", 5).addProperty("real_count", 77);
        refresh(g);
        waitFor("refreshed goods", () -> texts(goods.getAdapter().getView(2, null, goods)).contains("实发数量：77箱"));
    }

    @Test
    public void trackTabLoadsTheMapAndHandsItTheWaybillOnceLoaded() {
        MainActivity main = loginAs("13800000002", 2);
        // Role 2 on an in-transit waybill sees the map page visible and loading.
        WebView web = page(details(main, "YD202403150015"), 2).findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertSendsBill(web, "YD202403150015");
        // For waybill 0001 the map page is hidden and, since no URL was ever loaded, the shadow
        // reports null.
        WebView hidden = page(details(main, "YD202403150001"), 2).findViewById(R.id.webview);
        assertEquals(View.GONE, hidden.getVisibility());
        assertNull(shadowOf(hidden).getLastLoadedUrl());

        // The standalone track screen takes its waybill as "wbno" plus the consignor code and must
        // send the same call as the tab.
        WebViewActivity track = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("wbno", "YD202403150009").putExtra("consignor_code", "JNSN02"));
        assertSendsBill(track.findViewById(R.id.webview), "YD202403150009");
    }

    @Test
    public void assignByGroupFromTheListIcon() {
        MainActivity main = loginAs("13800000002", 2);
        ListView list = main.findViewById(R.id.waybill_main_lv1);
        // With null the helper returns the first row carrying a waybill number; the number is read
        // back by stripping the label prefix.
        View r = row(list, null);
        String wb = ((TextView) r.findViewById(R.id.main_waybill_num)).getText().toString().replace("运单号：", "");
        r.findViewById(R.id.main_waybill_receive).performClick();
        WaybillAssignActivity2 groups = follow(main, WaybillAssignActivity2.class);
        ListView gl = groups.findViewById(R.id.driver_lv);
        // Three group rows: two named groups and, at position 2, the "all drivers" row with four
        // people.
        waitFor("groups", () -> gl.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("全部司机", "（4人）"), texts(gl.getAdapter().getView(2, null, gl)));
        View one = gl.getAdapter().getView(0, null, gl);
        assertEquals(Arrays.asList("一组", "（3人）"), texts(one));
        // Opening group one lists its three drivers under the group's name as the title.
        one.findViewById(R.id.mrl).performClick();
        AssignDriverListActivity drivers = follow(groups, AssignDriverListActivity.class);
        assertEquals("一组", text(drivers, R.id.title));
        ListView dl = drivers.findViewById(R.id.driver_lv);
        waitFor("drivers", () -> dl.getAdapter().getCount() == 3);
        View sun = dl.getAdapter().getView(2, null, dl);
        assertTrue(texts(sun).contains("孙师傅"));
        // Sun is flagged as not available; tapping him must open no dialog, checked by the latest
        // dialog staying the same object.
        assertEquals(View.VISIBLE, sun.findViewById(R.id.no_alive).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        sun.findViewById(R.id.rll).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        View zhao = dl.getAdapter().getView(0, null, dl);
        assertTrue(texts(zhao).containsAll(Arrays.asList("赵师傅", "浙A12345/厢式货车/9.6米/18吨")));
        zhao.findViewById(R.id.rll).performClick();
        // Tapping Zhao asks for confirmation naming the waybill and driver; confirm checks that
        // text and presses OK.
        confirm("是否将运单[" + wb + "]指派给司机“赵师傅”？");
        // A successful assignment finishes the driver list and the group screen behind it.
        waitFor("assigned", drivers::isFinishing);
        assertEquals("指派成功", toast());
        assertTrue(groups.isFinishing());
        JsonObject w = waybill(wb);
        // The server record now carries order_type 2 and prepare_id 1.
        assertEquals(2, i(w, "order_type"));
        assertEquals(1, i(w, "prepare_id"));

        // After a refresh of the home list the assigned waybill no longer appears there.
        refresh(main.findViewById(R.id.smartLayout));
        waitFor("home list without it", () -> row(list, wb) == null);
        View p = page(details(main, wb), 0);
        // mRow was filled by the details() call just above: the search row shows the waybill as
        // awaiting acceptance.
        assertTrue(mRow.toString(), mRow.contains("待接单"));
        // An assigned waybill offers "更改指派" (change assignment) and shows the chosen driver and
        // vehicle.
        assertEquals("更改指派", text(p, R.id.apply_waybill));
        assertTrue(texts(p).containsAll(Arrays.asList("司机姓名：赵师傅", "使用车辆：浙A12345")));
    }

    @Test
    public void assignThroughDriverSearchFromTheDetailsButton() {
        MainActivity main = loginAs("13800000002", 2);
        NewWaybillDetailsActivity d = details(main, "YD202403150025");
        View p = page(d, 0);
        assertEquals("更改指派", text(p, R.id.apply_waybill));
        p.findViewById(R.id.apply_waybill).performClick();
        WaybillAssignActivity2 groups = follow(d, WaybillAssignActivity2.class);
        click(groups, R.id.search_btn);
        DriverSearchActivity search = follow(groups, DriverSearchActivity.class);
        // An empty search is rejected with a toast asking for the driver's phone number.
        click(search, R.id.search_btn);
        assertEquals("请输入司机手机号", toast());
        // A partial phone number matches, here four drivers.
        type(search, R.id.search_ed, "1390000000");
        click(search, R.id.search_btn);
        ListView dl = search.findViewById(R.id.driver_lv);
        waitFor("by phone", () -> dl.getAdapter().getCount() == 4);

        click(search, R.id.select_btn);
        // The select button's popup switches the search to driver names, which the input hint
        // confirms.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add1).performClick();
        assertEquals("请输入司机姓名", ((TextView) search.findViewById(R.id.search_ed)).getHint().toString());
        type(search, R.id.search_ed, "赵");
        click(search, R.id.search_btn);
        // Searching the name "赵" narrows the list to one driver, who is then assigned.
        waitFor("by name", () -> dl.getAdapter().getCount() == 1);
        dl.getAdapter().getView(0, null, dl).findViewById(R.id.rll).performClick();
        confirm("是否将运单[YD202403150025]指派给司机“赵师傅”？");
        waitFor("assigned", search::isFinishing);
        assertEquals("指派成功", toast());
        assertTrue(groups.isFinishing());
        // The server stores the driver's name on the waybill; the details page shows it only after
        // a refresh.
        assertEquals("赵师傅", s(waybill("YD202403150025"), "driver_name"));
        refresh(p);
        waitFor("new driver", () -> texts(p).contains("司机姓名：赵师傅"));
    }

    @Test
    public void approveOrRefuseAnAbnormalSignOff() {
        // The manager role on a waybill awaiting review sees the review controls instead of the
        // action button and the receipt block.
        MainActivity main = loginAs("13800000002", 2);
        View p = page(details(main, "YD202403150008"), 0);
        assertEquals(View.GONE, p.findViewById(R.id.apply_waybill).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.abnormal_layout).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.receipt_layout).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.receipt_layout1).getVisibility());
        // isShown is used because the approve button is visible only when all its ancestors are.
        assertTrue(p.findViewById(R.id.abnoamal_sign).isShown());
        // Approving is a single click with no confirm dialog; the server then sets order_type 15
        // and sign_type 2.
        p.findViewById(R.id.abnoamal_sign).performClick();
        waitFor("approved", () -> "提交成功！".equals(toast()));
        JsonObject w = waybill("YD202403150008");
        assertEquals(15, i(w, "order_type"));
        assertEquals(2, i(w, "sign_type"));
        refresh(p);
        // After the refresh the action button reappears as "异常签收" and the approve control
        // disappears.
        waitFor("completed", () -> p.findViewById(R.id.apply_waybill).isShown());
        assertEquals("异常签收", text(p, R.id.apply_waybill));
        assertFalse(p.findViewById(R.id.abnoamal_sign).isShown());

        NewWaybillDetailsActivity d = details(main, "YD202403150009");
        View p9 = page(d, 0);
        // Refusal goes through its own screen, which rejects an empty reason with a toast.
        p9.findViewById(R.id.obtain_evidence).performClick();
        ActivityExamRefuse refuse = follow(d, ActivityExamRefuse.class);
        click(refuse, R.id.save);
        assertEquals("请输入拒绝异常签收申请的原因！", toast());
        type(refuse, R.id.resuse_text, "缺损照片不清晰");
        click(refuse, R.id.save);
        waitFor("refused", refuse::isFinishing);
        assertEquals("提交成功！", toast());
        w = waybill("YD202403150009");
        // A refusal stores order_type 16 and the typed reason as review_msg.
        assertEquals(16, i(w, "order_type"));
        assertEquals("缺损照片不清晰", s(w, "review_msg"));
        refresh(p9);
        waitFor("refused status", () -> "审核被拒绝".equals(text(p9, R.id.apply_waybill)));
        // A refused sign-off can still be approved from the details page, which moves it to 15.
        assertTrue(p9.findViewById(R.id.abnoamal_sign).isShown());
        p9.findViewById(R.id.abnoamal_sign).performClick();
        waitFor("refusal approved", () -> i(waybill("YD202403150009"), "order_type") == 15);
        // A second approval on a waybill no longer awaiting review is refused by the server and
        // leaves order_type at 15.
        p9.findViewById(R.id.abnoamal_sign).performClick();
        waitFor("not awaiting review", () -> "当前运单状态不可审核！".equals(toast()));
        assertEquals(15, i(waybill("YD202403150009"), "order_type"));
    }

    @Test
    public void refusedAssignmentAndExpiredLogin() {
        MainActivity main = loginAs("13800000002", 2);
        NewWaybillDetailsActivity d = details(main, "YD202403150024");
        page(d, 0).findViewById(R.id.apply_waybill).performClick();
        WaybillAssignActivity2 groups = follow(d, WaybillAssignActivity2.class);
        ListView gl = groups.findViewById(R.id.driver_lv);
        waitFor("groups", () -> gl.getAdapter().getCount() == 3);
        // Position 2 is the "all drivers" row, which lists four drivers.
        gl.getAdapter().getView(2, null, gl).findViewById(R.id.mrl).performClick();
        AssignDriverListActivity drivers = follow(groups, AssignDriverListActivity.class);
        ListView dl = drivers.findViewById(R.id.driver_lv);
        waitFor("drivers", () -> dl.getAdapter().getCount() == 4);
        // The status is changed on the server after the list loaded, so the screen still offers
        // the driver but the server rejects the assignment.
        waybill("YD202403150024").addProperty("order_type", 5);
        dl.getAdapter().getView(1, null, dl).findViewById(R.id.rll).performClick();
        confirm("是否将运单[YD202403150024]指派给司机“钱师傅”？");
        waitFor("refused", () -> "当前运单状态不可指派！".equals(toast()));
        // On rejection the driver list stays open and prepare_id keeps its old value.
        assertFalse(drivers.isFinishing());
        assertEquals(1, i(waybill("YD202403150024"), "prepare_id"));

        // A token the server does not accept makes the next request report an expired login, which
        // sends the user to the login screen.
        SPUtils.put(app, "token", "stale");
        refresh(page(d, 0));
        waitFor("expired", () -> "登录信息过期，请重新登录！".equals(toast()));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Which button, driver row, goods list and map each role sees for a status. */
    @Test
    public void buttonAndTabsFollowRoleAndStatus() {
        MainActivity main = loginAs("13800000002", 2);
        // Arguments after the waybill number: expected button text, whether it is enabled, whether
        // the driver row, goods list and map are shown.
        expect(main, "YD202403150027", "指派运单", true, false, false, false);
        expect(main, "YD202403150019", "排队中", false, true, false, false);
        expect(main, "YD202403150015", "在途中", false, true, false, true);
        expect(main, "YD202403150010", "正常签收", false, true, true, true);
        expect(main, "YD202403150011", "异常签收", false, true, true, true);
        expect(main, "YD202403150012", "自动签收", false, true, false, true);
        expect(main, "YD202403150002", "已到达", false, true, false, true);
        // The consignee role sees "签收" enabled on waybill 0002, where the manager saw "已到达"
        // disabled.
        main = loginAs("13800000004", 4);
        expect(main, "YD202403150002", "签收", true, true, false, true);
        expect(main, "YD202403150003", "已到达", false, true, true, true);
        // A refused review shows the abnormal block to the consignee but without the approve
        // control.
        NewWaybillDetailsActivity d = expect(main, "YD202403150013", "审核被拒绝", false, true, true, true);
        assertEquals(View.VISIBLE, page(d, 0).findViewById(R.id.abnormal_layout).getVisibility());
        assertFalse(page(d, 0).findViewById(R.id.abnoamal_sign).isShown());
        // Another account with the same role 4 gets no sign button on waybill 0006, so signing
        // depends on the account, not only the role.
        main = loginAs("13800000005", 4);
        expect(main, "YD202403150006", "已到达", false, true, false, true);
    }

    /** A terminated waybill draws no placeholder steps, so a timeline of one step shows just that step. */
    @Test
    public void timelineOfATerminatedWaybillWithOneStepShowsIt() {
        // The server's timeline is cut to its first step before the page loads.
        JsonArray steps = waybill("YD202403150014").getAsJsonArray("time_tree");
        while (steps.size() > 1) steps.remove(1);
        RecyclerView rv = page(details(loginAs("13800000002", 2), "YD202403150014"), 0).findViewById(R.id.id_recyclerview);
        RecyclerView.Adapter a = rv.getAdapter();
        assertEquals(1, a.getItemCount());
        // The holder is created and bound by hand so the row's texts can be read without laying
        // out the list.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, 0);
        assertEquals(Arrays.asList("运单终止", "2024-03-16 06:51:00"), texts(h.itemView));
    }

    /**
     * Opens the waybill through search and checks the action button and the three tabs for the
     * signed-in role; the waybill number is each assertion's message, so a failure names the
     * waybill.
     */
    private NewWaybillDetailsActivity expect(MainActivity main, String wb, String button, boolean enabled, boolean driver,
                                             boolean goods, boolean map) {
        NewWaybillDetailsActivity d = details(main, wb);
        View p = page(d, 0);
        assertEquals(wb, button, text(p, R.id.apply_waybill));
        assertEquals(wb, enabled, p.findViewById(R.id.apply_waybill).isEnabled());
        // isShown for the driver row needs it and its ancestors visible; goods and map only check
        // their own visibility.
        assertEquals(wb, driver, p.findViewById(R.id.wds_driver_layout).isShown());
        assertEquals(wb, goods, page(d, 1).findViewById(R.id.smartLayout).getVisibility() == View.VISIBLE);
        assertEquals(wb, map, page(d, 2).findViewById(R.id.webview).getVisibility() == View.VISIBLE);
        return d;
    }

    /**
     * Checks the map handshake: the page first loads the map HTML, and once the page is finished
     * the client loads a JavaScript call with the waybill, the backend RPC URL and the consignor
     * code.
     */
    private void assertSendsBill(WebView web, String wb) {
        ShadowWebView sw = shadowOf(web);
        assertEquals("http://map.host.example/baiduMap.html", sw.getLastLoadedUrl());
        // onPageFinished is called on the shadow's client by hand, standing in for the page
        // completing its load.
        sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
        String code = s(waybill(wb), "consignor_code");
        // For YD202403150015 this expects javascript:sendBill('YD202403150015','<rpc url>','<its
        // consignor code>').
        assertEquals("javascript:sendBill('" + wb + "','" + server.rpcUrl() + "','" + code + "')", sw.getLastLoadedUrl());
    }

    /** Opens a waybill the way a user finds it: the search bar of the home page, then the row. */
    private NewWaybillDetailsActivity details(MainActivity main, String wb) {
        // The search must return exactly one row; the row's texts are saved in mRow before it is
        // clicked.
        click(main, R.id.waybill_search_layout);
        WaybillSearchActivity search = follow(main, WaybillSearchActivity.class);
        type(search, R.id.search_ed, wb);
        click(search, R.id.search_btn);
        ListView lv = search.findViewById(R.id.search_list);
        waitFor("search " + wb, () -> lv.getAdapter().getCount() == 1);
        View v = lv.getAdapter().getView(0, null, lv);
        mRow = texts(v);
        lv.performItemClick(v, 0, 0);
        NewWaybillDetailsActivity d = follow(search, NewWaybillDetailsActivity.class);
        // Returns only after the consignor name is filled, so callers see loaded details.
        waitFor("details of " + wb, () -> text(page(d, 0), R.id.wds_fahuofang_name).length() > 0);
        return d;
    }

    /**
     * The server's waybill record, which tests change in place and expect the server to serve on
     * its next request.
     */
    private JsonObject waybill(String wb) {
        return server.find("waybills", "wb_no", wb);
    }

    /**
     * Relies on getItem returning the fragment the pager shows, since its getView() is read; null
     * before the page is created.
     */
    private static View page(NewWaybillDetailsActivity d, int index) {
        ViewPager pager = d.findViewById(R.id.viewpager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the root
     * lacks it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row of waybill wb (null: the first row), or null. */
    private static View row(ListView lv, String wb) {
        waitFor("rows", () -> lv.getAdapter().getCount() > 2);
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            View v = lv.getAdapter().getView(p, null, lv);
            TextView n = v.findViewById(R.id.main_waybill_num);
            if (n != null && (wb == null || ("运单号：" + wb).equals(n.getText().toString()))) return v;
        }
        return null;
    }

    /** Pulls the refresh layout the page's view holds. */
    private static void refresh(View root) {
        try {
            SmartRefreshLayout l = root instanceof SmartRefreshLayout ? (SmartRefreshLayout) root : root.findViewById(R.id.smartLayout);
            Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            ((OnRefreshListener) f.get(l)).onRefresh((RefreshLayout) l);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks the confirm dialog's message and presses its "确定". */
    private static void confirm(String message) {
        // Uses the latest dialog's decor view, so it must be called right after the click that
        // opened the confirm dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains(message));
        // find returns null when no view has the exact label, which makes this click throw.
        find(root, "确定").performClick();
    }

    /**
     * Depth-first, parent before children, returning the first TextView whose text equals the
     * label exactly, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), label);
                if (f != null) return f;
            }
        }
        return null;
    }
}
