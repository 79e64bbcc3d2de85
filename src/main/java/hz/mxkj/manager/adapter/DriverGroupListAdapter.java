/*
 * Lists drivers from a DriverList array in one of two modes, fixed by the type given to the
 * constructor. Mode 1 shows a truck summary and an idle or in-transit status; mode 2 shows the
 * mobile number and an activated label. In both modes a driver id of -1 hides the status view tv4
 * and shows tv5 instead. A tap on a row's container passes the driver id, name and prepare id to
 * the registered listener. Rows are recycled through a ViewHolder in the view tag.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.response.DriverList;
import hz.mxkj.manager.viewholder.ViewHolder;

public class DriverGroupListAdapter extends BaseAdapter {

    private DriverList[] mlist;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Only 1 and 2 are handled in getView; any other value leaves the second line and both status
     * views as inflated or as the recycled row last set them.
     */
    private int type;

    public interface OnItemClickListener {
        /**
         * Gets the driver id, which can be -1, the driver's name passed as groupName, and the
         * prepare id, all copied unchanged from the row's entry.
         */
        void OnItemClick(View view, int driverId, String groupName, int prepareId);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClick(OnItemClickListener lis) {
        mOnItemClickListener = lis;
    }

    public DriverGroupListAdapter(Context context, DriverList[] list, int type) {
        mContext = context;
        mlist = list;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only the array is replaced; the mode set at construction stays the same.
     */
    public void setList(DriverList[] mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.driver_list_item2, null);


            mViewHolder.tv1 = (TextView) convertView.findViewById(R.id.user_img);
            mViewHolder.tv2 = (TextView) convertView.findViewById(R.id.user_name);
            mViewHolder.tv3 = (TextView) convertView.findViewById(R.id.user_phone);
            mViewHolder.tv4 = (TextView) convertView.findViewById(R.id.is_alive);
            mViewHolder.tv5 = (TextView) convertView.findViewById(R.id.no_alive);
            mViewHolder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rll);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty name clears the initial, so a recycled row shows no earlier driver's initial.
        if (!TextUtils.isEmpty(mlist[position].getName())) {
            mViewHolder.tv1.setText(mlist[position].getName().substring(0, 1));
        } else {
            mViewHolder.tv1.setText("");
        }
        mViewHolder.tv2.setText(mlist[position].getName());
        switch (type) {
            case 1:
                // Each non-empty truck field is appended with a slash, except the load: plate
                // "A1", empty type, length "4.2m", load "10t" gives "A1/4.2m/10t". A plate alone
                // gives "A1/", with a trailing slash. getTruck() must not return null here.
                String carinfo = "";
                if (!TextUtils.isEmpty(mlist[position].getTruck().getLicense_plate_no())) {
                    carinfo = carinfo + mlist[position].getTruck().getLicense_plate_no() + "/";
                }
                if (!TextUtils.isEmpty(mlist[position].getTruck().getVehicle_type())) {
                    carinfo = carinfo + mlist[position].getTruck().getVehicle_type() + "/";
                }
                if (!TextUtils.isEmpty(mlist[position].getTruck().getVehicle_long())) {
                    carinfo = carinfo + mlist[position].getTruck().getVehicle_long() + "/";
                }
                if (!TextUtils.isEmpty(mlist[position].getTruck().getVehicle_load())) {
                    carinfo = carinfo + mlist[position].getTruck().getVehicle_load();
                }
                // When every truck field is empty, a fixed placeholder is shown in place of a
                // blank line.
                if (!TextUtils.isEmpty(carinfo)) {
                    mViewHolder.tv3.setText(carinfo);
                } else {
                    mViewHolder.tv3.setText("无");
                }
                // Visibility is set in both branches, so recycled rows swap correctly between the
                // two status views.
                if (mlist[position].getDriver_id() == -1) {
                    mViewHolder.tv5.setVisibility(View.VISIBLE);
                    mViewHolder.tv4.setVisibility(View.GONE);
                } else {
                    mViewHolder.tv5.setVisibility(View.GONE);
                    mViewHolder.tv4.setVisibility(View.VISIBLE);
                }
                // A leisure value of 1 enables the status view, 2 disables it, and any other value
                // shows a fixed fallback label, also disabled.
                switch (mlist[position].getLeisure()) {
                    case 1:
                        mViewHolder.tv4.setText("空闲中");
                        mViewHolder.tv4.setEnabled(true);
                        break;
                    case 2:
                        mViewHolder.tv4.setText("运输中");
                        mViewHolder.tv4.setEnabled(false);
                        break;
                    default:
                        mViewHolder.tv4.setText("未知");
                        mViewHolder.tv4.setEnabled(false);
                        break;
                }
                break;
            case 2:
                mViewHolder.tv3.setText(mlist[position].getMobile());
                // In mode 2 the label and enabled state are always the same; only which status
                // view is visible depends on the driver id.
                mViewHolder.tv4.setText("已激活");
                mViewHolder.tv4.setEnabled(true);
                if (mlist[position].getDriver_id() == -1) {
                    mViewHolder.tv5.setVisibility(View.VISIBLE);
                    mViewHolder.tv4.setVisibility(View.GONE);
                } else {
                    mViewHolder.tv5.setVisibility(View.GONE);
                    mViewHolder.tv4.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The listener is set again on every bind, so a recycled row reports the driver now at its
        // position.
        mViewHolder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v, mlist[position].getDriver_id(), mlist[position].getName(), mlist[position].getPrepare_id());
                }
            }
        });

        return convertView;
    }
}
