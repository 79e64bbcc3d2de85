package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonObject;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The "me" tab: profile and avatar, name, settings, help, feedback (issue 5). */
public class PersonTest extends AppTest {

    private JsonObject user(String mobile) {
        return server.find("users", "mobile", mobile);
    }

    /** Logs in from the launcher and opens the "me" tab; waits for the header's name. */
    private MainActivity meTab(String phone, int role) {
        MainActivity main = loginAs(phone, role);
        click(main, R.id.person_page);
        waitFor("me tab", () -> !text(main, R.id.person_name).isEmpty());
        return main;
    }

    private static List<String> menu(Activity main) {
        ListView list = main.findViewById(R.id.person_gridview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        return rows;
    }

    private static <T extends Activity> T row(Activity main, int pos, Class<T> expected) {
        ListView list = main.findViewById(R.id.person_gridview);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        return follow(main, expected);
    }

    @Test
    public void meTabShowsProfileAndMenuPerRole() {
        MainActivity main = meTab("13800000004", 4);
        assertEquals("李收货", text(main, R.id.person_name));
        assertEquals("华东钢材收货中心", text(main, R.id.person_phone));
        assertEquals("杭州市余杭区仓前街道1号", text(main, R.id.person_addr));
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_addr_layout).getVisibility());
        waitFor("manager menu", () -> menu(main).size() == 3);
        assertEquals(Arrays.asList("操作员管理", "帮助与反馈", "设置"), menu(main));
        row(main, 0, AnthorityManagementActivity.class);
        row(main, 1, CommonProblemActivity.class);
        row(main, 2, SetUpActivity.class);
        click(main, R.id.person_btn);
        follow(main, ConsigneePersonInfoActivity.class);

        MainActivity operator = meTab("13800000005", 4);
        assertEquals(Arrays.asList("帮助与反馈", "设置"), menu(operator));
        row(operator, 0, CommonProblemActivity.class);
        row(operator, 1, SetUpActivity.class);

        MainActivity carrier = meTab("13800000002", 2);
        assertEquals("张承运", text(carrier, R.id.person_name));
        assertEquals("顺达物流车队", text(carrier, R.id.person_phone));
        assertEquals(View.GONE, carrier.findViewById(R.id.person_addr_layout).getVisibility());
        assertEquals(Arrays.asList("管理", "帮助与反馈", "设置"), menu(carrier));
        row(carrier, 0, DriverListGroupActivity.class);
        row(carrier, 1, CommonProblemActivity.class);
        row(carrier, 2, SetUpActivity.class);
        click(carrier, R.id.person_btn);
        follow(carrier, MotorcadePersonInfoActivity.class);

