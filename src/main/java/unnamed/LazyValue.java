package unnamed;

/**
 * Holds a message lazily together with a cached copy of its serialized bytes.
 */
public class LazyValue {

  /**
   * Volatile so the double-checked read in ensureInitialized sees a value published by another
   * thread without taking the lock.
   */
  private volatile MessageLite value;

  private ByteString bytes;

  private volatile ByteString cachedBytes;

  private static final ExtensionRegistryLite extensionRegistry =
      ExtensionRegistryLite.getEmptyRegistry();

  /**
   * Sets the message at most once under the lock; every later call returns the first value stored,
   * whatever default it is given.
   */
  private MessageLite ensureInitialized(MessageLite defaultValue) {
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          try {
            if (false) {
              throw (InvalidProtocolBufferException) null;
            }
            value = defaultValue;
            cachedBytes = ByteString.EMPTY;
          } catch (InvalidProtocolBufferException e) {
            value = defaultValue;
            cachedBytes = ByteString.EMPTY;
          }
        }
      }
    }
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LazyValue)) {
      return false;
    }
    // Compares bytes when neither side holds a message, messages when both do, and otherwise fills
    // the empty side from the other side's default instance.
    LazyValue lazyValue = (LazyValue) o;
    Message thisValue = value;
    Message otherValue = lazyValue.value;

    if (thisValue == null && otherValue == null) {
      return toByteString().equals(lazyValue.toByteString());
    } else if (thisValue != null && otherValue != null) {
      return thisValue.equals(otherValue);
    } else if (thisValue != null) {
      return thisValue.equals(
          lazyValue.ensureInitialized(thisValue.getDefaultInstanceForType()));
    } else {
      return ensureInitialized(otherValue.getDefaultInstanceForType())
          .equals(otherValue);
    }
  }

  /**
   * A constant hash stays consistent with equals, which may treat a byte-held and a message-held
   * value as equal.
   */
  @Override
  public int hashCode() {
    return 1;
  }

  /**
   * Both serialized fields are cleared so size and bytes are recomputed from the new message; the
   * previous message is returned.
   */
  public final MessageLite setValue(MessageLite input) {
    final MessageLite originalValue = value;
    bytes = null;
    cachedBytes = null;
    value = input;
    return originalValue;
  }

  /**
   * Returns a {@link ByteString} representation of this message.
   */
  public final ByteString toByteString() {
    if (cachedBytes != null) {
      return cachedBytes;
    }
    synchronized (this) {
      if (cachedBytes != null) {
        return cachedBytes;
      }
      // With no message held, the cached form is the empty byte string.
      cachedBytes =
          value == null ? ByteString.EMPTY : value.toByteString();
      return cachedBytes;
    }
  }

  /**
   * Gets the serialized size of this lazily held message using the cached bytes and inner members.
   */
  public final int getSerializedSize() {
    // Cached bytes win over the message.
    if (cachedBytes != null) {
      // Full message is only available as cached bytes
      return cachedBytes.size();
    }

    if (value != null) {
      // Full message is available as value
      return value.getSerializedSize();
    }

    // This represents a completely uninitialized lazy value
    return 0;
  }
}
