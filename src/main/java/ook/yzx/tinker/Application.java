/*
 * Tinker entry application that hands control to the real application class named in its
 * constructor.
 */
package ook.yzx.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class Application extends TinkerApplication {
    public Application() {
        // Enables all Tinker patch types and names the delegate application and loader classes by
        // string.
        super(ShareConstants.TINKER_ENABLE_ALL,
                "hz.mxkj.manager.application.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
