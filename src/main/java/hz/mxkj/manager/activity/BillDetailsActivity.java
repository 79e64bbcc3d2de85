/*
 * Shows a bill detail layout and sends its clicks to one onClick switch. The back button closes
 * the screen. The sign-in row opens the zxing CaptureActivity with a slide animation. The phone
 * buttons and the track button are registered too, but their ids reach the default branch and do
 * nothing. No data is loaded into the text fields.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.karics.library.zxing.android.CaptureActivity;

public class BillDetailsActivity extends Activity implements View.OnClickListener {

	private ImageView iv_billdetails_title_back, iv_billdetails_phonebutton1, iv_billdetails_phonebutton2, iv_billdetails_phonebutton3, iv_billdetails_chakanguiji;
	private TextView tv_billdetails_billno, tv_billdetails_fahuofang, tv_billdetails_fahuofang_address, tv_billdetails_shouhuofang, tv_billdetails_shouhuofang_address, tv_billdetails_chengyunfang, tv_billdetails_driver_name,
			tv_billdetails_driver_phone, tv_billdetails_use_car;
	private RelativeLayout rl_billdetails_qianshou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_billdetails);
		initViews();
	}
	private void initViews() {
		iv_billdetails_title_back = (ImageView)findViewById(R.id.iv_billdetails_title_back);
		iv_billdetails_phonebutton1 = (ImageView)findViewById(R.id.iv_billdetails_phonebutton1);
		iv_billdetails_phonebutton2 = (ImageView)findViewById(R.id.iv_billdetails_phonebutton2);
		iv_billdetails_phonebutton3 = (ImageView)findViewById(R.id.iv_billdetails_phonebutton3);
		tv_billdetails_billno = (TextView)findViewById(R.id.tv_billdetails_billno);
		tv_billdetails_fahuofang = (TextView)findViewById(R.id.tv_billdetails_fahuofang); 
		tv_billdetails_fahuofang_address = (TextView)findViewById(R.id.tv_billdetails_fahuofang_address); 
		tv_billdetails_shouhuofang = (TextView)findViewById(R.id.tv_billdetails_shouhuofang); 
		tv_billdetails_shouhuofang_address = (TextView)findViewById(R.id.tv_billdetails_shouhuofang_address); 
		tv_billdetails_chengyunfang = (TextView)findViewById(R.id.tv_billdetails_chengyunfang); 
		tv_billdetails_driver_name = (TextView)findViewById(R.id.tv_billdetails_driver_name); 
		tv_billdetails_driver_phone = (TextView)findViewById(R.id.tv_billdetails_driver_phone); 
		tv_billdetails_use_car = (TextView)findViewById(R.id.tv_billdetails_use_car);
		rl_billdetails_qianshou = (RelativeLayout)findViewById(R.id.rl_billdetails_qianshou);
		iv_billdetails_chakanguiji = (ImageView)findViewById(R.id.iv_billdetails_chakanguiji);
		// The activity itself is the listener for every clickable view, so each view id must have
		// a case in onClick to do anything.
		iv_billdetails_title_back.setOnClickListener(this);
		iv_billdetails_phonebutton1.setOnClickListener(this);
		iv_billdetails_phonebutton2.setOnClickListener(this);
		iv_billdetails_phonebutton3.setOnClickListener(this);
		rl_billdetails_qianshou.setOnClickListener(this);//签收
		iv_billdetails_chakanguiji.setOnClickListener(this);//查看轨迹
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_billdetails_title_back://返回
				finish();
				break;
				case R.id.rl_billdetails_qianshou://签收
					// Using the application context is enough here because the intent names its
					// target class explicitly.
					Intent intent = new Intent().setClass(getApplicationContext(), CaptureActivity.class);
					startActivity(intent);
					// The transition must be set right after startActivity to apply to this
					// launch.
					BillDetailsActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					break;
			default:
				break;
		}
	}

}
