package hz.mxkj.manager.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal download dialog with a horizontal bar showing the progress in percent (0-100).
 */
public class DownLoadDialog {

    private ProgressDialog mDialog;

    public DownLoadDialog(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setTitle("正在下载");
        mDialog.setMessage("新版本下载中，请稍候...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max 100 makes the bar read in percent, so setProgress must get 0-100, not bytes.
        mDialog.setMax(100);
        // Back press and outside touch do not close it; only dissmissLoadingDialog does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Percent of the download (0-100); callers pass int or long values.
     */
    public void setProgress(long progress) {
        // The cast only narrows; a value outside int range loses its high bits.
        mDialog.setProgress((int) progress);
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
