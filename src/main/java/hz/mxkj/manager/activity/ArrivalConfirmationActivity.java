/*
 * Lets a user confirm a waybill's arrival by entering the received quantity and a note, attaching
 * up to three photos from the camera or the gallery, and submitting them as an arrival message of
 * type 4. On create it chains GetArrivalGoodsQuantity into GetOrderMsgs to load any earlier
 * arrival message into the fields, the photo list and the snapshot kept in mOrderInRouteMsg1.
 * mSelectedImage is the shared list of photo paths that the grid adapter, the photo results, the
 * delete menu and the upload all read and replace. Saving runs upLoadPic, which walks that list
 * one request at a time through index and reuses server paths found in the snapshot. Only after
 * the last photo does it call OrderInRouteMsgRequst to post the whole message.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.GetArrivalGoodsQuantityRequst;
import hz.mxkj.manager.bean.GetOrderMsgsRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.OrderInRouteMsg;
import hz.mxkj.manager.bean.response.GetArrivalGoodsQuantityResponse;
import hz.mxkj.manager.bean.response.GetOrderMsgsResponse;
import hz.mxkj.manager.bean.response.ImageUploadResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.PermissionUtils;
import hz.mxkj.manager.utils.PhotoFileUtils;
import hz.mxkj.manager.utils.ProviderUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyGridView;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArrivalConfirmationActivity extends Activity {

    /**
     * Set in initData to the newest instance and cleared in onDestroy only while it still points
     * to this one, so other code can reach the open screen.
     */
    public static ArrivalConfirmationActivity mArrivalConfirmationActivity;
    /**
     * Rebuilt on every save with one slot per photo; upLoadPic fills slot i with the server path
     * of photo i, and the finished array is sent as msg_pic.
     */
    private String[] picNetPaths = new String[]{};//上传到服务器上的图片网络地址
    private ImageView mBack;
    private TextView mSave;
    private EditText mDefectInfo;
    /**
     * Ordered photo paths shown in the grid: local copies under mSaveDir for new photos, and
     * server paths for photos loaded from an earlier message.
     */
    private ArrayList<String> mSelectedImage;
    private MyGridView mMyGridView;
    private MyAdapter mMyAdapter;
    /**
     * Points at the file the camera should write, and is later moved by compressAndSaveBitmap to
     * the re-encoded copy it writes.
     */
    private File mPhotoFile;
    private PopupWindow mPhotoPopupWindow;
    private PopupWindow mCancelPopupWindow;
    /**
     * Overwritten by each save; onActivityResult reads it straight after compressAndSaveBitmap to
     * build the path it lists.
     */
    private String mPhotoName;
    //图片拍照保存路径
    private String mSaveDir = Environment.getExternalStorageDirectory().getPath() + "/mxkjDriver/waybillImg";
    /**
     * Cursor into mSelectedImage for the upload chain; reset to 0 on each save and advanced once
     * per photo, whether that photo is reused or uploaded.
     */
    private int index = 0;//循环上传图片张数
    private String wbNo;
    private String mConsignorCode;
    /**
     * Snapshot of the arrival message as the server holds it. Its msg_pic paths let upLoadPic skip
     * photos that are already uploaded. GetOrderMsgs fills it, and a successful submit refreshes
     * it.
     */
    private OrderInRouteMsg mOrderInRouteMsg1;//判断是否修改过此条配送消息
    private EditText mGoodsNum;
    private LoadingDialog mLoadingDialog;
    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private String mPageName = "DefectUploadActivity";//友盟统计页面名称


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so each visit to this screen is counted as one page
        // view.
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
        // The identity check keeps a newer instance, which initData has already stored, from being
        // cleared when an older one is destroyed.
        if (mArrivalConfirmationActivity == this) {
            mArrivalConfirmationActivity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData sets the grid adapter and starts a
        // request whose callbacks write into the fields.
        setContentView(R.layout.activity_arrival_confirmation);
        initView();
        initData();
        setOnListener();
    }


    private void initView() {
        mBack = (ImageView) findViewById(R.id.arrival_back_btn);
        mSave = (TextView) findViewById(R.id.save);
        mGoodsNum = (EditText) findViewById(R.id.goods_num);
        mDefectInfo = (EditText) findViewById(R.id.arrival_tv);
        mMyGridView = (MyGridView) findViewById(R.id.arrival_gridview);
    }

    //初始化数据
    private void initData() {
        // A static reference to the current instance is stored here so other screens can reach
        // this activity; onDestroy clears it.
        mArrivalConfirmationActivity = this;
        Intent intent = getIntent();
        // Both extras identify the waybill in every request on this screen; a missing extra stays
        // null and is sent as it is.
        wbNo = intent.getStringExtra("wb_no");
        mConsignorCode = intent.getStringExtra("consignor_code");
        // Starts empty, so until GetOrderMsgs fills it no photo is treated as already uploaded.
        mOrderInRouteMsg1 = new OrderInRouteMsg();//判断是否修改过此条配送消息
        mLoadingDialog = new LoadingDialog(this);
        mSelectedImage = new ArrayList<String>();
        mMyAdapter = new MyAdapter(this, mSelectedImage);
        mMyGridView.setAdapter(mMyAdapter);
        //在sdcard中创建文件夹
        File savePath = new File(mSaveDir);
        if (!savePath.exists()) {//如果文件夹不存在，创建它们
            // The result of mkdirs is not checked; the camera and compressAndSaveBitmap both write
            // into this directory.
            savePath.mkdirs();
        }

        // First network call; it shows the loading dialog itself and starts the chain that
        // pre-fills the form.
        GetArrivalGoodsQuantity();
    }

    //各种监听
    private void setOnListener() {
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hintKbOne();
                // A position equal to the list size is the trailing add cell. With 2 photos,
                // positions 0 and 1 are photos and 2 opens the photo menu; with 3 photos there is
                // no add cell.
                if (position == mSelectedImage.size()) {
                    // The menu opens only when the check passes; a refused permission is handled
                    // in onRequestPermissionsResult.
                    if (PermissionUtils.checkCameraPermission(ArrivalConfirmationActivity.this)) {
                        showPhotoMenu();
                    }

                } else {
                    // The preview screen receives the whole list and the tapped index; request
                    // code 2 lets it return an edited list to onActivityResult.
                    Intent intent = new Intent(ArrivalConfirmationActivity.this, PhotoEnlargeActivity.class);
                    intent.putStringArrayListExtra("path1", mSelectedImage);
                    intent.putExtra("index", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 2);
                }
            }
        });

        mMyGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                hintKbOne();
                // Long press on the add cell does nothing; returning true consumes the press so
                // the normal click handler does not also run.
                if (position != mSelectedImage.size()) {
                    showCancelMenu(position);
                }

                return true;
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the quantity is required. With no photos, upLoadPic finds index equal to
                // the list size and submits at once with an empty picture array.
                if (TextUtils.isEmpty(mGoodsNum.getText().toString())) {
                    Toast.makeText(ArrivalConfirmationActivity.this, "请输入到货数量！", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset before every attempt so a retry after a failed upload starts again
                    // from the first photo.
                    index = 0;
                    // Sized to the current photo count so each slot matches the same position in
                    // mSelectedImage.
                    picNetPaths = new String[mSelectedImage.size()];
                    mLoadingDialog.showLoadingDialog();
                    upLoadPic();//上传图片
                }

            }
        });
    }


    //弹出拍照框
    private void showPhotoMenu() {
        View view;
        // 一个自定义的布局，作为显示的内容
        view = View.inflate(getApplicationContext(), R.layout.photo_popupwindow, null);
        TextView mCamera = (TextView) view.findViewById(R.id.id_camera);
        TextView mAlbum = (TextView) view.findViewById(R.id.id_album);
        TextView mCancel = (TextView) view.findViewById(R.id.id_cancel);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Names have one-second resolution, so two files created in the same second
                    // get the same name.
                    mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg";
                    mPhotoFile = new File(mSaveDir, mPhotoName);
                    try {
                        // Creates the empty target file before the camera starts; if this fails
                        // the camera is not launched.
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT <= 23) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                    } else {
                        Log.e("相机", ProviderUtil.getFileProviderName(ArrivalConfirmationActivity.this));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ArrivalConfirmationActivity.this, ProviderUtil.getFileProviderName(ArrivalConfirmationActivity.this), mPhotoFile));
                    }
                    // Request code 0 is the camera case in onActivityResult, which checks that
                    // mPhotoFile exists before reading it.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                }
                mPhotoPopupWindow.dismiss();
            }
        });

        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the gallery case in onActivityResult, which turns the returned
                // content Uri into a file path.
                startActivityForResult(i, 1);//从相册中选择图片
                mPhotoPopupWindow.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });

        // The inflated root fills the screen behind the panel, so a tap outside the panel closes
        // the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });


        // 设置好参数之后再show
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // The popup is created once and reused; later calls only replace its content view.
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new PopupWindow(this);
            mPhotoPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup on older Android versions.
            mPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhotoPopupWindow.setFocusable(true);
            mPhotoPopupWindow.setOutsideTouchable(true);
        }
        mPhotoPopupWindow.setContentView(view);
        mPhotoPopupWindow.showAtLocation(mMyGridView, Gravity.BOTTOM, 0, 0);
        mPhotoPopupWindow.update();

    }


    //权限申请回调方法，在此方法中开启相机
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. A grant does nothing here, so the user taps the add
        // cell again; a refusal shows a dialog that can open the app's settings page.
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_CAMERA:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启相机和存储权限，以正常使用拍照功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(ArrivalConfirmationActivity.this);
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
                    // Outside touches cannot dismiss the dialog, so the user must pick one of its
                    // two buttons.
                    mMaterialDialog.setCanceledOnTouchOutside(false).show();
                }

                break;
        }
    }

    //删除照片列表
    private void showCancelMenu(final int position) {
        View view;
        // 一个自定义的布局，作为显示的内容
        view = View.inflate(getApplicationContext(), R.layout.cancel_popupwindow, null);
        LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.id_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ArrivalConfirmationActivity.this, AlertDialog.THEME_HOLO_LIGHT) // 先得到构造器
                        .setTitle("提示"); //设置标题

                builder.setMessage("是否删除该照片？"); //设置内容

                //设置确定按钮
                builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the long press happened; removing it shifts
                        // every later photo down by one slot.
                        mSelectedImage.remove(position);
                        // A new adapter is set so the grid redraws with the new count, which
                        // brings back the add cell once fewer than three photos remain.
                        mMyAdapter = new MyAdapter(ArrivalConfirmationActivity.this, mSelectedImage);
                        mMyGridView.setAdapter(mMyAdapter);
                    }
                });
                builder.setPositiveButton("否", null);

                builder.create().show();
                // The popup closes as soon as the confirmation dialog is shown, whichever answer
                // the user gives later.
                mCancelPopupWindow.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelPopupWindow.dismiss();
            }
        });


        // 设置好参数之后再show
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        if (mCancelPopupWindow == null) {
            mCancelPopupWindow = new PopupWindow(this);
            mCancelPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mCancelPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mCancelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCancelPopupWindow.setFocusable(true);
            mCancelPopupWindow.setOutsideTouchable(true);
        }
        mCancelPopupWindow.setContentView(view);
        mCancelPopupWindow.showAtLocation(mMyGridView, Gravity.BOTTOM, 0, 0);
        mCancelPopupWindow.update();

    }

    /**
     * Description: 压缩一个图片的Bitmap并保存到本地相册
     *
     * @param rawBitmap 要压缩的Bitmap
     * @param quality   压缩的质量 0-100
     */
    public boolean compressAndSaveBitmap(Bitmap rawBitmap, int quality) {
        if (rawBitmap == null) {
            Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
            return false;
        }
        // Writes a JPEG copy to a new timestamped file in mSaveDir, replacing mPhotoName and
        // mPhotoFile, then broadcasts a media scan so the gallery lists the copy. Both callers
        // pass quality 100.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg";
            mPhotoFile = new File(mSaveDir, mPhotoName);
            try {
                // A failure here is only logged; opening the output stream below decides whether
                // the save succeeds.
                mPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(mPhotoFile);
                if (fileOutputStream != null) {
                    // compress encodes the bitmap straight into the file; its boolean result is
                    // not checked, so only an IOException counts as failure.
                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(mPhotoFile);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
            // On the no-storage path the bitmap is recycled before returning false.
            rawBitmap.recycle();
            return false;
        }
        // The bitmap is recycled after saving, so callers must not use it afterwards. On the
        // IOException path the method returns early and the bitmap is not recycled. Only a
        // written copy reports true.
        rawBitmap.recycle();
        return true;
    }

    /**
     * 隐藏键盘
     **/
    private void hintKbOne() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Does nothing when no view has focus or the focused view has no window token; called
        // before each popup so the keyboard does not cover it.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: 0 for the camera, 1 for the gallery, 2 for the preview
        // screen. Photos from 0 and 1 are listed as re-encoded copies in mSaveDir, not as their
        // source files.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "此方法被执行");
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                // The MediaStore DATA column holds the file path behind the gallery's content Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                // Without a cursor, row or path column the path stays null and no bitmap is read.
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // columnIndex is -1 when the provider has no such column, so the check skips
                    // the read instead of failing.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(picturePath, getWindowManager());
                // This path is correct only because compressAndSaveBitmap has just set mPhotoName,
                // so it is added only when that copy was written.
                if (compressAndSaveBitmap(bitmap, 100)) {
                    mSelectedImage.add(mSaveDir + "/" + mPhotoName);
                }
                // The grid is rebuilt even when the save failed; the list is unchanged in that
                // case.
                mMyAdapter = new MyAdapter(this, mSelectedImage);
                mMyGridView.setAdapter(mMyAdapter);

            }

        }

        if (requestCode == 0 && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.exists()) {

            // The original capture is scanned into the gallery first; a second, re-encoded copy is
            // then saved, and only that copy's path is listed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(mPhotoFile);
            intent.setData(uri);
            sendBroadcast(intent);
            Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(mPhotoFile.getAbsolutePath(), getWindowManager());
            if (compressAndSaveBitmap(bitmap, 100)) {
                mSelectedImage.add(mSaveDir + "/" + mPhotoName);
            }
            mMyAdapter = new MyAdapter(this, mSelectedImage);
            mMyGridView.setAdapter(mMyAdapter);

        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            Log.e("结果", "此方法被执行");
            // Replaces the list wholesale with the "photo" list the preview returned, so removals
            // made there take effect. The new list needs a new adapter because the old adapter
            // still holds the previous list.
            mSelectedImage = data.getStringArrayListExtra("photo");
            mMyAdapter = new MyAdapter(this, mSelectedImage);
            mMyGridView.setAdapter(mMyAdapter);

        }
    }


    //上传图片
    private void upLoadPic() {
        // Recursive chain over mSelectedImage. For list [a, b] with snapshot msg_pic [a]: index 0
        // matches a, so slot 0 gets a and the chain moves on; b is uploaded, and on success slot 1
        // gets a download URL. index then reaches 2 and the message is submitted.
        if (index < mSelectedImage.size()) {
            for (int i = 0; i < mOrderInRouteMsg1.getMsg_pic().length; i++) {
                Log.e("是否相同", "未知");
                // Exact string match. Server paths loaded by GetOrderMsgs or kept after a submit
                // match; new local copies do not, so they are uploaded.
                if (mOrderInRouteMsg1.getMsg_pic()[i].equals(mSelectedImage.get(index))) {
                    Log.e("是否相同", "是");
                    picNetPaths[index] = mSelectedImage.get(index);
                    index++;
                    // The return after the recursive call stops the loop from going on with an
                    // index that has already moved.
                    upLoadPic();
                    return;
                }
            }

            RequestParams mRequestParams = HttpParamsUtil.PicUploadParams(mSelectedImage.get(index), this);
            // Only one upload runs at a time, and the next one starts only from onSuccess, so
            // index and the slot written always refer to the same photo.
            x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ImageUploadResponse mImageUploadResponse = gson.fromJson(result, ImageUploadResponse.class);
                    if ("true".equals(mImageUploadResponse.getRet())) {
                        String PicUploadPath = HttpParamsUtil.getPicDownloadUrl(ArrivalConfirmationActivity.this);
                        // The stored path is the download base URL followed by the md5 that the
                        // upload response reports for the file.
                        picNetPaths[index] = PicUploadPath + mImageUploadResponse.getInfo().getMd5();
                        index++;
                        if (index < mSelectedImage.size()) {
                            upLoadPic();
                        } else {
                            OrderInRouteMsgRequst();//提交修改后的图片和信息
                        }

                    } else {
                        // On a rejected upload the chain stops and nothing is submitted; a new
                        // save begins again at index 0 and re-sends every photo that does not
                        // match the snapshot.
                        ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "图片上传失败，请重新提交信息！");
                        mSave.setEnabled(true);
                        mLoadingDialog.dissmissLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "网络出现了一点问题！");
                    mSave.setEnabled(true);
                    mLoadingDialog.dissmissLoadingDialog();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "取消");
                    mLoadingDialog.dissmissLoadingDialog();
                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            // Reached when the list is empty, or through the recursion when the last photos were
            // all reused from the snapshot.
            OrderInRouteMsgRequst();//提交修改后的图片和信息
        }
    }

    //提交修改后的图片和信息
    private void OrderInRouteMsgRequst() {
        // The token comes from shared preferences, with an empty string when none is stored, and
        // is sent inside op_info.
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        OrderInRouteMsg mOrderInRouteMsg = new OrderInRouteMsg();
        mOrderInRouteMsg.setMsg(mDefectInfo.getText().toString().trim());
        mOrderInRouteMsg.setWb_no(wbNo);
        //1=异动消息;2=异常报告;3=投诉信息;4=到货提醒
        mOrderInRouteMsg.setMsg_type(4);
        mOrderInRouteMsg.setConsignor_code(mConsignorCode);
        mOrderInRouteMsg.setArrival_goods_quantity(mGoodsNum.getText().toString().trim());
        Log.e("上传的图片数量", picNetPaths.length + "");
        // Sends every slot; each one was filled by upLoadPic before this method is called.
        mOrderInRouteMsg.setMsg_pic(picNetPaths);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mOrderInRouteMsg.setOp_info(mOpInfo);
        RequestParams mRequestParams = HttpParamsUtil.OrderInRouteMsgParams(mOrderInRouteMsg, this);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                // "1" means success, "3006" or "3009" mean the login expired and open
                // LoginActivity, and any other code shows the server's own message.
                if ("1".equals(mResponse.getErr().getErr_code())) {

                    // Refreshing the snapshot makes a later save from this screen reuse these
                    // server paths instead of uploading the photos again.
                    mOrderInRouteMsg1.setConsignor_code(mConsignorCode);
                    mOrderInRouteMsg1.setWb_no(wbNo);
                    mOrderInRouteMsg1.setMsg_pic(picNetPaths);//到货消息图片
                    mOrderInRouteMsg1.setMsg(mDefectInfo.getText().toString().trim());//到货消息内容
                    mOrderInRouteMsg1.setArrival_goods_quantity(mGoodsNum.getText().toString().trim());//到货数量
                    mSelectedImage = new ArrayList<>();//即将显示在页面的图片列表
                    for (int i = 0; i < mOrderInRouteMsg1.getMsg_pic().length; i++) {
                        mSelectedImage.add(mOrderInRouteMsg1.getMsg_pic()[i]);
                    }

                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "提交成功");
                    // Opens the follow-up screen with the same waybill keys; this activity is not
                    // finished here, so it stays in the back stack.
                    Intent intent = new Intent(ArrivalConfirmationActivity.this,ArrivalConfirmationActivity2.class);
                    intent.putExtra("wb_no",wbNo);
                    intent.putExtra("consignor_code",mConsignorCode);
                    startActivity(intent);
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ArrivalConfirmationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, mResponse.getErr().getErr_msg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "取消");
            }

            @Override
            public void onFinished() {
                // onFinished runs after any outcome, so the dialog is dismissed once whether the
                // submit succeeded, failed or was cancelled.
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }
        });

    }

    //获取到货数量
    private void GetArrivalGoodsQuantity() {
        // The dialog shown here is dismissed by this request's onFinished whatever the outcome;
        // GetOrderMsgs dismisses it again when it ends.
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        GetArrivalGoodsQuantityRequst mGetArrivalGoodsQuantityRequst = new GetArrivalGoodsQuantityRequst();
        mGetArrivalGoodsQuantityRequst.setConsignor_code(mConsignorCode);
        mGetArrivalGoodsQuantityRequst.setWb_no(wbNo);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mGetArrivalGoodsQuantityRequst.setOp_info(mOpInfo);
        RequestParams mRequestParams = HttpParamsUtil.GetArrivalGoodsQuantityParams(mGetArrivalGoodsQuantityRequst, this);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取货物数量", result.toString());
                Gson gson = new Gson();
                GetArrivalGoodsQuantityResponse mGetArrivalGoodsQuantityResponse = gson.fromJson(result, GetArrivalGoodsQuantityResponse.class);
                if ("1".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code())) {
                    // An empty quantity means no earlier arrival was recorded, so the form stays
                    // blank and the snapshot stays empty.
                    if (!TextUtils.isEmpty(mGetArrivalGoodsQuantityResponse.getArrival_goods_quantity())) {

                        // The quantity is passed on so GetOrderMsgs can store it in the snapshot
                        // and show it with the loaded message.
                        GetOrderMsgs(mGetArrivalGoodsQuantityResponse.getArrival_goods_quantity());
                    }
                } else if ("3006".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code()) || "3009".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ArrivalConfirmationActivity.this, LoginActivity.class);
                    startActivity(intent);
                    mLoadingDialog.dissmissLoadingDialog();
                } else {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, mGetArrivalGoodsQuantityResponse.getErr().getErr_msg());
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    //获取货物异常信息
    private void GetOrderMsgs(final String goodsNum) {
        // Asks for the waybill's arrival messages; goodsNum is the quantity from
        // GetArrivalGoodsQuantity.
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        GetOrderMsgsRequst mGetOrderMsgsRequst = new GetOrderMsgsRequst();
        mGetOrderMsgsRequst.setConsignor_code(mConsignorCode);

        //1=异动消息;2=异常报告;3=投诉信息;4=到货提醒
        mGetOrderMsgsRequst.setMsg_type(4);
        mGetOrderMsgsRequst.setWb_no(wbNo);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mGetOrderMsgsRequst.setOp_info(mOpInfo);
        RequestParams mRequestParams = HttpParamsUtil.GetOrderMsgsParams(mGetOrderMsgsRequst, this);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取缺损信息", result.toString());
                Gson gson = new Gson();
                GetOrderMsgsResponse mGetOrderMsgsResponse = gson.fromJson(result, GetOrderMsgsResponse.class);
                if ("1".equals(mGetOrderMsgsResponse.getErr().getErr_code())) {
                    mOrderInRouteMsg1.setConsignor_code(mConsignorCode);
                    mOrderInRouteMsg1.setWb_no(wbNo);
                    mOrderInRouteMsg1.setArrival_goods_quantity(goodsNum);//到货数量
                    // Only the first returned message is used. With none, only the quantity is
                    // filled and the photo grid keeps its empty list.
                    if (mGetOrderMsgsResponse.getOrder_msg().length > 0) {
                        mOrderInRouteMsg1.setMsg(mGetOrderMsgsResponse.getOrder_msg()[0].getMsg());
                        mOrderInRouteMsg1.setMsg_pic(mGetOrderMsgsResponse.getOrder_msg()[0].getMsg_pic());
                        mDefectInfo.setText(mOrderInRouteMsg1.getMsg());
                        // A new list object is built and given to a new adapter, because the
                        // adapter holds the list it was created with.
                        mSelectedImage = new ArrayList<>();//即将显示在页面的图片列表
                        for (int i = 0; i < mOrderInRouteMsg1.getMsg_pic().length; i++) {
                            mSelectedImage.add(mOrderInRouteMsg1.getMsg_pic()[i]);
                        }
                        mMyAdapter = new MyAdapter(ArrivalConfirmationActivity.this, mSelectedImage);
                        mMyGridView.setAdapter(mMyAdapter);

                    }

                    // Runs whether or not a message was found, so the quantity field always shows
                    // the loaded value on success.
                    mGoodsNum.setText(mOrderInRouteMsg1.getArrival_goods_quantity());

                } else if ("3006".equals(mGetOrderMsgsResponse.getErr().getErr_code()) || "3009".equals(mGetOrderMsgsResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ArrivalConfirmationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity.this, mGetOrderMsgsResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity.this, "取消");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }


    /**
     * Holds the list it was given at construction, which is why the activity creates a new adapter
     * each time it replaces mSelectedImage.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> mSelectedImage;
        private LayoutInflater mLayoutInflater;

        MyAdapter(Context context, List<String> mSelectedImage) {
            this.context = context;
            this.mSelectedImage = mSelectedImage;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // Shows at most three cells. Fewer than three photos adds one trailing add cell: 0
            // photos give 1 cell, 2 give 3, and 3 give 3 with no add cell.
            return mSelectedImage.size() < 3 ? mSelectedImage.size() + 1 : 3;
        }

        @Override
        public Object getItem(int item) {
            // Returns the position itself; the grid listeners work with positions, not items.
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent and tagged with its holder, so recycled views skip
                // findViewById.
                convertView = mLayoutInflater.inflate(R.layout.new_feedback_info, null);
                holder.img1 = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // The trailing add cell gets the camera icon on a white background; it exists only
            // while the list has fewer than three entries.
            if (position == mSelectedImage.size()) {
                holder.img1.setImageResource(R.drawable.n_photo);
                holder.img1.setBackgroundResource(R.color.white);

            } else {
                holder.img1.setBackgroundResource(R.color.new_line_bg);
                // Glide loads both local file paths and server URLs, so old and new photos display
                // the same way.
                Glide.with(context).load(mSelectedImage.get(position)).into(holder.img1);
            }

            return convertView;
        }
    }
}
