/*
 * Encrypts and decrypts strings with AES under a fixed 32-byte key. The "AES" transformation
 * leaves mode and padding to the provider's defaults. Ciphertext bytes are carried as one char per
 * byte, and decrypt reverses that mapping before deciphering. Text uses the platform default
 * charset in both directions, and any exception makes either method return an empty string.
 */
package com.renrelin.autoatendimentoapp.util;

import android.annotation.SuppressLint;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("GetInstance")
public final class Crypt {

    // 32-byte AES key (placeholder value)
    private static final byte[] PASS = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public static String encrypt(String clearStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES");

            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            // doFinal runs the whole input through in one call.
            byte[] encryptedBytes = cipher.doFinal(clearStr.getBytes());
            StringBuilder encryptedStr = new StringBuilder();
            for (byte b : encryptedBytes) {
                // The byte-to-char cast sign-extends, so byte -128 becomes char 0xFF80. The
                // reverse cast in decrypt keeps only the low 8 bits, which restores -128.
                encryptedStr.append((char) b);
            }
            return encryptedStr.toString();

        } catch (Exception e) {
            return "";
        }
    }


    public static String decrypt(String encryptedStr) {
        try {
            // Each char is truncated back to one byte, undoing the mapping used by encrypt.
            byte[] encryptedBytes = new byte[encryptedStr.length()];
            for (int i = 0; i < encryptedStr.length(); i++) {
                encryptedBytes[i] = (byte) encryptedStr.charAt(i);
            }
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes);

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Builds a new AES key spec from the fixed bytes on every call.
     */
    private static Key getKey() {
        return new SecretKeySpec(PASS, "AES");
    }

}
