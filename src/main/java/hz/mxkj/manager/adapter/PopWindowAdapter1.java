package hz.mxkj.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.mxkj.manager.bean.response.CompanyList;
import hz.mxkj.manager.viewholder.ViewHolder;

/**
 * Company names for the company drop-down window.
 */
public class PopWindowAdapter1 extends BaseAdapter {

    private CompanyList[] mList;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public PopWindowAdapter1(Context context, CompanyList[] list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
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
        mViewHolder.tv1.setText(mList[position].getCompany_name());
        return convertView;
    }
}
