/*
 * Shows goods-loss entries in reverse list order. Each row gives a name looked up in the supplied
 * map by the entry's key, plus its return count and lack count in boxes. The adapter keeps the
 * caller's list object itself. A delete click removes the entry from that same list and then hands
 * the list to the OnItemDeleteListener, if one is set.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.SetWaybillGoodsLossGoods;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.util.ArrayList;

public class NewAddAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SetWaybillGoodsLossGoods> mList;
    private LayoutInflater mLayoutInflater;
    private ArrayMap<String, String> mNameMap400;
    private OnItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    /**
     * Leaves the inflater and name map null, while getView uses both; only setData and the
     * listener can be set afterwards.
     */
    public NewAddAdapter() {

    }

    /**
     * Replaces the list that getCount and getView read; the list must not be null because getCount
     * calls size on it.
     */
    public void setData(ArrayList<SetWaybillGoodsLossGoods> mList) {
        this.mList = mList;
    }


    public NewAddAdapter(Context context, ArrayList<SetWaybillGoodsLossGoods> mLists, ArrayMap<String, String> nameMap) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = mLists;
        this.mNameMap400 = nameMap;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the entry at it.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.new_add_item, null);
            mHolder.tv1 = (TextView) convertView.findViewById(R.id.name);
            mHolder.tv2 = (TextView) convertView.findViewById(R.id.return_num);
            mHolder.tv3 = (TextView) convertView.findViewById(R.id.defect_num);
            mHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.delete);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Items are shown in reverse order of the list
        mHolder.tv1.setText("品名：" + mNameMap400.get(mList.get(mList.size() - position - 1).getKey()));
        mHolder.tv2.setText("退货数量：" + mList.get(mList.size() - position - 1).getReturn_count() + "箱");
        mHolder.tv3.setText("缺损数量：" + mList.get(mList.size() - position - 1).getLack_count() + "箱");
        mHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, mapped back to the list
                // index, e.g. size 3 and row 0 removes index 2.
                mList.remove(mList.size() - position - 1);
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.Delete(mList);
                }
            }
        });
        return convertView;
    }

    public interface OnItemDeleteListener {
        void Delete(ArrayList<SetWaybillGoodsLossGoods> mList);
    }
}
