/*
 * Shows an order's map in a WebView, or hides it for order types that have no map. newInstance
 * stores the order as JSON in the arguments, and onCreate parses it into mOrderList. onCreateView
 * inflates the layout, finds the WebView, applies the order-type check and attaches a touch
 * handler. When the map is shown, initWeb loads a fixed HTML page and, once it finishes, calls its
 * sendBill script with the waybill number, server URL and consignor code. setData lets the host
 * change the order type later and re-run the same check.
 */
package hz.mxkj.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.response.OrderInfo;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.utils.HttpParamsUtil;

public class MapFragment extends Fragment {

    /**
     * Argument key for the order's JSON text, written by newInstance and read back in onCreate.
     */
    public static final String ARGUMENT = "JSON";
    private OrderList mOrderList;

    private WebView mWebView;

    private String mWaybill;
    private String mConsignorCode;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_map, null);

        initView();

        initData();

        setOnLintener();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mOrderList stays null, so the fragment has to be created through
        // newInstance for initData and setData to have an order.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString(ARGUMENT);
            Gson gson = new Gson();
            mOrderList = gson.fromJson(json,OrderList.class);
        }
    }

    public static MapFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT,argument);
        MapFragment mMapFragment = new MapFragment();
        mMapFragment.setArguments(bundle);
        Log.e("web重建Mapragment",argument);
        return mMapFragment;
    }

    private void initView() {
        mWebView = (WebView) view.findViewById(R.id.webview);
    }

    /**
     * Only the order type is copied from orderInfo; the waybill number and consignor code sent to
     * the page still come from the original JSON. Call this only after onCreateView, since it uses
     * mWebView.
     */
    public void setData(OrderInfo orderInfo) {

        mOrderList.setOrder_type(orderInfo.getOrder_type());

        // 这些订单类型不显示地图
        if (mOrderList.getOrder_type() == 1 || mOrderList.getOrder_type() == 2 ||
                mOrderList.getOrder_type() == 3 || mOrderList.getOrder_type() == 4 ||
                mOrderList.getOrder_type() == 5 || mOrderList.getOrder_type() == 12||
                mOrderList.getOrder_type() == 13 || mOrderList.getOrder_type() == 14||
                mOrderList.getOrder_type() == 18) {
            mWebView.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
            // Each call on a map type reloads the page from scratch, so sendBill runs again with
            // the current order.
            initWeb();
        }


    }

    private void initData() {

        Log.e("web重建initData", ""+mOrderList.getOrder_type());
        // 这些订单类型不显示地图
        if (mOrderList.getOrder_type() == 1 || mOrderList.getOrder_type() == 2 ||
                mOrderList.getOrder_type() == 3 || mOrderList.getOrder_type() == 4 ||
                mOrderList.getOrder_type() == 5 || mOrderList.getOrder_type() == 12||
                mOrderList.getOrder_type() == 13 || mOrderList.getOrder_type() == 14||
                mOrderList.getOrder_type() == 18) {
            mWebView.setVisibility(View.GONE);

        } else {
            mWebView.setVisibility(View.VISIBLE);
            initWeb();
        }
    }

    private void setOnLintener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops parent views such as a scrolling container from taking over the gesture,
                // so drags reach the map. Returning false lets the WebView still handle the touch
                // itself.
                mWebView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void initWeb() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);


        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        // sendBill is called from onPageFinished so that the page and its scripts have loaded
        // before the call runs.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String mUrl = HttpParamsUtil.getUrl(view.getContext());

                // Values are placed between single quotes in the script text; for example, wb_no
                // W1 with consignor code C2 gives sendBill('W1','<server url>','C2').
                mWebView.loadUrl("javascript:sendBill('" + mOrderList.getWb_no() + "','"+mUrl+"','" + mOrderList.getConsignor_code() + "')");

            }
        });

        // Cache and history are cleared before each load so the map page is fetched fresh rather
        // than served from cache.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.loadUrl("http://map.host.example/baiduMap.html");

    }
}
