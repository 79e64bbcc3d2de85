/*
 * Fills each row of a waybill list from an array of OrderList records. Each row shows the number,
 * goods, consignor, consignee, required hours, an urgent marker, and a status label with a
 * timestamp line. getView inflates and caches row views through ViewHolder, then maps the order's
 * order_type to a status label. mRole decides which mapping is used: role 2 gets the full set of
 * statuses, and any other role gets a shorter set. The array and the role are shared state set
 * through the constructors, setmOrderList and setRole, and the owning list needs
 * notifyDataSetChanged after they change in order to redraw.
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

import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.utils.TxtUtils;
import hz.mxkj.manager.viewholder.ViewHolder;

/**
 * 运单Adapter
 */
public class WaybillAdapter2 extends BaseAdapter {
    private LayoutInflater mLayoutInflater;

    /**
     * Starts as an empty array, so getCount returns 0 when the context-only constructor is used
     * and no list has been set yet. It must not be null, because getCount reads its length
     * directly.
     */
    private OrderList[] mOrderList = new OrderList[0];

    private Context mContext;
    /**
     * Selects which status mapping getView uses, and 2 picks the full mapping. The context-only
     * constructor leaves it at 0, so rows use the shorter mapping until setRole is called.
     */
    private int mRole;

    /**
     * Keeps the passed array itself, so later changes to its elements appear on the next redraw.
     */
    public WaybillAdapter2(Context mContext, OrderList[] mOrderList, int mRole) {
        this.mContext = mContext;

        this.mOrderList = mOrderList;
        this.mRole = mRole;
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }

