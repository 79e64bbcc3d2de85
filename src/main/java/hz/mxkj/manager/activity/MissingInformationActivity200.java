/*
 * Edits the returned and damaged goods records and the loss photos of one waybill order, then
 * submits them all in one request. Setup reads the order, a name list and a key-to-name map from
 * JSON intent extras. It pre-fills the goods list with each order item whose return or lack count
 * is nonzero, and shows the order's photos in a grid. The add button turns a typed product name
 * back into its key, checks the counts against that item's real count and appends a row, while the
 * list adapter's delete callback replaces the list. Photos from the camera or album are
 * recompressed into a local folder and uploaded, and their URLs kept in mSelectedImage, which the
 * save request sends along with the goods rows, the remark and the order number.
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
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.google.gson.reflect.TypeToken;

import hz.mxkj.manager.adapter.MySelectAdapter;
import hz.mxkj.manager.adapter.NewAddAdapter;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.SetWaybillGoodsLossData;
import hz.mxkj.manager.bean.SetWaybillGoodsLossGoods;
import hz.mxkj.manager.bean.SetWaybillGoodsLossRequst;
import hz.mxkj.manager.bean.response.GetOrderGoodsOrders;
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
import hz.mxkj.manager.view.MyListView;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Callbacks share state through fields: mSelectedImage and mNewAddList are the two lists the save
 * request reads, and mPhotoName and mPhotoFile are overwritten by each camera capture and by each
 * compress.
 */
public class MissingInformationActivity200 extends Activity {
    private ImageView mBack;
    private MyGridView mMyGridView;
    private TextView mSave, mAdd;
    private EditText mReason,mDefectNum,mReturnGoodsNum;
    /**
     * Image URLs shown in the grid and sent as loss pictures; it starts with the order's pictures,
     * gains one URL per successful upload, and the grid adapter is rebuilt whenever the list is
     * replaced or changed.
     */
    private ArrayList<String> mSelectedImage;
    private LoadingDialog mLoadingDialog;
    /**
     * mPhotoFile and mPhotoName describe the most recent file written into mSaveDir; the upload
     * path is rebuilt from mSaveDir and mPhotoName, so both must name the compressed copy when
     * upLoadPic1 runs.
     */
    private File mPhotoFile;
    NewAddAdapter mNewAddAdapter;
    private String mPhotoName, mSaveDir = Environment.getExternalStorageDirectory().getPath() + "/mxkjManager/ReturnImg";
    private PopupWindow mPhotoPopupWindow;
    private PopupWindow mCancelPopupWindow;
    private MyAdapter mMyAdapter;
    private AutoCompleteTextView mName;
    private MySelectAdapter arrayAdapter;
    /**
     * Maps goods keys to display names; the add button searches the values, so a hand-typed name
     * must equal one of them after trimming.
     */
    private ArrayMap<String, String> mNameMap400;
    /**
     * Suggestion strings for the name field's dropdown, used as received from the intent.
     */
    private ArrayList<String> mNameList400;
    private GetOrderGoodsOrders mGetOrderGoodsOrders;
    private String mWbNo,mConsignor_code;
    /**
     * Goods rows sent on save: pre-filled order items plus rows added here. The adapter's delete
     * callback replaces it with the adapter's own list.
     */
    ArrayList<SetWaybillGoodsLossGoods> mNewAddList;
    private MyListView mMyListView;
    /**
     * Header row of the goods list, carrying the saved-count text in mSaveNum.
     */
    private View head;
    private TextView mSaveNum;

