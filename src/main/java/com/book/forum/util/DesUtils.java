/*
 * Encrypts and decrypts data with DES using the fixed key bytes in desKey. The byte-level methods
 * rebuild the key through DESKeySpec and SecretKeyFactory on every call. The string methods wrap
 * them: string to bytes, cipher, then Base64 through Base64Helper, and the reverse for decryption.
 * No exception is caught, so every failure reaches the caller.
 */
package com.book.forum.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 对称加密算法:AES,DES,DESede 在下面的函数中使用的是DES加密算法
 */

public class DesUtils {

    private final static String KEY = "";
    /**
     * Read once at class load and used for both directions, so ciphertext decrypts only with these
     * same bytes.
     */
    private final static byte[] desKey = KEY.getBytes();

    /**
     * 对数据进行加密
     *
     * @param data
     * @throws Exception
     */
    public static byte[] desEncrypt(byte[] data) throws Exception {
        // 一个随机数源
        SecureRandom sr = new SecureRandom();
        byte[] rawKey = desKey;
        DESKeySpec dks = new DESKeySpec(rawKey);

        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // 进行加密操作
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);

        return cipher.doFinal(data);
    }

    /**
     * 对数据进行解密
     *
     * @param data
     * @throws Exception
     */
    public static byte[] desDecrypt(byte[] data) throws Exception {
        // 一个随机数源
        SecureRandom sr = new SecureRandom();
        byte[] rawKey = desKey;
        DESKeySpec dks = new DESKeySpec(rawKey);

        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // 进行解密操作
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // doFinal throws when the data is not valid ciphertext for this key, and the exception
        // propagates unchanged.
        return cipher.doFinal(data);
    }

    /**
     * Description 对字符串进行解密
     *
     * @param str
     * @throws Exception
     */
    public static String decrypt(String str) throws Exception {
        byte[] src = Base64Helper.decode(str);
        byte[] ret = desDecrypt(src);

        // Bytes become text through the platform default charset, the same one encrypt uses, so
        // both ends must share it.
        return new String(ret);

    }

    /**
     * Description 对字符串进行加密
     *
     * @param data
     * @throws Exception
     */
    public String encrypt(String data) throws Exception {
        // This is an instance method, so unlike decrypt it needs a DesUtils object to call it.
        byte[] ret = desEncrypt(data.getBytes());
        return Base64Helper.encode(ret);
    }

}
