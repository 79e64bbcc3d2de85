/*
 * Settings screen: it restores and saves the message-receipt switch through SPUtils, shows and
 * clears the size of the app folder on external storage, logs out, opens the terms and about
 * pages, and asks the server whether a newer version exists. A version check posts the current
 * version name and the token. The reply's force, has_new and url_type fields then decide between a
 * toast, opening the file URL in a browser, or downloading the APK into a fresh folder under the
 * same app folder. While a download runs, isDownLoad keeps mHandler polling that folder once a
 * second to move the progress dialog. A finished download launches the package installer and
 * closes both this screen and MainActivity.
 */
package hz.mxkj.manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.CheckVersion;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.CheckVersionResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.DownLoadDialog;
import hz.mxkj.manager.utils.FileUtils;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetUpActivity extends Activity {
    /**
     *设置界面
     */
    private  ImageView mBack;//返回按钮
    private  TextView mLoginOut;//退出登录按钮
    private  RelativeLayout mServiceTerm;//服务条款
    private  RelativeLayout mAbout;//关于
    private  RelativeLayout mUpdate;//检查更新
    private  CheckBox mCheckBox;//信息接收开关
    /**
     * Created once in initData and reused by both the forced and the optional update paths; its
     * title, message and both buttons are set again each time it is shown.
     */
    private  AlertDialog mGprsDialog;//3G网络出现提示

    private  TextView mCacheTxt;//缓存大小显示
    private  RelativeLayout mCacheBtn;//点击删除缓存
    /**
     * Root app folder on external storage; the cache size shown and the cache clear both cover it,
     * and every update download folder is created inside it.
     */
    private  String mFolderDir=Environment.getExternalStorageDirectory().getPath()+"/mxkjManager";//路径

    private  LoadingDialog mLoadingDialog;//请求动画
    private  DownLoadDialog mDownLoadDialog;//下载动画
    private String mPageName="SetUpActivity";//页面跳转统计
    /**
     * Assigned by setDownLoad before the request starts, because the polling handler measures this
     * folder to compute progress.
     */
    private String mUpDateFile="";//文件更新文件夹

    /**
     * Set true in onStarted and false in onFinished; the handler keeps rescheduling its tick only
     * while this is true.
     */
    private boolean isDownLoad=false;//是否正在下载
    /**
     * Taken from the version reply's file_size. Progress divides the folder size in KB by this
     * value, so both must use that unit to give 0–100. It starts at 1.
     */
    private long maxFileSize=1;//文件总大小
    /**
     * Message 0 is a progress tick: it measures the download folder, updates the dialog and, if a
     * download is still running, posts itself again one second later.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    if(mDownLoadDialog!=null){
                        // The folder is created if absent so that getFolderSize always has a
                        // directory to measure.
                        File mUpdateFolder=new File(mUpDateFile);
                        if(!mUpdateFolder.exists()){
                            mUpdateFolder.mkdirs();
                        }
                        // Example: 2048 KB already written against a maxFileSize of 4096 gives
                        // (2048/4096)*100 = 50, and the cast in the next line truncates it to 50%.
                        double pro=((double)FileUtils.getKB(FileUtils.getFolderSize(mUpdateFolder))/(double)maxFileSize)*100;
                        mDownLoadDialog.setProgress((int)pro);
                    }
                    // When onFinished clears isDownLoad, the next tick runs once more and then
                    // stops the loop.
                    if(isDownLoad){
                        mHandler.sendEmptyMessageDelayed(0,1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers the span from resume to pause.
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initView();
        // initData runs before setOnListener, so the setChecked call that restores the switch
        // fires no listener and does not write the preference back.
        initData();
        setOnListener();
    }
    /**定义控件属性*/
    private void initView(){
        mBack= (ImageView) findViewById(R.id.set_up_back_btn);
        mLoginOut= (TextView) findViewById(R.id.login_out);
        mServiceTerm= (RelativeLayout) findViewById(R.id.service);
        mAbout= (RelativeLayout) findViewById(R.id.about);
        mUpdate= (RelativeLayout) findViewById(R.id.update);
        // The checkbox is looked up by the support design library's checkbox id, not by an id from
        // the app's own R.
        mCheckBox= (CheckBox)findViewById(android.support.design.R.id.checkbox);
        mCacheBtn= (RelativeLayout) findViewById(R.id.cache_btn);//点击删除缓存文件
        mCacheTxt= (TextView) findViewById(R.id.cache_txt);//文件大小显示
    }
    /**初始化数据*/
    private void initData(){
        mLoadingDialog=new LoadingDialog(this);
        mDownLoadDialog=new DownLoadDialog(this);
        // A single Holo Light dialog, later filled in by the update flows when the device is not
        // on Wi-Fi.
        mGprsDialog=new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();

        //S判断接收信息状态
        int isOpen= (int) SPUtils.get(this,"infoIsopen",0);
        // The stored preference "infoIsopen" is 0 for receiving, and 0 is also the default, and 1
        // for not receiving; any other value leaves the checkbox in its layout state.
        switch(isOpen){
            case 0://接收
                mCheckBox.setChecked(true);
                break;
            case 1://取消
                mCheckBox.setChecked(false);
                break;
        }
        //获取文件
        File mFolder=new File(mFolderDir);
        if(!mFolder.exists()){
            mFolder.mkdirs();
        }
        // Shows the current size of the app folder, formatted by FileUtils, which includes any
        // earlier update downloads.
        mCacheTxt.setText(FileUtils.getFormatSize(FileUtils.getFolderSize(mFolder)));
    }
    private void setOnListener() {//监听事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//信息接收状态
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){//接收
                    SPUtils.put(SetUpActivity.this,"infoIsopen",0);
                }else{//取消
                    SPUtils.put(SetUpActivity.this,"infoIsopen",1);
                }
            }
        });
        mLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button, labelled "是", performs the logout locally with no server
                // call; the positive button, labelled "否", has a null listener and only closes the
                // dialog.
                AlertDialog.Builder builder=new AlertDialog.Builder(SetUpActivity.this,AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("提示")
                        .setMessage("是否退出登录？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // MainActivity exposes a static instance; it is finished first so
                                // that the login screen does not sit on top of a live main screen.
                                if(MainActivity.mMainActivity!=null){
                                    MainActivity.mMainActivity.finish();
                                }
                                Intent intent=new Intent(SetUpActivity.this,LoginActivity.class);
                                startActivity(intent);
                                // Clearing the stored token is what makes later requests from this
                                // app go out without credentials.
                                SPUtils.put(SetUpActivity.this,"token","");
                                finish();
                            }
                        })
                        .setPositiveButton("否",null);
                builder.create().show();
            }
        });
        mServiceTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetUpActivity.this,ServiceTermActivity.class);
                startActivity(intent);
            }
        });
        mAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetUpActivity.this,AboutActivity.class);
                startActivity(intent);
            }
        });
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception, including a failure to read the version name, is only
                    // printed; the user sees no message.
                    AppVersionInfoRq();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCacheBtn.setOnClickListener(new View.OnClickListener() {//删除缓存文件
            @Override
            public void onClick(View v) {
                // Deletes the folder's contents through FileUtils, recreates the root if it was
                // removed, then recomputes the displayed size, which is normally near zero.
                FileUtils.deleteFolderFile(mFolderDir,true);
                File mFolder=new File(mFolderDir);
                if(!mFolder.exists()){
                    mFolder.mkdirs();
                }
                mCacheTxt.setText(FileUtils.getFormatSize(FileUtils.getFolderSize(mFolder)));
            }
        });
    }
    //退出登录接口
    private void LoginOutRepust(){
        // Server-side logout: it shows the loading dialog, and onFinished hides it after success,
        // error or cancellation alike.
        mLoadingDialog.showLoadingDialog();
        String token= (String) SPUtils.get(getApplicationContext(),"token","");
        Requst mRequst=new Requst();
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.LoginOutParams(mRequst, this), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(SetUpActivity.this,"网络出现了一点问题！");
            }
            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                Response mResponse=gson.fromJson(result,Response.class);
                // An err_code of "1" means success and triggers the same local logout steps as the
                // dialog. Codes "3006" and "3009" are treated as an expired login, and any other
                // code shows the server's err_msg.
                if("1".equals(mResponse.getErr().getErr_code())){//成功
                    //跳到登录页
                    if(MainActivity.mMainActivity!=null){
                        MainActivity.mMainActivity.finish();
                    }
                    Intent intent=new Intent(SetUpActivity.this,LoginActivity.class);
                    startActivity(intent);
                    SPUtils.put(SetUpActivity.this,"token","");
                    finish();
                }else if("3006".equals(mResponse.getErr().getErr_code())||"3009".equals(mResponse.getErr().getErr_code())){//登录过期
                    ToastUtil.ShowToast(SetUpActivity.this,"登录信息过期，请重新登录！");
                    // On an expired login it opens the login screen but leaves this screen open
                    // and the stored token unchanged.
                    Intent intent=new Intent(SetUpActivity.this, LoginActivity.class);//跳转到登录界面
                    startActivity(intent);
                }else{
                    ToastUtil.ShowToast(SetUpActivity.this,mResponse.getErr().getErr_msg());
                }
            }
        });
    }
    //获取版本号
    private  String getVersionName() throws Exception
    {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // getPackageInfo throws NameNotFoundException if the package is not found, and the
        // caller's throws Exception passes it upward.
        String version = packInfo.versionName;
        return version;
    }
    //版本更新接口
    private void AppVersionInfoRq() throws Exception {
        // Version check: it sends role 2, the token and the current versionName, then branches on
        // the reply; onFinished always hides the loading dialog.
        mLoadingDialog.showLoadingDialog();
        String token= (String) SPUtils.get(getApplicationContext(),"token","");
        String mVersion=getVersionName();
        CheckVersion mAppVersionInfoRequst=new CheckVersion();
        mAppVersionInfoRequst.setRole(2);
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mAppVersionInfoRequst.setOp_info(mOpInfo);
        mAppVersionInfoRequst.setCur_version(mVersion);

        x.http().post(HttpParamsUtil.AppVersionInfoParams(mAppVersionInfoRequst,this), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(SetUpActivity.this,"网络出现了一点问题！");
            }
            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
            @Override
            public void onSuccess(String result) {
                // The raw JSON reply is written to the error log under the tag "版本".
                Log.e("版本",result);
                Gson gson=new Gson();
                final CheckVersionResponse mCheckVersionResponse=gson.fromJson(result,CheckVersionResponse.class);
                if("1".equals(mCheckVersionResponse.getErr().getErr_code())){//成功
                    boolean mForce=mCheckVersionResponse.isForce();//是否强制更新
                    boolean mHasNew=mCheckVersionResponse.isHas_new();//是否有新版本
                    // Stored before any download starts, so the polling handler divides by this
                    // reply's size.
                    maxFileSize=mCheckVersionResponse.getFile_size();//更新文件大小
                    // A url_type of 1 means an in-app download of file_url; any other value hands
                    // file_url to a browser through ACTION_VIEW.
                    final int mDownLoadType=mCheckVersionResponse.getUrl_type();//判断跳转类型
                    // The order of checks matters: force is tested before has_new, so force being
                    // true always gives the mandatory dialog, whatever has_new says.
                    if(!mForce&&!mHasNew){//无新版本
                        ToastUtil.ShowToast(SetUpActivity.this,"当前已是最新版本！");
                    }else if(mForce){//强制更新
                        AlertDialog.Builder builder=new AlertDialog.Builder(SetUpActivity.this,AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("有新版本可更新哦~~").setMessage(mCheckVersionResponse.getUpdatecontent());
                        // The mandatory dialog cannot be dismissed with back or an outside tap;
                        // its buttons either update or close the app screens.
                        builder.setCancelable(false);
                        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch(mDownLoadType){
                                    case 1:
                                        // On Wi-Fi the download starts at once; on any other
                                        // connection the shared dialog asks first.
                                        if(isWifiConnect()){//检测是否有wifi环境
                                            setDownLoad(mCheckVersionResponse.getFile_url());
                                        }else{
                                            mGprsDialog.setTitle("提示");
                                            mGprsDialog.setMessage("检测到您正在使用数据流量下载，是否继续？");
                                            // Because mGprsDialog is reused, setButton and
                                            // setButton2 replace any listeners from an earlier
                                            // showing.
                                            mGprsDialog.setButton("确认", new DialogInterface.OnClickListener() {//“确认”按钮继续下载
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mGprsDialog.dismiss();
                                                    setDownLoad(mCheckVersionResponse.getFile_url());
                                                }
                                            });
                                            // In the mandatory flow, refusing a mobile-data
                                            // download closes both MainActivity and this screen
                                            // instead of continuing.
                                            mGprsDialog.setButton2("退出", new DialogInterface.OnClickListener() {//“退出”按钮退出程序
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mGprsDialog.dismiss();
                                                    if(MainActivity.mMainActivity!=null)MainActivity.mMainActivity.finish();
                                                    finish();
                                                }
                                            });
                                            mGprsDialog.show();
                                        }
                                        break;
                                    default:
                                        // Opens file_url in whatever app handles VIEW for that
                                        // URI, then closes both screens.
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(mCheckVersionResponse.getFile_url());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        if(MainActivity.mMainActivity!=null)MainActivity.mMainActivity.finish();
                                        finish();
                                        break;
                                }
                            }
                        });
                        // Refusing a mandatory update finishes MainActivity, when it exists, and
                        // this screen.
                        builder.setNegativeButton("退出",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(MainActivity.mMainActivity!=null)MainActivity.mMainActivity.finish();
                                finish();
                            }
                        }).show();
                    }else if(mHasNew){//非强制更新
                        AlertDialog.Builder builder=new AlertDialog.Builder(SetUpActivity.this,AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("有新版本可更新哦~~").setMessage(mCheckVersionResponse.getUpdatecontent());
                        // Also not cancelable, but the "以后再说" button below dismisses it without
                        // any other action.
                        builder.setCancelable(false);
                        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch(mDownLoadType){
                                    case 1:
                                        if(isWifiConnect()){//检测是否有wifi环境
                                            setDownLoad(mCheckVersionResponse.getFile_url());
                                        }else{
                                            mGprsDialog.setTitle("提示");
                                            mGprsDialog.setMessage("检测到您正在使用数据流量下载，是否继续？");
                                            mGprsDialog.setButton("确认", new DialogInterface.OnClickListener() {//“确认”按钮继续下载
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mGprsDialog.dismiss();
                                                    setDownLoad(mCheckVersionResponse.getFile_url());
                                                }
                                            });
                                            // In the optional flow, declining mobile data only
                                            // closes the prompt and the user stays on this screen.
                                            mGprsDialog.setButton2("取消", new DialogInterface.OnClickListener() {//“取消”按钮关闭提示
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mGprsDialog.dismiss();
                                                }
                                            });
                                            mGprsDialog.show();
                                        }
                                        break;
                                    default:
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(mCheckVersionResponse.getFile_url());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        if(MainActivity.mMainActivity!=null)MainActivity.mMainActivity.finish();
                                        finish();
                                        break;
                                }
                            }
                        });
                        // A null listener, so "以后再说" just closes the dialog.
                        builder.setNegativeButton("以后再说", null).show();
                    }
                }else if("3006".equals(mCheckVersionResponse.getErr().getErr_code())||"3009".equals(mCheckVersionResponse.getErr().getErr_code())){//登录过期
                    ToastUtil.ShowToast(SetUpActivity.this,"登录信息过期，请重新登录！");
                    Intent intent=new Intent(SetUpActivity.this, LoginActivity.class);//跳转到登录界面
                    startActivity(intent);
                }else{
                    ToastUtil.ShowToast(SetUpActivity.this,mCheckVersionResponse.getErr().getErr_msg());
                }
            }
        });
    }
    //文件下载
    @SuppressLint("SdCardPath")
    protected void setDownLoad(final String downloadurl) {
        // Every call, retries included, makes a new folder named with the current time in
        // milliseconds, so the polled folder size counts only this download's bytes.
        mUpDateFile= Environment.getExternalStorageDirectory().getPath()+"/mxkjManager/update"+System.currentTimeMillis();
        File mFolder=new File(mUpDateFile);
        if(!mFolder.exists()){
            mFolder.mkdirs();
        }
        RequestParams params = new RequestParams(downloadurl);
        // Auto-rename lets xUtils pick the saved file name, and the saved path comes back as
        // result in onSuccess.
        params.setAutoRename(true);
        // The trailing slash makes the save path the new folder rather than a file path.
        params.setSaveFilePath(mUpDateFile+"/");
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Forces the dialog to 100%, because the last polling tick may have shown less.
                mDownLoadDialog.setProgress(100);
                // 打开apk文件
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is set on the install intent because this screen and
                // MainActivity finish just after starting it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The downloaded file is opened with the APK MIME type so that the system package
                // installer handles it.
                intent.setDataAndType(Uri.fromFile(new File(result.toString())),
                        "application/vnd.android.package-archive");
                startActivity(intent);
                if(MainActivity.mMainActivity!=null)MainActivity.mMainActivity.finish();
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("下载失败",ex.toString());

                // Not cancelable: the user must either retry, which calls setDownLoad again with a
                // new timestamped folder, or exit both screens.
                AlertDialog.Builder builder = new AlertDialog.Builder(SetUpActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("提示").setMessage("下载失败，请检查网络后重试！");
                builder.setCancelable(false);
                builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDownLoad(downloadurl);
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (MainActivity.mMainActivity != null)
                            MainActivity.mMainActivity.finish();
                        finish();
                    }
                }).show();
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation; clearing isDownLoad here
                // stops the polling loop on its next tick.
                mDownLoadDialog.dissmissLoadingDialog();
                isDownLoad=false;
            }
            @Override//网络请求之前回调
            public void onWaiting() {
            }
            @Override//网络请求开始的时候回调
            public void onStarted() {
                System.out.println("开始下载");
                // The flag is set before the first tick is sent, so handleMessage reschedules
                // itself instead of stopping after one run.
                isDownLoad=true;
                mHandler.sendEmptyMessage(0);
                mDownLoadDialog.setProgress(0);
                mDownLoadDialog.showLoadingDialog();
            }
            @Override//下载的时候不断回调的方法
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }
    //判断wifi是否连接判断是否使用流量
    public boolean isWifiConnect(){
        ConnectivityManager cm=(ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the Wi-Fi-specific NetworkInfo; isConnected is true only when that interface is
        // currently connected.
        NetworkInfo mWifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }
}
