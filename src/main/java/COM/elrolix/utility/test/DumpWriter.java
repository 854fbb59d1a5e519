package COM.elrolix.utility.test;

import java.io.IOException;
import java.io.Writer;

/**
 * A utility to save a copy of a {@link Writer}'s contents in an auxiliary Writer,
 * reproducing in an auxiliary form exactly what it did.
 *
 * Useful for example when an {@link java.io.OutputStream} is wrapped by a {@link java.io.PrintWriter}
 */
public class DumpWriter extends Writer {
    private final Writer outMain_;
    private final Writer outAux_;

    public DumpWriter(Writer outMain,Writer outAux) {
        outMain_=outMain;
        outAux_=outAux;
    }

    @Override public void close() throws IOException {
        // If closing the main writer throws, the auxiliary writer is not closed.
        outMain_.close(); outAux_.close();
    }

    @Override public void flush() throws IOException {
        outMain_.flush(); outAux_.flush();
    }

    @Override public void write(char[] cbuf,int off,int len) throws IOException {
        // Every overload forwards to the same overload on both writers, so each call reaches each
        // writer exactly once, main writer first.
        outMain_.write(cbuf, off, len); outAux_.write(cbuf, off, len);
    }

    @Override public Writer append(char c) throws IOException {
        // Subclass safe implementation
        Writer out=outMain_.append(c);
        outAux_.append(c);
        // When the main writer returns another object, it is wrapped so later chained appends are
        // still copied to the auxiliary writer.
        if (out!=outMain_) return new DumpWriter(out,outAux_);
        return this;
    }

    @Override public Writer append(CharSequence csq,int start,int end) throws IOException {
        // Subclass safe implementation
        Writer out=outMain_.append(csq, start, end);
        outAux_.append(csq, start, end);
        if (out!=outMain_) return new DumpWriter(out,outAux_);
        return this;
    }

    @Override public Writer append(CharSequence csq) throws IOException {
        // Subclass safe implementation
        Writer out=outMain_.append(csq);
        outAux_.append(csq);
        if (out!=outMain_) return new DumpWriter(out,outAux_);
        return this;
    }

    @Override public void write(char[] cbuf) throws IOException {
        outMain_.write(cbuf); outAux_.write(cbuf);
    }

    @Override public void write(int c) throws IOException {
        outMain_.write(c); outAux_.write(c);
    }

    @Override public void write(String str,int off,int len) throws IOException {
        outMain_.write(str, off, len); outAux_.write(str, off, len);
    }

    @Override public void write(String str) throws IOException {
        outMain_.write(str); outAux_.write(str);
    }

    /**
     * A flush that only cascades to the aux
     * @throws IOException (which should not happen for {@link java.io.StringWriter}s)
     */
    public void flushAux() throws IOException {
        // The main writer's buffer is left as it is.
        outAux_.flush();
    }
}
