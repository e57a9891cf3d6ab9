/*
 * Encrypts and decrypts strings with one AES-GCM key, built once per process through Holder.get().
 * decrypt accepts only the Base64 layout that encrypt produces.
 */
package crypto;

import android.provider.Settings;
import android.util.Base64;

import com.seldelin.shared.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings kept in the preferences (AES-GCM, a key derived from this install's package
 * and device id). The result is Base64 of the 12-byte nonce followed by the cipher text.
 */
public final class StringCipher {

    /** Makes the cipher on first use. */
    public static final Holder holder = new Holder();

    public static final class Holder {
        private StringCipher cipher;

        /**
         * Because the method is synchronized, concurrent first calls still build only one cipher.
         */
        public synchronized Object get() {
            if (cipher == null) {
                cipher = new StringCipher();
            }
            return cipher;
        }
    }

    private final SecretKeySpec key;

    private StringCipher() {
        String seed = BaseApplication.instance.getPackageName() + ":" + Settings.Secure.getString(
                BaseApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            // The key is the first 16 of the digest's 32 bytes, which makes it AES-128. A changed
            // device id gives a different key, so values stored earlier then fail to decrypt.
            key = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String value) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        // A fresh random nonce on each call means that encrypting the same text twice gives
        // different output.
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
        // The cipher text is the plain text's length plus a 16-byte tag: 5 UTF-8 bytes give 21,
        // then 33 with the nonce, which is 44 Base64 characters.
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[nonce.length + encrypted.length];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        System.arraycopy(encrypted, 0, out, nonce.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String stored) throws GeneralSecurityException {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        // doFinal checks the tag and throws a GeneralSecurityException when the data or key does
        // not match, rather than returning wrong text.
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }
}
