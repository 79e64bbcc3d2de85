/*
 * Resolves the package's launcher intent, checks that it names LoginActivity, then starts that
 * activity through the same intent and works the button that switches between the two login modes.
 * Before that it runs the application's onCreate again so that xUtils is bound to this test's
 * application. At the end it draws the decor view into a bitmap and writes it out as a PNG.
 */
package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.activity.LoginActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.xutils.x;

/** The start: the manifest's launcher activity, through the manifest's application, against the backend stand-in. */
public class LauncherTest extends AppTest {

    @Test
    public void launcherShowsLoginAndSwitchesLoginWay() throws Exception {
        assertTrue(app instanceof ook.yzx.tinker.Application);
        // xUtils keeps the first application of the JVM: forget it, and run this application's chain again.
        Field xApp = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        xApp.setAccessible(true);
        // Clearing the static field lets onCreate register this application again; the assertion
        // below proves that it did.
        xApp.set(null, null);
        app.onCreate();
        assertSame(app, x.app());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws when no activity answers the launcher intent.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity login = launch(LoginActivity.class, main.setClassName(app, launcher.activityInfo.name));
        assertEquals("密码登录", text(login, R.id.pwd_btn));
        assertEquals("找回账号", text(login, R.id.login_find_pwd));
        // Each click flips the mode: both labels change and the code button is hidden. The second
        // click restores the first mode before the screenshot.
        click(login, R.id.pwd_btn);
        assertEquals("验证码登录", text(login, R.id.pwd_btn));
        assertEquals("忘记密码", text(login, R.id.login_find_pwd));
        assertEquals(View.GONE, login.findViewById(R.id.login_code_btn).getVisibility());
        click(login, R.id.pwd_btn);

        View root = login.getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(root));
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream os = new FileOutputStream("target/launcher.png")) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
