/*
 * A read-only ByteSequence that forwards size and byteAt to a wrapped ByteString.
 */
package unnamed;

final class ByteStringReader implements ByteSequence {

  private final ByteString bytes;

  ByteStringReader(ByteString bytes) {
    this.bytes = bytes;
  }

  @Override
  public final int size() {
    return bytes.size();
  }

  @Override
  public final byte byteAt(int index) {
    return bytes.byteAt(index);
  }
}
