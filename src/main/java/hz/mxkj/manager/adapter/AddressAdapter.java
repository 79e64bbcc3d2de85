/*
 * Shows one list row per address in an AddrList array: company, mobile and two address lines, plus
 * a selected or unselected marker. Each row is inflated once, and its views are cached in a
 * ViewHolder kept in the row's tag so that recycled rows skip findViewById. One row at most is
 * marked selected, chosen by comparing each position with selectPosition. Neither setter redraws
 * the list by itself.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.response.AddrList;
import hz.mxkj.manager.viewholder.ViewHolder;

public class AddressAdapter extends BaseAdapter {

    /**
     * Starts as an empty array, so getCount returns 0 when the one-argument constructor is used
     * and no list has been set.
     */
    private AddrList[] mAddrList = new AddrList[]{};

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public AddressAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public AddressAdapter(Context context, AddrList[] mAddrList) {
        mContext = context;
        this.mAddrList = mAddrList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * -1 matches no position, so no row shows as selected until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public void setSelectPosition(int i) {
        this.selectPosition = i;
    }

    @Override
    public int getCount() {
        return mAddrList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read by index from mAddrList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public AddrList[] getmOrderList() {
        return mAddrList;
    }

    public void setmOrderList(AddrList[] mAddrList) {
        this.mAddrList = mAddrList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.address_item, null);


            mViewHolder.tv1 = (TextView) convertView.findViewById(R.id.company);
            mViewHolder.tv2 = (TextView) convertView.findViewById(R.id.phone);
            mViewHolder.tv3 = (TextView) convertView.findViewById(R.id.address);
            mViewHolder.tv4 = (TextView) convertView.findViewById(R.id.select_tv);
            mViewHolder.tv5 = (TextView) convertView.findViewById(R.id.address1);
            mViewHolder.img1 = (ImageView) convertView.findViewById(R.id.select_img);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // The position indexes the array directly, so the array must still hold at least
        // getCount() entries when rows are drawn.
        mViewHolder.tv1.setText(mAddrList[position].getCompany());
        mViewHolder.tv2.setText(mAddrList[position].getMobile());
        mViewHolder.tv3.setText(mAddrList[position].getAddress2());
        mViewHolder.tv5.setText(mAddrList[position].getAddress1());

        // Both branches set the label and the image, so a recycled row never keeps the selected
        // look of the row it showed before.
        if (selectPosition == position) {
            mViewHolder.tv4.setText("已选择");
            mViewHolder.img1.setImageResource(R.drawable.quanxian_ischecked);
        } else {
            mViewHolder.tv4.setText("未选择");
            mViewHolder.img1.setImageResource(R.drawable.quanxian_nochecked);
        }

        return convertView;
    }

}
