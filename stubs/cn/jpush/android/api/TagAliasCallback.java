// Stand-in for the JPush Android client (not served here): the result callback type of setAliasAndTags
// (the app passes null).
package cn.jpush.android.api;

public interface TagAliasCallback {
}
