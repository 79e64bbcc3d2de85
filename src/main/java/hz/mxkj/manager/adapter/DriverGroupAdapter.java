/*
 * Lists driver groups, with one extra last row that shows a fixed label and the total driver
 * count. getCount is the group count plus one, and the row at index mlist.length is that extra
 * row. A click or long click on a row's container is passed to the registered listener with a
 * group id and name; the extra row reports id 0 and its fixed label. Rows are recycled through a
 * ViewHolder in the view tag, and their listeners are set again on every bind.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.viewholder.ViewHolder;

public class DriverGroupAdapter extends BaseAdapter {

    private GroupList[] mlist;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The total shown on the extra row is supplied by the caller; it is not summed from the
     * groups' counts here.
     */
    private int mTotalCount;

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the group id (0 for the extra row) and the group name.
         */
        void OnItemClick(View view, int group_id, String groupName);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClick(OnItemClickListener lis) {
        mOnItemClickListener = lis;
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int group_id, String groupName);
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener lis) {
        mOnItemLongClickListener = lis;
    }

    public DriverGroupAdapter(Context context, GroupList[] list, int totalCount) {
        mContext = context;
        mlist = list;
        mTotalCount = totalCount;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the data and the total together; the list redraws only when the caller refreshes
     * it.
     */
    public void setList(GroupList[] mlist, int totalCount) {
        this.mlist = mlist;
        mTotalCount = totalCount;
    }

    @Override
    public int getCount() {
        // The +1 adds the extra row: 3 groups give 4 rows, indices 0 to 2 for the groups and 3 for
        // the total. An empty array still gives that single row.
        return mlist.length + 1;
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
            convertView = mLayoutInflater.inflate(R.layout.driver_group_item, null);


            mViewHolder.tv1 = (TextView) convertView.findViewById(R.id.group_name);
            mViewHolder.tv2 = (TextView) convertView.findViewById(R.id.group_num);
            mViewHolder.rl1 = (RelativeLayout) convertView.findViewById(R.id.mrl);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // Index mlist.length is one past the last group, so it never indexes into the array.
        if (position == mlist.length) {
            mViewHolder.tv1.setText("全部司机");
            mViewHolder.tv2.setText("（" + mTotalCount + "人" + "）");
        } else {
            mViewHolder.tv1.setText(mlist[position].getGroup_name());
            mViewHolder.tv2.setText("（" + mlist[position].getGroup_count() + "人" + "）");
        }
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and not the one it showed before.
        mViewHolder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // mlist is read when the click happens, so if setList swapped the array
                    // without a redraw, this test uses the new length.
                    if (position == mlist.length) {
                        mOnItemClickListener.OnItemClick(v, 0, "全部司机");
                    } else {
                        mOnItemClickListener.OnItemClick(v, mlist[position].getGroup_id(), mlist[position].getGroup_name());
                    }
                }
            }
        });
        mViewHolder.rl1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    if (position == mlist.length) {
                        mOnItemLongClickListener.OnItemLongClick(v, 0, "全部司机");
                    } else {
                        mOnItemLongClickListener.OnItemLongClick(v, mlist[position].getGroup_id(), mlist[position].getGroup_name());
                    }
                }
                // Returns true even when no listener is set, so the long press is always consumed
                // and no ordinary click follows it.
                return true;
            }
        });

        return convertView;
    }


}
