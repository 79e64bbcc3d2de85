/*
 * Shows a shipper's personal profile screen. onCreate inflates the layout, then finds the views,
 * runs data setup and attaches click handlers, in that order. The handlers need the views that
 * initView has found. The back image closes the screen. The change-vehicle-model and
 * re-certification text views each open another activity without passing extras.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

/**
 * Description: 货主个人资料界面
 */
public class ShipperPersonActivity extends Activity {
    /*头像、用户名、手机、身份证、公司名、钱包余额、收货地、业务员、指定车型*/
    private ImageView mBack, mHead, mBusiness;
    private LinearLayout mUpdateHead;
    /**
     * Profile value labels and edit tap targets; every field stays null until initView assigns it,
     * so nothing may touch them earlier in onCreate.
     */
    private TextView mName, mPhone, mIdCard, mUpdatePhone, mCompanyName, mBalance,
    mAddr, mDuty, mAssignModel, mUpdateAssignModel, mReCertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_person);
        initView();
        initData();
        // Must run after initView because it calls setOnClickListener on the fields; calling it
        // first would throw a NullPointerException on the first field.
        setOnListener();
    }

    private void initView() {
        // All IDs must exist in activity_shipper_person; findViewById returns null for an absent
        // ID and the later listener setup would then crash.
        mBack = (ImageView) findViewById(R.id.car_select_back);//返回
        mHead = (ImageView) findViewById(R.id.head);//头像
        mUpdateHead = (LinearLayout) findViewById(R.id.update_head);//修改头像
        mName = (TextView) findViewById(R.id.name_txt);//用户名
        mPhone = (TextView) findViewById(R.id.person_txt);//手机号
        mIdCard = (TextView) findViewById(R.id.id_txt);//身份证
        mUpdatePhone = (TextView) findViewById(R.id.update_phone);//修改手机号
        mCompanyName = (TextView) findViewById(R.id.company_txt);//公司名
        mBalance = (TextView) findViewById(R.id.balance_txt);//余额
        mAddr = (TextView) findViewById(R.id.address_txt);//地址
        mDuty = (TextView) findViewById(R.id.duty_txt);//业务员
        mBusiness = (ImageView) findViewById(R.id.business_img);//业务员电话
        mAssignModel = (TextView) findViewById(R.id.model_txt);//指定车型
        mUpdateAssignModel = (TextView) findViewById(R.id.update_model);//修改车型
        mReCertification = (TextView) findViewById(R.id.recertification);//重新认证身份
    }

    private void initData() {

    }

    private void setOnListener() {
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, returning to whichever activity lies beneath it on the back
                // stack.
                finish();
            }
        });
        //修改头像
        mUpdateHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //修改手机号
        mUpdatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //拨打业务员电话
        mBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //修改指定车型
        mUpdateAssignModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched with startActivity rather than for a result, so nothing chosen on the
                // model screen is read back here.
                Intent intent = new Intent(ShipperPersonActivity.this, AssignModelActivity.class);
                startActivity(intent);
            }
        });
        //重新认证身份
        mReCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the model screen: no extras are sent and no result is expected.
                Intent intent = new Intent(ShipperPersonActivity.this, ShipperAnthority.class);
                startActivity(intent);
            }
        });
    }
}
