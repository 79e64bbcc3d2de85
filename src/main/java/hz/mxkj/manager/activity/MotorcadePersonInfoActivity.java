/*
 * Shows the logged-in user's profile (avatar, name, mobile, company) fetched from the server, and
 * lets the user replace the avatar by taking or picking a photo, cropping it and saving it.
 * onCreate binds the views, then initData creates the photo folder and starts the profile request,
 * and only then are the click listeners attached. The avatar change runs as a chain of activity
 * results: the popup menu starts the camera (request 0) or the gallery (request 1), both lead to
 * clipPhoto and the crop screen (request 2), and a finished crop records mPhotoNameNew and
 * previews the image. Save then uploads that file, builds picPath from the upload reply and posts
 * it in a second request; with no crop recorded it just closes the page. The fields mPhotoFile,
 * mPhotoFileNew, mPhotoNameNew and picPath carry data between these asynchronous steps.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.UpDriverAvatar;
import hz.mxkj.manager.bean.response.HkUserInfoResponse;
import hz.mxkj.manager.bean.response.ImageUploadResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.PermissionUtils;
import hz.mxkj.manager.utils.PhotoFileUtils;
import hz.mxkj.manager.utils.ProviderUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 个人信息页
 */
public class MotorcadePersonInfoActivity extends Activity {
    private RelativeLayout mChangeAvatar;
    private PopupWindow mPhotoPopupWindow;
    private File mPhotoFile; //源图
    private File mPhotoFileNew; //截图
    private String mPhotoName; //源图名
    private String mPhotoNameNew; //截图名
    private RoundImageView mAvatar;
    private TextView mName;
    private TextView mPhone;
    private TextView mCompany;
    private TextView mSave;
    private ImageView mBack;
    RelativeLayout mUpdateNameBtn;
    RelativeLayout mUpdatePhoneBtn;
    private RelativeLayout mResetPwdBtn;
    /**
     * Folder on external storage that holds both the camera shot and the cropped image; initData
     * creates it and picUpload rebuilds the cropped file's path from it.
     */
    private String mSaveDir = Environment.getExternalStorageDirectory().getPath() + "/mxkjManager/ManagerImg";
    /**
     * Download URL of the uploaded avatar, set by picUpload's success callback and read by
     * UpDriverAvatarReQust as the value to save.
     */
    private String picPath;
    private HkUserInfoResponse mHkUserInfoResponse; //获取用户信息response
    private UpDriverAvatar mUpDriverAvatar; //用户上传头像
    public static MotorcadePersonInfoActivity mMotorcadePersonInfoActivity = null;
    private Response mResponse;
    private Requst mRequst;
    /**
     * Created in initData, so it exists before HkUserInfoRq shows it; each request dismisses it in
     * its own callbacks.
     */
    LoadingDialog mLoadingDialog;

    // add umeng页面统计
    private String mPageName = "MotorcadePersonInfoActivity";

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking starts here and ends in onPause under the same mPageName, so every
        // visible period is one page view.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so destroying an
        // older page cannot wipe out a newer one.
        if (mMotorcadePersonInfoActivity == this) {
            mMotorcadePersonInfoActivity = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Views are bound first because setOnListener attaches listeners to them and the profile
        // callback writes into them; attaching listeners to unbound views would throw.
        initView();
        initData();
        setOnListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mChangeAvatar = (RelativeLayout) findViewById(R.id.person_head_layout);
        mAvatar = (RoundImageView) findViewById(R.id.person_head);
        mName = (TextView) findViewById(R.id.person_name_text);
        mPhone = (TextView) findViewById(R.id.person_photo_text);
        mCompany = (TextView) findViewById(R.id.person_company_text);
        mSave = (TextView) findViewById(R.id.save_info);
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mUpdateNameBtn = (RelativeLayout) findViewById(R.id.update_name_btn);
        mUpdatePhoneBtn = (RelativeLayout) findViewById(R.id.update_phone_btn);
        mResetPwdBtn = (RelativeLayout) findViewById(R.id.reset_pwd_btn);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The static field points at the live page so other screens can reach it; onDestroy
        // clears it.
        mMotorcadePersonInfoActivity = this;
        mLoadingDialog = new LoadingDialog(this);

        /*create a folder for photo*/
        File savePath = new File(mSaveDir);
        // The result of mkdirs is ignored; if the folder cannot be made, the later createNewFile
        // calls throw IOException and show the failure toast.
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        HkUserInfoRq();
    }

