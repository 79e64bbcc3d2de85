/*
 * Exercises the me tab and the screens reached from it for several logged-in roles, checking shown
 * texts, started intents and the server's users, feedback and versions tables. Navigation depends
 * on drain, which empties the application's queue of started activities so that follow and the
 * local started/forResult helpers see only what the next tap starts. Avatar tests use profile to
 * register the Media provider, mount external storage and grant camera permission, then act as the
 * camera, album and crop apps themselves: they write JPEG files where the requested uris point and
 * hand results back with receiveResult. The avatar url recorded on the server is compared with the
 * md5 of the cropped bytes.
 */
package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendServer;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.hz.mxkj.manager.R;
import com.google.gson.*;

import hz.mxkj.manager.activity.*;
import hz.mxkj.manager.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** The "me" tab: profile and avatar, name, settings, help, feedback. */
public class PersonTest extends AppTest {

    private JsonObject user(String mobile) {
        return server.find("users", "mobile", mobile);
    }

    /** Logs in from the launcher and opens the "me" tab; waits for the header's name. */
    private MainActivity meTab(String phone, int role) {
        // Drained before logging in and again once the tab shows, so earlier starts cannot satisfy
        // a later follow.
        drain();
        MainActivity main = loginAs(phone, role);
        click(main, R.id.person_page);
        waitFor("me tab", () -> !text(main, R.id.person_name).isEmpty());
        drain();
        return main;
    }

