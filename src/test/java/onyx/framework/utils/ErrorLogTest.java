package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ErrorLogTest
{
    @Test
    void logsOneFormattedLine() throws Exception
    {
        ErrorLog errorLog = ErrorLog.getInstance();
        Field field = ErrorLog.class.getDeclaredField("log");
        field.setAccessible(true);
        Logger logger = (Logger) field.get(errorLog);

        // format what is published with the formatter ErrorLog gave its own console handler
        Formatter formatter = null;
        for (Handler h : logger.getHandlers())
            if (h.getFormatter() != null && h.getFormatter().getClass().getEnclosingClass() == ErrorLog.class)
                formatter = h.getFormatter();
        final Formatter onyxFormatter = formatter;
        final List<String> lines = new ArrayList<String>();
        Handler capture = new Handler() {
            public void publish(LogRecord record) { lines.add(onyxFormatter.format(record)); }
            public void flush() { }
            public void close() { }
        };
        logger.addHandler(capture);
        try
        {
            errorLog.logWarning("disk almost full");
        }
        finally
        {
            logger.removeHandler(capture);
        }

        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line.contains("disk almost full"), line);
        assertTrue(line.endsWith(System.lineSeparator()), line);
        assertEquals(line.length() - System.lineSeparator().length(), line.indexOf(System.lineSeparator()), line);
    }
}
