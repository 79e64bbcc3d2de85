/*
 * Lets a user add to or change the return and shortage records of one waybill, attach up to three
 * photos and a remark, and submit them all to the server. initData reads the waybill response, the
 * item-name list and the key-to-name map from the launching Intent's JSON extras, then seeds the
 * photo list and the saved-records list. setOnListener then wires the views that edit those two
 * lists. Photos come from the camera or the album, are recompressed to a new file under mSaveDir
 * and uploaded, and each returned download URL is appended to mSelectedImage. mSelectedImage and
 * mNewAddList are shared by the grid, the list and SetWaybillGoodsLossRq, which builds its request
 * from their contents at the moment of submitting.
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
import hz.mxkj.manager.bean.response.GetWaybillGoodsResponse;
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
 * 类描述: 补录或更改缺损提交信息
 */
public class MissingInformationActivity extends Activity {
    /**
     * Both popups are created on first show and then reused; each show replaces the content view
     * with a freshly inflated one.
     */
    private PopupWindow mCancelPopupWindow;
    private PopupWindow mPhotoPopupWindow;
    private MyGridView mMyGridView;
    private ImageView mBack;
    private TextView mSave;
    private TextView mAdd;
    private EditText mReason;
    private MyAdapter mMyAdapter;
    /**
     * mPhotoFile and mPhotoName are shared by the camera button, compressAndSaveBitmap and
     * onActivityResult; each photo action overwrites them, so they describe the latest file
     * created rather than a particular photo.
     */
    private File mPhotoFile;
    private String mPhotoName;
    /**
     * Photo folder on external storage, created in initData if absent; both the camera target file
     * and every recompressed copy are written here.
     */
    private String mSaveDir = Environment.getExternalStorageDirectory().getPath() + "/mxkjManager/ReturnImg";
    /**
     * Image URLs shown in the grid and sent as loss_picture; it starts with the waybill's existing
     * pictures and gains one URL per successful upload.
     */
    private ArrayList<String> mSelectedImage;
    private LoadingDialog mLoadingDialog;
    /**
     * Maps a goods key to its display name; the add button looks a typed name up by value here to
     * recover the key.
     */
    private ArrayMap<String, String> mNameMap400;
    private MySelectAdapter arrayAdapter;
    private AutoCompleteTextView mName;
    /**
     * Names offered in the name field's drop-down.
     */
    private ArrayList<String> mNameList400;
    private EditText mDefectNum;
    private EditText mReturnGoodsNum;
    /**
     * Parsed waybill from the caller; supplies wb_no, the consignor code, the existing pictures,
     * the remark and the per-key real counts that cap new entries.
     */
    private GetWaybillGoodsResponse mGetWaybillGoodsResponse;
    private int index = 0;
    /**
     * Records to submit; the same list object is handed to mNewAddAdapter, so additions made here
     * show once notifyDataSetChanged is called.
     */
    ArrayList<SetWaybillGoodsLossGoods> mNewAddList;
    NewAddAdapter mNewAddAdapter;
    private MyListView mMyListView;
    /**
     * Header row of the list, holding the text that reports how many records are saved.
     */
    private View head;
    private TextView mSaveNum;
    private String mWbNo;
    private String mConsignor_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入法弹出时平移窗口
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_missing_info);
        // The order matters: initData fills views found by initView, and setOnListener registers
        // the delete listener on mNewAddAdapter, which exists only after initData has run.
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
        mReturnGoodsNum = (EditText) findViewById(R.id.return_num);
        mDefectNum = (EditText) findViewById(R.id.defect_num);
        mMyListView = (MyListView) findViewById(R.id.listview);
        mAdd = (TextView) findViewById(R.id.add);

        head = LayoutInflater.from(this).inflate(R.layout.save_num, null);
        mSaveNum = (TextView) head.findViewById(R.id.num);
    }

    private void initData() {
        Gson gson = new Gson();
        String namelistJson = getIntent().getStringExtra("namelist");
        String namemapJson = getIntent().getStringExtra("namemap");
        String responseJson = getIntent().getStringExtra("GetWaybillGoodsResponse");

        mGetWaybillGoodsResponse = gson.fromJson(responseJson, GetWaybillGoodsResponse.class);
        mWbNo = mGetWaybillGoodsResponse.getWb_no();
        mConsignor_code = mGetWaybillGoodsResponse.getConsignor_code();
        //gson 解析arraylist集合
        Type type1 = new TypeToken<ArrayList<String>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at run time,
        // which a plain class literal would lose to erasure.
        mNameList400 = gson.fromJson(namelistJson, type1);
        //gson 解析arraymap集合
        Type type2 = new TypeToken<ArrayMap<String, String>>() {
        }.getType();
        // Gson is given ArrayMap as the target type, so the JSON object's entries come back keyed
        // by goods key, with display names as values.
        mNameMap400 = gson.fromJson(namemapJson, type2);

        mLoadingDialog = new LoadingDialog(this);
        //图片
        mSelectedImage = new ArrayList<String>();
        // The grid starts with the pictures already stored for this waybill, so submitting without
        // changes sends them again.
        for (int i = 0; i < mGetWaybillGoodsResponse.getLoss_picture().length; i++) {
            mSelectedImage.add(mGetWaybillGoodsResponse.getLoss_picture()[i]);
        }
        mMyAdapter = new MyAdapter(this, mSelectedImage);
        mMyGridView.setAdapter(mMyAdapter);
        //备注
        mReason.setText(mGetWaybillGoodsResponse.getLoss_remark());
        //品名下拉列表
        arrayAdapter = new MySelectAdapter<String>(this, android.R.layout.simple_list_item_1, mNameList400);
        mName.setAdapter(arrayAdapter);

        mNewAddList = new ArrayList<SetWaybillGoodsLossGoods>();
        for (int j = 0; j < mGetWaybillGoodsResponse.getGoods().length; j++) {
            // Only goods that already have a nonzero return or shortage count become saved
            // records; for example, return 2 with lack 0 is kept, while return 0 with lack 0 is
            // skipped.
            if (mGetWaybillGoodsResponse.getGoods()[j].getReturn_count() != 0 || mGetWaybillGoodsResponse.getGoods()[j].getLack_count() != 0) {
                SetWaybillGoodsLossGoods mSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods();
                mSetWaybillGoodsLossGoods.setKey(mGetWaybillGoodsResponse.getGoods()[j].getKey());
                mSetWaybillGoodsLossGoods.setReturn_count(mGetWaybillGoodsResponse.getGoods()[j].getReturn_count());
                mSetWaybillGoodsLossGoods.setLack_count(mGetWaybillGoodsResponse.getGoods()[j].getLack_count());
                mNewAddList.add(mSetWaybillGoodsLossGoods);
            }
        }
        // The header count is recomputed from mNewAddList.size() wherever the list changes: here,
        // on delete and on add.
        mSaveNum.setText("已保存" + mNewAddList.size() + "条退货缺损信息");
        //listview
        mNewAddAdapter = new NewAddAdapter(this, mNewAddList, mNameMap400);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        mMyListView.addHeaderView(head);
        mMyListView.setAdapter(mNewAddAdapter);

        //建立存放拍照图片的文件夹
        File savePath = new File(mSaveDir);
        // If the folder cannot be created, the later createNewFile call throws and the camera path
        // shows its 照片创建失败 toast instead.
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not reached, so the platform's default back handling
        // is not started here and only the dialog's 是 button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("返回后不保存任何修改内容，\n是否返回？")
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).setNegativeButton("否", null).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setOnListener() {

        //保存数据上传服务器


        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever mNewAddList, mSelectedImage and the remark field hold at the
                // moment of the tap.
                SetWaybillGoodsLossRq();
            }
        });

        //删除listview的条目
        mNewAddAdapter.setOnItemDeleteListener(new NewAddAdapter.OnItemDeleteListener() {
            @Override
            public void Delete(ArrayList<SetWaybillGoodsLossGoods> mList) {
                // The adapter hands back the list after its own removal; the field is pointed at
                // that list so that later adds and the submit work on the same list the adapter
                // shows.
                mNewAddList = mList;
                mNewAddAdapter.setData(mNewAddList);
                mNewAddAdapter.notifyDataSetChanged();
                mSaveNum.setText("已保存" + mNewAddList.size() + "条退货缺损信息");
            }
        });

        //添加数据
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in a fixed order and stops at the first failure with a toast:
                // name filled in, name known, not already added, at least one count filled, both
                // numbers parse, and the two counts together within the real shipped count.
                if (!TextUtils.isEmpty(mName.getText().toString().trim())) {
                    SetWaybillGoodsLossGoods mNewSetWaybillGoodsLossGoods = null;
                    int mRealCount = 0;
                    // Matching compares the trimmed display name with the map values, so only a
                    // name typed exactly as listed resolves to a key; the first matching entry
                    // wins.
                    for (Map.Entry<String, String> entry : mNameMap400.entrySet()) {
                        if (entry.getValue().trim().equals(mName.getText().toString().trim())) {
                            //如果填写的品名对应的品类正确那么赋值该品类

                            mNewSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods();
                            mNewSetWaybillGoodsLossGoods.setKey(entry.getKey());
                            //取出该品类的实发数量
                            for (int i = 0; i < mGetWaybillGoodsResponse.getGoods().length; i++) {
                                // If no goods entry has this key, mRealCount stays 0 and any
                                // positive sum is rejected further down.
                                if (mGetWaybillGoodsResponse.getGoods()[i].getKey().equals(mNewSetWaybillGoodsLossGoods.getKey())) {
                                    mRealCount = mGetWaybillGoodsResponse.getGoods()[i].getReal_count();
                                    break;
                                }
                            }

                            break;
                        }
                    }
                    if (mNewSetWaybillGoodsLossGoods == null) {
                        //如果这里返回空那么意味着品名写错，或者没有从下拉列表中选择
                        Toast.makeText(MissingInformationActivity.this, "品名有误，请重新填写！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // contains compares through SetWaybillGoodsLossGoods.equals, so that bean's
                    // equality decides whether an entry counts as a repeat.
                    if (mNewAddList.contains(mNewSetWaybillGoodsLossGoods)) {
                        //该品名已经添加过
                        Toast.makeText(MissingInformationActivity.this, "品名有重复，请重新填写并选择品名！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mDefectNum.getText().toString().trim()) && TextUtils.isEmpty(mReturnGoodsNum.getText().toString().trim())) {
                        //退货数量和缺损数量都没有填写
                        Toast.makeText(MissingInformationActivity.this, "请填写退货数量或者缺损数量！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A count outside the int range is more than any shipped count.
                    try {
                        // A blank field leaves that count unset on the new bean, so either one of
                        // the two counts may be left out.
                        if (!TextUtils.isEmpty(mDefectNum.getText().toString().trim())) {
                            mNewSetWaybillGoodsLossGoods.setLack_count(Integer.parseInt(mDefectNum.getText().toString().trim()));
                        }

                        if (!TextUtils.isEmpty(mReturnGoodsNum.getText().toString().trim())) {
                            mNewSetWaybillGoodsLossGoods.setReturn_count(Integer.parseInt(mReturnGoodsNum.getText().toString().trim()));
                        }
                    } catch (NumberFormatException e) {
                        // A parse failure gets the same over-limit toast, and nothing is added to
                        // the list.
                        Toast.makeText(MissingInformationActivity.this, "退货数量加缺损数量总和不允许超过实发数量！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //退货数量和缺失数量之和不超过实发数量

                    if ((mNewSetWaybillGoodsLossGoods.getReturn_count() + mNewSetWaybillGoodsLossGoods.getLack_count()) <= mRealCount) {
                        // On success the new bean goes into the list shared with the adapter, and
                        // the three inputs are cleared for the next entry.
                        mNewAddList.add(mNewSetWaybillGoodsLossGoods);
                        mNewAddAdapter.notifyDataSetChanged();
                        mSaveNum.setText("已保存" + mNewAddList.size() + "条退货缺损信息");
                        mDefectNum.setText("");
                        mReturnGoodsNum.setText("");
                        mName.setText("");
                    } else {
                        Toast.makeText(MissingInformationActivity.this, "退货数量加缺损数量总和不允许超过实发数量！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MissingInformationActivity.this, "请填写并选择品名！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation as the back key; 否 has no listener and just closes the dialog.
                new android.app.AlertDialog.Builder(MissingInformationActivity.this)
                        .setTitle("提示")
                        .setMessage("返回后不保存任何修改内容，\n是否返回？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                    }
                                }).setNegativeButton("否", null).show();
            }
        });

        //  添加图片
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hintKbOne();
                // The cell at index mSelectedImage.size() is the add-photo cell drawn by
                // MyAdapter, which exists only while fewer than three images are held; any other
                // cell opens the full-size viewer.
                if (position == mSelectedImage.size()) {
                    // The menu opens only if the permission check returns true; a denied camera
                    // request result is handled in onRequestPermissionsResult.
                    if (PermissionUtils.checkCameraPermission(MissingInformationActivity.this)) {
                        showPhotoMenu();
                    }

                } else {
                    Intent intent = new Intent(MissingInformationActivity.this, PhotoEnlargeActivity.class);
                    intent.putStringArrayListExtra("path1", mSelectedImage);
                    intent.putExtra("index", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 2; the list the viewer returns replaces mSelectedImage in
                    // onActivityResult.
                    startActivityForResult(intent, 2);
                }


            }
        });
        //长按删除
        mMyGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                hintKbOne();
                // The add-photo cell is left out; returning true consumes the long press so the
                // item click does not also fire.
                if (position != mSelectedImage.size()) {
                    showCancelMenu(position);
                }
                return true;
            }
        });


    }

    /**
     * Hides the soft keyboard from the focused view's window, and does nothing when no view has
     * focus or the view has no window token.
     */
    private void hintKbOne() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //上传图片到服务器1
    private void upLoadPic1(String filePath) {
        // Shows the loading dialog; onFinished dismisses it on every outcome, and onCancelled and
        // onError dismiss it as well.
        mLoadingDialog.showLoadingDialog();
        // HttpParamsUtil builds the upload parameters from the local file path; the server reply
        // is parsed in onSuccess.
        x.http().post(HttpParamsUtil.PicUploadParams(filePath, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(MissingInformationActivity.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(MissingInformationActivity.this, "网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Log.e("图片上传上传结果", arg0.toString());
                Gson gson = new Gson();
                ImageUploadResponse mImageUploadResponse = gson.fromJson(arg0, ImageUploadResponse.class);
                // ret is compared as the string "true". On success the stored URL is the download
                // base plus the returned md5, and a new adapter is set so the grid shows the added
                // image.
                if ("true".equals(mImageUploadResponse.getRet())) {
                    String PicUploadPath = HttpParamsUtil.getPicDownloadUrl(MissingInformationActivity.this);
                    mSelectedImage.add(PicUploadPath + mImageUploadResponse.getInfo().getMd5());
                    mMyAdapter = new MyAdapter(MissingInformationActivity.this, mSelectedImage);
                    mMyGridView.setAdapter(mMyAdapter);


                } else {
                    ToastUtil.ShowToast(MissingInformationActivity.this, "图片上传失败，请重新提交信息！");
                    mSave.setEnabled(true);
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }
        });
    }

    //选择照片上传
    private void showPhotoMenu() {
        // A fresh menu view is inflated on each call and set as the content of the reused popup.
        View view = View.inflate(getApplicationContext(), R.layout.photo_popupwindow2, null);
        TextView mCamera = (TextView) view.findViewById(R.id.id_camera);
        TextView mAlbum = (TextView) view.findViewById(R.id.id_album);
        TextView mCancel = (TextView) view.findViewById(R.id.id_cancel);
        //拍照按钮的处理
        mCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // For the camera, an empty timestamped file is created first so the camera app
                    // has a target to write into; the yyyyMMddkkmmss pattern uses kk, the hour
                    // from 1 to 24.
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
                    // Up to Android M a file Uri is passed; later versions get a content Uri from
                    // FileProvider with the authority from ProviderUtil, because newer Android
                    // versions reject file Uris shared with other apps.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                    } else {
                        Log.e("相机",ProviderUtil.getFileProviderName(MissingInformationActivity.this));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MissingInformationActivity.this,
                                ProviderUtil.getFileProviderName(MissingInformationActivity.this), mPhotoFile));
                    }
                    // Request code 0; the captured file is read back in onActivityResult.
                    startActivityForResult(intent, 0);


                } else {
                    Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();


                }
                // The popup is dismissed whether or not the camera was started.
                mPhotoPopupWindow.dismiss();
            }
        });

        //选择相册的处理
        mAlbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 1; onActivityResult resolves the picked content Uri to a file path.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
                mPhotoPopupWindow.dismiss();
            }
        });
        //取消按钮
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        //弹出框外侧
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });

        // 动画
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // The popup window is built once at full-screen size; a background drawable is set so that
        // touches outside it can dismiss it.
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new PopupWindow(this);
            mPhotoPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhotoPopupWindow.setFocusable(true);
            mPhotoPopupWindow.setOutsideTouchable(true);
        }

        mPhotoPopupWindow.setContentView(view);
        // The popup is shown at the bottom of the screen using the grid's window; update applies
        // the settings to the window already shown.
        mPhotoPopupWindow.showAtLocation(mMyGridView, Gravity.BOTTOM, 0, 0);
        mPhotoPopupWindow.update();
    }

    //回调权限判断方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here. When it is denied, a dialog points the user to
        // the app's settings page.
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启相机和存储权限，以正常使用拍照功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(MissingInformationActivity.this);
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
                    // Touching outside does not close the dialog, so the user must press one of
                    // its two buttons.
                    mMaterialDialog.setCanceledOnTouchOutside(false).show();

                }

                break;
            default:
                break;
        }
    }


    //删除照片的弹出菜单
    private void showCancelMenu(final int position) {
        // position is the grid index captured at the long press; the removal uses it later, when
        // the confirmation dialog is answered.
        View view = View.inflate(getApplicationContext(), R.layout.cancel_popupwindow, null);
        LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.id_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MissingInformationActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("提示")
                        .setMessage("是否删除该照片？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The removal runs from the dialog's negative button, labelled 是,
                                // while 否 sits on the positive button with no listener. A new
                                // adapter is set so the grid redraws with one image fewer, and the
                                // add cell comes back once fewer than three images remain.
                                mSelectedImage.remove(position);
                                mMyAdapter = new MyAdapter(MissingInformationActivity.this, mSelectedImage);
                                mMyGridView.setAdapter(mMyAdapter);

                            }
                        })
                        .setPositiveButton("否", null);
                builder.create().show();
                // The popup is dismissed at once; the confirmation dialog stays open on its own.
                mCancelPopupWindow.dismiss();

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelPopupWindow.dismiss();
            }
        });

        // 动画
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
        mCancelPopupWindow.showAtLocation(MissingInformationActivity.this.mMyGridView, Gravity.BOTTOM, 0, 0);
        mCancelPopupWindow.update();
    }

    //照片压缩和存储
    public boolean compressAndSaveBitmap(final Bitmap rawBitmap, int quality) {
        // A null bitmap, such as when the path could not be decoded, reports false so that no
        // upload starts.
        if (rawBitmap == null) {
            Toast.makeText(getApplication(), "照片创建失败!", Toast.LENGTH_LONG).show();
            return false;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // A new timestamped name and file replace mPhotoName and mPhotoFile here; the caller
            // reads mPhotoName afterwards to find the file to upload.
            mPhotoName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".jpg";
            mPhotoFile = new File(mSaveDir, mPhotoName);
            try {
                // A failure here is only logged; the FileOutputStream below then either creates
                // the file itself or throws, and that is caught as an IOException.
                mPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                FileOutputStream fileOutputStream = new FileOutputStream(mPhotoFile);
                if (fileOutputStream != null) {
                    // JPEG at the given quality; both callers pass 100.
                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                }
                fileOutputStream.flush();
                fileOutputStream.close();

                //增添广播进相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The media-scan broadcast makes the saved copy visible to gallery apps.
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
            // The bitmap is recycled here as well, since no copy will be written.
            rawBitmap.recycle();
            return false;
        }

        // The bitmap is recycled once it has been written. It must not be used afterwards. The
        // IOException branch returns before this line. Only a written copy reports true.
        rawBitmap.recycle();
        return true;

    }

    //处理返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three result blocks checks its own request code: 1 for the album, 0 for the
        // camera and 2 for the photo viewer.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The album result is turned into a file path by reading the MediaStore DATA
                // column of the first row; without a cursor, row or column it stays null.
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }

                //读取图片进内存中
                Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(picturePath, getWindowManager());
                //压缩，并且保存到本地
                // upLoadPic1 uses mPhotoName, which compressAndSaveBitmap has just set to the new
                // file name. These two calls must stay in this order, or the previous photo's name
                // would be used; nothing is uploaded when no copy was written.
                if (compressAndSaveBitmap(bitmap, 100)) {
                    // The upload path is rebuilt from mSaveDir and mPhotoName, which together name
                    // the file that compressAndSaveBitmap just wrote.
                    upLoadPic1(mSaveDir + "/" + mPhotoName);
                }

            }
        }
        // The camera result is accepted only if the prepared file exists; mPhotoFile here is the
        // file created before the camera was launched.
        if (requestCode == 0 && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.exists()) {
            //增添广播进相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(mPhotoFile);
            intent.setData(uri);
            sendBroadcast(intent);

            //将图片读入内存中
            Bitmap bitmap = PhotoFileUtils.getBitmapFromUrl(mPhotoFile.getAbsolutePath(), getWindowManager());
            //压缩,保存到本地
            // The camera file is read, compressed and written to a new timestamped file, and that
            // new file is what gets uploaded. The new name comes from mPhotoName set inside
            // compressAndSaveBitmap.
            if (compressAndSaveBitmap(bitmap, 100)) {
                upLoadPic1(mSaveDir + "/" + mPhotoName);
            }

        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The viewer returns its list under "photo", and that list replaces mSelectedImage. A
            // new adapter is needed because MyAdapter keeps its own reference to the old list.
            mSelectedImage = data.getStringArrayListExtra("photo");
            mMyAdapter = new MyAdapter(MissingInformationActivity.this, mSelectedImage);
            mMyGridView.setAdapter(mMyAdapter);


        }

    }

    /**
     * Grid adapter over the image URL list; it keeps a reference to the list it was given, so the
     * activity builds a new one whenever mSelectedImage is replaced.
     */
    class MyAdapter extends BaseAdapter {
        private List<String> mSelectedImage;
        private Context context;
        private LayoutInflater mLayoutInflater;

        MyAdapter(Context context, List<String> mSelectedImage) {
            this.context = context;
            this.mSelectedImage = mSelectedImage;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // At most three cells: with fewer than three images an extra add cell follows them, so
            // 0 images give 1 cell and 2 images give 3. With three or more images only three cells
            // show and there is no add cell, so a list of 5 shows its first 3.
            return mSelectedImage.size() < 3 ? mSelectedImage.size() + 1 : 3;
        }

        /**
         * Swaps only the list reference; the adapter must also be notified for the grid to redraw.
         */
        public void setData(List<String> mSelectedImage) {
            this.mSelectedImage = mSelectedImage;
        }

        @Override
        public Object getItem(int item) {
            // Returns the position itself rather than the URL.
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled through the ViewHolder stored in the view's tag; only img1 is
            // used.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.new_feedback_info, null);
                holder.img1 = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position equal to the list size is the add cell, which shows the camera drawable
            // on white; every other cell loads its URL through Glide.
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

    //400缺损补录上传
    private void SetWaybillGoodsLossRq() {
        // Builds the whole request from current state: the waybill number and consignor code from
        // initData, the stored token (an empty string if none is saved), every record in
        // mNewAddList, every URL in mSelectedImage and the remark text.
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(this, "token", "");
        SetWaybillGoodsLossRequst mSetWaybillGoodsLossRequst = new SetWaybillGoodsLossRequst();
        //设置wbno
        mSetWaybillGoodsLossRequst.setWb_no(mWbNo);
        //设置发货方编码
        mSetWaybillGoodsLossRequst.setConsignor_code(mConsignor_code);
        //token
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        // The lists are copied into arrays in order because the request beans take arrays; an
        // empty list gives an empty array.
        SetWaybillGoodsLossGoods[] mSetWaybillGoodsLossGoods = new SetWaybillGoodsLossGoods[mNewAddList.size()];
        for (int i = 0; i < mNewAddList.size(); i++) {
            mSetWaybillGoodsLossGoods[i] = mNewAddList.get(i);
        }
        //添加图片的数组
        String[] mLossPic = new String[mSelectedImage.size()];
        for (int j = 0; j < mSelectedImage.size(); j++) {
            mLossPic[j] = mSelectedImage.get(j);
        }

        SetWaybillGoodsLossData mSetWaybillGoodsLossData = new SetWaybillGoodsLossData();
        mSetWaybillGoodsLossData.setGoods(mSetWaybillGoodsLossGoods);
        mSetWaybillGoodsLossData.setLoss_picture(mLossPic);
        mSetWaybillGoodsLossData.setLoss_remark(mReason.getText().toString());
        // The data field holds a single-element array that wraps all records, the pictures and the
        // remark.
        mSetWaybillGoodsLossRequst.setData(new SetWaybillGoodsLossData[]{mSetWaybillGoodsLossData});
        mSetWaybillGoodsLossRequst.setOp_info(mOpInfo);

        // The loading dialog is closed only in onFinished, which runs after success, error or
        // cancel.
        x.http().post(HttpParamsUtil.SetWaybillGoodsLossParams(mSetWaybillGoodsLossRequst, this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
                ToastUtil.ShowToast(MissingInformationActivity.this, "取消");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(MissingInformationActivity.this, "网络出现了一点问题！");
                Log.e("错误", arg0.toString());
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();

            }

            @Override
            public void onSuccess(String arg0) {
                Log.e("400缺损上传", arg0.toString());
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);
                // err_code "1" means success and closes the screen. "3006" or "3009" shows the
                // login-expired toast and opens LoginActivity without finishing this screen. Any
                // other code shows the server's err_msg.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(MissingInformationActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(MissingInformationActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(MissingInformationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(MissingInformationActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });

    }


}
