package d;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes go into a first, and t(), flush or close pass them on to b. c is set once the sink is
 * closed.
 */
final class m implements d_2 {
    public final c_2 a = new c_2();
    public final r b;
    boolean c;

    m(r sink) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        } else {
            this.b = sink;
        }
    }

    @Override
    public t a() {
        return this.b.a();
    }

    @Override
    public void a_(c_2 source, long byteCount) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.a_(source, byteCount);
            // After the bytes land in a, only what a.f() reports is passed on.
            this.t();
        }
    }

    @Override
    public d_2 b(f byteString) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.a(byteString);
            return this.t();
        }
    }

    @Override
    public d_2 b(String string) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.a(string);
            return this.t();
        }
    }

    @Override
    public c_2 c() {
        // This returns a itself, so bytes written straight into it reach b only on the next t(),
        // flush or close.
        return this.a;
    }


    @Override
    public d_2 c(byte[] source) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.b(source);
            return this.t();
        }
    }

    @Override
    public d_2 c(byte[] source, int offset, int byteCount) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.b(source, offset, byteCount);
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
                if (this.a.b > 0L) {
                    this.b.a_(this.a, this.a.b);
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
            // Unlike t(), this hands over all a.b bytes and then flushes b.
            if (this.a.b > 0L) {
                this.b.a_(this.a, this.a.b);
            }

            this.b.flush();
        }
    }

    @Override
    public d_2 g(int value) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.d(value);
            return this.t();
        }
    }

    @Override
    public d_2 h(int value) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.c(value);
            return this.t();
        }
    }

    @Override
    public d_2 i(int value) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.b(value);
            return this.t();
        }
    }

    @Override
    public boolean isOpen() {
        return !this.c;
    }

    @Override
    public d_2 k(long v) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.j(v);
            return this.t();
        }
    }

    @Override
    public d_2 l(long v) {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            this.a.i(v);
            return this.t();
        }
    }

    @Override
    public d_2 t() {
        if (this.c) {
            throw new IllegalStateException("closed");
        } else {
            // Only the count from a.f() is passed on, and nothing is passed when it is zero.
            long byteCount = this.a.f();
            if (byteCount > 0L) {
                this.b.a_(this.a, byteCount);
            }

            return this;
        }
    }

    @Override
    public String toString() {
        return "buffer(" + this.b + ")";
    }

    @Override
    public int write(ByteBuffer src) {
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
