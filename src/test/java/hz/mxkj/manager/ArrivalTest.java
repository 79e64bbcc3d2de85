/*
 * Drives the consignee's sign-off screens end to end: arrival confirmation with photos, returns
 * and shortages for a whole waybill or for one sub-order, and finishing a waybill into the
 * scanner. addPhoto feeds in photos the way a device would: it taps the grid's add tile, chooses
 * camera or album in the popup, writes a small JPEG where the request expects it and returns the
 * result. Screens that finish with a result hand it back through giveBack, after which the test
 * waits for the caller to reload. Each check compares what the screens show with the rows the
 * server holds.
 */
package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karics.library.zxing.android.CaptureActivity;

import hz.mxkj.manager.activity.ArrivalConfirmationActivity;
import hz.mxkj.manager.activity.ArrivalConfirmationActivity2;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.activity.MissingInformationActivity;
import hz.mxkj.manager.activity.MissingInformationActivity200;
import hz.mxkj.manager.activity.NewWaybillDetailsActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity1;
import hz.mxkj.manager.fragment.GoodDetailsFragment400;
import hz.mxkj.manager.fragment.WaybillDetailsFragment;
import hz.mxkj.manager.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Consignee arrival and sign-off: arrival confirmation, returns and shortages, finishing, the scanner. */
public class ArrivalTest extends AppTest {
    /**
     * Counts JPEGs written, giving each one a distinct colour and each album entry a distinct
     * name.
     */
    private int mShots;

    @Before
    public void device() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache"); // its roots cached by an earlier test's storage folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Photo flows write under external storage, so it is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Permissions are granted up front; a test that exercises refusal denies one explicitly.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void confirmArrivalWithQuantityRemarkAndPhotos() throws Exception {
        MainActivity main = consignee();
        signIcon(main, "YD202403150002");
        ArrivalConfirmationActivity arrival = follow(main, ArrivalConfirmationActivity.class);
        // A waybill with no saved arrival opens with an empty quantity.
        assertEquals("", text(arrival, R.id.goods_num));
        type(arrival, R.id.goods_num, "32吨");
        type(arrival, R.id.arrival_tv, "外包装完好");
        addPhoto(arrival, R.id.arrival_gridview, true);
        addPhoto(arrival, R.id.arrival_gridview, false);
        addPhoto(arrival, R.id.arrival_gridview, false);
        AdapterView<?> grid = arrival.findViewById(R.id.arrival_gridview);
        // Three photos fill the grid with no add tile left. After one is deleted the count is
        // still three, now two photos plus the add tile, and the server receives two pictures.
        assertEquals(3, grid.getAdapter().getCount());

        // A null view is enough here; position 1 opens the second photo, and the title shows
        // position/total.
        grid.performItemClick(null, 1, 1);
        PhotoEnlargeActivity enlarge = follow(arrival, PhotoEnlargeActivity.class);
        assertEquals("2/3", text(enlarge, R.id.photo_title));
        click(enlarge, R.id.photo_delete);
        // After the delete, the viewer shows the last remaining photo of two.
        assertEquals("2/2", text(enlarge, R.id.photo_title));
        click(enlarge, R.id.photo_back_btn);
        // The viewer finishes with a result, which must reach the arrival screen before it drops
        // the photo.
        giveBack(enlarge, arrival);
        assertEquals(3, grid.getAdapter().getCount());

        click(arrival, R.id.save);
        ArrivalConfirmationActivity2 shown = follow(arrival, ArrivalConfirmationActivity2.class);
        assertEquals("提交成功", toast());
        JsonObject wb = waybill("YD202403150002");
        assertEquals("32吨", BackendServer.s(wb, "arrival_goods_quantity"));
        JsonObject msg = server.where("order_msgs", "wb_no", "YD202403150002").get(0);
        assertEquals("外包装完好", BackendServer.s(msg, "msg"));
        JsonArray pics = BackendServer.arr(msg, "msg_pic");
        assertEquals(2, pics.size());
        // Stored picture addresses begin with the server's download URL.
        assertTrue(pics.get(0).getAsString().startsWith(server.picDownloadUrl()));

