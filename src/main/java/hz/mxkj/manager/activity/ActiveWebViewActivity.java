/*
 * Displays a web page whose URL arrives in the "url" intent extra, with JavaScript enabled.
 * initData reads the URL, then initWeb configures the WebView, shows the loading dialog, clears
 * cache and history, and loads the page. The refresh button repeats the clear-and-load. When a
 * page finishes on the same scheme and authority as the opened URL, the stored token and phone
 * number are handed to it through its getInfo function. The loading dialog is dismissed after
 * every finished page.
 */
package hz.mxkj.manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;

/*
* 活动web页面
* */
public class ActiveWebViewActivity extends Activity{
    private WebView mWebView;
    private ImageView mBack;
    LoadingDialog mLoadingDialog;
    private TextView mRefresh;
    String mUrl="";
    private String mPageName="ActiveWebViewActivity";
    /**
     * Suppresses the lint warning raised by setJavaScriptEnabled(true) in initWeb.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wapview_active);
        initView();
        initData();
        setOnListener();
    }

    private void initView(){
        mWebView=(WebView)findViewById(R.id.webview);
        mBack=(ImageView)findViewById(R.id.car_back_btn);
        mRefresh=(TextView)findViewById(R.id.refresh_btn);
    }

    private void initData(){
        mLoadingDialog=new LoadingDialog(this);
        Intent intent=getIntent();
        mUrl=intent.getStringExtra("url");
        // initWeb must run after mLoadingDialog is created, because it shows the dialog and its
        // WebViewClient dismisses it.
        initWeb();
    }

    private void setOnListener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveWebViewActivity.this.finish();
            }
        });
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true clears disk-cached files as well. Clearing history too means the
                // reload fetches mUrl fresh and leaves no back entries.
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.loadUrl(mUrl);
            }
        });
    }

    private void initWeb(){
        mWebView.getSettings().setDefaultTextEncodingName("utf-8") ;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后把token和手机号传给页面，只传给与打开的页面同源的页面
                Uri mPage=Uri.parse(url),mOpened=Uri.parse(mUrl);
                if(TextUtils.equals(mPage.getScheme(),mOpened.getScheme())&&TextUtils.equals(mPage.getAuthority(),mOpened.getAuthority())){
                    String mToken=(String)SPUtils.get(ActiveWebViewActivity.this,"token","");
                    String mPhone=(String)SPUtils.get(ActiveWebViewActivity.this,"phoneNum","");
                    // Both values are spliced inside single quotes into a call to getInfo(token,
                    // phone). The page must define that global function for the call to take
                    // effect.
                    mWebView.loadUrl("javascript:getInfo('"+mToken+"','"+mPhone+"')");
                }
                // Reached for every finished page, including redirects and links followed inside
                // the WebView, whether or not the origin matched.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
        // Shown just before the initial load; onPageFinished above closes it.
        mLoadingDialog.showLoadingDialog();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.loadUrl(mUrl);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
