/*
 * Shows the messages of one waybill as a timeline. Each row has the creation time split over two
 * lines and the message content, and only the first row shows the marker image. Rows are cached
 * through ViewHolder in getView, and setList swaps the array without redrawing, so the caller
 * follows it with notifyDataSetChanged.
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

import hz.mxkj.manager.bean.response.MsgList;
import hz.mxkj.manager.viewholder.ViewHolder;

public class WaybillInfoDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private MsgList[] mList;
    private LayoutInflater mLayoutInflater;

    public WaybillInfoDetailsAdapter(Context mContext, MsgList[] mList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    public void setList(MsgList[] list) {
        this.mList = list;
    }


    @Override
    public int getCount() {
        return mList.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.waybill_info_details_item, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.wid_time);
            holder.tv2 = (TextView) convertView.findViewById(R.id.wid_info);
            holder.img1 = (ImageView) convertView.findViewById(R.id.time_line_ischecked);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // create_time must contain a space. The part before the first space goes on the first line
        // and the next part on the second, so a date and a clock time separated by one space
        // become two lines. Without a space, reading time[1] throws.
        String[] time = mList[position].getCreate_time().split(" ");
        holder.tv1.setText(time[0] + "\n" + time[1]);
        holder.tv2.setText(mList[position].getMsg_content());
        // The marker shows only at position 0. Other rows set it INVISIBLE, so recycled rows lose
        // the marker but keep its space in the layout.
        if (position == 0) {
            holder.img1.setVisibility(View.VISIBLE);
        } else {
            holder.img1.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
