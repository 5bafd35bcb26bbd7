/*
 * Turns byte arrays into ByteBuffers backed by the same array, so changes through either show in
 * both, and reports ByteBuffer as its data class.
 */
package unnamed;

import java.nio.ByteBuffer;

class ByteBufferAdapter implements ArrayPool.Converter<ByteBuffer> {
  final ArrayPool.ConverterFactory pool;

  ByteBufferAdapter(ArrayPool.ConverterFactory pool) {
    this.pool = pool;
  }

  @Override
  public ByteBuffer wrap(byte[] array) {
    return ByteBuffer.wrap(array);
  }

  @Override
  public Class<ByteBuffer> getDataClass() {
    return ByteBuffer.class;
  }

}
