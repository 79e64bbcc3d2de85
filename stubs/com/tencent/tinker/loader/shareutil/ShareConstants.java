// Stand-in for the Tinker hot-patch loader (not served here): the patch-type flag the application shell passes.
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {
    public static final int TINKER_ENABLE_ALL = 0x7;
}
