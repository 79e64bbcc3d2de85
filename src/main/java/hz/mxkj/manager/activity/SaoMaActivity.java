/*
 * A bare activity that only removes the window title bar and sets no content view.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SaoMaActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
