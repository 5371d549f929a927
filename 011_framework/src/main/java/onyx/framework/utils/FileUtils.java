package onyx.framework.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers.
 */
public class FileUtils
{
    /** Copies the whole stream to the output, then closes both. */
    public static void write(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) >= 0)
                out.write(buffer, 0, n);
        }
        finally
        {
            in.close();
            out.close();
        }
    }

    /** Writes all the reader's text to the output as UTF-8, then closes both. */
    public static void write(Reader in, OutputStream out) throws IOException
    {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        try
        {
            char[] buffer = new char[8192];
            int n;
            while ((n = in.read(buffer)) >= 0)
                writer.write(buffer, 0, n);
        }
        finally
        {
            in.close();
            writer.close();
        }
    }
}
