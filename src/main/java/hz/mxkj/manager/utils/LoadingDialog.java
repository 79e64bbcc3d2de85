/*
 * Wraps one ProgressDialog with a loading message that neither the back key nor an outside tap can
 * close. Show and dismiss check isShowing first, so repeated calls do nothing.
 */
package hz.mxkj.manager.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal "loading" dialog shown while a request runs; callers dismiss it in onFinished.
 */
public class LoadingDialog {

    private ProgressDialog mDialog;

    public LoadingDialog(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
