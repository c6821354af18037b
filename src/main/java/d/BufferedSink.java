/*
 * Declares a buffered byte sink that is also an NIO writable channel. Typed writes of bytes, UTF-8
 * text, numbers and decimal or hex text land in a buffer, and emitCompleteSegments and flush
 * decide when they move on to the underlying Sink.
 */
package d;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

/**
 * Write methods return the sink itself so calls can be chained; RealBufferedSink returns this.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
  Buffer buffer();
  BufferedSink write(ByteString byteString) throws IOException;
  BufferedSink write(byte[] source) throws IOException;
  BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;
  BufferedSink writeUtf8(String string) throws IOException;
  BufferedSink writeByte(int value) throws IOException;
  BufferedSink writeShort(int value) throws IOException;
  BufferedSink writeInt(int value) throws IOException;
  BufferedSink writeDecimalLong(long value) throws IOException;
  BufferedSink writeHexadecimalUnsignedLong(long value) throws IOException;
  /**
   * Passes on only whole buffered segments, so a partial tail stays buffered until flush or close.
   */
  BufferedSink emitCompleteSegments() throws IOException;
  @Override
  void flush() throws IOException;
}
