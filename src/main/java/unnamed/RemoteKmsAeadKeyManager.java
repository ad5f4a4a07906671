/*
 * Registers a key type whose Aead is produced on demand by asking the KMS client for the key URI
 * stored in the key's params. Keys created here carry only the format as params and a version of
 * 0. Parsing uses the parseFrom methods of KmsAeadKey and KmsAeadKeyFormat.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * Key manager for KMS-backed AEAD keys. The {@code Aead} primitive is obtained from the KMS client
 * for the key's URI.
 */
public class RemoteKmsAeadKeyManager extends KeyTypeManager<KmsAeadKey> {
  RemoteKmsAeadKeyManager() {
    super(
        KmsAeadKey.class,
        new PrimitiveFactory<Aead /* primitive */, KmsAeadKey /* proto */>(
            Aead.class) {
          @Override
          public Aead getPrimitive(KmsAeadKey keyProto)
              throws GeneralSecurityException {
            // The same URI both selects the client through KmsClients.get and is passed to that
            // client's getAead.
            String remoteKeyUri = keyProto.getParams().getKeyUri();
            return KmsClients.get(remoteKeyUri).getAead(remoteKeyUri);
          }
        });
  }

  public static void register(boolean newKeyAllowed) {
    KeyRegistry.registerKeyManager(
        new RemoteKmsAeadKeyManager(), newKeyAllowed);
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyData.KeyMaterialType getKeyMaterialType() {
    return KeyData.KeyMaterialType.REMOTE;
  }

  @Override
  public KmsAeadKey parseKey(com.google.crypto.tink.shaded.protobuf.g byteString)
      throws InvalidProtocolBufferException {
    return KmsAeadKey.parseFrom(byteString, ExtensionRegistryLite.b());
  }

  @Override
  public void validateKey(KmsAeadKey key) throws GeneralSecurityException {
    // Only the version is checked, against 0 from getVersion, and the URI is not inspected.
    Validators.validateVersion(key.getVersion(), getVersion());
  }

  @Override
  public KeyTypeManager.KeyFactory<KmsAeadKeyFormat, KmsAeadKey> keyFormats() {
    return new KeyTypeManager.KeyFactory<KmsAeadKeyFormat, KmsAeadKey>(KmsAeadKeyFormat.class) {
      // Every format is accepted, and no field of it is inspected before createKey.
      @Override
      public void validateKeyFormat(KmsAeadKeyFormat format) {}

      @Override
      public KmsAeadKeyFormat parseKeyFormat(com.google.crypto.tink.shaded.protobuf.g byteString)
          throws InvalidProtocolBufferException {
        return KmsAeadKeyFormat.parseFrom(byteString, ExtensionRegistryLite.b());
      }

      @Override
      public KmsAeadKey createKey(KmsAeadKeyFormat format) {
        // The format becomes the key's params unchanged, and the version matches getVersion, which
        // validateKey compares against.
        return KmsAeadKey.newBuilder()
            .setParams(format)
            .setVersion(getVersion())
            .build();
      }
    };
  }
}