    /**
     * 设置监听
     */
    private void setOnListener() {


        mUpdateNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MotorcadePersonInfoActivity.this, UpdateNameActivity.class);
                // Request code 3 makes onActivityResult reload the profile once the name editor
                // returns.
                startActivityForResult(intent, 3);
            }
        });

        mResetPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MotorcadePersonInfoActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });


        mUpdatePhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MotorcadePersonInfoActivity.this, FindAccountActivity.class);
                startActivity(intent);
            }
        });


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when the check returns true; onRequestPermissionsResult
                // handles a denied camera request.
                if (PermissionUtils.checkCameraPermission(MotorcadePersonInfoActivity.this)) {
                    showPhotoMenu();
                }
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload starts only after a crop has recorded a file name; with none, Save just
                // closes the page. Save is disabled so that repeated taps cannot start a second
                // upload, and it is enabled again when the upload fails or when the avatar request
                // finishes.
                if (mPhotoNameNew != null && !mPhotoNameNew.equals("")) {
                    mSave.setEnabled(false);
                    // Builds the same path as mPhotoFileNew, because both use mSaveDir plus the
                    // crop's file name.
                    picUpload(mSaveDir + "/" + mPhotoNameNew);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 请求获取用户信息
     */
    private void HkUserInfoRq() {
        // Dismissed in onFinished, so the dialog closes after success and after error alike.
        mLoadingDialog.showLoadingDialog();

        // Token and role come from shared preferences with the defaults "" and 0; the token goes
        // into op_info and the role onto the request itself.
        String mToken = (String) SPUtils.get(this, "token", "");
        int role = (int) SPUtils.get(this, "role", 0);
        HkUserInfo mHkUserInfo = new HkUserInfo();
        mHkUserInfo.setRole(role);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHkUserInfo.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo, MotorcadePersonInfoActivity.this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(MotorcadePersonInfoActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                mHkUserInfoResponse = gson.fromJson(arg0, HkUserInfoResponse.class);
                // Error code "1" means success; "3006" and "3009" are treated as an expired login
                // and open LoginActivity without finishing this page; any other code shows the
                // server's message.
                if ("1".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    setDriverInfo();
                } else {
                    if ("3006".equals(mHkUserInfoResponse.getErr().getErr_code()) ||
                            "3009".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                        Toast.makeText(MotorcadePersonInfoActivity.this, "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MotorcadePersonInfoActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(MotorcadePersonInfoActivity.this, mHkUserInfoResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 将数据设置到view上
     */
    private void setDriverInfo() {
        // An empty avatar string skips loading, which leaves the layout's default image; otherwise
        // the placeholder and the error image are both n_head.
        if (!"".equals(mHkUserInfoResponse.getAvatar())) {
            Glide.with(this).load(mHkUserInfoResponse.getAvatar()).placeholder(R.drawable.n_head).error(R.drawable.n_head).into(mAvatar);
        }
        mName.setText(mHkUserInfoResponse.getName());
        mPhone.setText(mHkUserInfoResponse.getMobile());
        mCompany.setText(mHkUserInfoResponse.getCompany());
    }

    /**
     * 设置图片格式及大小
     *
     * @param uri
     */
    private void clipPhoto(Uri uri) {
        // When storage is not mounted, no new file is made and the crop still starts with whatever
        // mPhotoFileNew already holds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the time down to the second, for example 20240102153045.jpg; two
            // crops in the same second give the same name, and createNewFile then keeps the
            // existing file. Save takes the name only once the crop is done.
            mPhotoFileNew = new File(mSaveDir, DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg");

            try {
                // createNewFile returns false instead of throwing when the file already exists, so
                // only a real I/O failure aborts the crop.
                mPhotoFileNew.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Asks the system crop screen for a 1:1 selection scaled to 150x150 and written into
        // mPhotoFileNew through its content Uri; the result returns under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); //裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); //输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileUtils.getImageContentUri(this, mPhotoFileNew));
        startActivityForResult(intent, 2);
    }

    /*获取到图片后的回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the camera, 1 the gallery, 2 the crop, 3 the name editor.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The camera wrote straight into mPhotoFile through EXTRA_OUTPUT, so the returned
            // intent is not read; the file must exist before it is cropped.
            if (mPhotoFile != null && mPhotoFile.exists()) {
                clipPhoto(PhotoFileUtils.getImageContentUri(this, mPhotoFile));
            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // The cursor is used only to move and read one column; the path it reads is
                    // thrown away and the crop runs on the content Uri itself, so a provider
                    // without a cursor, row or path column still crops.
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    clipPhoto(selectedImage);
                }
            }
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Recording the name here is what makes Save upload later; the media-scan broadcast
            // lets the gallery list the new file, and Glide previews it from disk.
            if (mPhotoFileNew != null && mPhotoFileNew.exists()) {
                mPhotoNameNew = mPhotoFileNew.getName();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(mPhotoFileNew);
                intent.setData(uri);
                sendBroadcast(intent);

                Glide.with(this).load(mPhotoFileNew).into(mAvatar);
            }
        }
        // No resultCode check: the profile is fetched again even when the name editor is
        // cancelled.
        if (requestCode == 3) {
            HkUserInfoRq();
        }
    }

    /**
     * 图片上传
     *
     * @param path 本地路径
     */
    private void picUpload(String path) {
        // The dialog stays up after a successful upload and is dismissed only in
        // UpDriverAvatarReQust's onFinished, so the two requests appear to the user as one step.
        mLoadingDialog.showLoadingDialog();
        x.http().post(HttpParamsUtil.PicUploadParams(path, MotorcadePersonInfoActivity.this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "网络出现了一点问题！");
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            // Left empty so that on success the dialog and the disabled Save carry over into the
            // avatar request; each failure branch cleans up itself.
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                ImageUploadResponse mImageUploadResponse = gson.fromJson(arg0, ImageUploadResponse.class);
                // Success is the string "true" in ret. The md5 is appended with no separator, so a
                // base of "B/" and an md5 of "M" give picPath "B/M".
                if ("true".equals(mImageUploadResponse.getRet())) {
                    String PicDownloadPath = HttpParamsUtil.getPicDownloadUrl(MotorcadePersonInfoActivity.this);
                    picPath = PicDownloadPath + mImageUploadResponse.getInfo().getMd5();
                    UpDriverAvatarReQust();
                } else {
                    ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "图片上传失败，请重新上传");
                    mSave.setEnabled(true);
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }

        });
    }

    /**
     * 保存头像
     */
    private void UpDriverAvatarReQust() {
        // Reads the same token that HkUserInfoRq sends; the empty default is used when none is
        // stored.
        String token = (String) SPUtils.get(MotorcadePersonInfoActivity.this.getApplicationContext(), "token", "");

        mUpDriverAvatar = new UpDriverAvatar();
        mUpDriverAvatar.setAvatar(picPath);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mUpDriverAvatar.setOp_info(mOpInfo);
        // onFinished enables Save and closes the dialog after any outcome of this request, which
        // ends the chain that picUpload began.
        x.http().post(HttpParamsUtil.UpDriverAvatarParams(mUpDriverAvatar, MotorcadePersonInfoActivity.this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "取消");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                mResponse = gson.fromJson(arg0, Response.class);
                // Success shows a toast and closes the page; the expired-login codes and other
                // errors are handled as in HkUserInfoRq, and the page stays open.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "保存成功");
                    finish();
                } else {
                    if ("3006".equals(mResponse.getErr().getErr_code()) ||
                            "3009".equals(mResponse.getErr().getErr_code())) {
                        ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, "登录信息过期，请重新登录！");
                        Intent intent = new Intent(MotorcadePersonInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.ShowToast(MotorcadePersonInfoActivity.this, mResponse.getErr().getErr_msg());
                    }
                }
            }

        });
    }


    /**
     * 弹出菜单
     */
    private void showPhotoMenu() {
        // 自定义布局中的控件
        View view = View.inflate(getApplicationContext(), R.layout.photo_popupwindow2, null);
        // A fresh menu view is inflated on every call, so each listener below is attached anew and
        // the entry animations replay each time.
        TextView mCamera = (TextView) view.findViewById(R.id.id_camera);
        TextView mAlbum = (TextView) view.findViewById(R.id.id_album);
        TextView mCancel = (TextView) view.findViewById(R.id.id_cancel);

        /*设置事件监听*/
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera needs mounted storage, because the shot is written into a file in
                // mSaveDir before the camera starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Named by the current time to the second, the same pattern the crop uses;
                    // mPhotoName is set only here.
                    mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg";
                    mPhotoFile = new File(mSaveDir, mPhotoName);

                    try {
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Up to API 23 a plain file Uri is passed; above that, a FileProvider content
                    // Uri is used, since API 24 and later reject file Uris shared with other apps.
                    if (Build.VERSION.SDK_INT <= 23) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(MotorcadePersonInfoActivity.this,
                                        ProviderUtil.getFileProviderName(MotorcadePersonInfoActivity.this),
                                        mPhotoFile));
                    }
                    // The result returns under request code 0, where onActivityResult checks
                    // mPhotoFile and starts the crop.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches, so the menu closes after the camera starts and after the
                // storage toast.
                mPhotoPopupWindow.dismiss();
            }
        });

        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统图库，选择一张图片
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 开启一个带有返回值的Activity，请求码为1
                startActivityForResult(i, 1);
                // The picked image returns under request code 1 as a content Uri in the result
                // intent.
                mPhotoPopupWindow.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });

        // The root view fills the whole popup, so a tap on the dimmed area outside the menu panel
        // closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });

        /*让view执行动画*/
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

        /*Animation*/
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        // ll_popup slides in from the bottom while the whole view fades in.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // One PopupWindow is made lazily and reused; only its content view changes on each call.
        // The menu listeners read this field when clicked, after it has been assigned.
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new PopupWindow(this);
            mPhotoPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            /*需要设置一下此参数，点击外边可消失*/
            mPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            /*设置点击窗口外边窗口消失*/
            mPhotoPopupWindow.setFocusable(true);
            mPhotoPopupWindow.setOutsideTouchable(true);
        }

        mPhotoPopupWindow.setContentView(view);
        // mAvatar only supplies the window token; the full-screen popup is placed at the bottom of
        // the screen.
        mPhotoPopupWindow.showAtLocation(mAvatar, Gravity.BOTTOM, 0, 0);
        mPhotoPopupWindow.update();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; results for other codes are ignored.
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_CAMERA:
                // For the camera request, an empty result or a first entry not granted opens a
                // dialog that leads to the app's settings page.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启相机和存储权限，以正常使用拍照功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(MotorcadePersonInfoActivity.this);
                                    startActivity(intent);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            });
                    // Tapping outside does not close the dialog, so the user must choose either
                    // the settings or cancel.
                    mMaterialDialog.setCanceledOnTouchOutside(false).show();
                }
                break;
        }
    }
}
