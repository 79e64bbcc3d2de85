/*
 * Shows a message list in which each row has the content, creation time, waybill number and a red
 * unread dot. Unread state combines the server status with a local list of message ids that have
 * been read, set through setIsReads. A message whose id is in that list loses its dot even while
 * the server still reports it as unread.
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

import java.util.ArrayList;

/**
 * 消息列表
 */
public class WaybillInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private MsgList[] mList;
    /**
     * Ids of messages read locally. It starts empty, so every status -1 message shows the dot
     * until setIsReads supplies ids.
     */
    private ArrayList<Integer> mIsReads = new ArrayList<>();

    public WaybillInfoAdapter(Context mContext, MsgList[] list) {
        this.mContext = mContext;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(MsgList[] list) {
        this.mList = list;
    }

    public void setIsReads(ArrayList<Integer> mIsReads) {
        this.mIsReads = mIsReads;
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

            convertView = mLayoutInflater.inflate(R.layout.waybill_info_item, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.waybill_info);
            holder.tv2 = (TextView) convertView.findViewById(R.id.info_time);
            holder.tv3 = (TextView) convertView.findViewById(R.id.info_num);
            holder.img1 = (ImageView) convertView.findViewById(R.id.red);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv1.setText(mList[position].getMsg_content());
        holder.tv2.setText(mList[position].getCreate_time());
        // msg_title is shown as the waybill number, prefixed with 运单号：.
        holder.tv3.setText("运单号：" + mList[position].getMsg_title());

        // Only statuses -1 and 1 set the image. Status -1 shows n_red unless its id is in
        // mIsReads, and status 1 always shows touming. For example, a status -1 message whose id 7
        // is in mIsReads shows no dot.
        switch (mList[position].getStatus()) {
            case -1:
                if (mIsReads.contains(mList[position].getMsg_id())){
                    holder.img1.setImageResource(R.drawable.touming);
                }else {
                    holder.img1.setImageResource(R.drawable.n_red);
                }
                break;
            case 1:
                holder.img1.setImageResource(R.drawable.touming);
                break;
        }
        return convertView;
    }
}
