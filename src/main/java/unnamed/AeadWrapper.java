/*
 * Combines the keys of a PrimitiveSet into one Aead. Encryption always uses the primary entry and
 * puts its identifier in front of the ciphertext. Decryption first tries the entries whose
 * identifier matches the leading five bytes, then the raw entries on the whole input. WrappedAead
 * is created by wrap and holds the set plus two event loggers, which record each successful key
 * use and each overall failure.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Wraps a set of Aead primitives into a single Aead that tags ciphertexts with the primary key's
 * prefix and selects the decrypting key by that prefix.
 */
public class AeadWrapper implements PrimitiveWrapper<Aead, Aead> {
  private static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());

  /**
   * Shared instance that register passes to KeyRegistry.
   */
  private static final AeadWrapper instance = new AeadWrapper();

  AeadWrapper() {}

  public static void register() {
    KeyRegistry.registerPrimitiveWrapper(instance);
  }

  @Override
  public Class<Aead> getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Class<Aead> getInputPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Aead wrap(PrimitiveSet<Aead> keyset) {
    return new WrappedAead(keyset);
  }

  private static class WrappedAead implements Aead {
    private final PrimitiveSet<Aead> keyset;
    private final MonitoringClient.EventLogger encryptMonitor;
    private final MonitoringClient.EventLogger decryptMonitor;

    private WrappedAead(PrimitiveSet<Aead> keyset) {
      this.keyset = keyset;
      // Unmonitored sets get do-nothing loggers, so encrypt and decrypt can log without checking
      // the flag.
      if (keyset.isMonitored()) {
        MonitoringClient monitoringClient =
            MonitoringRegistry.globalInstance().getMonitoringClient();
        MonitoringKeysetInfo context = MonitoringUtil.getMonitoringKeysetInfo(keyset);
        this.encryptMonitor = monitoringClient.createLogger(context, "aead", "encrypt");
        this.decryptMonitor = monitoringClient.createLogger(context, "aead", "decrypt");
      } else {
        this.encryptMonitor = MonitoringUtil.DO_NOTHING_LOGGER;
        this.decryptMonitor = MonitoringUtil.DO_NOTHING_LOGGER;
      }
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
        throws GeneralSecurityException {
      try {
        byte[] ciphertext =
            ByteArrays.concat(
                keyset.getPrimary().getIdentifier(),
                keyset.getPrimary().getPrimitive().encrypt(plaintext, associatedData));
        encryptMonitor.log(keyset.getPrimary().getKeyId(), plaintext.length);
        return ciphertext;
      } catch (GeneralSecurityException e) {
        // Only a GeneralSecurityException is counted as a failure, and it is then rethrown
        // unchanged.
        encryptMonitor.logFailure();
        throw e;
      }
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
        throws GeneralSecurityException {
      // A ciphertext longer than the 5-byte key prefix may start with a key identifier.
      if (ciphertext.length > 5) {
        // Example: a 30-byte input is split into the 5-byte prefix and a 25-byte body, and only
        // the body goes to the entries matching the prefix. If they all fail, the full 30 bytes
        // still go to the raw entries below, and an input of exactly 5 bytes skips this step.
        byte[] prefix = Arrays.copyOf(ciphertext, 5);
        byte[] ciphertextNoPrefix =
            Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (PrimitiveSet.Entry<Aead> entry : keyset.getEntries(prefix)) {
          try {
            byte[] output = entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
            decryptMonitor.log(entry.getKeyId(), ciphertextNoPrefix.length);
            return output;
          } catch (GeneralSecurityException e) {
            // A failing prefixed key is logged at info level, and the next matching entry is tried
            // instead of aborting.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
          }
        }
      }

      // Fall back to the raw entries.
      for (PrimitiveSet.Entry<Aead> entry : keyset.getRawEntries()) {
        try {
          byte[] output = entry.getPrimitive().decrypt(ciphertext, associatedData);
          decryptMonitor.log(entry.getKeyId(), ciphertext.length);
          return output;
        } catch (GeneralSecurityException e) {
          // Raw failures are skipped silently, and the loop ends in the single overall failure
          // below.
          continue;
        }
      }

      // Reached only when no entry decrypted, so one call records at most one failure.
      decryptMonitor.logFailure();
      throw new GeneralSecurityException("decryption failed");
    }
  }
}
