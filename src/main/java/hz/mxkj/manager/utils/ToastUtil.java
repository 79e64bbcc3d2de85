/*
 * Shows a brief toast with the given text in the given context.
 */
package hz.mxkj.manager.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public  static void ShowToast(Context mContext, String info){
			Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
	}

}
