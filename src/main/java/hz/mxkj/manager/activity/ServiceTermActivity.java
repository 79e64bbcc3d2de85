/*
 * Shows a static service-terms layout, and its back image closes the screen.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.hz.mxkj.manager.R;

public class ServiceTermActivity extends Activity {
    private ImageView mback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_term);
        mback=(ImageView)findViewById(R.id.ast_back_btn);
        // Finishing simply returns to whichever activity opened this one; no result is set.
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
