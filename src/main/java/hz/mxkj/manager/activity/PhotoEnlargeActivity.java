/*
 * Pages through a list of image paths in a ViewPager, starting at the "index" extra, with an
 * "n/total" title. The list comes from getPhotos, which subclasses override to read a different
 * extra. Delete removes the current photo and rebuilds every page. finish is overridden so any
 * exit returns the remaining list under "photo" with RESULT_OK; removing the last photo also
 * exits.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查看大图（可删除），返回时把剩余图片列表放在 "photo" 中
 */
public class PhotoEnlargeActivity extends Activity {
    /**
     * The list is changed in place by delete, and this same object is returned to the caller in
     * finish.
     */
    protected ArrayList<String> mPhotos;//图片路径（本地路径或网址）
    protected TextView mDelete;
    /**
     * Protected so a subclass can set its own page name before super.onCreate runs.
     */
    protected String mPageName = "PhotoEnlargeActivity";
    private TextView mTitle;
    private ImageView mBack;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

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
        setContentView(R.layout.activity_photo_enlarge);
        mTitle = (TextView) findViewById(R.id.photo_title);
        mDelete = (TextView) findViewById(R.id.photo_delete);
        mBack = (ImageView) findViewById(R.id.photo_back_btn);
        mViewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        // The subclass's getPhotos override, if any, runs here, after the views are found and
        // before the adapter reads the list.
        mPhotos = getPhotos();
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, returned from instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView mImageView = new ImageView(PhotoEnlargeActivity.this);
                // Glide takes the path as given, local file or web address, and shows photo_fail
                // if the load fails.
                Glide.with(PhotoEnlargeActivity.this).load(mPhotos.get(position)).error(R.drawable.photo_fail).into(mImageView);
                container.addView(mImageView);
                return mImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and
                // recreate all pages; without it, the page of a deleted photo would stay on
                // screen.
                return POSITION_NONE;//删除后重建页面
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Without an "index" extra the pager opens at the first photo.
        mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // The page listener is attached after the starting page is set, so the first title is
        // written here directly.
        showIndex();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 3 photos and the second one shown ("2/3"), deleting it leaves
                // 2, and showIndex then writes the pager's new position over 2.
                mPhotos.remove(mViewPager.getCurrentItem());
                // Deleting the last photo closes the screen at once, returning an empty list.
                if (mPhotos.size() == 0) {
                    finish();
                    return;
                }
                mPagerAdapter.notifyDataSetChanged();
                showIndex();
            }
        });
    }

    protected ArrayList<String> getPhotos() {
        return getIntent().getStringArrayListExtra("path1");
    }

    private void showIndex() {
        // Positions are shown 1-based, so position 0 of 3 photos reads "1/3".
        mTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra("photo", mPhotos);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
