/*
 * Feeds a ViewPager banner: each page loads its image with Glide, and a tap opens
 * ActiveWebViewActivity with that page's link. While banners exist, getCount reports
 * Integer.MAX_VALUE so the pager seems endless, and every position maps to an entry by position
 * modulo the array length. An empty array yields a single page with a fallback image and no tap
 * action.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.activity.ActiveWebViewActivity;
import hz.mxkj.manager.bean.response.BannerList;

public class BannerAdapter extends PagerAdapter {
    Context mContext;
    BannerList[] mbBannerLists;

    public BannerAdapter(Context context, BannerList[] list) {
        mContext = context;
        mbBannerLists = list;

    }

    public void setImgList(BannerList[] mbBannerLists) {
        this.mbBannerLists = mbBannerLists;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(mContext, R.layout.banner_img_page, null);
        ImageView IV = (ImageView) view.findViewById(R.id.banner_item);
        LinearLayout LL = (LinearLayout) view.findViewById(R.id.banner_item_overly);
        if (mbBannerLists.length == 0){
            IV.setImageResource(R.drawable.banner_fail);
        }else {
            // The modulo wraps the huge position range onto the array; with 3 banners, position 7
            // gives 7 % 3 = 1, the second banner.
            Glide.with(mContext).load(mbBannerLists[position % mbBannerLists.length].getPic_url()).into(IV);
        }

        LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length test runs first so the modulo never divides by zero; a link that is
                // empty after trimming starts no activity.
                if (mbBannerLists.length != 0
                        && !TextUtils.isEmpty(mbBannerLists[position % mbBannerLists.length].getRelev_url().trim())) {
                    Intent i = new Intent(mContext, ActiveWebViewActivity.class);
                    i.putExtra("url", mbBannerLists[position % mbBannerLists.length].getRelev_url().trim());
                    mContext.startActivity(i);
                }
            }
        });
        // The inflated view is itself the page key: isViewFromObject compares by identity, and
        // destroyItem removes that same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mbBannerLists.length == 0 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
