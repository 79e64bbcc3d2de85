/*
 * Shipper management screen: it only sets shipper_anthority_activity as its content view and adds
 * no other behaviour.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.hz.mxkj.manager.R;

/**
 * 货主管理
 */

public class ShipperAnthority extends Activity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shipper_anthority_activity);
  }
}
