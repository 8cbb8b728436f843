package com.zaltavik.analysis.utils.sf;

import com.zaltavik.analysis.string.ALYStr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload encryption of the SDK's protocol: AES-128/CBC/PKCS5 with the key and the IV made
 * from the MD5 digests of key strings, sent as Base64. Without a key, the key comes from
 * ALYStr.ALY_KEY_ENCODEKEY1 and the IV from ALY_KEY_ENCODEKEY2; with one, both come from it.
 * Returns null when the input is null or the cipher fails.
 */
public class Php2EncryptOperate {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encryptStr(String str) {
        return encrypt(str, ALYStr.ALY_KEY_ENCODEKEY1, ALYStr.ALY_KEY_ENCODEKEY2);
    }

    public static String encryptStr(String str, String key) {
        return encrypt(str, key, key);
    }

    /**
     * The reverse of encryptStr(String), for the receiving end.
     */
    public static String decryptStr(String str) {
        return decrypt(str, ALYStr.ALY_KEY_ENCODEKEY1, ALYStr.ALY_KEY_ENCODEKEY2);
    }

    /**
     * The reverse of encryptStr(String, String).
     */
    public static String decryptStr(String str, String key) {
        return decrypt(str, key, key);
    }

    private static String encrypt(String str, String key, String iv) {
        if (str == null) {
            return null;
        }
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            byte[] out = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decrypt(String str, String key, String iv) {
        if (str == null) {
            return null;
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            byte[] out = cipher.doFinal(Base64.getDecoder().decode(str));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"), new IvParameterSpec(md5(iv)));
        return cipher;
    }

    private static byte[] md5(String str) throws Exception {
        String s = str == null ? "" : str;
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }
}
