/*
 * Drives MainActivity and the screens it opens against the backend server the tests share, logging
 * in as a carrier (role 2) or a consignee (role 4) and checking what tabs, lists, dialogs and
 * pushes show. Expected waybill sets are computed from the server's own rows by waybills, so
 * assertions follow whatever the server holds. Several tests change rows mid-test and then
 * refresh. Most checks poll with waitFor until an asynchronous reply reaches the views, and read
 * rows by building adapter views directly.
 */
package hz.mxkj.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mxkj.manager.service.VersionUpdate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.broadcastreceiver.MyJPUSHReceiver1;
import hz.mxkj.manager.fragment.*;
import hz.mxkj.manager.utils.SPUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: tabs, home dashboard, update check, waybills by status, search, messages and pushes. */
public class MainScreenTest extends AppTest {
    /**
     * Phone numbers of two seeded accounts; the tests log CARRIER in with role 2 and CONSIGNEE
     * with role 4.
     */
    private static final String CARRIER = "13800000002", CONSIGNEE = "13800000004";

    @Test
    public void recreatedMainScreenKeepsOneFragmentPerTab() {
        login(CARRIER, 2);
        // A second MainActivity is built from scratch so it can be recreated through its
        // controller; the one login returns is not used here.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.info_page);
        // Recreation restores the fragments already added. The checks below require that switching
        // tabs afterwards reuses them instead of adding copies, leaving exactly three tab
        // fragments with only the WaybillFragment visible.
        c.recreate();
        click(c.get(), R.id.waybill_page);
        List<Fragment> tabs = tabFragments(c.get());
        assertEquals(3, tabs.size());
        for (Fragment f : tabs) assertEquals(f instanceof WaybillFragment, f.isVisible());
    }

