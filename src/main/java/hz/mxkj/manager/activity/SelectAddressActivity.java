/*
 * Lets the user drill down from province to city, county and street, one list level at a time, and
 * hands the chosen chain back to the caller. The province array arrives in the intent. Each tap
 * posts the tapped entry's code to the area-list service; when children come back they are cached
 * in that level's array, the adapter is swapped and address_tag moves down a level. Picks are kept
 * in mSelect and echoed in the header text. An empty child list ends the activity with mSelect as
 * its result, and the back button walks up through the cached arrays.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.adapter.SelectAddressAdapter;
import hz.mxkj.manager.bean.AreaListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.AreaList;
import hz.mxkj.manager.bean.response.AreaListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 选择地址界面
 */

public class SelectAddressActivity extends Activity {

    private ListView mListView;
    private ImageView mBack;
    private LoadingDialog mLoadingDialog;
    //省
    private AreaList[] mProvince;
    //市
    private AreaList[] mCitys;
    //县
    private AreaList[] mAreas;
    //街道
    private AreaList[] mStreets;
    /**
     * One slot per level, indexed like address_tag. Every slot starts as an empty AreaList, so the
     * header concatenation and the returned array have an object at every level, even for levels
     * never reached.
     */
    private AreaList[] mSelect = {new AreaList(), new AreaList(), new AreaList(), new AreaList() };
    private SelectAddressAdapter mSelectAddressAdapter;
    private TextView mSelectTv;
    /**
     * Decides both which cached array the list shows and which array a tap indexes into. onSuccess
     * raises it after children arrive, and the back button lowers it.
     */
    private int address_tag=0;//0为省 1为市 2为县 3 为街道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // initView must run first, because initData attaches the adapter to mListView and
        // setOnListener registers on the views it finds.
        initView();
        initData();
        setOnListener();
    }

    private void initView(){
        mListView=(ListView) findViewById(R.id.listview);
        mBack =(ImageView) findViewById(R.id.car_select_back);
        mSelectTv=(TextView)findViewById(R.id.select_addr);
    }

    private void initData(){
        mLoadingDialog=new LoadingDialog(this);
        // Provinces are never fetched here; the caller must supply them under the "address" extra,
        // and they stay cached for the back button.
        mProvince=(AreaList[])getIntent().getSerializableExtra("address");
        mSelectAddressAdapter=new SelectAddressAdapter(this,mProvince);
        mListView.setAdapter(mSelectAddressAdapter);
    }

    private void setOnListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The level does not change here, only in the async callback. The tap starts the
                // request and then records the pick. The callback runs after this handler returns,
                // so the pick is already in mSelect when an empty answer packs it as the result.
                // Example: at level 0, tapping position 2 requests mProvince[2]'s children and
                // stores it in mSelect[0]; a non-empty answer fills mCitys and sets the tag to 1.
                switch (address_tag){
                    case 0:
                        AraeListRq(mProvince[position].getPro_code());
                        mSelect[0] = mProvince[position];
                        mSelectTvSetText();
                    break;
                    case 1:
                        AraeListRq(mCitys[position].getPro_code());
                        mSelect[1] = mCitys[position];
                        mSelectTvSetText();
                    break;
                    case 2:
                        AraeListRq(mAreas[position].getPro_code());
                        mSelect[2] = mAreas[position];
                        mSelectTvSetText();
                    break;
                    case 3:
                        // A street tap still asks for children. onSuccess has no branch for level
                        // 3, so only an empty answer finishes the screen; a non-empty one leaves
                        // the street list as it is.
                        AraeListRq(mStreets[position].getPro_code());
                        mSelect[3] = mStreets[position];
                        mSelectTvSetText();
                    break;
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step back re-shows the parent level's cached array and clears the picks of
                // that level and of the level being left, where a failed request may have left one.
                if (address_tag ==0){
                    finish();
                }else if(address_tag ==1){
                    mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mProvince);
                    mListView.setAdapter(mSelectAddressAdapter);
                    address_tag=0;
                    mSelect[0] = new AreaList();
                    mSelect[1] = new AreaList();
                    mSelectTvSetText();
                }else if(address_tag ==2){
                    mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mCitys);
                    mListView.setAdapter(mSelectAddressAdapter);
                    address_tag=1;
                    mSelect[1] = new AreaList();
                    mSelect[2] = new AreaList();
                    mSelectTvSetText();
                }else if(address_tag ==3){
                    mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mAreas);
                    mListView.setAdapter(mSelectAddressAdapter);
                    address_tag=2;
                    mSelect[2] = new AreaList();
                    mSelect[3] = new AreaList();
                    mSelectTvSetText();
                }
            }
        });
    }

    /**
     * Posts the parent code with the stored token (empty string if none is stored). The loading
     * dialog shown here is closed in onFinished.
     */
    private void AraeListRq(String ParentCode){
        mLoadingDialog.showLoadingDialog();
        String mToken= (String)SPUtils.get(this,"token","");
        AreaListRequst mAreaListRequst=new AreaListRequst();
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(mToken);
        mAreaListRequst.setParent_Code(ParentCode);
        mAreaListRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.AraeListParams(mAreaListRequst,this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                AreaListResponse mAreaListResponse=gson.fromJson(result, AreaListResponse.class);
                // "1" is the success code. Only then is the list inspected.
                if ("1".equals(mAreaListResponse.getErr().getErr_code())){
                    // A non-empty list means there is a deeper level to show. An empty one means
                    // the last tapped entry is a leaf.
                    if (mAreaListResponse.getArea_list().length !=0 ) {
                        // address_tag is still the level that was tapped, so each case stores the
                        // children one level down and then advances the tag.
                        switch (address_tag){
                            case 0:
                                mCitys = mAreaListResponse.getArea_list();
                                mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mCitys);
                                mListView.setAdapter(mSelectAddressAdapter);
                                address_tag=1;
                            break;
                            case 1:
                                mAreas = mAreaListResponse.getArea_list();
                                mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mAreas);
                                mListView.setAdapter(mSelectAddressAdapter);
                                address_tag=2;
                            break;
                            case 2:
                                mStreets = mAreaListResponse.getArea_list();
                                mSelectAddressAdapter=new SelectAddressAdapter(SelectAddressActivity.this,mStreets);
                                mListView.setAdapter(mSelectAddressAdapter);
                                address_tag=3;
                            break;
                        }
                    }else{
                        // The four-slot array goes back under "addr" with RESULT_OK. Slots below
                        // the leaf level remain empty AreaList objects.
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("addr", mSelect);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }else if("3006".equals(mAreaListResponse.getErr().getErr_code()) ||
                        "3009".equals(mAreaListResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(SelectAddressActivity.this,"登录信息过期，请重新登录！");
                    Intent intent=new Intent(SelectAddressActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.ShowToast(SelectAddressActivity.this,mAreaListResponse.getErr().getErr_msg());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(SelectAddressActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation alike, so the dialog closes on every
                // path.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    /**
     * Joins the names of all four picks in order. When the trimmed result is empty, as when
     * nothing is picked yet, the province prompt is shown instead.
     */
    private void mSelectTvSetText(){
        mSelectTv.setText(mSelect[0].getPro_name()  + mSelect[1].getPro_name() + mSelect[2].getPro_name() +
                mSelect[3].getPro_name());
        if(TextUtils.isEmpty(mSelectTv.getText().toString().trim())){
            mSelectTv.setText("请选择省份");
        }
    }
}
