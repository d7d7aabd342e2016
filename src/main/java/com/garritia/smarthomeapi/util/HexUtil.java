/*
 * Converts between bytes, ints, longs, shorts and hexadecimal text. The int and long byte
 * conversions use little-endian order, lowest byte first, while shorts can be packed either way.
 * byteToHex yields upper-case two-digit pairs, and toHexString, bytesToHex, longToHex and
 * formatVersion build on it.
 */
package com.garritia.smarthomeapi.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public class HexUtil {

    public static int bytesToInt(byte bytes[]) {

        // Assembles a little-endian int whose lowest byte is bytes[0]; the masks strip the sign
        // extension of negative bytes. For example {0x01, 0x02, 0, 0} gives 0x0201, which is 513.
        // Needs at least four elements.
        return bytes[0] & 0xff | bytes[1] << 8 & 0xff00 | bytes[2] << 16
            & 0xff0000 | bytes[3] << 24 & 0xff000000;
    }

    /**
     * Hex string to long.
     *
     * @param hexString The hex string to convert
     * @return The long representation
     */
    public static long hexStringToLong (String hexString) {

        // toByteArray adds a leading zero byte when the top bit is set, so "ffffffffffffffff"
        // yields nine bytes and is read from offset 1 as -1. Exactly eight bytes read from offset
        // 0, and fewer go through Long.parseLong. More than nine bytes do not fit the buffer, and
        // put throws.
        BigInteger bi=new BigInteger(hexString,16);
        byte[] b = bi.toByteArray();
        ByteBuffer buf = ByteBuffer.allocate(9);
        buf.put(b);
        long value = 0L;
        if(b.length>=9){
             value = buf.getLong(1);
        }else if(b.length==8){
             value = buf.getLong(0);
        }else if(b.length<8){
             value = Long.parseLong(hexString, 16);
        }
        return  value;
    }

    public static String byteToHex(byte value) {

        // Masking with 0xff turns -1 into "ff"; single digits are padded, so 0x0A becomes "0A".
        String hex = Integer
            .toHexString(value & 0xff);
        if (hex.length() == 1) {

            hex = "0" + hex;
        }
        return hex.toUpperCase(Locale.getDefault());
    }

    public static String longToHex(long value) {

        // Bytes come out lowest first, so 1 becomes "0100000000000000".
        byte[] bytes=longToBytes(value);
        StringBuffer buffer =new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {

            buffer.append(byteToHex(bytes[i]));
        }

        return buffer.toString();


    }

    public static String format(short version) {

        int thousands = version / 1000;
        int hundreds = version / 100 % 10;
        int tens = version / 10 % 100 % 10;
        int units = version % 10;
        return (new StringBuffer()).append("V").append(thousands).append(".").append(hundreds)
            .append(".").append(tens).append(".").append(units).toString();
    }

    public static String formatVersion(short version, boolean isSmallVersion) {

        if (isSmallVersion) {

            // For 0x0102, little-endian gives "0201" and big-endian gives "0102".
            return bytesToHex(HexUtil
                .shortToBytesLittleEndian(version));
        } else {
            return bytesToHex(HexUtil.shortToBytesBigEndian(version));
        }
    }

    public static String toHexString(byte bytes[], boolean spaced) {

        String hex;
        if (bytes == null) {

            hex = "null";
        } else {

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {

                buffer.append(byteToHex(bytes[i]));
                // With spaced set, a space follows every fourth byte, including after the last byte
                // when the length is a multiple of 4.
                if (spaced && (i + 1) % 4 == 0) {

                    buffer.append(" ");
                }
            }
            hex = buffer.toString();
        }
        return hex;
    }

    public static String bytesToHex(byte bytes[]) {

        return toHexString(bytes, false);
    }

    public static byte[] intToBytes(int i) {

        // Inverse of bytesToInt: 513 becomes {0x01, 0x02, 0, 0}.
        return (new byte[]{ (byte) (0xff & i),
            (byte) ((0xff00 & i) >> 8), (byte) ((0xff0000 & i) >> 16),
            (byte) ((0xff000000 & i) >> 24)});
    }

    public static byte[] longToBytes(Long value) {

        return (new byte[]{ (byte) (0xffL & value.longValue()),
            (byte) ((0xff00L & value.longValue()) >> 8),
            (byte) ((0xff0000L & value.longValue()) >> 16),
            (byte) ((0xff000000L & value.longValue()) >> 24),
            (byte) ((0xff00000000L & value.longValue()) >> 32),
            (byte) ((0xff0000000000L & value.longValue()) >> 40),
            (byte) ((0xff000000000000L & value.longValue()) >> 48),
            (byte) ((0xff00000000000000L & value.longValue()) >> 56)});
    }

    public static int readInt(byte bytes[]) {

        byte newArray[] = new byte[4];
        // Uses only the first four bytes of a longer array and throws if fewer than four exist.
        System.arraycopy(bytes, 0, newArray, 0, 4);
        return bytesToInt(newArray);
    }

    public static byte[] hexToBytes(String hex) {

        // Each pass consumes two characters, one through the inner ++i and one through the loop
        // step. "0AFF" becomes {0x0A, -1}, parsing accepts either case, and an odd length throws
        // when the missing second digit is read.
        ByteBuffer buf = ByteBuffer.allocate(hex.length() / 2);
        for (int i = 0; i < hex.length(); i++) {

            String pair = "" + hex.charAt(i);
            pair += hex.charAt(++i);
            // 要把两位16进制数转化为一位byte
            buf.put((byte) Integer.parseInt(pair, 16));
        }
        return buf.array();
    }

    public static byte[] shortToBytesLittleEndian(short value) {

        // 分配两个byte
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // 设置成小端模式
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(value);
        return buffer.array();
    }

    public static byte[] shortToBytesBigEndian(short value) {

        // 分配两个byte
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // 设置成大端模式
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(value);
        return buffer.array();
    }
}
