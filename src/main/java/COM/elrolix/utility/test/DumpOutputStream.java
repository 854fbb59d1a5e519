package COM.elrolix.utility.test;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A utility to save a copy of an {@link OutputStream}'s contents in an auxiliary OutputStream,
 * reproducing in an auxiliary form exactly what it did.
 */
public class DumpOutputStream extends OutputStream {

    private final OutputStream outMain_;
    private final OutputStream outAux_;

    /**
     * Constructor
     * @param outMain the main stream
     * @param outAux dump target
     */
    public DumpOutputStream(OutputStream outMain,OutputStream outAux) {
        outMain_=outMain;
        outAux_=outAux;
    }

    @Override
    public void close() throws IOException {
        // If closing the main stream throws, the auxiliary stream is not closed.
        outMain_.close(); outAux_.close();
    }

    @Override
    public void flush() throws IOException {
        outMain_.flush(); outAux_.flush();
    }

    @Override public void write(byte[] b) throws IOException {
        // The main stream is written first. If it throws, the auxiliary stream receives nothing
        // for that call.
        outMain_.write(b); outAux_.write(b);
    }

    @Override public void write(byte[] cbuf,int off,int len) throws IOException {
        outMain_.write(cbuf, off, len); outAux_.write(cbuf, off, len);
    }

    @Override public void write(int c) throws IOException {
        outMain_.write(c); outAux_.write(c);
    }
}
