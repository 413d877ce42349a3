package com.library.common.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede/CBC/PKCS5Padding) over UTF-8 text; cipher text travels as one-line
 * Base64. The key needs at least 24 bytes and the iv exactly 8; other sizes throw.
 */
public class DES3 {

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String encrypt3DES(String plain, String key, String iv) throws Exception {
        Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt3DES(String cipherText, String key, String iv) throws Exception {
        Cipher cipher = newCipher(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher newCipher(int mode, String key, String iv) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
