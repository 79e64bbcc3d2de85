package hz.mxkj.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.mxkj.manager.bean.response.FaqList;
import hz.mxkj.manager.viewholder.ViewHolder;

/**
 * FAQ list: one row per question; the answer is opened by the screen on tap.
 */
public class FaqAdapter extends BaseAdapter {

    private FaqList[] mList;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public FaqAdapter(Context context, FaqList[] list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the array; the list refreshes only after notifyDataSetChanged.
     */
    public void setList(FaqList[] list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public Object getItem(int position) {
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            mViewHolder.tv1 = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tv1.setText(mList[position].getQuestion());
        return convertView;
    }
}
