/*
 * A read-only variant of the photo viewer that renames the analytics page, hides Delete and reads
 * photos from a String[] extra. The array is copied into an ArrayList because the parent class
 * expects an ArrayList.
 */
package hz.mxkj.manager.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 查看大图（只读）：extras "photo" 为网址数组，"index" 为当前位置
 */
public class PhotoEnlargeActivity1 extends PhotoEnlargeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPageName = "PhotoEnlargeActivity1";
        super.onCreate(savedInstanceState);
        mDelete.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList<String> getPhotos() {
        // Arrays.asList gives a fixed-size view of the array; wrapping it produces the ArrayList
        // that mPhotos and the "photo" result require.
        return new ArrayList<>(Arrays.asList((String[]) getIntent().getSerializableExtra("photo")));
    }
}
