/*
 * Signs text with HMAC-SHA256 and returns the result as lower-case hex. Both the key and the data
 * are UTF-8 encoded, so the other side has to sign exactly the same characters to get a match.
 */
package com.free.vpn.net.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Request signatures: HMAC-SHA256 of the exact body text, as lower-case hex. */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from printing sign-extended. Each byte
                // gives two digits, so the 32-byte digest yields 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a key that is not accepted surfaces as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
