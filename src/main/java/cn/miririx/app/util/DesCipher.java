/*
 * Encrypts a string with a key into one uppercase hex string, with the random nonce written first
 * and the ciphertext after it; toHex does the byte-to-hex step for both parts.
 */
package cn.miririx.app.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    /**
     * 加密某个字符串（AES/GCM，密钥取key的SHA-256，每次随机IV），结果为IV加密文的十六进制，失败时返回原字符串
     */
    public static String encrypt(String key, String source) {
        String result = source;
        if (source != null) {
            try {
                // Hashing the key gives 32 bytes for any key length, so an AES-256 key; a null key
                // throws here and is caught, returning the source.
                SecretKey secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes()), "AES");

                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));

                // The output carries the 16-byte tag set by the 128 above, so a 5-byte source
                // gives 24 hex chars of nonce plus 42 of ciphertext, 66 in all.
                byte[] cipherBytes = cipher.doFinal(source.getBytes());

                result = toHex(iv) + toHex(cipherBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String toHex(byte[] buf) {
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; buf != null && i < buf.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than "ffffffff",
            // and byte 10 gives "a", padded below to "0A".
            String s = Integer.toHexString(0xFF & buf[i]);
            if (s.length() == 1) {
                strBuilder.append('0');
            }
            strBuilder.append(s);
        }
        return strBuilder.toString().toUpperCase();
    }
}
