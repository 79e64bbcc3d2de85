package hz.mxkj.manager.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Drop-down menu window; callers set size, background, content view and anchor.
 */
public class MyPopWindow extends PopupWindow {

    /**
     * Adds no behaviour to PopupWindow.
     */
    public MyPopWindow(Context context) {
        super(context);
    }
}
