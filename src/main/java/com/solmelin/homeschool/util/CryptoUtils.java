/*
 * Encrypts strings with AES in CBC mode and returns lowercase hex, and reverses that. Because the
 * cipher adds no padding, encrypt pads the text with spaces to whole 16-byte blocks and then
 * hex-encodes the result through toHex. decrypt hex-decodes through fromHex, decrypts and strips
 * the trailing spaces. One lazily created instance holds the shared Cipher, key and IV.
 */
package com.solmelin.homeschool.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private Cipher cipher;
    private String keyText = "YOUR_16_BYTE_KEY";
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private String ivText = "YOUR_16_BYTE_IV_";
    private static CryptoUtils instance;

    /**
     * If the transformation is unavailable, the exceptions are only printed and cipher stays null,
     * so later encrypt or decrypt calls fail inside their try blocks and return null.
     */
    private CryptoUtils() {
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            keySpec = new SecretKeySpec(keyText.getBytes(), "AES");
            ivSpec = new IvParameterSpec(ivText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public static CryptoUtils getInstance() {
        if (instance == null) {
            instance = new CryptoUtils();
        }
        return instance;
    }

    /**
     * Left-justifies s in a field n characters wide; when n is not larger than the length of s, s
     * comes back unchanged.
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two digits, high nibble first. Masking before the shift prevents sign
     * extension, so byte -1 (0xff) gives "ff" and 0x0a gives "0a".
     */
    public static String toHex(final byte[] raw) {
        if (raw == null) {
            return null;
        }
        final StringBuilder hex = new StringBuilder(2 * raw.length);

        for (final byte b : raw) {
            hex.append(HEX_DIGITS[(b & 0xF0) >> 4]).append(HEX_DIGITS[(b & 0x0F)]);
        }
        return hex.toString();
    }

    public static byte[] fromHex(String hex) {
        if (hex == null) {
            return null;
        }

        // An odd-length string drops its last character because the array holds length / 2 bytes;
        // for example, "1f" gives one byte, 0x1f = 31.
        final byte[] raw = new byte[hex.length() / 2];

        int j = 0;
        //遍历每一个字节
        for (int i = 0; i < raw.length; i++) {
            //第一位
            int value = Character.digit(hex.charAt(j), 16);
            // f:0b 1111
            value = (value & 0xf) << 4;
            //取下一位
            value |= Character.digit(hex.charAt(j + 1), 16) & 0xf;
            //高一位的16进制数加上第二位则是这个两位的值
            raw[i] = (byte) value;
            j += 2;
        }
        return raw;
    }


    public String encrypt(String src) {
        byte[] encrypted = null;
        try {
            // The shared cipher is re-initialised on every call, since the previous call may have
            // left it in the other mode.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Spaces pad the UTF-8 bytes, not the characters, to whole 16-byte blocks
            int length = src.length() + (16 - src.getBytes().length % 16) % 16;
            // For example, "abc" (3 bytes) gets 13 spaces and reaches 16 bytes, and a 2-character
            // string of 6 UTF-8 bytes gets 10 spaces, also reaching 16.
            encrypted = cipher.doFinal(padRight(src, length).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toHex(encrypted);
    }

    public String decrypt(String src) {
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Input whose decoded length is not a multiple of 16 bytes makes doFinal throw, so
            // decrypt returns null; any other failure also returns null.
            decrypted = cipher.doFinal(fromHex(src));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String dstr = null;
        try {
            // Stripping trailing spaces undoes encrypt's padding, and it also removes any spaces
            // the original text ended with.
            dstr = new String(decrypted, "UTF-8").replaceAll(" +$", "");
        } catch (UnsupportedEncodingException ex) {

        }
        return dstr;
    }
}
