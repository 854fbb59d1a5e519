package COM.elrolix.utility.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Given a stream and an auxiliary stream, dumps contents read from the main stream into
 * the auxiliary one.
 * Useful for replicating outputs from an async stream without altering the main functioning of your program.
 */
public class DumpInputStream extends InputStream {
    private final InputStream inMain_;
    private final OutputStream outAux_;

    /**
     * Constructor
     * @param inMain the main stream
     * @param outAux dump target
     */
    public DumpInputStream(InputStream inMain,OutputStream outAux) {
        inMain_=inMain;
        outAux_=outAux;
    }

    @Override public void close() throws IOException {
        // If closing the main stream throws, the auxiliary stream stays open.
        inMain_.close(); outAux_.close();
    }

    @Override public int read(byte[] cbuf,int off,int len) throws IOException {
        int n=inMain_.read(cbuf, off, len);
        // Only bytes actually read are copied. End of stream (-1) and zero-length reads write
        // nothing.
        if (n>0) outAux_.write(cbuf, off, n);
        return n;
    }

    @Override public int read(byte[] b) throws IOException {
        int n=inMain_.read(b);
        if (n>0) outAux_.write(b, 0, n);
        return n;
    }

    @Override public int read() throws IOException {
        int n=inMain_.read();
        // n is 0 to 255 here, so write(int) copies exactly the byte read.
        if (n!=-1) outAux_.write(n); // TODO: non unicode everything here, will that become a problem?
        return n;
    }

    @Override public int available() throws IOException {
        return inMain_.available();
    }

    @Override public synchronized void mark(int m) {
        inMain_.mark(m);
    }

    @Override public boolean markSupported() {
        return inMain_.markSupported();
    }

    @Override public synchronized void reset() throws IOException {
        // Bytes read again after reset are copied to the auxiliary stream a second time.
        inMain_.reset();
    }

    @Override public long skip(long n) throws IOException {
        // TODO: skipped bytes are not copied to the auxiliary stream
        return inMain_.skip(n);
    }
}
