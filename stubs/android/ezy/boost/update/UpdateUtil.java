// Stand-in for ezy update's UpdateUtil: remembers (in SharedPreferences) the md5 of the update the
// user chose to ignore, and computes file md5s.
package ezy.boost.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateUtil {
    private static final String PREFS = "ezy_update_prefs";
    private static final String KEY_IGNORE = "ignore";

    public static void setIgnore(Context context, String md5) {
        prefs(context).edit().putString(KEY_IGNORE, md5).apply();
    }

    public static boolean isIgnore(Context context, String md5) {
        return md5 != null && md5.length() > 0 && md5.equals(prefs(context).getString(KEY_IGNORE, ""));
    }

    /** Lowercase hex md5 of the file. */
    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
