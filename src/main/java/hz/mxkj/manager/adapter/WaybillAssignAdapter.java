/*
 * Lists drivers that one waybill can be assigned to. Each row shows the first character of the
 * driver's name as an avatar, the full name, and whether the driver is activated. Tapping a row's
 * button opens a confirmation dialog, and confirming calls DesignateOrderRq. That method shows the
 * shared loading dialog, posts the assignment with the stored token through xUtils, and parses the
 * reply with Gson. The Handler passed at construction is how a successful assignment is reported
 * back to the owning screen, and the loading dialog is closed when the request finishes.
 */
package hz.mxkj.manager.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.bean.DesignateOrder;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.DriverList;
import hz.mxkj.manager.bean.response.DriverMobileListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.viewholder.ViewHolder;

import org.xutils.common.Callback;
import org.xutils.x;

public class WaybillAssignAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows come from this array, and getCount reads its length, so it must be non-null before the
     * list asks for rows.
     */
    private DriverList[] mlist;
    private LoadingDialog mlLoadingDialog;
    /**
     * The waybill that every row's assignment is for; only the chosen driver id differs from row
     * to row.
     */
    private String mWbNo;
    /**
     * Receives empty message 0 after a successful assignment; this is the only signal sent back to
     * the owning screen.
     */
    private Handler mHandler;
    /**
     * 运单指派Adapter
     *
     * @param mContext
     * @param list
     * @param loadingDialog
     * @param wbno
     */
    public WaybillAssignAdapter(Context mContext, DriverList[] list, LoadingDialog loadingDialog,
                                String wbno, Handler mHandler) {
        this.mContext = mContext;
        this.mlist = list;
        this.mlLoadingDialog = loadingDialog;
        this.mWbNo = wbno;
        this.mHandler = mHandler;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows without notifying the list, so callers call notifyDataSetChanged to
     * redraw.
     */
    public void setList(DriverList[] list) {
        this.mlist = list;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.waybill_assign_item, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.user_img);
            holder.tv2 = (TextView) convertView.findViewById(R.id.title);
            holder.tv3 = (TextView) convertView.findViewById(R.id.user_phone);
            holder.img1 = (ImageView) convertView.findViewById(R.id.user_set_up);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar text is the first character of the name. It is cleared when the name is empty
        // or null, so a recycled row keeps no previous letter.
        if (!TextUtils.isEmpty(mlist[position].getName())) {
            holder.tv1.setText(mlist[position].getName().substring(0, 1));
        } else {
            holder.tv1.setText("");
        }
        // A driver_id of -1 shows 未激活 and any other id shows 已激活. The id is still sent as is if
        // that row is assigned.
        if (mlist[position].getDriver_id() == -1) {
            holder.tv3.setText("未激活");
        } else {
            holder.tv3.setText("已激活");
        }
        holder.tv2.setText(mlist[position].getName());
        // The listener is set again on every bind, so on a recycled row it captures the current
        // position and not the one the row was first built for.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认指派运单？");
                // The assignment is wired to the negative button labelled 是. The positive button 否
                // has no listener and only closes the dialog.
                builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DesignateOrderRq(mWbNo, mlist[position].getDriver_id());
                    }
                });
                builder.setPositiveButton("否", null);

                builder.show();
            }
        });
        return convertView;
    }

    //指派运单
    private void DesignateOrderRq(String wbNo, int driver_id) {
        mlLoadingDialog.showLoadingDialog();

        // The session token stored under the key token is wrapped in OpInfo and sent as the
        // request's context.
        final String token = (String) SPUtils.get(mContext, "token", "");

        //访问上下文
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        //指派运单实体
        DesignateOrder mDesignateOrder = new DesignateOrder();
        mDesignateOrder.setDriver_id(driver_id);
        mDesignateOrder.setWb_no(wbNo);
        mDesignateOrder.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.DesignateOrderParams(mDesignateOrder, mContext), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("司机列表", s.toString());
                Gson mGson = new Gson();
                // The reply is parsed as DriverMobileListResponse, but only its err code and
                // message are used.
                DriverMobileListResponse mDriverMobileListResponse = mGson.fromJson(s, DriverMobileListResponse.class);
                // err_code 1 means success: a toast, then message 0 to mHandler. Codes 3006 and
                // 3009 are treated as an expired login and open LoginActivity, and any other code
                // shows the server's err_msg.
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(mContext, "指派成功！");
                    mHandler.sendEmptyMessage(0);
                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(mContext, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.ShowToast(mContext, mDriverMobileListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure only shows a toast, and the loading dialog is still closed in
                // onFinished.
                ToastUtil.ShowToast(mContext, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                mlLoadingDialog.dissmissLoadingDialog();
            }
        });


    }
}