    @Test
    public void tabsKeepTheirFragmentsAndBackGoesHome() {
        MainActivity main = login(CARRIER, 2);
        // For a carrier login the push alias is the prefix followed by the phone number.
        assertEquals("chengyun_" + CARRIER, app.getSharedPreferences("jpush", 0).getString("alias", null));
        // Parallel arrays: clicking tabs[k] must leave shown[k] as the only visible tab fragment.
        // The sequence ends by revisiting the info tab.
        int[] tabs = {R.id.info_page, R.id.waybill_page, R.id.person_page, R.id.main_page, R.id.info_page};
        Class<?>[] shown = {InfoFragment.class, WaybillFragment.class, PersonFragment.class, MainPageFragment.class, InfoFragment.class};
        List<Fragment> first = null;
        for (int k = 0; k < tabs.length; k++) {
            click(main, tabs[k]);
            // After the third click (person tab) all four fragments exist. The snapshot must equal
            // the list after the last two clicks, in size and identity, so tabs reuse their
            // fragments.
            if (k == 2) first = tabFragments(main);
            for (Fragment f : tabFragments(main)) assertEquals(f.getClass() == shown[k], f.isVisible());
        }
        assertEquals(4, first.size());
        assertEquals(first, tabFragments(main));

        // Back does not finish the screen: onKeyDown returns false, a home intent is started and
        // the activity stays alive.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = next(main);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void carrierHomeBannersPagesAndOpensWaybill() {
        MainActivity main = login(CARRIER, 2);
        View home = view(main, 0);
        // The count line reports 27 pending waybills while the first page shows 25 rows; the
        // second page adds the other 2.
        waitForText(home, R.id.waybill_count, "待指派运单27单");
        assertEquals("当前没有新的消息！", str(home, R.id.info_tv));
        ListView lv = (ListView) home.findViewById(R.id.waybill_main_lv1);
        assertEquals(25, wbNos(lv).size());
        assertEquals("YD202403150052", wbNos(lv).get(0));
        scrollToEnd(lv);
        waitFor("page 2", () -> wbNos(lv).size() == 27);
        // After both pages the rows equal every waybill of company 1 on the motorcade_company_id
        // side in status 1, as the server holds them.
        assertEquals(waybills("motorcade_company_id", 1, 1), new TreeSet<>(wbNos(lv)));
        scrollToEnd(lv);
        // A third page comes back empty, which shows a toast and leaves the 27 rows untouched.
        waitFor("empty page 3", () -> "没有更多运单了！".equals(toast()));
        assertEquals(27, wbNos(lv).size());
        // Refreshing starts again from the first page, so the list shrinks back to 25 rows.
        refresh(lv);
        waitFor("refreshed", () -> wbNos(lv).size() == 25);

        ViewPager banner = (ViewPager) home.findViewById(R.id.main_banner);
        // Two dots mean two banners. The loop clicks each banner's overlay, and only one of them
        // opens a screen.
        waitFor("banners", () -> ((ViewGroup) home.findViewById(R.id.id_dot)).getChildCount() == 2);
        waitFor("banner picture", () -> ((ImageView) banner.getChildAt(0).findViewById(R.id.banner_item)).getDrawable() != null);
        List<Intent> opened = new ArrayList<>();
        for (int k = 0; k < banner.getChildCount(); k++) {
            banner.getChildAt(k).findViewById(R.id.banner_item_overly).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) opened.add(next);
        }
        assertEquals(1, opened.size());
        int item = banner.getCurrentItem();
        // Three seconds of idle main looper advance the banner by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(item + 1, banner.getCurrentItem());
        String url = "http://www.example.com/notice.html";
        assertEquals(url, opened.get(0).getStringExtra("url"));
        WebView wv = (WebView) launch(ActiveWebViewActivity.class, opened.get(0)).findViewById(R.id.webview);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // Finishing the load of the banner's own URL makes the WebView call getInfo with the saved
        // token and the carrier's phone.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertEquals("javascript:getInfo('" + SPUtils.get(app, "token", "") + "','" + CARRIER + "')", shadowOf(wv).getLastLoadedUrl());
        String away = "http://www.example.org/other.html"; // a link to another site gets neither
        wv.loadUrl(away);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, away);
        assertEquals(away, shadowOf(wv).getLastLoadedUrl());

        // Tapping list position 3 must open NewWaybillDetailsActivity for YD202403150051.
        tap(lv, 3);
        assertEquals("YD202403150051（急）", text(follow(main, NewWaybillDetailsActivity.class), R.id.title_tv));
    }

    @Test
    public void updateDialogDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        // Version row 1 is rewritten to a newer version whose file is a 4096-byte upload, so the
        // login sees an update.
        BackendServer.put(server.find("versions", "id", 1), "version", "1.1", "updatecontent", "修复已知问题",
                "file_url", upload(new byte[4096]), "file_size", 4);
        MainActivity main = login(CARRIER, 2);
        AlertDialog ask = dialog("有新版本可更新哦~~");
        assertEquals("修复已知问题", shadowOf(ask).getMessage());

        // The service the app started does not run by itself. The test builds it from the same
        // intent and delivers one start command.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VersionUpdate.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(VersionUpdate.class, service).create().startCommand(0, 1);
        AlertDialog notice = dialog("版本更新");
        assertEquals("可选升级:\n修复已知问题", shadowOf(notice).getMessage());
        // Declining the service's own notice starts nothing.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Accepting the first dialog leads to the mobile-data confirmation; accepting that one
        // starts the download.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog mobile = dialog("提示");
        assertEquals("检测到您正在使用数据流量下载，是否继续？", shadowOf(mobile).getMessage());
        // The click and the looper run both happen while this thread holds the server's monitor.
        synchronized (server) { // the host answers once the app has started the download and waits for it
            mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        File apk = downloaded();
        PackageInfo ours = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The installed package info and the archive info are one object, so both report the
        // signature set here.
        ours.signatures = new Signature[]{new Signature("3082019a")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), ours); // the host reads the package as ours
        Intent install = next(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertTrue(main.isFinishing());
        // The progress dialog is still among the shown dialogs: it reached 100 and is already
        // dismissed.
        ProgressDialog progress = (ProgressDialog) dialog("正在下载");
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void carrierWaybillTabsAskForTheirStatusSets() {
        MainActivity main = login(CARRIER, 2);
        click(main, R.id.waybill_page);
        View root = view(main, 1);
        String[] titles = {"待接单", "已接单", "装货中", "已出厂", "待审核", "已完成"};
        String[] labels = {"已指派", "已接单", "装货中", "已出厂", "待审核", "已完成"};
        // Index k gives each tab its title, the label its count line uses and the order_type
        // values its rows must cover; for example, tab 1 covers six statuses.
        int[][] sets = {{2}, {3, 4, 18, 12, 13, 14}, {5}, {6, 11, 7, 9}, {8, 16}, {10, 15}};
        for (int k = 0; k < titles.length; k++) checkTab(root, k, titles[k], labels[k], "motorcade_company_id", 1, sets[k]);

        // Tab 3 holds 10 waybills, all on one page, so scrolling to the end only brings the
        // no-more toast.
        ListView lv = page(root, 3, R.id.waybill_page_lv);
        waitForCount(lv, "已出厂", 10);
        scrollToEnd(lv);
        waitFor("no more", () -> "没有更多运单了！".equals(toast()));
        assertEquals(10, wbNos(lv).size());
        // Moving one waybill to status 15 drops tab 3 to 9 rows after refresh; 15 is in the last
        // tab's set.
        BackendServer.put(server.find("waybills", "wb_no", "YD202403150015"), "order_type", 15);
        refresh(lv);
        waitForCount(lv, "已出厂", 9);
        ListView done = page(root, 5, R.id.waybill_page_lv);
        waitForCount(done, "已完成", 5);
        // Position 0 is the count-line header, so position 1 is the first waybill. Its number must
        // appear in the JSON passed to the details screen.
        tap(done, 1);
        assertTrue(follow(main, NewWaybillDetailsActivity.class).getIntent().getStringExtra("strJson")
                .contains("\"wb_no\":\"" + wbNos(done).get(0) + "\""));

        // For this carrier, searching "005" matches five numbers; the consignee's search for the
        // same key finds one fewer.
        root.findViewById(R.id.waybill_search_layout).performClick();
        ListView found = search(follow(main, WaybillSearchActivity.class), "005");
        assertEquals("[YD202403150005, YD202403150050, YD202403150051, YD202403150052, YD202403150053]",
                new TreeSet<>(wbNos(found)).toString());
    }

    @Test
    public void consigneeHomeCountAndTabs() {
        MainActivity main = login(CONSIGNEE, 4);
        View home = view(main, 0);
        // For the consignee, the home count covers statuses 7, 9 and 11 of delivery company 3, and
        // the waybill tab has only two tabs.
        waitForText(home, R.id.waybill_count, "您有7张运单待处理");
        ListView lv = (ListView) home.findViewById(R.id.waybill_main_lv1);
        assertEquals(waybills("delivery_company_id", 3, 7, 9, 11), new TreeSet<>(wbNos(lv)));

        click(main, R.id.waybill_page);
        View root = view(main, 1);
        assertEquals(2, ((TabLayout) root.findViewById(R.id.sliding_tabs)).getTabCount());
        checkTab(root, 0, "已出厂", "已出厂", "delivery_company_id", 3, 9, 16, 6, 11, 7, 8);
        checkTab(root, 1, "已完成", "已完成", "delivery_company_id", 3, 10, 15);
    }

    @Test
    public void waybillTabsFollowTheRoleChosenMeanwhile() {
        // The same account logs in twice, first as carrier and then as consignee, while the first
        // MainActivity is still alive. Its waybill tab, shown again, must present the consignee's
        // two tabs and sets.
        MainActivity first = login("13800000006", 2);
        click(first, R.id.waybill_page);
        click(first, R.id.main_page);
        login("13800000006", 4);
        click(first, R.id.waybill_page);
        View root = view(first, 1);
        checkTab(root, 0, "已出厂", "已出厂", "delivery_company_id", 3, 9, 16, 6, 11, 7, 8);
        checkTab(root, 1, "已完成", "已完成", "delivery_company_id", 3, 10, 15);
    }

    @Test
    public void searchFromHomeShowsMatchesOrTellsNone() {
        MainActivity main = login(CONSIGNEE, 4);
        view(main, 0).findViewById(R.id.waybill_search_layout).performClick();
        WaybillSearchActivity search = follow(main, WaybillSearchActivity.class);
        ListView found = search(search, "005");
        assertEquals("[YD202403150005, YD202403150050, YD202403150051, YD202403150052]", new TreeSet<>(wbNos(found)).toString());
        // A row view built for one result is passed as convertView for another. Its texts must
        // equal a freshly built row, so the adapter has to overwrite every field on reuse.
        int arrived = wbNos(found).indexOf("YD202403150005"), other = arrived == 0 ? 1 : 0;
        View reused = found.getAdapter().getView(arrived, null, found);
        assertEquals(row(found, other), texts(found.getAdapter().getView(other, reused, found)));
        // This list has no header, so position 0 is wbNos(found).get(0).
        tap(found, 0);
        assertTrue(follow(search, NewWaybillDetailsActivity.class).getIntent().getStringExtra("strJson")
                .contains("\"wb_no\":\"" + wbNos(found).get(0) + "\""));

        // Typed directly because the search helper waits for at least one row. No match empties
        // the list and shows a toast.
        type(search, R.id.search_ed, "999");
        click(search, R.id.search_btn);
        waitFor("none found", () -> "没有查询到相关运单！".equals(toast()));
        assertEquals(0, found.getCount());
    }

    @Test
    public void systemMessageTapMarksReadAndShowsIt() {
        MainActivity main = login(CARRIER, 2);
        click(main, R.id.info_page);
        View root = view(main, 1);
        assertEquals("系统消息", ((TabLayout) root.findViewById(R.id.sliding_tabs)).getTabAt(1).getText());
        ListView lv = page(root, 1, R.id.waybill_info_lv);
        // The system tab holds two messages: the first is unread (red dot) and the second is read
        // (transparent drawable).
        waitFor("system messages", () -> lv.getCount() == 2);
        String content = "现在可以在“我的-管理”中为司机分组，指派运单更方便。";
        assertEquals(Arrays.asList("运单号：车队管理功能上线", "2024-03-13 09:30:00", content), row(lv, 0));
        assertEquals(R.drawable.n_red, dot(lv, 0));
        assertEquals(R.drawable.touming, dot(lv, 1));

        // Tapping clears the dot at once and opens the details. The read is recorded on the server
        // as a message_reads row for message 7 and user 1.
        tap(lv, 0);
        assertEquals(R.drawable.touming, dot(lv, 0));
        SystemInfoDetailsActivity details = follow(main, SystemInfoDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.sid_name).equals("车队管理功能上线"));
        assertEquals(content, text(details, R.id.sid_info));
        assertEquals("2024-03-13 09:30:00", text(details, R.id.sid_time));
        waitFor("read on the server", () -> !server.where("message_reads", "msg_id", 7).isEmpty());
        assertEquals(1, BackendServer.i(server.where("message_reads", "msg_id", 7).get(0), "uid"));
    }

    @Test
    public void systemMessagesLoadEachPageOnce() {
        // Thirty extra messages plus the two seeded ones make 32: a page of 25, then 7, then an
        // empty page.
        for (int k = 0; k < 30; k++) server.addMessage(2, 2, 1, 0, "通知" + k, "内容" + k);
        MainActivity main = login(CARRIER, 2);
        click(main, R.id.info_page);
        ListView lv = page(view(main, 1), 1, R.id.waybill_info_lv);
        waitFor("first page", () -> lv.getCount() == 25);
        scrollToEnd(lv);
        // Waiting for at least 32 and then asserting exactly 32 catches a page that was loaded
        // twice.
        waitFor("page 2", () -> lv.getCount() >= 32);
        scrollToEnd(lv);
        waitFor("no more", () -> "没有更多消息了！".equals(toast()));
        assertEquals(32, lv.getCount());
    }

    @Test
    public void consigneeWaybillFeedbackAndShipperMessages() {
        // The extra waybill message makes two rows in the waybill tab. Row 1 opens that waybill's
        // time line: a header and two entries.
        server.addMessage(1, 4, 3, 0, "YD202403150002", "运单YD202403150002已签收。");
        MainActivity main = login(CONSIGNEE, 4);
        click(main, R.id.info_page);
        View root = view(main, 1);
        ListView waybill = page(root, 0, R.id.waybill_info_lv);
        waitFor("waybill messages", () -> waybill.getCount() == 2);
        assertEquals("运单号：YD202403150002", row(waybill, 1).get(0));
        tap(waybill, 1);
        ListView times = (ListView) follow(main, WaybillInfoDetailsActivity.class).findViewById(R.id.wid_info_ListView);
        waitFor("time line", () -> times.getCount() == 3);
        assertEquals("运单号：YD202403150002", row(times, 0).get(0));
        // Time entries put the date and the time on separate lines.
        assertEquals(Arrays.asList("2024-03-15\n15:20:00", "运单YD202403150002已到达，请及时签收。"), row(times, 1));
        assertEquals("运单YD202403150002已签收。", row(times, 2).get(1));

        // Tabs 2 and 3 each hold one message; the shipper message opens in the same details screen
        // as system messages.
        ListView feedback = page(root, 2, R.id.waybill_info_lv);
        waitFor("feedback", () -> feedback.getCount() == 1);
        assertEquals("您反馈的签收问题已修复，请更新到最新版本。", row(feedback, 0).get(2));
        ListView shipper = page(root, 3, R.id.waybill_info_lv);
        waitFor("shipper", () -> shipper.getCount() == 1);
        tap(shipper, 0);
        SystemInfoDetailsActivity details = follow(main, SystemInfoDetailsActivity.class);
        waitFor("shipper message", () -> text(details, R.id.sid_info).equals("华东钢厂已发出一批螺纹钢，预计明日到达。"));
    }

    @Test
    public void pushIsShownReloadsTheHomeAndIsReadAloudWhenOn() {
        MainActivity main = login(CARRIER, 2);
        View home = view(main, 0);
        waitForText(home, R.id.waybill_count, "待指派运单27单");
        // Returning a waybill to status 1 makes the next home reload count 28.
        BackendServer.put(server.find("waybills", "wb_no", "YD202403150001"), "order_type", 1);
        String push = "运单【YD202403150001】被退回，请重新指派";
        // A push whose extras carry msg_type 1 is saved as newInfo, shown on the home screen and
        // spoken with its brackets replaced by quotation marks.
        JPushInterface.deliver(app, "运单消息", push, extras(1));
        waitForText(home, R.id.waybill_count, "待指派运单28单");
        assertEquals(push, SPUtils.get(app, "newInfo", ""));
        assertEquals(push, str(home, R.id.info_tv));
        ShadowTextToSpeech tts = tts();
        assertEquals("运单“YD202403150001”被退回，请重新指派", tts.getLastSpokenText());
        int spoken = tts.getSpokenTextList().size();
        // A msg_type 2 push leaves newInfo unchanged.
        JPushInterface.deliver(app, "运单消息", "不是消息类推送", extras(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(push, SPUtils.get(app, "newInfo", ""));

        click(main, R.id.person_page);
        ListView menu = (ListView) view(main, 1).findViewById(R.id.person_gridview);
        tap(menu, 2);
        // The settings check box stores infoIsopen as 1. After that, a push still updates the home
        // text but adds nothing to the spoken list.
        click(follow(main, SetUpActivity.class), android.support.design.R.id.checkbox);
        assertEquals(1, (int) (Integer) SPUtils.get(app, "infoIsopen", 0));
        JPushInterface.deliver(app, "运单消息", "运单YD202403150002已到达", extras(1));
        waitForText(home, R.id.info_tv, "运单YD202403150002已到达");
        assertEquals(spoken, tts.getSpokenTextList().size());

        click(main, R.id.main_page);
        // Tapping main_info speaks the latest message on demand.
        click(main, R.id.main_info);
        assertEquals("运单YD202403150002已到达", tts.getLastSpokenText());
        tap((ListView) home.findViewById(R.id.waybill_main_lv1), 1);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyListExpiredTokenAndFailedRequest() {
        MainActivity main = login(CARRIER, 2);
        View home = view(main, 0);
        ListView lv = (ListView) home.findViewById(R.id.waybill_main_lv1);
        waitForText(home, R.id.waybill_count, "待指派运单27单");
        // Moving every status-1 waybill to status 2 leaves the count at 0 and the list empty.
        for (JsonObject w : server.where("waybills", "order_type", 1)) w.addProperty("order_type", 2);
        refresh(lv);
        waitForText(home, R.id.waybill_count, "待指派运单0单");
        assertEquals(0, wbNos(lv).size());

        // With every session deleted the token is rejected, which shows the expired toast and
        // opens LoginActivity.
        server.delete("sessions", s -> true);
        refresh(lv);
        waitFor("expired", () -> "登录信息过期，请重新登录！".equals(toast()));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        // Port 1 on localhost refuses connections, so the refresh fails with the network-error
        // toast.
        SPUtils.put(app, "url_key", "http://127.0.0.1:1/rpc");
        refresh(lv);
        waitFor("network error", () -> "网络出现了一点问题！".equals(toast()));
    }

    // ---------------------------------------------------------------- helpers

    /** loginAs, then drops the screens MainActivity started so far (its permission request). */
    private MainActivity login(String phone, int role) {
        // The empty loop below pops pending started intents until the queue is empty.
        MainActivity main = loginAs(phone, role);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** The fragments of MainActivity's four tabs, in the order they were first shown. */
    private static List<Fragment> tabFragments(MainActivity main) {
        List<Fragment> out = new ArrayList<>();
        // Only fragments placed in the id_content1 container count; other fragments are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.id_content1) out.add(f);
        return out;
    }

    private static View view(MainActivity main, int k) {
        // k indexes the list above, not the tab bar. For example, after opening only the waybill
        // tab, view(main, 1) is the waybill fragment.
        return tabFragments(main).get(k).getView();
    }

    private static String str(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForText(View root, int id, String expected) {
        waitFor(expected, () -> expected.equals(str(root, id)));
    }

    private static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        // The lambda both polls and pops, so each call consumes one started intent; the one-slot
        // array carries it out of the lambda.
        waitFor("next screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static AlertDialog dialog(String title) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(title, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs are matched by title; if several shown dialogs share a title, the last
                // one found wins.
                if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Selects tab k of a TabLayout + ViewPager screen and returns the list of that page's fragment. */
    private static ListView page(View root, int k, int listId) {
        ((TabLayout) root.findViewById(R.id.sliding_tabs)).getTabAt(k).select();
        // Runs the tab selection's pending work so the pager has switched to page k.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        // getItem(k) must hand back the fragment the pager attached; otherwise getView() is null.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(k).getView().findViewById(listId);
    }

    /** Opens waybill tab k; checks its title, count line and rows (company's waybills in those statuses). */
    private void checkTab(View root, int k, String title, String label, String side, int company, int... statuses) {
        assertEquals(title, ((TabLayout) root.findViewById(R.id.sliding_tabs)).getTabAt(k).getText());
        ListView lv = page(root, k, R.id.waybill_page_lv);
        // The expected rows are read from the server at call time, so earlier row changes are
        // included.
        TreeSet<String> expected = waybills(side, company, statuses);
        waitForCount(lv, label, expected.size());
        assertEquals(expected, new TreeSet<>(wbNos(lv)));
    }

    private static void waitForCount(ListView lv, String label, int n) {
        // Row 0 is the count line: for label 已出厂 and n 10 it must read 已出厂运单10单. Both it and the
        // row count must match before the wait ends.
        waitFor(label + n, () -> (label + "运单" + n + "单").equals(row(lv, 0).get(0)) && wbNos(lv).size() == n);
    }

    private static ListView search(WaybillSearchActivity search, String key) {
        type(search, R.id.search_ed, key);
        click(search, R.id.search_btn);
        ListView lv = (ListView) search.findViewById(R.id.search_list);
        // Returns only once at least one row is shown, so it cannot serve a key with no matches.
        waitFor("results", () -> lv.getCount() > 0);
        return lv;
    }

    /** Pulls the list down: calls the listener the screen set on its SmartRefreshLayout. */
    private static void refresh(ListView lv) {
        // The list's direct parent must be the SmartRefreshLayout; the listener is read from the
        // library's private field.
        SmartRefreshLayout l = (SmartRefreshLayout) lv.getParent();
        ((OnRefreshListener) ReflectionHelpers.getField(l, "mRefreshListener")).onRefresh(l);
    }

    /** Scrolls to the last row, again while a reply that changes the rows before the list is laid out moves it back. */
    private static void scrollToEnd(ListView lv) {
        waitFor("the list's end", () -> {
            // Done when the last row is visible; otherwise it selects the last row and polls
            // again.
            if (lv.getLastVisiblePosition() == lv.getCount() - 1) return true;
            lv.setSelection(lv.getCount() - 1);
            return false;
        });
    }

    private static List<String> row(ListView lv, int p) {
        // Builds a new row view on each call (null convertView), so reading never touches the
        // list's own views.
        return texts(lv.getAdapter().getView(p, null, lv));
    }

    private static void tap(ListView lv, int p) {
        // Position p doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
    }

    /** The waybill numbers its adapter shows in a list's rows (headers left out). */
    private static List<String> wbNos(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < lv.getCount(); p++) {
            // Header rows are skipped by view type. substring(4) cuts the four-character prefix,
            // so 运单号：YD202403150052 gives YD202403150052.
            if (lv.getAdapter().getItemViewType(p) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) out.add(row(lv, p).get(0).substring(4));
        }
        return out;
    }

    private TreeSet<String> waybills(String side, int company, int... statuses) {
        TreeSet<String> out = new TreeSet<>();
        for (JsonObject w : server.where("waybills", side, company)) {
            // A waybill matches when its order_type equals any listed status; the set sorts the
            // numbers and drops repeats.
            for (int st : statuses) if (BackendServer.i(w, "order_type") == st) out.add(BackendServer.s(w, "wb_no"));
        }
        return out;
    }

    private static int dot(ListView lv, int p) {
        ImageView red = (ImageView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.red);
        // Returns the drawable resource the dot was created from, e.g. R.drawable.n_red for an
        // unread row.
        return shadowOf(red.getDrawable()).getCreatedFromResId();
    }

    private static String extras(int type) {
        // Only msg_type varies; every test push has the same other fields.
        return "{\"msg_type\":" + type + ",\"msg_value\":\"\",\"msg_report\":1,\"wb_status\":1}";
    }

    /** The platform speech engine behind the receiver's SpeechSynthesizer. */
    private static ShadowTextToSpeech tts() {
        // Reads the receiver's static synthesizer, then its TextToSpeech field, by reflection.
        Object synthesizer = ReflectionHelpers.getStaticField(MyJPUSHReceiver1.class, "mSynthesizerPlayer");
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(synthesizer, "mTts"));
    }

    private String upload(byte[] bytes) throws Exception {
        // setDoOutput makes this a POST of the raw bytes.
        HttpURLConnection c = (HttpURLConnection) new URL(server.picUploadUrl()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(bytes);
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The download URL is the server's base plus the md5 that its JSON reply returns under
        // info.
        return server.picDownloadUrl() + JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("info").get("md5").getAsString();
    }

    /** Waits, without running the main looper (so the app has not handled it yet), for the saved download. */
    private static File downloaded() throws InterruptedException {
        // The first subdirectory of mxkjManager on external storage is taken as the download
        // folder.
        File[] dirs = new File(Environment.getExternalStorageDirectory(), "mxkjManager").listFiles();
        // Polls up to 500 times, 20 ms apart, which is about 10 seconds in all.
        for (int k = 0; k < 500; k++, Thread.sleep(20)) {
            File[] files = dirs[0].listFiles();
            // A file counts as finished only at 4096 bytes, the size uploaded in the update test.
            if (files.length > 0 && files[0].length() == 4096) return files[0];
        }
        throw new AssertionError("no download in " + dirs[0]);
    }
}
