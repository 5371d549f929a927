package onyx.framework.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Somewhere a data tree can be read from and written to (a file, a byte array).
 */
public interface IDataObject
{
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
