/*
 * Decrypts a text payload with AES in CBC mode with PKCS5 padding. BytesDecoder turns the text
 * into bytes, and the key and IV both come from the string that SecretKeyProvider supplies.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppLogger;

public class AesDecryptor {
    public static String decrypt(String txtStrCh) {
        byte[] cipherData1;
        cipherData1 = BytesDecoder.decode(txtStrCh);
        // The IV is the first 16 characters of that key string, and this runs outside the try, so
        // a shorter key throws here instead of being logged.
        IvParameterSpec iv = new IvParameterSpec(SecretKeyProvider.getApiKey().substring(0, 16).getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(SecretKeyProvider.getApiKey().getBytes(), "AES");

        Cipher cipher;
        byte[] decrypted;
        // This stays null when any cipher step throws, so callers get null rather than an
        // exception.
        String decryptedText = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            decrypted = cipher.doFinal(cipherData1);
            decryptedText = new String(decrypted);
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return decryptedText;

    }
}
