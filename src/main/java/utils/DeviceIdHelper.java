/*
 * Produces device identifiers: the platform Android id with a stored random fallback, and a hex
 * MD5 digest of the OAID.
 */
package utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The device id the backend knows the device by.
 */
public final class DeviceIdHelper {
    /**
     * The platform's Android id, or a random id kept in the preferences when there is none.
     */
    public static String getFallbackId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android id switches to the stored fallback id.
        if (TextUtils.isEmpty(id)) {
            id = PreferenceHelper.getString("fallback_id", "");
            // The random id is generated only once and then read back from preferences, so it
            // stays the same across launches while the app's data is kept.
            if (id.isEmpty()) {
                // A UUID without its four dashes is 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                PreferenceHelper.putString("fallback_id", id);
            }
        }
        return id;
    }

    /**
     * A stable digest of the OAID: its MD5 in hex.
     */
    public static String fromOaid(String oaid) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(oaid.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, so -1 gives "ff". Each of the
                // 16 digest bytes adds two characters, for 32 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm every Java platform must provide, so this exception
            // is not expected. It is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
