/*
 * Lists users from a UserList array, showing an initial letter, the name, the mobile number and an
 * activation label per row. Rows are inflated once and recycled through a ViewHolder stored in the
 * view tag. setList only replaces the array reference, so the caller must refresh the list for the
 * change to show. The Handler passed to the constructor is stored but not read anywhere in this
 * file.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.response.UserList;
import hz.mxkj.manager.viewholder.ViewHolder;

public class DeliveryUserAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private UserList[] mlist;
    private Handler mHandler;

    public DeliveryUserAdapter(Context mContext, UserList[] mlist, Handler handler) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mHandler = handler;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(UserList[] userLists) {
        this.mlist = userLists;
    }

    @Override
    public int getCount() {
        // The array must not be null, because its length is read directly.
        return mlist.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read from mlist by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.user_list_item, null);


            holder.tv1 = (TextView) convertView.findViewById(R.id.user_img);
            holder.tv2 = (TextView) convertView.findViewById(R.id.user_name);
            holder.tv3 = (TextView) convertView.findViewById(R.id.user_phone);
            holder.tv4 = (TextView) convertView.findViewById(R.id.is_alive);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty name clears the initial, so a recycled row shows no earlier user's initial.
        if (!TextUtils.isEmpty(mlist[position].getName())){
            // Takes the first character as the avatar text; a name of "Wang" shows "W".
            holder.tv1.setText(mlist[position].getName().substring(0, 1));
        } else {
            holder.tv1.setText("");
        }

        holder.tv2.setText(mlist[position].getName());
        holder.tv3.setText(mlist[position].getMobile());

        // Only status -1 counts as not activated; any other value, 0 included, shows the activated
        // label. Both branches set the enabled state, so a recycled row does not carry over the
        // previous row's state.
        if (mlist[position].getStatus() == -1) {
            holder.tv4.setText("未激活");
            holder.tv4.setEnabled(false);
        } else {
            holder.tv4.setText("已激活");
            holder.tv4.setEnabled(true);
        }

        return convertView;
    }

}
