/*
 * Shows the driver edit layout only; the activity looks up no views, sets no listeners and loads
 * no data.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

public class DriverEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_edit_activity);

    }
}