        // The follow-up screen loads the saved arrival asynchronously, so the wait is on the
        // quantity text.
        waitFor("saved arrival", () -> text(shown, R.id.goods_num).equals("32吨"));
        assertEquals("外包装完好", text(shown, R.id.arrival_tv));
        AdapterView<?> photos = shown.findViewById(R.id.arrival_gridview);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        PhotoEnlargeActivity1 viewer = follow(shown, PhotoEnlargeActivity1.class);
        assertEquals("2/2", text(viewer, R.id.photo_title));
        // This viewer is read-only: its delete button is gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_delete).getVisibility());
        // On the saved screen, save leads to the scanner.
        click(shown, R.id.save);
        follow(shown, CaptureActivity.class);
    }

    @Test
    public void arrivalRulesPrefillEmptyQuantityRefusedCameraAndFailedUpload() throws Exception {
        MainActivity main = consignee();
        ListView list = main.findViewById(R.id.waybill_main_lv1);
        int p = row(main, "YD202403150006");
        // The ListView counts two header rows before the data, so the data position from row is
        // shifted by two for its own item click.
        list.performItemClick(list.getAdapter().getView(p + 2, null, list), p + 2, p + 2);
        NewWaybillDetailsActivity details = follow(main, NewWaybillDetailsActivity.class);
        TextView sign = fragment(details, WaybillDetailsFragment.class).getView().findViewById(R.id.apply_waybill);
        // The detail button only acts as sign-off once loading has set its text and enabled it.
        waitFor("签收", () -> sign.getText().toString().equals("签收") && sign.isEnabled());
        sign.performClick();
        ArrivalConfirmationActivity arrival = follow(details, ArrivalConfirmationActivity.class);
        // The arrival screen prefills the report already saved on the server.
        waitFor("saved report", () -> text(arrival, R.id.goods_num).equals("600袋"));
        assertEquals("货物完好，已卸货入库", text(arrival, R.id.arrival_tv));

        type(arrival, R.id.goods_num, "");
        click(arrival, R.id.save);
        assertEquals("请输入到货数量！", toast());

        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        AdapterView<?> grid = arrival.findViewById(R.id.arrival_gridview);
        // With camera denied, tapping tile 0 asks for permissions instead of opening the photo
        // menu, so no popup exists.
        grid.performItemClick(null, 0, 0);
        PermissionsRequest asked = shadowOf(arrival).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_CODE_CAMERA, asked.requestCode);
        assertNull(shadowOf(app).getLatestPopupWindow());
        // Discards one pending started intent so that addPhoto's read of the next started activity
        // gets the photo request.
        shadowOf(arrival).getNextStartedActivity();
        // Camera denied and storage granted must still bring up the dialog that points to the
        // permission settings.
        arrival.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(String.join("", texts(refused.getWindow().getDecorView())).contains("权限中开启相机和存储权限，以正常使用拍照功能"));

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        addPhoto(arrival, R.id.arrival_gridview, true);
        // Each saved photo is truncated to zero bytes, so the next upload fails.
        for (File f : new File(Environment.getExternalStorageDirectory(), "mxkjDriver/waybillImg").listFiles())
            Files.write(f.toPath(), new byte[0]);
        type(arrival, R.id.goods_num, "590袋");
        click(arrival, R.id.save);
        waitFor("upload refused", () -> "图片上传失败，请重新提交信息！".equals(toast()));
        // The failed upload leaves the server's prefilled quantity unchanged.
        assertEquals("600袋", BackendServer.s(waybill("YD202403150006"), "arrival_goods_quantity"));
    }

    @Test
    public void recordReturnsAndShortagesForWaybill() throws Exception {
        NewWaybillDetailsActivity details = goodsTab(consignee(), "YD202403150003");
        GoodDetailsFragment400 goods = fragment(details, GoodDetailsFragment400.class);
        View head = header(goods);
        // The header view is waited on in place, since it is the list's own header and gets the
        // loaded totals.
        waitFor("goods", () -> str(head, R.id.num).equals("订单总数：240箱"));
        assertEquals("实发总数：238箱", str(head, R.id.num1));
        assertEquals("填写缺退信息", str(head, R.id.return_btn_tv));
        head.findViewById(R.id.return_btn).performClick();
        MissingInformationActivity missing = follow(details, MissingInformationActivity.class);

        AutoCompleteTextView name = missing.findViewById(R.id.name);
        name.setText("Φ2");
        // Typing a fragment narrows the completions to one, which is then used as the name.
        waitFor("completion", () -> name.getAdapter().getCount() == 1);
        name.setText(name.getAdapter().getItem(0).toString());
        assertEquals("螺纹钢HRB400Φ20", text(missing, R.id.name));
        type(missing, R.id.defect_num, "70");
        // For this goods, sign 0 + lack 70 + return 8 makes up the shipped count of 78. So 70 + 9
        // = 79 is refused, while 70 + 8 is accepted below.
        type(missing, R.id.return_num, "9");
        click(missing, R.id.add);
        assertEquals("退货数量加缺损数量总和不允许超过实发数量！", toast());
        type(missing, R.id.return_num, "8");
        click(missing, R.id.add);
        type(missing, R.id.name, "盘螺HRB400Φ8");
        type(missing, R.id.defect_num, "1");
        click(missing, R.id.add);
        assertEquals("已保存2条退货缺损信息", str(header(missing.findViewById(R.id.listview)), R.id.num));
        type(missing, R.id.reason, "包装破损");
        addPhoto(missing, R.id.gridview, true);
        addPhoto(missing, R.id.gridview, false);
        click(missing, R.id.save);
        waitFor("saved", missing::isFinishing);
        assertEquals("提交成功", toast());
        // Handing the result back makes the detail screen reload its totals.
        giveBack(missing, details);

        waitFor("totals", () -> str(head, R.id.return_btn_tv).equals("修改缺退信息"));
        // The totals add up: 8 returned, 70 + 1 = 71 lacking, and 238 − 8 − 71 = 159 received.
        assertEquals("[退货总数：8箱, 缺损总数：71箱, 实收总数：159箱]", items(head.findViewById(R.id.mygd)));
        // Per goods, sign/lack/return sum to its shipped count: 60, 78 and 100, which total 238.
        int[][] counts = {{60, 0, 0}, {0, 70, 8}, {99, 1, 0}};
        for (int k = 0; k < 3; k++) {
            JsonObject g = server.find("goods", "id", k + 1);
            assertEquals(counts[k][0] + "/" + counts[k][1] + "/" + counts[k][2],
                    BackendServer.i(g, "sign_count") + "/" + BackendServer.i(g, "lack_count") + "/" + BackendServer.i(g, "return_count"));
        }
        JsonObject wb = waybill("YD202403150003");
        assertEquals("包装破损", BackendServer.s(wb, "loss_remark"));
        assertEquals(2, BackendServer.arr(wb, "loss_picture").size());

        head.findViewById(R.id.return_btn).performClick();
        MissingInformationActivity again = follow(details, MissingInformationActivity.class);
        assertEquals("已保存2条退货缺损信息", str(header(again.findViewById(R.id.listview)), R.id.num));
        assertEquals("包装破损", text(again, R.id.reason));
        // Reopening loads the saved entries, the remark and two photos plus the add tile.
        assertEquals(3, ((AdapterView<?>) again.findViewById(R.id.gridview)).getAdapter().getCount());

        View bottom = goods.getView().findViewById(R.id.bottom_btn);
        // The sign-off bar only appears once the goods have loaded.
        waitFor("may sign", () -> bottom.getVisibility() == View.VISIBLE);
        goods.getView().findViewById(R.id.apply_waybill).performClick();
        follow(details, CaptureActivity.class);
    }

    @Test
    public void recordReturnsAndShortagesForSubOrder() throws Exception {
        NewWaybillDetailsActivity details = goodsTab(consignee(), "YD202403150005");
        ExpandableListView orders = fragment(details, GoodDetailsFragment400.class).getView().findViewById(R.id.driver_lv);
        ExpandableListAdapter a = orders.getExpandableListAdapter();
        waitFor("orders", () -> a.getGroupCount() == 2);
        // getChildView builds a fresh row on each call, so it is called again after saving to read
        // new values.
        View first = a.getChildView(0, 0, false, null, orders);
        assertEquals("填写缺退信息", str(first, R.id.defect_btn_tv));
        first.findViewById(R.id.defect_btn).performClick();
        MissingInformationActivity200 missing = follow(details, MissingInformationActivity200.class);
        type(missing, R.id.name, "螺纹钢HRB400Φ20");
        type(missing, R.id.defect_num, "2");
        type(missing, R.id.return_num, "1");
        click(missing, R.id.add);
        type(missing, R.id.reason, "一单破损");
        // an album image whose provider gives no file path is not added
        AdapterView<?> grid = missing.findViewById(R.id.gridview);
        int tiles = grid.getAdapter().getCount();
        // The last tile is the add tile.
        grid.performItemClick(grid.getAdapter().getView(tiles - 1, null, grid), tiles - 1, tiles - 1);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_album).performClick();
        shadowOf(missing).receiveResult(shadowOf(missing).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));
        // The pick is refused with a toast and the grid keeps its tile count.
        assertEquals("照片创建失败!", toast());
        assertEquals(tiles, grid.getAdapter().getCount());
        addPhoto(missing, R.id.gridview, false);
        click(missing, R.id.save);
        waitFor("saved", missing::isFinishing);
        giveBack(missing, details);

        // Only the first sub-order changes; the second keeps its default label and an empty
        // remark.
        waitFor("order totals", () -> str(a.getChildView(0, 0, false, null, orders), R.id.defect_btn_tv).equals("修改缺退信息"));
        // This sub-order's received count is 178 − 1 − 2 = 175.
        assertEquals("[退货总数：1箱, 缺损总数：2箱, 实收总数：175箱]", items(a.getChildView(0, 0, false, null, orders).findViewById(R.id.mygd_head)));
        assertEquals("填写缺退信息", str(a.getChildView(1, 0, false, null, orders), R.id.defect_btn_tv));
        assertEquals("一单破损", BackendServer.s(server.find("sub_orders", "id", 1), "loss_remark"));
        assertEquals("", BackendServer.s(server.find("sub_orders", "id", 2), "loss_remark"));
        assertEquals(55, BackendServer.i(server.find("goods", "id", 8), "sign_count"));
        assertEquals(0, BackendServer.i(server.find("goods", "id", 11), "sign_count"));
    }

    @Test
    public void finishSavesNoLossOrClosesSubOrdersThenOpensScanner() throws Exception {
        MainActivity main = consignee();
        // For each waybill, sign-off with no loss entered opens the scanner.
        for (String wb : new String[]{"YD202403150004", "YD202403150005"}) {
            NewWaybillDetailsActivity details = goodsTab(main, wb);
            GoodDetailsFragment400 goods = fragment(details, GoodDetailsFragment400.class);
            View bottom = goods.getView().findViewById(R.id.bottom_btn);
            waitFor("may sign", () -> bottom.getVisibility() == View.VISIBLE);
            goods.getView().findViewById(R.id.apply_waybill).performClick();
            follow(details, CaptureActivity.class);
        }
        assertEquals("提交成功", toast());
        // With no loss recorded, every goods row of both waybills gets sign_count equal to
        // real_count.
        for (JsonObject g : server.select("goods", g -> BackendServer.s(g, "wb_no").matches("YD20240315000[45]")))
            assertEquals(BackendServer.i(g, "real_count"), BackendServer.i(g, "sign_count"));
        assertTrue(waybill("YD202403150005").get("loss_done").getAsBoolean());
        // loss_done becomes true only for the waybill with sub-orders.
        assertFalse(waybill("YD202403150004").get("loss_done").getAsBoolean());
    }

    /** The consignee manager (may sign) on the home screen; drops the permission request the main screen makes at start. */
    private MainActivity consignee() {
        // Role 4 is the consignee role.
        MainActivity main = loginAs("13800000004", 4);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private JsonObject waybill(String wbNo) {
        return server.where("waybills", "wb_no", wbNo).get(0);
    }

    /** The home list row (data position) of the waybill. */
    private static int row(MainActivity main, String wbNo) {
        ListView list = main.findViewById(R.id.waybill_main_lv1);
        // Unwrapping the header adapter makes positions count data rows only.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The home list fills asynchronously.
        waitFor("home list", () -> rows.getCount() > 0);
        // Each row is rendered and all its texts searched, so the match does not depend on which
        // view holds the number.
        for (int p = 0; p < rows.getCount(); p++) if (texts(rows.getView(p, null, list)).toString().contains(wbNo)) return p;
        throw new AssertionError("no row " + wbNo);
    }

    /** Home list of the main screen: taps the sign icon of the waybill's row. */
    private static void signIcon(MainActivity main, String wbNo) {
        ListView list = main.findViewById(R.id.waybill_main_lv1);
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A freshly built row carries the adapter's click listener on its sign icon.
        rows.getView(row(main, wbNo), null, list).findViewById(R.id.main_waybill_receive).performClick();
    }

    /** The sign icon of a goods waybill opens its details on the goods tab. */
    private static NewWaybillDetailsActivity goodsTab(MainActivity main, String wbNo) {
        signIcon(main, wbNo);
        NewWaybillDetailsActivity details = follow(main, NewWaybillDetailsActivity.class);
        // The goods tab is page 1.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpager)).getCurrentItem());
        return details;
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View header(GoodDetailsFragment400 goods) {
        return header(goods.getView().findViewById(R.id.main_waybill_list));
    }

    /** The first header view of a list. */
    private static View header(ListView list) {
        // For a list with headers, a HeaderViewListAdapter returns the header view itself at
        // position 0, so later waits on it see updates.
        return list.getAdapter().getView(0, null, list);
    }

    private static String str(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String items(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < grid.getAdapter().getCount(); k++) out.add(grid.getAdapter().getItem(k).toString());
        return out.toString();
    }

    /** Taps the grid's add tile, then camera or album in the menu, and hands back a new JPEG the way the host does. */
    private void addPhoto(Activity a, int gridId, boolean camera) throws Exception {
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(20);
        AdapterView<?> grid = a.findViewById(gridId);
        Adapter before = grid.getAdapter();
        // The last tile is the add tile.
        int add = before.getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(camera ? R.id.id_camera : R.id.id_album).performClick();
        Intent r = shadowOf(a).getNextStartedActivity();
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.getAction());
            Uri out = r.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The JPEG is written to the file behind the camera's output Uri, resolved against
            // external storage from its path.
            jpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getPath().substring(10))));
        } else {
            assertEquals(Intent.ACTION_PICK, r.getAction());
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + mShots + ".jpg");
            // The album image is a new MediaStore row with a distinct name, whose Uri is returned
            // as the pick.
            Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            jpeg(app.getContentResolver().openOutputStream(picked));
            data.setData(picked);
        }
        shadowOf(a).receiveResult(r, Activity.RESULT_OK, data);
        // The screen sets a new grid adapter once the photo is added, so a changed adapter object
        // marks completion.
        waitFor("photo shown", () -> grid.getAdapter() != before);
    }

    private void jpeg(OutputStream os) throws IOException {
        Bitmap b = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // The alpha byte is set so the colour is opaque, and the counter varies the colour for
        // each image.
        b.eraseColor(0xFF000000 | (++mShots * 0x305070));
        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
    }

    /** The finished screen's result handed back to the screen that started it for a result. */
    private static void giveBack(Activity finished, Activity to) {
        assertTrue(finished.isFinishing());
        // The original intent, result code and result data go back together, as the system would
        // deliver them.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
