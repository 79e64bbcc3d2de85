/*
 * Shipper edit screen that only sets activity_shipper_edit as its content view, with no further
 * logic.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

public class ShipperEditActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shipper_edit);
  }
}
