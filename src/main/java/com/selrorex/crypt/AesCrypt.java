/*
 * Encrypts and decrypts strings with a key derived once in the constructor; each call builds its
 * own Cipher, so only the key and the random source are shared between calls. The layout encrypt
 * writes, IV then cipher text, is exactly what decrypt reads back, so the two must change
 * together.
 */
package com.selrorex.crypt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with a key made from the app's secret (its SHA-256 digest). Each text gets a
 * random IV, sent in front of the cipher text; the whole is Base64 without line breaks.
 */
public final class AesCrypt implements ICrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES's block size in bytes, which CBC requires as the IV length.
     */
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public AesCrypt(@NonNull String secret) {
        try {
            // SHA-256 gives 32 bytes, so the key is AES-256 whatever the secret's length.
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nullable
    @Override
    public String encrypt(@Nullable String text) {
        if (text == null)
            return null;

        try {
            final byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            // Copies the IV into a buffer sized for both parts; a 5-byte text pads to one 16-byte
            // block, giving 16 + 16 = 32 bytes and 44 Base64 characters.
            final byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nullable
    @Override
    public String decrypt(@Nullable String text) {
        if (text == null)
            return null;

        try {
            // Malformed Base64 raises IllegalArgumentException, which the catch below reports.
            final byte[] data = Base64.decode(text, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are the IV; decoded data shorter than that throws here and is
            // reported by the catch.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
            // Only the bytes after the IV are decrypted; a wrong key or altered data normally
            // fails the padding check with a GeneralSecurityException.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Every decode, IV or cipher failure becomes one IllegalArgumentException, so callers
            // catch a single type.
            throw new IllegalArgumentException("Not a text of this key", e);
        }
    }
}