    /** Forgets the screens started so far (permission prompts included) so follow() sees the next one. */
    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** The first text of each row of a list. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // get(0) assumes each row has at least one text; a row without text throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        return rows;
    }

    private static List<String> menu(Activity main) {
        return rows(main.findViewById(R.id.person_gridview));
    }

    /** Taps row pos of a list and opens the screen it starts. */
    private <T extends Activity> T row(Activity a, int list, int pos, Class<T> expected) {
        ListView l = a.findViewById(list);
        // Draining first makes follow return the screen started by this tap and not an earlier
        // one.
        drain();
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        return follow(a, expected);
    }

    private <T extends Activity> T row(Activity main, int pos, Class<T> expected) {
        return row(main, R.id.person_gridview, pos, expected);
    }

    @Test
    public void meTabShowsProfileAndMenuPerRole() {
        MainActivity main = meTab("13800000004", 4);
        assertEquals(Arrays.asList("李收货", "华东钢材收货中心", "杭州市余杭区仓前街道1号"),
                Arrays.asList(text(main, R.id.person_name), text(main, R.id.person_phone), text(main, R.id.person_addr)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_addr_layout).getVisibility());
        // The menu rows come from a later reply than the header, so the test waits for all 3.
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
        server.table("sessions").forEach(s -> s.getAsJsonObject().addProperty("token", "gone"));
        click(carrier, R.id.main_page);
        click(carrier, R.id.person_page);
        follow(carrier, LoginActivity.class);
        assertEquals("登录信息过期，请重新登录！", toast());
    }

    @Test
    public void profileReplyAfterTheScreenIsGoneIsDropped() {
        BackendServer.put(user("13800000004"), "avatar", server.picDownloadUrl() + "0");
        MainActivity main = meTab("13800000004", 4);
        click(main, R.id.main_page);
        main.findViewById(R.id.person_page).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // asks for the profile again; the user leaves before it comes
        // The screen is finished and destroyed while the profile request is still pending; once
        // the latest dialog closes, no network-error toast may appear.
        main.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        waitFor("reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("网络出现了一点问题！", toast());
    }

    @Test
    public void consigneeCropsAlbumImageWithoutPathAndCancelledCropSavesNothing() throws Exception {
        ConsigneePersonInfoActivity profile = profile(meTab("13800000004", 4), ConsigneePersonInfoActivity.class);
        // Cancelling the crop leaves nothing to upload, so save only finishes and the avatar stays
        // empty.
        pickWithoutPathAndCancelCrop(profile);
        click(profile, R.id.save_info);
        assertTrue(profile.isFinishing());
        assertEquals("", user("13800000004").get("avatar").getAsString());
    }

    @Test
    public void consigneeChangesAvatarFromCamera() throws Exception {
        MainActivity main = meTab("13800000004", 4);
        ConsigneePersonInfoActivity profile = profile(main, ConsigneePersonInfoActivity.class);
        assertEquals(Arrays.asList("李收货", "13800000004", "华东钢材收货中心", "杭州市余杭区仓前街道1号"), Arrays.asList(text(profile,
                R.id.person_name_text), text(profile, R.id.person_photo_text), text(profile, R.id.person_company_text), text(profile, R.id.person_addr_text)));
        // the crop screen hands back OK without writing its output: the empty file's upload is refused
        crop(profile, takePhoto(profile), false);
        click(profile, R.id.save_info);
        waitFor("upload refused", () -> "图片上传失败，请重新上传".equals(toast()));
        // After the refused upload the save button is enabled again so the user can retry.
        assertTrue(profile.findViewById(R.id.save_info).isEnabled());
        assertEquals("", user("13800000004").get("avatar").getAsString());

        byte[] cropped = crop(profile, takePhoto(profile), true);
        click(profile, R.id.save_info);
        waitFor("saved", () -> profile.isFinishing());
        assertEquals("保存成功", toast());
        // The recorded avatar is the download url followed by the md5 of exactly the bytes the
        // crop wrote.
        assertEquals(server.picDownloadUrl() + md5(cropped), user("13800000004").get("avatar").getAsString());

        click(main, R.id.person_btn);
        ConsigneePersonInfoActivity again = follow(main, ConsigneePersonInfoActivity.class);
        // Both the reopened profile and the me tab must end up showing a Glide-loaded image, not a
        // placeholder.
        waitFor("avatar shown", () -> loaded(again.findViewById(R.id.person_head)));
        click(main, R.id.main_page);
        click(main, R.id.person_page);
        waitFor("me tab avatar", () -> loaded(main.findViewById(R.id.person_head)));
    }

    @Test
    public void carrierChangesAvatarFromAlbumAndOpensAccountScreens() throws Exception {
        MainActivity main = meTab("13800000002", 2);
        MotorcadePersonInfoActivity profile = profile(main, MotorcadePersonInfoActivity.class);
        assertEquals(Arrays.asList("张承运", "13800000002", "顺达物流车队"), Arrays.asList(text(profile, R.id.person_name_text),
                text(profile, R.id.person_photo_text), text(profile, R.id.person_company_text)));
        click(profile, R.id.reset_pwd_btn);
        follow(profile, ResetPasswordActivity.class);
        click(profile, R.id.update_phone_btn);
        follow(profile, FindAccountActivity.class);

        pickWithoutPathAndCancelCrop(profile);
        // the album hands back one of its images
        Intent pick = avatarMenu(profile, R.id.id_album);
        // The album request asks for external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The photo's path is registered in Media, so a query on the returned uri yields its _data
        // path.
        File photo = new File(app.getCacheDir(), "album.jpg");
        write(photo, jpeg(480, 640));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = forResult(profile, "com.android.camera.action.CROP");
        // The crop request works on the album uri itself.
        assertEquals(image, crop.getData());
        byte[] cropped = crop(profile, crop, true);
        click(profile, R.id.save_info);
        waitFor("saved", () -> profile.isFinishing());
        assertEquals(server.picDownloadUrl() + md5(cropped), user("13800000002").get("avatar").getAsString());
    }

    @Test
    public void changedNameShowsInProfileAndMeTab() {
        MainActivity main = meTab("13800000004", 4);
        click(main, R.id.person_btn);
        ConsigneePersonInfoActivity profile = follow(main, ConsigneePersonInfoActivity.class);
        click(profile, R.id.update_name_btn);
        UpdateNameActivity rename = follow(profile, UpdateNameActivity.class);
        click(rename, R.id.save_info);
        assertEquals("请输入姓名！", toast());
        type(rename, R.id.name_ed, "李新名");
        click(rename, R.id.save_info);
        waitFor("renamed", rename::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("李新名", user("13800000004").get("name").getAsString());
        // The rename screen's intent comes back as CANCELED, and the profile still reloads the new
        // name, so the reload does not rely on an OK result.
        shadowOf(profile).receiveResult(rename.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("profile reloaded", () -> "李新名".equals(text(profile, R.id.person_name_text)));
        click(main, R.id.main_page);
        click(main, R.id.person_page);
        waitFor("me tab reloaded", () -> "李新名".equals(text(main, R.id.person_name)));
    }

    @Test
    public void settingsSwitchCacheAboutTermsAndLogout() throws Exception {
        MainActivity main = meTab("13800000002", 2);
        File cache = new File(Environment.getExternalStorageDirectory(), "mxkjManager/ManagerImg");
        cache.mkdirs();
        // A 2048-byte file in the image cache shows as 2.00KB; clearing deletes the directory
        // itself.
        write(new File(cache, "old.jpg"), new byte[2048]);
        SetUpActivity setup = row(main, 2, SetUpActivity.class);
        CheckBox voice = setup.findViewById(R.id.checkbox);
        assertTrue(voice.isChecked());
        voice.performClick();
        // Unticking the voice switch stores infoIsopen 1, and a freshly opened settings screen
        // shows it unticked.
        assertEquals(1, SPUtils.get(app, "infoIsopen", 0));
        assertFalse(((CheckBox) row(main, 2, SetUpActivity.class).findViewById(R.id.checkbox)).isChecked());

        assertEquals("2.00KB", text(setup, R.id.cache_txt));
        click(setup, R.id.cache_btn);
        assertEquals("0B", text(setup, R.id.cache_txt));
        assertFalse(cache.exists());

        click(setup, R.id.service);
        follow(setup, ServiceTermActivity.class);
        click(setup, R.id.about);
        AboutActivity about = follow(setup, AboutActivity.class);
        waitFor("about", () -> !text(about, R.id.phone).isEmpty());
        assertEquals(Arrays.asList("http://www.example.com", "service@example.com", "400-800-1234", "版本1.0"),
                Arrays.asList(text(about, R.id.mWeb), text(about, R.id.email), text(about, R.id.phone), text(about, R.id.version)));

        click(setup, R.id.login_out);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(ask).getMessage().toString());
        // In this dialog the negative button confirms.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "是"
        follow(setup, LoginActivity.class);
        // The default "x" tells a missing key apart from a token that was cleared to an empty
        // string.
        assertEquals("", SPUtils.get(app, "token", "x"));
        assertTrue(main.isFinishing() && setup.isFinishing());
    }

    @Test
    public void checkUpdateSaysLatestOrOffersAndDownloadsNewVersion() throws Exception {
        MainActivity main = meTab("13800000002", 2);
        SetUpActivity setup = row(main, 2, SetUpActivity.class);
        click(setup, R.id.update);
        waitFor("latest", () -> "当前已是最新版本！".equals(toast()));

        // A 5 KiB file of byte 7 is uploaded and the version row is set to 1.1 with file_size 5
        // and url_type 1, pointing file_url at the upload's md5.
        byte[] apk = new byte[5 * 1024];
        Arrays.fill(apk, (byte) 7);
        BackendServer.put(server.table("versions").get(0).getAsJsonObject(), "version", "1.1", "updatecontent", "修复已知问题", "file_size", 5, "url_type", 1,
                "file_url", server.picDownloadUrl() + upload(apk));
        click(setup, R.id.update);
        waitFor("update dialog", () -> "有新版本可更新哦~~".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "现在更新"
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog(); // the host is on mobile data, not wifi
        assertEquals("检测到您正在使用数据流量下载，是否继续？", shadowOf(mobile).getMessage().toString());
        mobile.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "确认"
        Intent[] install = new Intent[1];
        // started returns null until the download ends and the installer starts; the array lets
        // the lambda hand the intent out.
        waitFor("installer", () -> (install[0] = started(setup, Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer intent's file must hold exactly the uploaded bytes.
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void helpListsFaqAndOpensAnswer() {
        MainActivity main = meTab("13800000005", 4);
        CommonProblemActivity help = row(main, 0, CommonProblemActivity.class);
        ListView list = help.findViewById(R.id.acp_list);
        // 5 rows: a header row followed by 4 questions.
        waitFor("faq", () -> list.getAdapter().getCount() == 5);
        assertEquals(Arrays.asList("常见问题Q&A", "如何指派运单？", "司机显示未激活怎么办？", "如何添加操作员？", "货物有缺损如何签收？"), rows(list));
        // Position 2 is the second question, so its answer screen must show that question's title
        // and text.
        AnswerActivity answer = row(help, R.id.acp_list, 2, AnswerActivity.class);
        assertEquals("司机显示未激活怎么办？", text(answer, R.id.answer_title));
        assertEquals("司机需使用该手机号注册司机端并登录后才会激活，激活后才能被指派运单。", text(answer, R.id.answer_content));
    }

    @Test
    public void feedbackIsStoredAndServicePhoneIsCalled() {
        MainActivity main = meTab("13800000002", 2);
        CommonProblemActivity help = row(main, 1, CommonProblemActivity.class);
        click(help, R.id.feedback_btn);
        ServiceCenterActivity service = follow(help, ServiceCenterActivity.class);
        waitFor("service", () -> "400-800-1234".equals(text(service, R.id.phone)));
        assertEquals("service@example.com", text(service, R.id.email));

        // Whitespace-only feedback is refused and nothing is stored.
        type(service, R.id.info, "  ");
        click(service, R.id.save);
        assertEquals("请输入您要反馈的问题！", toast());
        assertEquals(0, server.table("feedback").size());
        type(service, R.id.info, "指派后司机收不到通知");
        click(service, R.id.save);
        waitFor("sent", () -> "提交成功".equals(toast()));
        JsonObject fb = server.table("feedback").get(0).getAsJsonObject();
        assertEquals("指派后司机收不到通知", fb.get("msg").getAsString());
        // The stored feedback carries the sender's uid.
        assertEquals(user("13800000002").get("uid"), fb.get("uid"));

        click(service, R.id.phone_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打人工客服？", shadowOf(ask).getMessage().toString());
        // The negative button confirms; the call intent then dials the service number shown on the
        // screen.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "是"
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = started(service, Intent.ACTION_CALL);
        assertNotNull(call);
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void refusedCameraOrContactsPermissionShowsSettingsDialog() {
        // With these denied, tapping the avatar shows no popup and instead requests the
        // permissions with code 10002.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainActivity main = meTab("13800000004", 4);
        click(main, R.id.person_btn);
        ConsigneePersonInfoActivity profile = follow(main, ConsigneePersonInfoActivity.class);
        click(profile, R.id.person_head_layout);
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
        refuse(profile, 10002, "权限中开启相机和存储权限，以正常使用拍照功能");

        AnthorityManagementActivity operators = row(main, 0, AnthorityManagementActivity.class);
        click(operators, R.id.add_car_btn);
        // The add menu's add2 item asks for the contacts permissions with code 10006.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add2).performClick();
        refuse(operators, 10006, "权限中开启读取联系人权限，以正常使用导入联系人功能");
    }

    /** A device with storage, camera permission and an image store; the profile opened from the me tab's header. */
    private <T extends Activity> T profile(MainActivity main, Class<T> cls) {
        // Clearing paths restarts Media's ids at 1 for each test, and the provider is registered
        // under the "media" authority that MediaStore uris use.
        Media.paths.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        drain();
        click(main, R.id.person_btn);
        T profile = follow(main, cls);
        waitFor("profile", () -> !text(profile, R.id.person_name_text).isEmpty());
        return profile;
    }

    /** Taps the avatar, then "拍照" or "从相册中选择"; returns the request. */
    private Intent avatarMenu(Activity profile, int item) {
        click(profile, R.id.person_head_layout);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // The camera item is expected to request IMAGE_CAPTURE; every other item ACTION_PICK.
        return forResult(profile, item == R.id.id_camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK);
    }

    /** The album hands back an image of a provider that gives no cursor: it still goes to the crop, which is cancelled. */
    private void pickWithoutPathAndCancelCrop(Activity profile) {
        // The document provider is not registered here, so resolving this uri yields no path, yet
        // the app must still send it to the crop screen.
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(profile).receiveResult(avatarMenu(profile, R.id.id_album), Activity.RESULT_OK, new Intent().setData(doc));
        Intent crop = forResult(profile, "com.android.camera.action.CROP");
        assertEquals(doc, crop.getData());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_CANCELED, null);
    }

    /** "拍照": the camera writes a photo where the FileProvider uri (external-path "external") points. */
    private Intent takePhoto(Activity profile) throws Exception {
        Intent camera = avatarMenu(profile, R.id.id_camera);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider uri's path starts with /external; stripping it maps the file onto the
        // external storage directory.
        write(new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external", "")), jpeg(640, 480));
        nextSecond(); // the user takes a moment: the crop file gets its own name
        // The camera answers OK with no data, so the app must rely on the output uri it chose.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        return forResult(profile, "com.android.camera.action.CROP");
    }

    /** The crop screen: the centre square of the source scaled to outputX×outputY, written to "output". */
    private static byte[] crop(Activity profile, Intent crop, boolean write) throws Exception {
        // The crop must be requested square (aspectX 1).
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        BufferedImage src = ImageIO.read(Media.file(crop.getData())), dst = new BufferedImage(
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), BufferedImage.TYPE_INT_RGB);
        // For a 640×480 photo, side is 480 and the square starts at x = (640 - 480) / 2 = 80, y =
        // 0, then is scaled to outputX×outputY.
        int side = Math.min(src.getWidth(), src.getHeight());
        dst.getGraphics().drawImage(src.getSubimage((src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side),
                0, 0, dst.getWidth(), dst.getHeight(), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(dst, "jpg", bytes);
        // With write false the output file is left as it was, which is the refused-upload case.
        if (write) write(Media.file(crop.getParcelableExtra("output")), bytes.toByteArray());
        // OK is returned whether or not anything was written.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        return bytes.toByteArray();
    }

    /** The host's image store (MediaStore): row N holds _data = paths[N-1]. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every provider instance; entry N-1 is the _data of row id N.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues v) {
            paths.add(v.getAsString(MediaStore.Images.Media.DATA));
            // Ids are 1-based: the first insert after a clear returns id 1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            String id = uri.getLastPathSegment();
            // Only a numeric last segment yields a row; any other uri gives an empty cursor.
            if (id.matches("\\d+")) c.addRow(new Object[]{id, paths.get(Integer.parseInt(id) - 1)});
            return c;
        }

        static File file(Uri uri) {
            // Maps a row uri back to its file: id 1 reads paths[0].
            return new File(paths.get((int) ContentUris.parseId(uri) - 1));
        }
    }

    /** A small real JPEG of the given size, as a camera or the crop screen would write. */
    private static byte[] jpeg(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void nextSecond() throws InterruptedException {
        // Polls every 20 ms until the wall-clock second changes.
        long now = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == now) Thread.sleep(20);
    }

    private static void write(File f, byte[] bytes) throws Exception {
        try (OutputStream os = new FileOutputStream(f)) {
            os.write(bytes);
        }
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        // Each byte as two lowercase hex digits, 32 characters in all.
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Whether the view shows an image Glide loaded (not a placeholder or error drawable), faded in or not. */
    private static boolean loaded(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        // When faded in, layer 1 of the TransitionDrawable is the loaded image.
        return (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d) instanceof GlideDrawable;
    }

    /** Puts bytes on the stand-in's download host (its upload endpoint) and returns their md5. */
    private String upload(byte[] bytes) throws Exception {
        // Sending a body turns the request into a POST of the raw bytes; the reply's info.md5
        // names the stored file.
        HttpURLConnection c = (HttpURLConnection) new URL(server.picUploadUrl()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(bytes);
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("info").get("md5").getAsString();
    }

    /** The system's permission prompt answered "deny": the screen's dialog leads to the app's settings page. */
    private void refuse(Activity a, int code, String message) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        // Every requested permission is answered as denied and delivered straight to the screen's
        // callback.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(code, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("权限申请", "取消")) && String.join("", texts(dialog)).contains(message));
        clickText(dialog, "去设置");
        Intent settings = started(a, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertNotNull(settings);
        // The settings intent must target this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    private static void clickText(View v, String text) {
        // Depth-first through the view tree; every TextView with exactly this text is clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /** The next started activity with this action (others before it skipped), or null. */
    private static Intent started(Activity a, String action) {
        // Consumes started intents until one matches; the skipped ones are lost from the queue.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) if (action.equals(i.getAction())) return i;
        return null;
    }

    /** The next request for a result with this action (others before it skipped). */
    private static Intent forResult(Activity a, String action) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) return r.intent;
        }
        // Unlike started, a missing request fails the test here instead of returning null.
        throw new AssertionError("no request for " + action);
    }
}
