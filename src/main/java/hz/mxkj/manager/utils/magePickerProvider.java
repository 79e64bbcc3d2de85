/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package hz.mxkj.manager.utils;

import android.support.v4.content.FileProvider;

public class magePickerProvider extends FileProvider {
    public magePickerProvider() {
    }
}