    /**
     * The order of the three calls matters: initData fills views that initView binds, and
     * setOnListener uses mNewAddAdapter, which initData creates. ADJUST_PAN pans the window
     * instead of resizing it when the keyboard opens.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_missing_info);
        initView();
        initData();
        setOnListener();
    }


    private void initView() {
        mBack = (ImageView) findViewById(R.id.back_btn);
        mSave = (TextView) findViewById(R.id.save);
        mReason = (EditText) findViewById(R.id.reason);
        mMyGridView = (MyGridView) findViewById(R.id.gridview);
        mName = (AutoCompleteTextView) findViewById(R.id.name);
        mReturnGoodsNum=(EditText) findViewById(R.id.return_num);
        mDefectNum=(EditText) findViewById(R.id.defect_num);
        mMyListView = (MyListView) findViewById(R.id.listview);
        mAdd = (TextView) findViewById(R.id.add);
        // Inflated without a parent; initData attaches it to the list as a header.
        head = LayoutInflater.from(this).inflate(R.layout.save_num, null);
        mSaveNum = (TextView) head.findViewById(R.id.num);
    }

    private void initData() {
        Gson gson = new Gson();
        // The order extra is required: Gson yields null for a missing string, and the next lines
        // call methods on the result.
        String nameListJson = getIntent().getStringExtra("namelist");
        String nameMapJson = getIntent().getStringExtra("namemap");
        String json = getIntent().getStringExtra("GetOrderGoodsOrderses");
        mGetOrderGoodsOrders = gson.fromJson(json, GetOrderGoodsOrders.class);
        mWbNo = mGetOrderGoodsOrders.getWb_no();
        mConsignor_code = mGetOrderGoodsOrders.getConsignor_code();
        // The anonymous TypeToken subclasses keep the generic arguments, so Gson builds a
        // parameterized list and map instead of raw collections.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        mNameList400 = gson.fromJson(nameListJson, type);
        Type type1 = new TypeToken<ArrayMap<String, String>>() {
        }.getType();
        mNameMap400 = gson.fromJson(nameMapJson, type1);
        mLoadingDialog = new LoadingDialog(this);
        mSelectedImage = new ArrayList<>();
        // Copies the order's picture array into a mutable list so uploads and deletions can change
        // it.
        for (int i = 0; i < mGetOrderGoodsOrders.getLoss_picture().length; i++) {
            mSelectedImage.add(mGetOrderGoodsOrders.getLoss_picture()[i]);
        }
        mMyAdapter = new MyAdapter(this, mSelectedImage);
        mMyGridView.setAdapter(mMyAdapter);
        mReason.setText(mGetOrderGoodsOrders.getLoss_remark());
        arrayAdapter = new MySelectAdapter<>(MissingInformationActivity200.this, android.R.layout.simple_list_item_1, mNameList400);
        mName.setAdapter(arrayAdapter);
        mNewAddList = new ArrayList<>();
        // Only items with a nonzero return or lack count become rows. For example, an item with
        // return 0 and lack 2 is listed, and one with both at 0 is not. Each row keeps the key and
        // both counts but not the real count.
        for (int i = 0; i < mGetOrderGoodsOrders.getGoods().length; i++) {
            if(mGetOrderGoodsOrders.getGoods()[i].getReturn_count()!=0||mGetOrderGoodsOrders.getGoods()[i].getLack_count()!=0){
                SetWaybillGoodsLossGoods mSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods();
                mSetWaybillGoodsLossGoods.setKey(mGetOrderGoodsOrders.getGoods()[i].getKey());
                mSetWaybillGoodsLossGoods.setReturn_count(mGetOrderGoodsOrders.getGoods()[i].getReturn_count());
                mSetWaybillGoodsLossGoods.setLack_count(mGetOrderGoodsOrders.getGoods()[i].getLack_count());
                mNewAddList.add(mSetWaybillGoodsLossGoods);
            }
        }
        // With three pre-filled rows, the header shows the number 3 in this text; every later add
        // or delete rewrites it from the list size.
        mSaveNum.setText("已保存"+mNewAddList.size()+"条退货缺损信息");
        mNewAddAdapter = new NewAddAdapter(this, mNewAddList,mNameMap400);
        // addHeaderView comes before setAdapter, the order older ListView versions require.
        mMyListView.addHeaderView(head);
        mMyListView.setAdapter(mNewAddAdapter);
        // Creates the photo folder so that later createNewFile calls there have a parent
        // directory; the mkdirs result is not checked.
        File savePath = new File(mSaveDir);
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super call is skipped for the back key, so the default back handling does not close
        // the screen; only the dialog's confirm button finishes it, and unsaved edits are
        // discarded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("返回后不保存任何修改内容，\n是否返回？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int index = 0;
    private void setOnListener() {
        // Save sends the lists as they stand; rows are validated only in the add handler, so
        // pre-filled rows go out unchecked.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetWaybillGoodsLossRq();
            }
        });
        mNewAddAdapter.setOnItemDeleteListener(new NewAddAdapter.OnItemDeleteListener() {
            @Override
            public void Delete(ArrayList<SetWaybillGoodsLossGoods> mList) {
                // Adopts the adapter's list as mNewAddList, so later adds and the save request see
                // the deletion; the header count is then refreshed from it.
                mNewAddList = mList;
                mNewAddAdapter.setData(mNewAddList);
                mNewAddAdapter.notifyDataSetChanged();
                mSaveNum.setText("已保存"+mNewAddList.size()+"条退货缺损信息");
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    Toast.makeText(MissingInformationActivity200.this, "请填写并选择品名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SetWaybillGoodsLossGoods mNewSetWaybillGoodsLossGoods = null;
                int mRealCount = 0;
                // Linear search over the map values: the first entry whose trimmed name equals the
                // typed name supplies the key. The real count is then read from the order item
                // with that key. If no order item has the key, mRealCount stays 0 and any positive
                // count fails the limit check below.
                for (Map.Entry<String, String> entry : mNameMap400.entrySet()) {
                    if (entry.getValue().trim().equals(mName.getText().toString().trim())) {
                        mNewSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods();
                        mNewSetWaybillGoodsLossGoods.setKey(entry.getKey());
                        for (int i = 0; i < mGetOrderGoodsOrders.getGoods().length; i++) {
                            if(mGetOrderGoodsOrders.getGoods()[i].getKey().equals(mNewSetWaybillGoodsLossGoods.getKey())){
                                mRealCount=mGetOrderGoodsOrders.getGoods()[i].getReal_count();
                                break;
                            }
                        }
                        break;
                    }
                }
                if (mNewSetWaybillGoodsLossGoods == null) {
                    Toast.makeText(MissingInformationActivity200.this, "品名有误，请重新填写！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // contains relies on the equals of SetWaybillGoodsLossGoods; at this point the
                // candidate carries only its key and default counts.
                if(mNewAddList.contains(mNewSetWaybillGoodsLossGoods)){
                    Toast.makeText(MissingInformationActivity200.this, "品名有重复，请重新填写并选择品名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one of the two count fields must be filled.
                if ((TextUtils.isEmpty(mDefectNum.getText().toString().trim()))&&((TextUtils.isEmpty(mReturnGoodsNum.getText().toString().trim())))) {
                    Toast.makeText(MissingInformationActivity200.this, "请填写退货数量或者缺损数量！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Integer.parseInt throws on a value outside the int range, which is more than
                // any shipped count. An empty field leaves that count at its default.
                try {
                    if(!TextUtils.isEmpty(mDefectNum.getText().toString().trim())){
                        mNewSetWaybillGoodsLossGoods.setLack_count(Integer.parseInt(mDefectNum.getText().toString().trim()));
                    }
                    if(!TextUtils.isEmpty(mReturnGoodsNum.getText().toString().trim())){
                        mNewSetWaybillGoodsLossGoods.setReturn_count(Integer.parseInt(mReturnGoodsNum.getText().toString().trim()));
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(MissingInformationActivity200.this, "退货数量加缺损数量总和不允许超过实发数量！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with a real count of 10, return 4 plus lack 7 gives 11 and is rejected,
                // while return 4 plus lack 6 gives 10 and is accepted.
                if (mNewSetWaybillGoodsLossGoods.getReturn_count()+mNewSetWaybillGoodsLossGoods.getLack_count()>mRealCount) {
                    Toast.makeText(MissingInformationActivity200.this, "退货数量加缺损数量总和不允许超过实发数量！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter holds this same list object, given at creation or through setData in
                // the delete callback, so notifying it is enough to show the new row. The inputs
                // are then cleared for the next entry.
                mNewAddList.add(mNewSetWaybillGoodsLossGoods);
                mNewAddAdapter.notifyDataSetChanged();
                mSaveNum.setText("已保存" + mNewAddList.size() + "条退货缺损信息");
                mDefectNum.setText("");
                mReturnGoodsNum.setText("");
                mName.setText("");
            }
        });

        // Same confirmation as the hardware back key; leaving discards unsaved edits.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MissingInformationActivity200.this)
                        .setTitle("提示")
                        .setMessage("返回后不保存任何修改内容，\n是否返回？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();

            }
        });

        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the keyboard before a popup or another screen opens over the grid.
                hintKbOne();
                // The cell just past the last image is the add tile, which exists only while fewer
                // than three images are shown. When the permission check fails, nothing opens from
                // this tap.
                if (position == mSelectedImage.size()) {
                    if (PermissionUtils.checkCameraPermission(MissingInformationActivity200.this)) {
                        showPhotoMenu();
                    }
                }
                else {
                    // Other cells open the enlarge screen at that index with the whole list;
                    // request code 2 brings the edited list back in onActivityResult.
                    Intent i=new Intent(MissingInformationActivity200.this,PhotoEnlargeActivity.class);
                    i.putStringArrayListExtra("path1",mSelectedImage);
                    i.putExtra("index",position);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(i,2);
                }
            }
        });

        mMyGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                hintKbOne();
                // A long press on the add tile is consumed without a menu; returning true also
                // keeps a click from following the long press.
                if (position == mSelectedImage.size()) {
                    return true;
                }
                showCancelMenu(position);
                return true;
            }
        });
    }


    //隐藏键盘
    private void hintKbOne() {
        // Hides the keyboard only when a focused view with a window token exists, because
        // getCurrentFocus is null when nothing has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Uploads one local file. When the response reports success, it appends the download base URL
     * plus the returned md5 to mSelectedImage and sets a fresh grid adapter so the new image
     * appears. The loading dialog is dismissed in onFinished as well as in the failure callbacks.
     */
    private void upLoadPic1(String filePath) {
        mLoadingDialog.showLoadingDialog();
        x.http().post(HttpParamsUtil.PicUploadParams(filePath, MissingInformationActivity200.this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
                ToastUtil.ShowToast(MissingInformationActivity200.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(MissingInformationActivity200.this, "网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("图片上传上传结果", s.toString());
                Gson gson = new Gson();
                ImageUploadResponse mImageUploadResponse = gson.fromJson(s, ImageUploadResponse.class);
                // ret is compared as the string "true"; any other value, including null, is
                // handled as a failed upload.
                if ("true".equals(mImageUploadResponse.getRet())) {
                    String PicUploadPath = HttpParamsUtil.getPicDownloadUrl(MissingInformationActivity200.this);
                    // With base URL B and md5 m, the stored entry is B immediately followed by m;
                    // no separator is added here.
                    mSelectedImage.add(PicUploadPath + mImageUploadResponse.getInfo().getMd5());
                    mMyAdapter = new MyAdapter(MissingInformationActivity200.this, mSelectedImage);
                    mMyGridView.setAdapter(mMyAdapter);
                } else {
                    ToastUtil.ShowToast(MissingInformationActivity200.this, "图片上传失败，请重新提交信息！");
                    mSave.setEnabled(true);
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }
        });
    }

    /**
     * Shows a bottom panel with camera, album and cancel actions. The popup window is created once
     * and reused, and each call gives it a freshly inflated view with new listeners. Tapping the
     * dimmed area around the panel dismisses it.
     */
    private void showPhotoMenu() {
        View view = View.inflate(getApplicationContext(), R.layout.photo_popupwindow2, null);
        TextView mCamera = (TextView) view.findViewById(R.id.id_camera);
        TextView mAlbum = (TextView) view.findViewById(R.id.id_album);
        TextView mCancel = (TextView) view.findViewById(R.id.id_cancel);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The name has one-second resolution, and kk is the 1–24 hour. Two names made
                    // in the same second collide, and createNewFile then leaves the existing file
                    // in place.
                    mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg"; // 照片命名
                    mPhotoFile = new File(mSaveDir, mPhotoName); // 在指定路径下创建文件
                    try {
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
                        Log.e("相机", ProviderUtil.getFileProviderName(MissingInformationActivity200.this));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(MissingInformationActivity200.this, ProviderUtil.getFileProviderName(MissingInformationActivity200.this), mPhotoFile));
                    }
                    // Request code 0: the camera writes into mPhotoFile, which onActivityResult
                    // reads back.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                }
                // The popup closes whether or not the camera was started.
                mPhotoPopupWindow.dismiss();
            }
        });

        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1: the album returns a content Uri, which onActivityResult resolves
                // to a file path.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                MissingInformationActivity200.this.startActivityForResult(i, 1);
                mPhotoPopupWindow.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new PopupWindow(this);
            mPhotoPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background lets the popup respond to outside touches and to the back key
            // on older platform versions. Together with the focusable and outside-touchable
            // settings, it makes taps outside close the popup.
            mPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhotoPopupWindow.setFocusable(true);
            mPhotoPopupWindow.setOutsideTouchable(true);
        }
        mPhotoPopupWindow.setContentView(view);
        mPhotoPopupWindow.showAtLocation(mMyGridView, Gravity.BOTTOM, 0, 0);
        mPhotoPopupWindow.update();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The camera-permission request made by PermissionUtils. On denial the user is
            // pointed to app settings instead of being asked again.
            case PermissionUtils.REQUEST_CODE_CAMERA:
                // An empty result array, which comes back when the request is interrupted, is
                // treated as a denial; only the first permission's result is read.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启相机和存储权限，以正常使用拍照功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(MissingInformationActivity200.this);
                                    startActivity(intent);
                                    mMaterialDialog.dismiss();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.setCanceledOnTouchOutside(false);
                    mMaterialDialog.show();
                }
                break;
        }
    }

    /**
     * Grid adapter over the image list, showing at most three cells: one per image, plus a
     * trailing add tile while fewer than three images exist.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> mSelectedImage;
        private LayoutInflater mLayoutInflater;

        MyAdapter(Context context, List<String> selectedImage) {
            super();
            this.context = context;
            mSelectedImage = selectedImage;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // Examples: 0 images give 1 cell (the add tile), 2 give 3, and 3 give 3 with no add
            // tile; with more than three, only the first three images are shown.
            return mSelectedImage.size() < 3 ? mSelectedImage.size() + 1 : 3;
        }

        public void setData(List<String> selectedImage) {
            mSelectedImage = selectedImage;
        }


        /**
         * Returns the position itself; the click handlers index mSelectedImage by position.
         */
        public Object getItem(int item) {
            return item;
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * Cells are recycled through the ViewHolder tag, so both branches set the background,
         * because a recycled cell may previously have shown either kind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.new_feedback_info, null);
                holder.img1 = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add tile shows a local drawable; image cells load their URL or path through
            // Glide.
            if (position == mSelectedImage.size()) {
                holder.img1.setImageResource(R.drawable.n_photo2);
                holder.img1.setBackgroundResource(R.color.white);
            } else {
                holder.img1.setBackgroundResource(R.color.new_line_bg);
                Glide.with(context).load(mSelectedImage.get(position)).into(holder.img1);
            }
            return convertView;
        }
    }

    /**
     * Long-press menu for one image. position is captured final so the confirm dialog removes the
     * pressed entry. The popup window is reused in the same way as the photo menu.
     */
    private void showCancelMenu(final int position) {
        View view = View.inflate(getApplicationContext(), R.layout.cancel_popupwindow, null);
        LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.id_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MissingInformationActivity200.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("提示").setMessage("是否删除该照片？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal runs from the negative-slot button, which carries the
                                // yes label. A new adapter makes the grid redraw, and the add tile
                                // returns once fewer than three images remain.
                                mSelectedImage.remove(position);
                                mMyAdapter = new MyAdapter(MissingInformationActivity200.this, mSelectedImage);
                                mMyGridView.setAdapter(mMyAdapter);
                            }
                        })
                        .setPositiveButton("否", null);
                builder.create().show();
                // The popup closes at once while the confirm dialog stays open.
                mCancelPopupWindow.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelPopupWindow.dismiss();
            }
        });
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
     * Writes rawBitmap as a JPEG at the given quality into a new timestamped file in mSaveDir and
     * updates mPhotoName and mPhotoFile, so the caller builds the upload path from them. Quality,
     * from 0 to 100, goes straight to Bitmap.compress, and callers here pass 100. Returns false
     * for a null bitmap, storage that is not mounted, or a write error.
     */
    public boolean compressAndSaveBitmap(Bitmap rawBitmap, int quality) {
        if (rawBitmap == null) {
            Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
            return false;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg"; // 照片命名
            mPhotoFile = new File(mSaveDir, mPhotoName); // 在指定路径下创建文件
            try {
                // A createNewFile failure is only logged; the FileOutputStream below creates the
                // file itself, and a real write failure surfaces there as an IOException.
                mPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(mPhotoFile);
                if (fileOutputStream != null) {
                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // 通知SD卡刷新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(mPhotoFile);
                intent.setData(uri);
                // Asks the media scanner to index the new file so it appears in gallery apps.
                sendBroadcast(intent);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
            rawBitmap.recycle();
            return false;
        }
        // The bitmap is recycled on every path except the write failure, which returns early and
        // leaves it unrecycled. Only a written copy reports true, so callers upload nothing else.
        rawBitmap.recycle();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the content Uri is resolved through the MediaStore DATA column to a file
        // path, decoded by PhotoFileUtils, recompressed into mSaveDir, and that copy is uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                // Without a cursor, row or path column the path stays null and no bitmap is read.
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(picturePath, getWindowManager());
                if (compressAndSaveBitmap(bitmap, 100)) {
                    // compressAndSaveBitmap has just set mPhotoName, so this path is the
                    // compressed copy, not the album original.
                    upLoadPic1(mSaveDir + "/" + mPhotoName);
                }
            }
        }
        // Camera result, requiring that the captured file exists. The file is scanned into the
        // media store, decoded, recompressed into a new timestamped file, and that file is
        // uploaded. A compress in the same second as the capture gets the same name and writes
        // over the captured file.
        if (requestCode == 0 && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(mPhotoFile);
            intent.setData(uri);
            sendBroadcast(intent);
            Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(mPhotoFile.getAbsolutePath(), getWindowManager());
            if (compressAndSaveBitmap(bitmap, 100)) {
                upLoadPic1(mSaveDir + "/" + mPhotoName);
            }
        }

        // The returned list replaces mSelectedImage outright, so deletions made on the enlarge
        // screen take effect; the adapter is rebuilt around the new list.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mSelectedImage = data.getStringArrayListExtra("photo");
            mMyAdapter = new MyAdapter(MissingInformationActivity200.this, mSelectedImage);
            mMyGridView.setAdapter(mMyAdapter);
        }
    }

    /**
     * Builds the save request from the current state: the token from preferences (empty when
     * absent), the waybill number and consignor code from the order, all goods rows, all image
     * URLs, the remark text and the order number, wrapped in a one-element data array. The loading
     * dialog shown here is closed in onFinished.
     */
    private void SetWaybillGoodsLossRq() {
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(this, "token", "");
        SetWaybillGoodsLossRequst mSetWaybillGoodsLossRequst = new SetWaybillGoodsLossRequst();
        mSetWaybillGoodsLossRequst.setWb_no(mWbNo);
        mSetWaybillGoodsLossRequst.setConsignor_code(mConsignor_code);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        // The request beans take arrays, so both lists are copied into arrays; the row objects
        // themselves are shared, not copied.
        SetWaybillGoodsLossGoods[] mSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods[mNewAddList.size()];
        for (int i = 0; i < mNewAddList.size(); i++) {
            mSetWaybillGoodsLossGoods[i] = mNewAddList.get(i);
        }
        String[] mLossPic = new String[mSelectedImage.size()];
        for (int i = 0; i < mSelectedImage.size(); i++) {
            mLossPic[i] = mSelectedImage.get(i);
        }
        SetWaybillGoodsLossData mSetWaybillGoodsLossData = new SetWaybillGoodsLossData();
        mSetWaybillGoodsLossData.setGoods(mSetWaybillGoodsLossGoods);
        mSetWaybillGoodsLossData.setLoss_picture(mLossPic);
        mSetWaybillGoodsLossData.setLoss_remark(mReason.getText().toString());
        mSetWaybillGoodsLossData.setOrder_no(mGetOrderGoodsOrders.getOrder_no());
        mSetWaybillGoodsLossRequst.setData(new SetWaybillGoodsLossData[]{mSetWaybillGoodsLossData});
        mSetWaybillGoodsLossRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.SetOrderGoodsLossParams(mSetWaybillGoodsLossRequst, MissingInformationActivity200.this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
                ToastUtil.ShowToast(MissingInformationActivity200.this, "取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(MissingInformationActivity200.this, "网络出现了一点问题！");
                Log.e("错误", throwable.toString());
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("400缺损上传", s.toString());
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);
                // err_code is compared as a string. "1" counts as success and closes the screen;
                // the two codes checked next show a login-expired message and open LoginActivity
                // without finishing this screen; any other code shows the server's message.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(MissingInformationActivity200.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code())||"3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(MissingInformationActivity200.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(MissingInformationActivity200.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(MissingInformationActivity200.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }

}
