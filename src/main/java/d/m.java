package d;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

/**
 * Writes go into a first, and t(), flush or close pass them on to b. c is set once the sink is
 * closed.
 */
final class m implements d_2 {
    public final Buffer a = new Buffer();
    public final Sink b;
    boolean c;

    m(Sink sink) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        } else {
            this.b = sink;
        }
    }

    @Override
    public Timeout timeout() {
        return this.b.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(source, byteCount);
            // After the bytes land in a, only what a.completeSegmentByteCount() reports is passed on.
            this.t();
        }
    }

    @Override
    public d_2 b(ByteString byteString) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(byteString);
            return this.t();
        }
    }

    @Override
    public d_2 b(String string) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeUtf8(string);
            return this.t();
        }
    }

    @Override
    public Buffer c() {
        // This returns a itself, so bytes written straight into it reach b only on the next t(),
        // flush or close.
        return this.a;
    }


    @Override
    public d_2 c(byte[] source) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(source);
            return this.t();
        }
    }

    @Override
    public d_2 c(byte[] source, int offset, int byteCount) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.write(source, offset, byteCount);
            return this.t();
        }
    }

    @Override
    public void close() {
        // A second close does nothing. b is closed even when the final write fails, the first
        // error is kept, and c is set before u.a receives it, so the sink counts as closed even if
        // this throws.
        if (!this.c) {
            Throwable thrown = null;

            try {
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
                u.a(thrown);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // Unlike t(), this hands over all a.size() bytes and then flushes b.
            if (this.a.size() > 0L) {
                this.b.write(this.a, this.a.size());
            }

            this.b.flush();
        }
    }

    @Override
    public d_2 g(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeInt(value);
            return this.t();
        }
    }

    @Override
    public d_2 h(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeShort(value);
            return this.t();
        }
    }

    @Override
    public d_2 i(int value) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeByte(value);
            return this.t();
        }
    }

    @Override
    public boolean isOpen() {
        return !this.c;
    }

    @Override
    public d_2 k(long v) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeDecimalLong(v);
            return this.t();
        }
    }

    @Override
    public d_2 l(long v) throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.writeHexadecimalUnsignedLong(v);
            return this.t();
        }
    }

    @Override
    public d_2 t() throws IOException {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // Only the count from a.completeSegmentByteCount() is passed on, and nothing is passed when it is zero.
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
            // The count comes from a, so t() can still throw after the bytes were taken into a.
            this.t();
            return result;
        }
    }
}
