package com.pelbebex.client.anticheat.replay.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Replay chunk encryption (AES-GCM with the match key, the 12-byte IV in front) and the thread
 * that loads a replay file.
 */
public class ReplayManager {
    public static Thread REPLAY_LOAD_THREAD = null;

    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param compress whether the data is deflated before it is encrypted
     */
    public static byte[] encryptByteBuffer(SecretKey key, ByteBuffer data, boolean compress) throws GeneralSecurityException, IOException {
        // Reads from the buffer's position to its limit and leaves the buffer at its limit.
        byte[] plain = new byte[data.remaining()];
        data.get(plain);
        if (compress) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
                deflater.write(plain);
            }
            // Taken after the try, because the deflated output is complete only once the stream is
            // closed.
            plain = out.toByteArray();
        }
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV is made for every chunk, since GCM must never reuse an IV under the
        // same key.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plain);
        // doFinal appends the 16-byte tag, so 100 bytes of input give 12 + 100 + 16 = 128 bytes.
        return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
    }

    /**
     * @param compressed whether the decrypted data is deflated
     * @return the chunk, positioned at 0: the sender's UUID (16 bytes), then the tracker data
     */
    public static ByteBuffer decryptByteBuffer(SecretKey key, byte[] data, boolean compressed) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        // A wrong key or an altered chunk fails the tag check and throws AEADBadTagException, a
        // GeneralSecurityException. Nothing is returned then.
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        if (compressed) {
            try (InputStream inflater = new InflaterInputStream(new ByteArrayInputStream(plain))) {
                plain = inflater.readAllBytes();
            }
        }
        return ByteBuffer.wrap(plain);
    }
}
