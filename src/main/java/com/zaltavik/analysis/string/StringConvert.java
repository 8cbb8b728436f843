package com.zaltavik.analysis.string;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the data of an ALYStrInner method into the value ALYStr holds. The decoding is not part
 * of this project: convert gives an opaque token instead ("s" and 16 hex digits of a digest of
 * the array and the number), the same for the same input and different between inputs. The SDK
 * runs on these tokens, so preference keys, file names and JSON keys work, while SQL, class
 * names and the other hidden texts don't do what the originals would.
 */
class StringConvert {

    static String convert(int[] digits, int key) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * (digits.length + 1));
        buffer.putInt(key);
        for (int digit : digits) {
            buffer.putInt(digit);
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(buffer.array());
            StringBuilder sb = new StringBuilder("s");
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", hash[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
