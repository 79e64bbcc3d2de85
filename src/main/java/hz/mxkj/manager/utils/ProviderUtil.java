package hz.mxkj.manager.utils;

import android.content.Context;

/**
 * Authority of the app's FileProvider (magePickerProvider) as declared in the manifest.
 */
public class ProviderUtil {

    /**
     * Must equal the provider authority in the manifest: the package name plus ".provider".
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
