/*
 * Lets the user pick the consignee or carrier role. It reads the bitmask "role_total" from SPUtils
 * once, in onCreate. If the chosen role's bit is set, that role's value (4 or 2) is saved as
 * "role" and the screen moves on to MainActivity and finishes. Otherwise
 * ManagerAuthenticationActivity opens with role "0" or "1", and this screen stays on the back
 * stack.
 */
package hz.mxkj.manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.utils.SPUtils;

/**身份选择界面
 *
 */

@SuppressLint("ResourceAsColor")
public class LdentitySelectionActivity extends Activity {
    private LinearLayout mCarrierBtn;//承运
    private LinearLayout mConsigneeBtn;//收货
    /**
     * Bit 4 means consignee and bit 2 carrier; for example, 6 has both and 4 has only consignee.
     */
    private int mTotalRole;//已账号认证角色
    /**
     * Assigned to the current instance in onCreate and not cleared in this class.
     */
    public static LdentitySelectionActivity mLdentitySelectionActivity;//该类的实例

    private String mPageName ="LdentitySelectionActivity";
    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsentity_select);
        mLdentitySelectionActivity = this;
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mConsigneeBtn = (LinearLayout) findViewById(R.id.consignee_btn);
        mCarrierBtn = (LinearLayout) findViewById(R.id.carrier_btn);
    }

    private void initData() {
        // Read only here, not in onResume, so a change made after creation is not seen until the
        // activity is recreated. The default 0 sends both buttons to authentication.
        mTotalRole = (Integer) SPUtils.get(this,"role_total",0);
    }

    private void setListener() {
            mConsigneeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // Example: role_total 6 gives 6&4=4, so the user goes straight to
                        // MainActivity; role_total 2 gives 0, so authentication opens.
                        if((mTotalRole&4) ==4){
                            SPUtils.put(getApplicationContext(),"role",4);
                            Intent intent = new Intent(LdentitySelectionActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(LdentitySelectionActivity.this, ManagerAuthenticationActivity.class);
                            // The authentication screen gets the string "0" for consignee, not the
                            // bitmask value 4.
                            intent.putExtra("role", "0");
                            startActivity(intent);
                        }

                }

            });
        mCarrierBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check for the carrier bit: 2 is stored on success, and "1" is passed to
                // authentication otherwise.
                if((mTotalRole&2) ==2){//2承运
                    SPUtils.put(getApplicationContext(),"role",2);
                    Intent intent = new Intent(LdentitySelectionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(LdentitySelectionActivity.this, ManagerAuthenticationActivity.class);
                    intent.putExtra("role", "1");
                    startActivity(intent);
                }
            }
        });
    }
}
