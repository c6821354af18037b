package d;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

/**
 * Write methods return the sink itself so calls can be chained; m returns this.
 */
public interface d_2 extends Sink, WritableByteChannel {
  Buffer c();
  d_2 b(ByteString byteString) throws IOException;
  d_2 c(byte[] source) throws IOException;
  d_2 c(byte[] source, int offset, int byteCount) throws IOException;
  d_2 b(String string) throws IOException;
  d_2 i(int value) throws IOException;
  d_2 h(int value) throws IOException;
  d_2 g(int value) throws IOException;
  d_2 k(long value) throws IOException;
  d_2 l(long value) throws IOException;
  d_2 t() throws IOException;
  @Override
  void flush() throws IOException;
}
