/*
 * Shows one question's title and answer, taken from the "title" and "answer" intent extras, with a
 * back button that closes the screen. Page start and end are reported to MobclickAgent while the
 * screen is visible.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 常见问题的答案
 */
public class AnswerActivity extends Activity {
    private TextView mTitle, mAnswer;
    private ImageView mBack;
    /**
     * This page name is passed to both onPageStart and onPageEnd, so the two must match.
     */
    private String mPageName = "AnswerActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        mTitle = (TextView) findViewById(R.id.answer_title);
        mAnswer = (TextView) findViewById(R.id.answer_content);
        mBack = (ImageView) findViewById(R.id.answer_back_btn);
        // If an extra is absent, getStringExtra returns null and the TextView shows empty text.
        mTitle.setText(getIntent().getStringExtra("title"));
        mAnswer.setText(getIntent().getStringExtra("answer"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
