package d;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * Write methods return the sink itself so calls can be chained; m returns this.
 */
public interface d_2 extends r, WritableByteChannel {
  c_2 c();
  d_2 b(f byteString);
  d_2 c(byte[] source);
  d_2 c(byte[] source, int offset, int byteCount);
  d_2 b(String string);
  d_2 i(int value);
  d_2 h(int value);
  d_2 g(int value);
  d_2 k(long value);
  d_2 l(long value);
  d_2 t();
  @Override
  void flush() throws IOException;
}
