/*
 * Gives a generic array pool what it needs to manage byte arrays: their length, allocation, a
 * one-byte element size and a pool tag.
 */
package unnamed;

public final class ByteArrayAdapter implements ArrayAdapter<byte[]> {
  @Override
  public int getArrayLength(byte[] array) {
    return array.length;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public int getElementSizeInBytes() {
    return 1;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }
}
