/*
 * Binds an array of OrderList records to list rows, inflating one waybill_item view per entry and
 * reusing recycled views through a ViewHolder kept in the view's tag. Each row shows the waybill
 * number, goods spec, consignor, receiver, time requirement and an urgency icon. It then shows a
 * status label, a timestamp caption and an action icon, chosen by the current role (2, 4, or any
 * other value) and the record's order type. The same role and type decide what a tap on the action
 * icon does: role 2 type-1 rows open the assignment screen, and role 4 type-7 or type-9 rows open
 * arrival confirmation or the details screen. The array and role are read both when a row is bound
 * and when it is tapped, so after replacing them callers must call notifyDataSetChanged for the
 * list to redraw.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.activity.ArrivalConfirmationActivity;
import hz.mxkj.manager.activity.NewWaybillDetailsActivity;
import hz.mxkj.manager.activity.WaybillAssignActivity2;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.utils.TxtUtils;
import hz.mxkj.manager.viewholder.ViewHolder;

public class WaybillAdapter extends BaseAdapter {

    /**
     * Kept for starting the next screen from the action icon's click listener, not only for
     * inflating rows.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty array, so getCount returns 0 and nothing is drawn until data is supplied.
     */
    private OrderList[] mOrderList = new OrderList[0];
    /**
     * Only 2 and 4 have their own branches in getView and the click handler. Any other value,
     * including the 0 left by the one-argument constructor, uses the third branch and gets no tap
     * action.
     */
    private int mRole;

    /**
     * Leaves the list empty and the role at 0 until setmOrderList and setRole are called.
     */
    public WaybillAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Stores the array reference as given. It must not be null, because getCount reads its length
     * straight away.
     */
    public WaybillAdapter(Context context, OrderList[] result, int role) {
        mContext=context;
        this.mOrderList=result;
        mRole = role;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Labels change only when rows are rebound. Listeners already attached read mRole when tapped,
     * so they follow the new role immediately.
     */
    public void setRole(int role) {
        mRole = role;
    }


    @Override
    public int getCount() {
        return mOrderList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. getView reads records from mOrderList by index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the array is replaced
        // or reordered.
        return position;
    }

    public OrderList[] getmOrderList() {
        return mOrderList;
    }

    /**
     * Replaces the whole array. Null is not allowed, for the same reason as in the constructor.
     */
    public void setmOrderList(OrderList[] result) {
       this. mOrderList=result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once. Recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each value passes through TxtUtils.isNUll before it is joined to its label prefix.
        holder.tv1.setText("运单号："+TxtUtils.isNUll(mOrderList[position].getWb_no()));
        holder.tv2.setText("货物规格："+TxtUtils.isNUll(mOrderList[position].getGoods_type()));
        holder.tv3.setText("发货方："+TxtUtils.isNUll(mOrderList[position].getConsignor_name()));
        holder.tv4.setText("收货方："+TxtUtils.isNUll(mOrderList[position].getDelivery_name()));
        // The requirement is appended directly with an "h" suffix, so a value of 24 shows as
        // "24h". Unlike the lines above, it does not pass through isNUll.
        holder.tv5.setText(mOrderList[position].getTime_req()+"h");
        // Both branches set an image, so a recycled row never keeps the previous record's urgency
        // icon.
        if (2==mOrderList[position].getWb_tag()){
            holder.img1.setImageResource(R.drawable.n_worry);
        }else {
            holder.img1.setImageResource(R.drawable.touming);
        }
        // Order types the current role's switch does not list get no status, time or action icon,
        // so these are cleared first; a recycled row would otherwise show the previous row's.
        int type=mOrderList[position].getOrder_type();
        holder.tv8.setText("");
        holder.tv7.setText("");
        holder.img2.setImageResource(R.drawable.touming);
        if (mRole==2){//派工员，也叫运单员
            switch (type) {
                //运单类型：1待指派，2待接单，3已接单，4排队中，5装货中，6在途中，7已到达，8待审核，9已到达，10已终止，11即将到达，12取消排队中，13已取消，14已过号，15签收，16待审核，18已叫号
                case 1:
                    holder.tv8.setText("待指派");
                    holder.img2.setImageResource(R.drawable.zhipai);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 发布");
                    break;
                case 2:
                    holder.tv8.setText("待接单");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 指派");
                    break;
                case 3:
                    holder.tv8.setText("已接单");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 接单");
                    break;
                case 4:
                    holder.tv8.setText("排队中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 排队");
                    break;
                case 5:
                    holder.tv8.setText("装货中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 进厂");
                    break;
                case 6:
                    holder.tv8.setText("在途中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 出厂");
                    break;
                case 7:
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 8:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
                // Types 7 and 9 produce identical label, icon and caption, as do 8 and 16 below.
                case 9:
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 10:
                    holder.tv8.setText("已终止");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 终止");
                    break;
                case 11:
                    holder.tv8.setText("即将到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 即将到达");
                    break;
                case 12:
                    holder.tv8.setText("取消排队中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 取消");
                    break;
                case 13:
                    holder.tv8.setText("已取消");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 取消");
                    break;
                case 14:
                    holder.tv8.setText("已过号");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 过号");
                    break;
                case 15:
                    // Sign type 1, 2 and 3 each get their own label and caption; any other value
                    // falls back to the generic completed text. For example, sign_type 3 shows the
                    // automatic-sign label with " 自动签收" after up_time.
                    if (mOrderList[position].getSign_type()==1){
                        holder.tv8.setText("正常签收");
                        holder.tv7.setText(mOrderList[position].getUp_time()+" 签收");
                    }else if (mOrderList[position].getSign_type()==2){
                        holder.tv8.setText("异常签收");
                        holder.tv7.setText(mOrderList[position].getUp_time()+" 异常签收");
                    }else if (mOrderList[position].getSign_type()==3) {
                        holder.tv8.setText("自动签收");
                        holder.tv7.setText(mOrderList[position].getUp_time() + " 自动签收");
                    }else{
                        holder.tv8.setText("已完成");
                        holder.tv7.setText(mOrderList[position].getUp_time() + " 签收");
                    }
                    holder.img2.setImageResource(R.drawable.touming);
                    break;
                case 16:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
                case 18:
                    holder.tv8.setText("已叫号");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 叫号");
                    break;
            }
        }else if (mRole==4){//司机
            // Only types 6–11, 15 and 16 are handled for this role. Types such as 1–5, 12–14 and
            // 18 keep the cleared, empty fields.
            switch (type) {
                case 6:
                    holder.tv8.setText("在途中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 出厂");
                    break;
                case 7:
                    holder.tv8.setText("已到达");
                    // The qianshou_normal icon appears only for types 7 and 9, the same types the
                    // click handler acts on for this role.
                    holder.img2.setImageResource(R.drawable.qianshou_normal);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 8:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
                case 9:
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.qianshou_normal);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 10:
                    holder.tv8.setText("已终止");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 终止");
                    break;
                case 11:
                    holder.tv8.setText("即将到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 即将到达");
                    break;
                case 15:
                    // Unlike role 2, sign_type 3 has no case of its own here and falls to the
                    // generic label. The caption always ends in " 完成" whatever the sign type.
                    if (mOrderList[position].getSign_type()==1){
                        holder.tv8.setText("正常签收");
                    }else if (mOrderList[position].getSign_type()==2){
                        holder.tv8.setText("异常签收");
                    }else{
                        holder.tv8.setText("已完成");
                    }
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 完成");
                    break;
                case 16:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
            }
        }else {//网点消息
            // Handles the same types as the driver branch but always sets the touming image, and
            // the click handler does nothing for these roles.
            switch (type) {
                case 6:
                    holder.tv8.setText("在途中");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 出厂");
                    break;
                case 7:
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 8:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
                case 9:
                    holder.tv8.setText("已到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 到达");
                    break;
                case 10:
                    holder.tv8.setText("已终止");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 终止");
                    break;
                case 11:
                    holder.tv8.setText("即将到达");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 即将到达");
                    break;
                case 15:
                    if (mOrderList[position].getSign_type()==1){
                        holder.tv8.setText("正常签收");
                    }else if (mOrderList[position].getSign_type()==2){
                        holder.tv8.setText("异常签收");
                    }else{
                        holder.tv8.setText("已完成");
                    }
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 完成");
                    break;
                case 16:
                    holder.tv8.setText("待审核");
                    holder.img2.setImageResource(R.drawable.touming);
                    holder.tv7.setText(mOrderList[position].getUp_time()+" 申请");
                    break;
            }
        }
        // A new listener is attached on every bind, replacing the one left by the row's previous
        // use. It captures this position, but reads mOrderList and mRole at tap time, so it uses
        // whatever array and role are current then.
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at tap time, not taken from the value used for display.
                int type=mOrderList[position].getOrder_type();
                if (mRole==2){//派工员
                    // For this role only type-1 records react. The assignment screen receives the
                    // waybill number and consignor code as extras.
                    if (type==1) {
                        Intent intent = new Intent(mContext, WaybillAssignActivity2.class);
                        intent.putExtra("wb_no", mOrderList[position].getWb_no());
                        intent.putExtra("consignor_code", mOrderList[position].getConsignor_code());
                        mContext.startActivity(intent);
                    }
                } else if (mRole==4){//司机
                    if (type==9||type==7){//wb_type为1进入确认到货页面，否则进入运单详情页面
                        // A wb_type of 1 sends the driver to arrival confirmation with the same
                        // two extras. Any other value opens the details screen instead.
                        if (mOrderList[position].getWb_type()==1){
                            Intent intent = new Intent(mContext, ArrivalConfirmationActivity.class);
                            intent.putExtra("wb_no", mOrderList[position].getWb_no());
                            intent.putExtra("consignor_code", mOrderList[position].getConsignor_code());
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, NewWaybillDetailsActivity.class);
                            Gson gson = new Gson();
                            // The details screen gets the whole record serialized with Gson under
                            // "strJson" rather than individual fields, so it sees every field
                            // OrderList exposes.
                            String str= gson.toJson(mOrderList[position]);
                            intent.putExtra("strJson",str);
                            // Passes the string "2", not an int, under the "receive" key.
                            intent.putExtra("receive","2");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

        // Returns the filled row, either freshly inflated or the recycled convertView.
        return convertView;
    }
}
