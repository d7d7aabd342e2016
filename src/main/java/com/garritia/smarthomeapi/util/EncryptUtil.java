/*
 * Computes MD5 digests of strings or byte arrays and renders bytes as lower-case hexadecimal.
 * encrypt chains the digest into bytesToHex to give a 32-character hex string.
 */
package com.garritia.smarthomeapi.util;

import java.security.MessageDigest;

public class EncryptUtil {

    private static String byteToHex(byte b) {

        // Java bytes are signed, so -1 becomes 255, which splits into 15 and 15 and gives "ff".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;

        return hexDigits[d1] + hexDigits[d2];
    }

    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
    "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 描述：md5加密
     * 
     * @param strSrc
     * @return
     */
    public static String encrypt(String strSrc) {

        String strRet = null;
        try {
            // strRet holds the input before hashing, so if digesting throws, the caller gets the
            // input back unchanged, or null for null input.
            strRet = strSrc;
            strRet = bytesToHex(MessageDigest.getInstance("MD5").digest(
                strRet.getBytes()));
        } catch (Exception ignored) {
        }
        return strRet;
    }

    /**
     * 描述：md5的Bytes加密
     * 
     * @param resource
     * @return
     */
    public static byte[] md5Bytes(byte resource[]) {

        byte retValue[] = null;
        try {
            // Returns null instead of throwing when digesting fails.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(resource);
            retValue = md5.digest();
        } catch (Exception ignored) {
        }
        return retValue;
    }

    /**
     * 
     * 描述：字节数据组转换成字符串
     * 
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte bytes[]) {

        // Two characters per byte with no separator, so a 16-byte digest becomes 32 characters.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    /**
     * 
     * 描述：获取字符串的md5字节数据组
     * 
     * @param strSrc
     * @return
     */
    public static byte[] md5BytesOfString(String strSrc) {

        byte retValue[] = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // across devices.
            retValue = md5.digest(strSrc.getBytes());
        } catch (Exception ignored) {
        }
        return retValue;
    }
}
