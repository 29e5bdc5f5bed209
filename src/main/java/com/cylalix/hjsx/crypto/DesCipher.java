/*
 * Decrypts bytes with DES in CBC mode using a fixed key and IV, without removing padding, so the
 * output is as long as the input. On any failure, including an input length that is not a multiple
 * of 8 bytes, the exception is printed and null is returned.
 */
package com.cylalix.hjsx.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher
{
    public static byte[] decrypt(byte entry[])
    {
        IvParameterSpec iv = new IvParameterSpec("JhO!%N5_".getBytes());
        SecretKeySpec sc = new SecretKeySpec("KEY_HERE".getBytes(), "DES");
        byte res[] = null;
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sc, iv);
            res = cipher.doFinal(entry);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public DesCipher()
    {
    }
}
