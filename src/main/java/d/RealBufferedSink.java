/*
 * Wraps a Sink with a Buffer so that many small writes go downstream as fewer larger ones. Every
 * write method checks c, appends to a, then calls emitCompleteSegments, which forwards only the
 * bytes in full segments and leaves any partial tail in a. flush forwards everything and then
 * flushes b, while close forwards the rest, closes b and sets c. After close, every write and
 * flush throws IllegalStateException, but close and isOpen can still be called.
 */
package d;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

/**
 * Writes go into a; emitCompleteSegments(), flush or close pass them to b. c is set once it is
 * closed.
 */
final class RealBufferedSink implements BufferedSink {
    public final Buffer a = new Buffer();
    public final Sink b;
    boolean c;

    /**
     * A null sink is refused here, before it could fail on the first write.
     */
    RealBufferedSink(Sink sink) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        } else {
            this.b = sink;
        }
    }

    /**
     * Deadlines come from b, since every blocking step in this class is a write or flush on b.
     */
    @Override
    public Timeout timeout() {
        return this.b.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Each write checks c before touching a, so nothing is ever buffered after close.
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // This moves byteCount bytes out of source into a. For example, a lone 10-byte write
            // into an empty a stays in a, because it fills no whole segment.
            this.a.write(source, byteCount);
            this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(byteString);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeUtf8(string);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public Buffer buffer() {
        // This returns a itself, so bytes written straight into it reach b only on the next
        // emitCompleteSegments(), flush or close.
        return this.a;
    }


    @Override
    public BufferedSink write(byte[] source) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(source);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(source, offset, byteCount);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public void close() {
        // A second close does nothing. b is closed even when the final write fails, the first
        // error is kept, and c is set before it is rethrown, so the sink counts as closed even if
        // this throws.
        if (!this.c) {
            Throwable thrown = null;

            try {
                // Forwarding whatever is left in a before closing b keeps a partial tail from
                // being lost.
                if (this.a.size() > 0L) {
                    this.b.write(this.a, this.a.size());
                }
            } catch (Throwable writeError) {
                thrown = writeError;
            }

            try {
                this.b.close();
            } catch (Throwable closeError) {
                if (thrown == null) {
                    thrown = closeError;
                }
            }

            this.c = true;
            if (thrown != null) {
                // close declares no IOException, so sneakyRethrow is what lets it pass on a
                // checked write error unchanged.
                Util.sneakyRethrow(thrown);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // Unlike emitCompleteSegments(), this hands over all a.size() bytes and then flushes b.
            if (this.a.size() > 0L) {
                this.b.write(this.a, this.a.size());
            }

            // b is flushed even when a was empty, so data that b itself buffers still goes out.
            this.b.flush();
        }
    }

    @Override
    public BufferedSink writeInt(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeInt(value);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink writeShort(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeShort(value);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink writeByte(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeByte(value);
            return this.emitCompleteSegments();
        }
    }

    /**
     * Returns false once close has run, even if that close threw.
     */
    @Override
    public boolean isOpen() {
        return !this.c;
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeDecimalLong(v);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeHexadecimalUnsignedLong(v);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // Counts only the bytes in full segments. With okio's 8192-byte segments, writing
            // 10000 bytes into an empty a sends 8192 to b and keeps 1808.
            long byteCount = this.a.completeSegmentByteCount();
            if (byteCount > 0L) {
                this.b.write(this.a, byteCount);
            }

            return this;
        }
    }

    @Override
    public String toString() {
        return "buffer(" + this.b + ")";
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            int result  = this.a.write(src);
            // The count comes from a, so emitCompleteSegments() may throw after a took the bytes.
            this.emitCompleteSegments();
            return result;
        }
    }
}
