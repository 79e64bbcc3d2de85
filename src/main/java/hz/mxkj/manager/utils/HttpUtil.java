package hz.mxkj.manager.utils;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * SSL setup for the https RPC servers; trusts what the platform trusts.
 */
public class HttpUtil {

    public static SSLContext getSSLContext(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null managers and random source make init use the platform's default key manager,
            // trust store and SecureRandom.
            sslContext.init(null, null, null);
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Turned into an unchecked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
