package com.free.vpn.crypto;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM with a per-request key: the AES key is the SHA-256 of the key text, and the output
 * is a random 12-byte IV followed by the cipher text and its tag. The key text travels in a header,
 * so both sides derive the same key. The Context is not needed by this scheme.
 */
public final class AesCipherHelper {
    private static final String ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * 16 characters from a 62-letter alphabet give about 95 bits of key text (16 × log2 62 ≈
     * 95.3).
     */
    private static final int KEY_LENGTH = 16;
    /**
     * decrypt finds the IV by this length alone, so both methods must use the same value.
     */
    private static final int IV_LENGTH = 12;
    /**
     * The tag adds 16 bytes, so the output is 12 + plain + 16 bytes long. For example, 5 bytes of
     * text give 33.
     */
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesCipherHelper() {
    }

    /** A fresh key text, safe to send as a header value. */
    public static String randomString() {
        StringBuilder sb = new StringBuilder(KEY_LENGTH);
        for (int i = 0; i < KEY_LENGTH; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    public static byte[] encrypt(Context context, String key, String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on every call, because GCM must never reuse an IV under the same key.
            RANDOM.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // copyOf sizes the output and keeps the IV in front; the cipher text and tag fill the
            // rest.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws when the data was not made with this key or was changed on the way. */
    public static String decrypt(Context context, String key, byte[] data) {
        try {
            // Input under 12 bytes gives a negative length, which Cipher rejects with
            // IllegalArgumentException instead of the wrapped exception.
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // Hashing turns key text of any length into a 32-byte AES-256 key. Both sides must hash
        // the same UTF-8 bytes.
        byte[] aesKey = MessageDigest.getInstance("SHA-256")
                .digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }
}
