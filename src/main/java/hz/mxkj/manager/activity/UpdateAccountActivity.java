/*
 * Shows the account-editing screen by inflating activity_upload_account; it adds no views,
 * listeners or data handling.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

/**
 * Description: 修改账号界面
 */
public class UpdateAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_account);
    }
}
