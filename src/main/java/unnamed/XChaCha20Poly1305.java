/*
 * Performs authenticated encryption with a fresh random 24-byte nonce for each message, written in
 * front of the ciphertext. The message format is the nonce, then the output of the underlying
 * ChaCha20Poly1305Core, whose 16 bytes of overhead are counted in the 40-byte allowance.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class XChaCha20Poly1305 implements AeadCipher {

    private final ChaCha20Poly1305Core cipher;

    public XChaCha20Poly1305(byte[] key) throws GeneralSecurityException {
        this.cipher = new ChaCha20Poly1305Core(key);
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] nonce;
        // 24-byte nonce plus 16 bytes of overhead
        ByteBuffer out = ByteBuffer.allocate(plaintext.length + 40);

        nonce = RandomBytes.generate(24);
        out.put(nonce);
        cipher.encryptTo(out, nonce, plaintext, associatedData);

        // The buffer is sized exactly, so the backing array is the whole result; a 100-byte
        // plaintext gives 140 bytes.
        return out.array();
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // 40 bytes is the smallest possible message, a nonce plus 16 bytes of overhead around an
        // empty plaintext, so anything shorter is rejected before any key operation.
        if (ciphertext.length < 40) {
            throw new GeneralSecurityException("ciphertext too short");
        }

        byte[] nonce = Arrays.copyOf(ciphertext, 24);
        // The wrapped buffer shares the input array and begins just after the nonce, so only the
        // remaining bytes reach decryptFrom.
        ByteBuffer in = ByteBuffer.wrap(ciphertext, 24, ciphertext.length - 24);

        return cipher.decryptFrom(in, nonce, associatedData);
    }
}
