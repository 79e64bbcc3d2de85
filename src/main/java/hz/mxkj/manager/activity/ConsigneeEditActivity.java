/*
 * Screen that only inflates the activity_consignee_edit layout and adds no behaviour of its own.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

public class ConsigneeEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_edit);
    }
}
