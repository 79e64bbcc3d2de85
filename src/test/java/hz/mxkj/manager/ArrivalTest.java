package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.BackendServer;
import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karics.library.zxing.android.CaptureActivity;

import hz.mxkj.manager.activity.ArrivalConfirmationActivity;
import hz.mxkj.manager.activity.ArrivalConfirmationActivity2;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Consignee arrival and sign-off: arrival confirmation, returns and shortages, finishing, the scanner. */
public class ArrivalTest extends AppTest {
    private int mShots;

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void confirmArrivalWithQuantityRemarkAndPhotos() throws Exception {
        MainActivity main = consignee();
        signIcon(main, "YD202403150002");
        ArrivalConfirmationActivity arrival = follow(main, ArrivalConfirmationActivity.class);
        assertEquals("", text(arrival, R.id.goods_num));
        type(arrival, R.id.goods_num, "32吨");
        type(arrival, R.id.arrival_tv, "外包装完好");
        addPhoto(arrival, R.id.arrival_gridview, true);
        addPhoto(arrival, R.id.arrival_gridview, false);
        addPhoto(arrival, R.id.arrival_gridview, false);
        AdapterView<?> grid = arrival.findViewById(R.id.arrival_gridview);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        PhotoEnlargeActivity enlarge = follow(arrival, PhotoEnlargeActivity.class);
        assertEquals("2/3", text(enlarge, R.id.photo_title));
        click(enlarge, R.id.photo_delete);
        assertEquals("2/2", text(enlarge, R.id.photo_title));
        click(enlarge, R.id.photo_back_btn);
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
        assertTrue(pics.get(0).getAsString().startsWith(server.picDownloadUrl()));

        waitFor("saved arrival", () -> text(shown, R.id.goods_num).equals("32吨"));
        assertEquals("外包装完好", text(shown, R.id.arrival_tv));
        AdapterView<?> photos = shown.findViewById(R.id.arrival_gridview);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        PhotoEnlargeActivity1 viewer = follow(shown, PhotoEnlargeActivity1.class);
        assertEquals("2/2", text(viewer, R.id.photo_title));
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_delete).getVisibility());
        click(shown, R.id.save);
        follow(shown, CaptureActivity.class);
    }

    /** The consignee manager (may sign) on the home screen; drops the permission request the main screen makes at start. */
    private MainActivity consignee() {
        MainActivity main = loginAs("13800000004", 4);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private JsonObject waybill(String wbNo) {
        return server.where("waybills", "wb_no", wbNo).get(0);
    }

    /** Home list of the main screen: taps the sign icon of the waybill's row. */
    private static void signIcon(MainActivity main, String wbNo) {
        ListView list = main.findViewById(R.id.waybill_main_lv1);
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor("home list", () -> rows.getCount() > 0);
        for (int p = 0; p < rows.getCount(); p++) {
            View row = rows.getView(p, null, list);
            if (texts(row).toString().contains(wbNo)) {
                row.findViewById(R.id.main_waybill_receive).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + wbNo);
    }

    /** Taps the grid's add tile, then camera or album in the menu, and hands back a new JPEG the way the host does. */
    private void addPhoto(Activity a, int gridId, boolean camera) throws Exception {
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(20);
        AdapterView<?> grid = a.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(camera ? R.id.id_camera : R.id.id_album).performClick();
        Intent r = shadowOf(a).getNextStartedActivity();
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.getAction());
            Uri out = r.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            jpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getPath().substring(10))));
        } else {
            assertEquals(Intent.ACTION_PICK, r.getAction());
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + mShots + ".jpg");
            Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            jpeg(app.getContentResolver().openOutputStream(picked));
            data.setData(picked);
        }
        shadowOf(a).receiveResult(r, Activity.RESULT_OK, data);
    }

    private void jpeg(OutputStream os) throws IOException {
        Bitmap b = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF000000 | (++mShots * 0x305070));
        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
    }

    /** The finished screen's result handed back to the screen that started it for a result. */
    private static void giveBack(Activity finished, Activity to) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
