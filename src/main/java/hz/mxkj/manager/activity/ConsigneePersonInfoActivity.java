/*
 * Shows the signed-in user's profile (avatar, name, mobile, company, address) loaded from the
 * server, and lets the user replace the avatar by taking a photo or picking one from the gallery,
 * cropping it to a square, uploading it and saving its address. Startup runs initView, then
 * initData (which creates the image folder and starts the profile request), then setOnListener.
 * The avatar flow is a chain of activity results: camera (code 0) or gallery (code 1) leads to
 * clipPhoto, and the crop result (code 2) records mPhotoNameNew and previews the image. The Save
 * button then calls picUpload, which on success calls UpDriverAvatarReQust, which closes the
 * screen once the server accepts. The steps share mPhotoFile, mPhotoFileNew, mPhotoNameNew,
 * picPath, the Save button's enabled state and one loading dialog.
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

public class ConsigneePersonInfoActivity extends Activity {
    private RelativeLayout mChangeAvatar;
    private RoundImageView mAvatar;
    private TextView mName;
    private TextView mPhone;
    private TextView mCompany;
    private TextView mAddress;
    private TextView mSave;
    private ImageView mBack;
    private Response mResponse;
    private HkUserInfoResponse mHkUserInfoResponse;
    public static ConsigneePersonInfoActivity mConsigneePersonInfoActivity = null;
    /**
     * mPhotoFile is where the camera writes its picture. mPhotoFileNew is where the crop writes
     * its output, and it is the file that Save uploads.
     */
    private File mPhotoFile, mPhotoFileNew;
    /**
     * mPhotoNameNew is set only after a crop succeeds, and Save uploads only when it is non-empty.
     * mPhotoName is used only to build mPhotoFile.
     */
    private String mPhotoName, mPhotoNameNew;
    /**
     * Built once when the activity is created, from the external storage root. The camera file and
     * the cropped file are both created in this folder, and initData creates the folder if it is
     * missing.
     */
    private String mSaveDir = Environment.getExternalStorageDirectory().getPath() + "/mxkjManager/ManagerImg";
    private PopupWindow mPhotoPopupWindow;
    private UpDriverAvatar mUpDriverAvatar;
    private Requst mRequst;
    /**
     * The avatar address sent to the server: the download prefix joined directly to the md5 from
     * the upload response.
     */
    private String picPath;
    LoadingDialog mLoadingDialog;
    private RelativeLayout mResetPwdBtn;
    RelativeLayout mUpdateNameBtn, mUpdatePhoneBtn;

    /**
     * 友盟统计相关
     */
    private String mPageName = "ConsigneePersonInfoActivity";

    @Override
    protected void onResume() {
        // onPageStart/onResume here are paired with onPageEnd/onPause in onPause, so each visible
        // period of this page is timed.
        super.onResume();
        //采集时长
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
        // Only clears the reference if it still points to this instance. If a newer instance has
        // already replaced it, destroying an older one leaves the newer reference in place.
        if (mConsigneePersonInfoActivity == this) {
            mConsigneePersonInfoActivity = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_info);
        // initView must run first because initData's profile response and setOnListener both use
        // the view fields it fills.
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mChangeAvatar = (RelativeLayout) findViewById(R.id.person_head_layout);
        mAvatar = (RoundImageView) findViewById(R.id.person_head);
        mName = (TextView) findViewById(R.id.person_name_text);
        mPhone = (TextView) findViewById(R.id.person_photo_text);
        mCompany = (TextView) findViewById(R.id.person_company_text);
        mAddress = (TextView) findViewById(R.id.person_addr_text);
        mSave = (TextView) findViewById(R.id.save_info);
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mUpdateNameBtn = (RelativeLayout) findViewById(R.id.update_name_btn);
        mUpdatePhoneBtn = (RelativeLayout) findViewById(R.id.update_phone_btn);
        mResetPwdBtn = (RelativeLayout) findViewById(R.id.reset_pwd_btn);
    }

    private void initData() {
        // Static reference to the live screen, overwritten by each new instance and cleared in
        // onDestroy.
        mConsigneePersonInfoActivity = this;
        // The dialog must exist before HkUserInfoRq, which shows it straight away.
        mLoadingDialog = new LoadingDialog(this);
        File savePath = new File(mSaveDir);
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        //请求个人信息接口
        HkUserInfoRq();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setOnListener() {
        mResetPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsigneePersonInfoActivity.this, ResetPasswordActivity.class);
                ConsigneePersonInfoActivity.this.startActivity(intent);
            }
        });

        mUpdateNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsigneePersonInfoActivity.this, UpdateNameActivity.class);
                // Request code 3. onActivityResult reloads the profile for this code whatever the
                // result code is.
                ConsigneePersonInfoActivity.this.startActivityForResult(intent, 3);
            }
        });

        mUpdatePhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsigneePersonInfoActivity.this, FindAccountActivity.class);
                ConsigneePersonInfoActivity.this.startActivity(intent);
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
                // The menu opens only when the check returns true. A denied camera permission is
                // handled in onRequestPermissionsResult under PermissionUtils.REQUEST_CODE_CAMERA.
                if (PermissionUtils.checkCameraPermission(ConsigneePersonInfoActivity.this)) {
                    showPhotoMenu();
                }
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a completed crop, Save just closes the screen. The button is disabled
                // while uploading so a second tap cannot start another upload; the upload error
                // paths and the avatar request's onFinished turn it back on.
                if (mPhotoNameNew != null && !mPhotoNameNew.equals("")) {
                    mSave.setEnabled(false);
                    picUpload(mSaveDir + "/" + mPhotoNameNew);
                } else {
                    finish();
                }
            }
        });
    }

    //http个人信息接口请求
    private void HkUserInfoRq() {
        // The dialog is dismissed in onFinished, which runs after success or error.
        mLoadingDialog.showLoadingDialog();
        // The token defaults to "" and the role to 0 when they have not been stored. Both are sent
        // in the request body.
        String mToken = (String) SPUtils.get(this, "token", "");
        // 取出保存的角色
        int role = (int) SPUtils.get(this, "role", 0);
        HkUserInfo mHkUserInfo = new HkUserInfo();
        mHkUserInfo.setRole(role);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHkUserInfo.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo,this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(ConsigneePersonInfoActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                mHkUserInfoResponse = gson.fromJson(arg0, HkUserInfoResponse.class);
                // Error code "1" means success and fills the views. "3006" or "3009" opens the
                // login screen but leaves this one open. Any other code shows the server's
                // message.
                if ("1".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    setDriverInfo();
                } else if ("3006".equals(mHkUserInfoResponse.getErr().getErr_code()) || "3009".equals(mHkUserInfoResponse.getErr().getErr_code())) {//3006:失效
                    //重新登录
                    Toast.makeText(ConsigneePersonInfoActivity.this, "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ConsigneePersonInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ConsigneePersonInfoActivity.this, mHkUserInfoResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setDriverInfo() {
        // An empty avatar string skips loading, so the image view keeps its layout default.
        // Otherwise Glide shows n_head while loading and if the load fails.
        if (!"".equals(mHkUserInfoResponse.getAvatar())) {
            Glide.with(this)
                    .load(mHkUserInfoResponse.getAvatar())
                    .placeholder(R.drawable.n_head)
                    .error(R.drawable.n_head)
                    .into(mAvatar);
        }
        mName.setText(mHkUserInfoResponse.getName());
        mPhone.setText(mHkUserInfoResponse.getMobile());
        mCompany.setText(mHkUserInfoResponse.getCompany());
        mAddress.setText(mHkUserInfoResponse.getCompany_address());
    }

    /**
     * 切图
     *
     * @param uri
     */
    private void clipPhoto(Uri uri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // The file name is the time down to the second, for example "20240101093005.jpg"; kk
            // is the 24-hour clock counted 1 to 24. Save takes the name only once the crop is done.
            mPhotoFileNew = new File(mSaveDir, DateFormat.format("yyyyMMddkkmmss", new Date())
                    .toString() + ".jpg");
            try {
                mPhotoFileNew.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this.getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        //拍照和相册都是裁剪截取
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); // 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("output", PhotoFileUtils.getImageContentUri(ConsigneePersonInfoActivity.this, mPhotoFileNew));
        startActivityForResult(intent, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1表示拍照成功
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (mPhotoFile != null && mPhotoFile.exists()) {
                clipPhoto(PhotoFileUtils.getImageContentUri(this, mPhotoFile));
            }
        }
        //相册
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                //相册中获取的图片获取URI
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    // The queried path is read and discarded; the crop uses the original content
                    // URI, so a provider without a cursor, row or path column still crops.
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
        //切图
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The exists check skips preview and naming if the crop produced no file. Setting
            // mPhotoNameNew is what lets Save upload mSaveDir + "/" + this name, which is the same
            // file.
            if (mPhotoFileNew != null && mPhotoFileNew.exists()) {
                mPhotoNameNew = mPhotoFileNew.getName();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(mPhotoFileNew);
                intent.setData(uri);
                ConsigneePersonInfoActivity.this.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到保存的图片
                // The preview comes from the local file before anything is uploaded. If the user
                // leaves without saving, the server avatar is unchanged.
                Glide.with(this).load(mPhotoFileNew).into(mAvatar);
            }
        }
        // The name editor may have changed the name on the server, so the whole profile is fetched
        // again, even when that screen was cancelled.
        if (requestCode == 3) {
            //请求个人信息接口
            HkUserInfoRq();
        }
    }

    /**
     * 上传图片给服务器
     */
    private void picUpload(String path) {
        // On success the loading dialog stays up and is dismissed by UpDriverAvatarReQust's
        // onFinished. That is why onFinished here does nothing and the failure paths dismiss it
        // themselves.
        mLoadingDialog.showLoadingDialog();
        x.http().post(HttpParamsUtil.PicUploadParams(path,this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "网络出现了一点问题！");
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                ImageUploadResponse mImageUploadResponse = gson.fromJson(arg0, ImageUploadResponse.class);
                // The result flag is compared as the string "true". With a prefix "P/" and md5
                // "ab12", picPath becomes "P/ab12", because no separator is added.
                if ("true".equals(mImageUploadResponse.getRet())) {//成功
                    String PicDownloadPath = HttpParamsUtil.getPicDownloadUrl(ConsigneePersonInfoActivity.this);//获取图片路径
                    picPath = PicDownloadPath + mImageUploadResponse.getInfo().getMd5();
                    UpDriverAvatarReQust();

                } else {
                    ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "图片上传失败，请重新上传");
                    mSave.setEnabled(true);
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }
        });
    }

    /**
     * 提交照片给服务器
     */
    private void UpDriverAvatarReQust() {
        // Reads the same "token" key that HkUserInfoRq uses, with "" as the default.
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        mUpDriverAvatar = new UpDriverAvatar();
        mUpDriverAvatar.setAvatar(picPath);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mUpDriverAvatar.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.UpDriverAvatarParams(mUpDriverAvatar,this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "取消");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Runs after every outcome of this request. It closes the dialog opened in
                // picUpload and turns Save back on, so the user can retry after an error or an
                // expired login.
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                mResponse = gson.fromJson(arg0, Response.class);
                // Success closes the screen. An expired login ("3006"/"3009") opens the login
                // screen and keeps this one open. Other codes show the server's message.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "保存成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {//3006:失效
                    //重新登录
                    ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ConsigneePersonInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(ConsigneePersonInfoActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * 显示弹出框
     */
    private void showPhotoMenu() {
        // The menu view is inflated again on each call. The popup window is created once and
        // reused, with its content replaced each time.
        View view = View.inflate(getApplicationContext(), R.layout.photo_popupwindow2, null);

        TextView mCamera = (TextView) view.findViewById(R.id.id_camera);
        TextView mAlbum = (TextView) view.findViewById(R.id.id_album);
        TextView mCancel = (TextView) view.findViewById(R.id.id_cancel);
        //拍照
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The file is named from the time down to the second and created before the
                    // camera starts, so the camera writes into an existing file in mSaveDir.
                    mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date())
                            .toString() + ".jpg";
                    mPhotoFile = new File(mSaveDir, mPhotoName);
                    try {
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ConsigneePersonInfoActivity.this.getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    if (Build.VERSION.SDK_INT <= 23) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(mPhotoFile));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ConsigneePersonInfoActivity.this, ProviderUtil.getFileProviderName(ConsigneePersonInfoActivity.this), mPhotoFile));
                    }
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(ConsigneePersonInfoActivity.this.getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                }
                // Reached after the camera is launched or after the no-storage toast. The
                // createNewFile failure path returns before this line.
                mPhotoPopupWindow.dismiss();
            }
        });

        //相册选取
        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1. The picked image's URI comes back in onActivityResult.
                startActivityForResult(i, 1);
                mPhotoPopupWindow.dismiss();
            }
        });
        //取消
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        //点击其它区域
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // Full-screen size, focus, outside-touch and a background drawable are set once. The
        // background drawable is what lets PopupWindow close on outside touches and on the back
        // key on older Android versions.
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new PopupWindow(this);
            mPhotoPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhotoPopupWindow.setFocusable(true);
            mPhotoPopupWindow.setOutsideTouchable(true);
        }
        mPhotoPopupWindow.setContentView(view);
        // mAvatar is used only to supply a window token. The popup is placed at the bottom of the
        // screen with no offset.
        mPhotoPopupWindow.showAtLocation(mAvatar, Gravity.BOTTOM, 0, 0);
        mPhotoPopupWindow.update();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_CAMERA:

                // An empty result array, as from an interrupted request, counts as denied. Only
                // the first permission's result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授权，无需处理
                } else {

                    // Tells the user how to grant camera and storage in settings, with a button
                    // that opens this app's detail settings. Touching outside does not close it,
                    // so the user has to choose a button.
                    MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启相机和存储权限，以正常使用拍照功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(ConsigneePersonInfoActivity.this);
                                    startActivity(intent);
                                    mMaterialDialog.dismiss();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });

                    mMaterialDialog.setCanceledOnTouchOutside(false).show();

                }

                break;
        }

    }


}
