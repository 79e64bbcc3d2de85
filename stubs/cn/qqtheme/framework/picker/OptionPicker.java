// Stand-in for the AndroidPicker library's OptionPicker (not served here): the options as a single-choice list in a
// framework AlertDialog with 确定/取消; 确定 reports the chosen index and item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private Activity mActivity;
    private String[] mItems;
    private int mOffset;
    private int mSelectedIndex;
    private int mTextSize = 16;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    // Rows a wheel shows above and below the selection; the list shows every row, so it only scrolls the selection
    // into view with that many rows above it.
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.select_dialog_singlechoice, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(adapter, mSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedIndex = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionPicked(mSelectedIndex, mItems[mSelectedIndex]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        dialog.getListView().setSelection(Math.max(0, mSelectedIndex - mOffset));
    }
}
