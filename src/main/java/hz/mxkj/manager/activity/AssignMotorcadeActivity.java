/*
 * Lets the user pick a transport time: tapping the time field opens the menu of a SelectTimeUtils
 * bound to that field.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.utils.SelectTimeUtils;

public class AssignMotorcadeActivity extends Activity {

    private TextView mChooseTime; //选择运输时间
    SelectTimeUtils mSelectTimeUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_motorcade);

        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mChooseTime = findViewById(R.id.time_ed);
    }

    private void initData() {
        // The helper is given the TextView, so it needs initView to have run first.
        mSelectTimeUtils = new SelectTimeUtils(this, mChooseTime);
    }

    private void setOnListener() {
        mChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectTimeUtils.showTimeMenu();
            }
        });
    }
}
