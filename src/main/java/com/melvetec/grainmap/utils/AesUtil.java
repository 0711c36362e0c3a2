/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes as the
 * raw AES key, and returns the ciphertext as lowercase hex. Any failure, such as a key whose byte
 * length AES rejects, is rethrown unchecked.
 */
package com.melvetec.grainmap.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密: AES/ECB/PKCS5Padding, 密钥为 key 的 UTF-8 字节 (16 字节),
 * 结果为小写十六进制字符串 (可直接放进 URL)
 */
public class AesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptApp(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // PKCS5 padding always pads up to the next multiple of 16 bytes, so 5 plain bytes give
            // 16 bytes (32 hex chars) and 16 plain bytes give 32 bytes (64 hex chars).
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                // Masking with 0xf after the shift drops the sign bits of negative bytes, so 0xA3
                // becomes "a" then "3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }
}
