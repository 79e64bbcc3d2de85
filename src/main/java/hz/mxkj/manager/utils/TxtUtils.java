/*
 * Returns the input string, or a fixed placeholder when it is null or empty.
 */
package hz.mxkj.manager.utils;

public class TxtUtils {

	public static String isNUll(String Str){
		String mStr;
		if(android.text.TextUtils.isEmpty(Str)){
			mStr="无";
		}else mStr = Str;

		return mStr;
	}
}
