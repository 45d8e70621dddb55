package cn.miririx.app.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    /**
     * 加密某个字符串，失败时返回原字符串
     */
    public static String encrypt(String key, String source) {
        String result = source;
        if (source != null) {
            try {
                DESKeySpec key2 = new DESKeySpec(key.getBytes());

                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");

                SecretKey secretKey = secretKeyFactory.generateSecret(key2);

                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec params = new IvParameterSpec("12345678".getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, params);

                byte[] cipherBytes = cipher.doFinal(source.getBytes());

                String tmp = toHex(cipherBytes);

                result = tmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String toHex(byte[] buf) {
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; buf != null && i < buf.length; i++) {
            String s = Integer.toHexString(0xFF & buf[i]);
            if (s.length() == 1) {
                strBuilder.append('0');
            }
            strBuilder.append(s);
        }
        return strBuilder.toString().toUpperCase();
    }
}
