/*
 * Inflates the dispatch edit layout and nothing more: no views are looked up, no listeners set and
 * no data loaded.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

public class DispatchEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_edit);
    }
}