        // the token expires on the server: showing the tab again sends the user to the login screen
        server.table("sessions").getAsJsonArray().forEach(s -> s.getAsJsonObject().addProperty("token", "gone"));
        click(carrier, R.id.main_page);
        click(carrier, R.id.person_page);
        follow(carrier, LoginActivity.class);
        assertEquals("登录信息过期，请重新登录！", toast());
    }

    /** A small real JPEG of the given size, as a camera or the crop screen would write. */
    private static byte[] jpeg(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void nextSecond() throws InterruptedException {
        long now = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == now) Thread.sleep(20);
    }

    private static void write(File f, byte[] bytes) throws Exception {
        try (OutputStream os = new FileOutputStream(f)) {
            os.write(bytes);
        }
    }

    /** The host's image store (MediaStore): rows of _id and _data (the file path). */
    public static class Media extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues v) {
            paths.add(v.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int id = 1; id <= paths.size(); id++) {
                boolean byId = uri.getLastPathSegment().equals("" + id), byPath = args != null && args[0].equals(paths.get(id - 1));
                if (byId || byPath) c.addRow(new Object[]{id, paths.get(id - 1)});
            }
            return c;
        }

        static File file(Uri uri) {
            return new File(paths.get((int) ContentUris.parseId(uri) - 1));
        }
    }

    /** Opens the profile from the me tab, picks "拍照" or "从相册中选择" from the avatar menu and returns the request. */
    private Intent avatarMenu(Activity profile, int item) {
        click(profile, R.id.person_head_layout);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return forResult(profile, item == R.id.id_camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK);
    }

    /** The latest request for a result with this action (earlier entries are plain starts, skipped). */
    private static Intent forResult(Activity a, String action) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) return r.intent;
        }
        throw new AssertionError("no request for " + action);
    }

    @Test
    public void consigneeChangesAvatarFromCamera() throws Exception {
        Media.paths.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab("13800000004", 4);
        click(main, R.id.person_btn);
        ConsigneePersonInfoActivity profile = follow(main, ConsigneePersonInfoActivity.class);
        waitFor("profile", () -> !text(profile, R.id.person_name_text).isEmpty());
        assertEquals("李收货", text(profile, R.id.person_name_text));
        assertEquals("13800000004", text(profile, R.id.person_photo_text));
        assertEquals("华东钢材收货中心", text(profile, R.id.person_company_text));
        assertEquals("杭州市余杭区仓前街道1号", text(profile, R.id.person_addr_text));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the crop screen hands back OK without writing its output: the empty file's upload is refused
        crop(profile, takePhoto(profile), false);
        click(profile, R.id.save_info);
        waitFor("upload refused", () -> "图片上传失败，请重新上传".equals(toast()));
        assertTrue(profile.findViewById(R.id.save_info).isEnabled());
        assertEquals("", user("13800000004").get("avatar").getAsString());

        byte[] cropped = crop(profile, takePhoto(profile), true);
        click(profile, R.id.save_info);
        waitFor("saved", () -> profile.isFinishing());
        assertEquals("保存成功", toast());
        String url = user("13800000004").get("avatar").getAsString();
        assertEquals(server.picDownloadUrl() + md5(cropped), url);

        click(main, R.id.person_btn);
        ConsigneePersonInfoActivity again = follow(main, ConsigneePersonInfoActivity.class);
        waitFor("avatar shown", () -> loaded(again.findViewById(R.id.person_head)));
        click(main, R.id.main_page);
        click(main, R.id.person_page);
        waitFor("me tab avatar", () -> loaded(main.findViewById(R.id.person_head)));
    }

    @Test
    public void carrierChangesAvatarFromAlbumAndOpensAccountScreens() throws Exception {
        Media.paths.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab("13800000002", 2);
        click(main, R.id.person_btn);
        MotorcadePersonInfoActivity profile = follow(main, MotorcadePersonInfoActivity.class);
        waitFor("profile", () -> "张承运".equals(text(profile, R.id.person_name_text)));
        assertEquals("13800000002", text(profile, R.id.person_photo_text));
        assertEquals("顺达物流车队", text(profile, R.id.person_company_text));
        click(profile, R.id.reset_pwd_btn);
        follow(profile, ResetPasswordActivity.class);
        click(profile, R.id.update_phone_btn);
        follow(profile, FindAccountActivity.class);

        // the album hands back one of its images
        Intent pick = avatarMenu(profile, R.id.id_album);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File photo = new File(app.getCacheDir(), "album.jpg");
        write(photo, jpeg(480, 640));
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values(photo));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = forResult(profile, "com.android.camera.action.CROP");
        assertEquals(image, crop.getData());
        byte[] cropped = crop(profile, crop, true);
        click(profile, R.id.save_info);
        waitFor("saved", () -> profile.isFinishing());
        assertEquals(server.picDownloadUrl() + md5(cropped), user("13800000002").get("avatar").getAsString());
        click(main, R.id.person_btn);
        MotorcadePersonInfoActivity again = follow(main, MotorcadePersonInfoActivity.class);
        waitFor("avatar shown", () -> loaded(again.findViewById(R.id.person_head)));
    }

    private static ContentValues values(File f) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getPath());
        return v;
    }

    /** "拍照": the camera writes a photo where the FileProvider uri (external-path "external") points. */
    private Intent takePhoto(Activity profile) throws Exception {
        Intent camera = avatarMenu(profile, R.id.id_camera);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external", "")), jpeg(640, 480));
        nextSecond(); // the user takes a moment: the crop file gets its own name
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        return forResult(profile, "com.android.camera.action.CROP");
    }

    /** The crop screen: the centre square of the source scaled to outputX×outputY, written to "output". */
    private static byte[] crop(Activity profile, Intent crop, boolean write) throws Exception {
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        BufferedImage src = ImageIO.read(Media.file(crop.getData())), dst = new BufferedImage(
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), BufferedImage.TYPE_INT_RGB);
        int side = Math.min(src.getWidth(), src.getHeight());
        dst.getGraphics().drawImage(src.getSubimage((src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side),
                0, 0, dst.getWidth(), dst.getHeight(), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(dst, "jpg", bytes);
        if (write) write(Media.file(crop.getParcelableExtra("output")), bytes.toByteArray());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        return bytes.toByteArray();
    }

    /** Whether the view shows an image Glide loaded (not a placeholder or error drawable), faded in or not. */
    private static boolean loaded(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        return (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d) instanceof GlideDrawable;
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
        return s.toString();
    }
}