    public WaybillAdapter2(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the role, so rows already on screen change only when the list redraws, for
     * example after notifyDataSetChanged.
     */
    public void setRole(int mRole){
        this.mRole = mRole;
    }

    @Override
    public int getCount() {
        return mOrderList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id points to the same order only while the
        // array order stays the same.
        return position;
    }

    public OrderList[] getmOrderList() {
        return mOrderList;
    }

    /**
     * Replaces the rows without notifying the list, so the caller must call notifyDataSetChanged
     * to redraw; null is not allowed because getCount reads the length.
     */
    public void setmOrderList(OrderList[] mOrderList) {
        this.mOrderList = mOrderList;
    }

    /**
     * Reuses convertView when the list passes a recycled row and reads its ViewHolder from the tag
     * set at inflation. Otherwise it inflates waybill_item and looks up each child view once.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the root of waybill_item are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.waybill_item, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.main_waybill_num);
            holder.tv2 = (TextView) convertView.findViewById(R.id.main_waybill_about1);
            holder.tv3 = (TextView) convertView.findViewById(R.id.main_waybill_fahuofang);

            holder.tv4 = (TextView) convertView.findViewById(R.id.main_waybill_shouhuofang);
            holder.tv5 = (TextView) convertView.findViewById(R.id.main_waybill_time);
            holder.tv7 = (TextView) convertView.findViewById(R.id.main_waybill_release_time);
            holder.tv8 = (TextView) convertView.findViewById(R.id.main_waybill_type);


            holder.img1 = (ImageView) convertView.findViewById(R.id.main_waybill_faster);
            holder.img2 = (ImageView) convertView.findViewById(R.id.main_waybill_receive);

            // The else branch reads this tag back; without it a recycled row would have no holder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text fields go through TxtUtils.isNUll before their label is prefixed, so a waybill
        // number appears after 运单号：.
        holder.tv1.setText("运单号：" + TxtUtils.isNUll(mOrderList[position].getWb_no()));
        holder.tv2.setText("货物规格：" + TxtUtils.isNUll(mOrderList[position].getGoods_type()));
        holder.tv3.setText("发货方：" + TxtUtils.isNUll(mOrderList[position].getConsignor_name()));
        holder.tv4.setText("收货方：" + TxtUtils.isNUll(mOrderList[position].getDelivery_name()));
        // The required time is appended with h, so a time_req of 24 shows 24h. Unlike the fields
        // above, it is not passed through TxtUtils.isNUll.
        holder.tv5.setText(mOrderList[position].getTime_req() + "h");

        // A wb_tag of 2 shows the n_worry image, and every other value sets touming, which also
        // replaces a marker left on a recycled row.
        if (2 == mOrderList[position].getWb_tag()) {
            holder.img1.setImageResource(R.drawable.n_worry);
        } else {
            holder.img1.setImageResource(R.drawable.touming); // 普通单
        }

        int type = mOrderList[position].getOrder_type();
        // Any order_type not listed in the switch sets neither tv8 nor tv7, so both are cleared
        // first; a recycled row would otherwise keep the previous row's status text and time.
        holder.tv8.setText("");
        holder.tv7.setText("");
        // Each case sets tv8 to a status label and tv7 to up_time followed by a word for that
        // step. For example, order_type 3 shows 已接单, and tv7 shows up_time plus 接单.
        if(mRole == 2){//托运商
            switch (type) {
                case 1: // 未付运费
                    holder.tv8.setText("待指派");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 发布");
                    break;
                case 2: // 指派待接单
                    holder.tv8.setText("待接单");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 指派");
                    break;
                case 3: //已接单（未到达）
                    holder.tv8.setText("已接单");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 接单");
                    break;
                case 4: //排队中
                    holder.tv8.setText("排队中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 排队");
                    break;
                case 5: // 待装货（已进厂）
                    holder.tv8.setText("装货中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 进厂");
                    break;
                case 6: //待装货（出发）
                    holder.tv8.setText("在途中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 出厂");
                    break;

                case 7: //已到达（待签收）
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 到达");
                    break;
                case 8: // 销账待审核
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 申请");
                    break;
                case 9: // 销账被打回待到达（允许部分签收）
                    // Status 9 gives the same label and time suffix as status 7, so the two cannot
                    // be told apart in the row.
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 到达");
                    break;
                case 10: // 中止待完成
                    holder.tv8.setText("已终止");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 终止");
                    break;
                case 11: // 到达待到达（即将到达）
                    holder.tv8.setText("即将到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 即将到达");
                    break;
                case 12: //取消待取消（排队中）
                    holder.tv8.setText("取消排队中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 取消");
                    break;
                case 13: //已完成（取消）
                    holder.tv8.setText("已取消");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 取消");
                    break;
                case 14: // 纯扣费待支付
                    holder.tv8.setText("已过号");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 过号");
                    break;
                case 18: //待运费（叫号）
                    holder.tv8.setText("已叫号");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 叫号");
                    break;                case 15: //待签收（签收）
                if(mOrderList[position].getSign_type()==1){
                    holder.tv8.setText("正常签收");
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 签收");
                }else if(mOrderList[position].getSign_type()==2){
                    holder.tv8.setText("异常签收");
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 异常签收");
                }else if(mOrderList[position].getSign_type()==3){
                    holder.tv8.setText("自动签收");
                    holder.tv7.setText(mOrderList[position].getUp_time()+ " 自动签收");
                }else {
                    holder.tv8.setText("已完成");
                    holder.tv7.setText(mOrderList[position].getUp_time()+ " 签收");
                }
                // Set after the sign_type branch, so every status 15 row gets the same image
                // whatever its sign type.
                holder.img2.setImageResource(R.drawable.touming);
                break;
                // Shares its label and suffix with status 8, so both read 待审核 and 申请.
                case 16: // 待销帐待审核
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 申请");
                    break;
            }
        }else{
            // Other roles only handle statuses 6–11, 15 and 16. Earlier statuses leave tv7 and tv8
            // cleared.
            switch (type) {
                // The cases shared with the role 2 mapping (6 to 11 and 16) give the same label
                // and suffix as they do there.
                case 6: //待装货（出发）
                    holder.tv8.setText("在途中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 出厂");
                    break;
                case 7: //已到达（待签收）
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 到达");
                    break;
                case 8: // 销账待审核
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 申请");
                    break;
                case 9: // 销账被打回待到达（允许部分签收）
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 到达");
                    break;
                case 10: // 中止待完成
                    holder.tv8.setText("已终止");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 终止");
                    break;
                case 11: // 到达待到达（即将到达）
                    holder.tv8.setText("即将到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 即将到达");
                    break;
                case 15: //待签收（签收）
                    // Here sign_type 3 has no label of its own and falls to 已完成, and the time
                    // suffix is always 完成 whatever the sign type. For example, sign_type 2 shows
                    // 异常签收, and tv7 shows up_time plus 完成.
                    if(mOrderList[position].getSign_type()==1){
                        holder.tv8.setText("正常签收");
                    }else if(mOrderList[position].getSign_type()==2){
                        holder.tv8.setText("异常签收");
                    }else {
                        holder.tv8.setText("已完成");
                    }
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 完成");
                    break;
                case 16: // 待销帐待审核
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time() + " 申请");
                    break;

            }

        }

        // The same row view is returned whether it is new or recycled, now holding this position's
        // values.
        return convertView;
    }
}
