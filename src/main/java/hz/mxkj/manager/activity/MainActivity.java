/*
 * Shows a four-tab main screen whose radio group swaps fragments inside one container, and
 * registers this device for push under an alias built from the stored phone number. onCreate finds
 * the views, then initData picks up any fragments the fragment manager restored by tag and shows
 * the home tab, then the listener handles tab switches. Every switch begins a new transaction in
 * the shared fragmentTransaction field. The show helper then hides each existing fragment and adds
 * or shows one, and the caller commits. The helpers must therefore run only between begin and
 * commit. Back sends the user to the launcher, and onStart asks for the call permission when it is
 * missing.
 */
package hz.mxkj.manager.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.fragment.InfoFragment;
import hz.mxkj.manager.fragment.MainPageFragment;
import hz.mxkj.manager.fragment.PersonFragment;
import hz.mxkj.manager.fragment.WaybillFragment;
import hz.mxkj.manager.utils.SPUtils;

public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate to the latest instance and cleared in onDestroy if it still points at the
     * destroyed one.
     */
    public static MainActivity mMainActivity;//静态引用
    /**
     * Each tab fragment is created on its first show, or found again by tag after recreation, and
     * kept afterwards; null means it is not in the container yet.
     */
    private MainPageFragment mMainPageFragment = null;
    private InfoFragment mInfoFragment = null;
    private WaybillFragment mWaybillframent = null;
    private PersonFragment mPersonFragment = null;
    /**
     * Shared by hideFragments and the four show helpers, which only queue hide, add and show
     * operations on it; callers must assign a freshly begun transaction before calling them and
     * commit after.
     */
    private FragmentTransaction fragmentTransaction;
    private android.support.v4.app.FragmentManager ffragmentManager;
    private RadioButton mMainBtn, mInfoBtn, mWaybillBtn, mPersonBtn;//首页，消息信息，发车信息，我的管理
    private RadioGroup mRadioGroup;
    private String mPageName = "MainActivity";

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the analytics pause call in onPause so session time is measured while this
        // screen is in the foreground.
        MobclickAgent.onResume(this);          // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMainActivity = this;

        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        mMainBtn = (RadioButton) findViewById(R.id.main_page);
        mInfoBtn = (RadioButton) findViewById(R.id.info_page);
        mWaybillBtn = (RadioButton) findViewById(R.id.waybill_page);
        mPersonBtn = (RadioButton) findViewById(R.id.person_page);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //注册推送
        String mPhone = (String) SPUtils.get(getApplicationContext(), "phoneNum", "");
        // With phone "13800000000" stored, the alias is "chengyun_13800000000"; with nothing
        // stored it is just "chengyun_". Because this runs on every onStart, the alias follows
        // whatever number is stored at that moment.
        String mAlias = "chengyun_" + mPhone;
        JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, null, null);

        //获取电话权限
        if (!hasPermission(Manifest.permission.CALL_PHONE)) {
            // Request code 4 identifies this request in the permission result callback; the
            // request runs asynchronously and does not block onStart.
            requestPermission(4, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (mMainActivity == this) {
            mMainActivity = null;
        }

        String mAlias = "chengyun";
        // Replaces the per-user alias set in onStart with the fixed "chengyun" value, so this
        // device no longer matches the phone-based alias.
        JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, null, null);
    }

    //初始化界面
    private void initData() {
        ffragmentManager = getSupportFragmentManager();
        // 界面重建时系统已恢复之前的fragment，按tag取回，不再重复添加
        mMainPageFragment = (MainPageFragment) ffragmentManager.findFragmentByTag("main");
        mInfoFragment = (InfoFragment) ffragmentManager.findFragmentByTag("info");
        mWaybillframent = (WaybillFragment) ffragmentManager.findFragmentByTag("waybill");
        mPersonFragment = (PersonFragment) ffragmentManager.findFragmentByTag("person");
        // One transaction queues the hides plus the add or show for the initial tab and is
        // committed right after.
        fragmentTransaction = ffragmentManager.beginTransaction();
        // The home tab is always the one shown on create, even after recreation; any other
        // restored fragments are hidden by hideFragments inside the same transaction.
        showMainPageFragment();
        fragmentTransaction.commit();
    }

    private void setOnListener() {
        //四个页面切换
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId that matches none of the four buttons, such as -1 when the check is
                // cleared, starts no transaction and changes nothing.
                if (checkedId == mMainBtn.getId()) {//如果id相等

                    // A new transaction is needed for each switch because a committed transaction
                    // cannot be reused.
                    fragmentTransaction = ffragmentManager.beginTransaction();
                    showMainPageFragment();
                    fragmentTransaction.commit();

                } else if (checkedId == mInfoBtn.getId()) {
                    fragmentTransaction = ffragmentManager.beginTransaction();
                    showInfoFragment();
                    fragmentTransaction.commit();

                } else if (checkedId == mWaybillBtn.getId()) {
                    fragmentTransaction = ffragmentManager.beginTransaction();
                    showWaybillFragment();
                    fragmentTransaction.commit();

                } else if (checkedId == mPersonBtn.getId()) {
                    fragmentTransaction = ffragmentManager.beginTransaction();
                    showPersonFragment();
                    fragmentTransaction.commit();
                }
            }
        });
    }

    // 隐藏fragment
    private void hideFragments() {
        // Only fragments that already exist are hidden; a null one has not been added, so there is
        // nothing to hide.
        if (mMainPageFragment != null)
            fragmentTransaction.hide(mMainPageFragment);
        if (mInfoFragment != null)
            fragmentTransaction.hide(mInfoFragment);
        if (mWaybillframent != null)
            fragmentTransaction.hide(mWaybillframent);
        if (mPersonFragment != null)
            fragmentTransaction.hide(mPersonFragment);
    }

    //主页fragment
    private void showMainPageFragment() {
        // Everything is hidden first, so only the chosen tab is visible afterwards; for an
        // existing fragment, the show queued after its hide in the same transaction leaves it
        // visible.
        hideFragments();
        if (mMainPageFragment == null) {
            mMainPageFragment = new MainPageFragment();
            // The tag "main" matches the lookup in initData, so after recreation the restored
            // instance is reused instead of a duplicate being added.
            fragmentTransaction.add(R.id.id_content1, mMainPageFragment, "main");
        } else {
            fragmentTransaction.show(mMainPageFragment);
        }
    }

    //消息fragment
    private void showInfoFragment() {
        hideFragments();
        if (mInfoFragment == null) {
            mInfoFragment = new InfoFragment();
            fragmentTransaction.add(R.id.id_content1, mInfoFragment, "info");
        } else {
            fragmentTransaction.show(mInfoFragment);
        }
    }

    //订单fragment
    private void showWaybillFragment() {
        hideFragments();
        if (mWaybillframent == null) {
            mWaybillframent = new WaybillFragment();
            fragmentTransaction.add(R.id.id_content1, mWaybillframent, "waybill");
        } else {
            fragmentTransaction.show(mWaybillframent);
        }
    }

    //我的fragment
    private void showPersonFragment() {
        hideFragments();
        if (mPersonFragment == null) {
            mPersonFragment = new PersonFragment();
            fragmentTransaction.add(R.id.id_content1, mPersonFragment, "person");
        } else {
            fragmentTransaction.show(mPersonFragment);
        }
    }

    //      主动实现返回键监听，返回桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back starts the launcher through ACTION_MAIN plus CATEGORY_HOME, which moves the app to
        // the background instead of finishing this activity; super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return false;
        } else { //如果不是返回键那么交给系统处理
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 检查是否有权限
     */
    public boolean hasPermission(String... permissions) {
        // Returns false at the first permission that is not granted and true only if all are
        // granted, which includes the case of an empty argument list.
        for (String permission : permissions) {
            //权限被用户拒绝而禁止
            int ress = ContextCompat.checkSelfPermission(this, permission);
            if (ress != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 执行权限请求
     *
     * @param permissionName 权限名
     * @param permissionCode 请求码
     */
    protected void requestPermission(int permissionCode, String... permissionName) {
        // The system shows the dialog asynchronously and later reports the outcome with
        // permissionCode as the request code.
        ActivityCompat.requestPermissions(this, permissionName, permissionCode);
    }
}
