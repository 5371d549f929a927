/*
 * Inspects ErrorLog through reflection on its private "log" logger. The first test formats a
 * warning with the formatter ErrorLog put on its own handler and requires exactly one line. The
 * second holds a read lock on the debug window's document and requires logWarning to return
 * anyway. The record must also not reach the root logger, and the text must appear in the window
 * once the event queue has run.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import onyx.framework.ui.OnyxApp;

import org.junit.jupiter.api.Test;

class ErrorLogTest
{
    /**
     * Debug mode is set when the class loads, before either test gets the ErrorLog instance; the
     * second test expects the logger's last handler to be the debug window's.
     */
    static
    {
        OnyxApp.setDebugMode(true);
    }

    @Test
    void logsOneFormattedLine() throws Exception
    {
        ErrorLog errorLog = ErrorLog.getInstance();
        Field field = ErrorLog.class.getDeclaredField("log");
        field.setAccessible(true);
        Logger logger = (Logger) field.get(errorLog);

        // format what is published with the formatter ErrorLog gave its own console handler
        Formatter formatter = null;
        // Picks a handler whose formatter class is nested inside ErrorLog; if several match, the
        // last one wins.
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
            // Removed in finally so the capture handler never stays on the shared logger after a
            // failure.
            logger.removeHandler(capture);
        }

        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line.contains("disk almost full"), line);
        assertTrue(line.endsWith(System.lineSeparator()), line);
        // The first line separator must be the trailing one, so the output is a single line: a
        // 20-character result ending in "\n" has it at index 19.
        assertEquals(line.length() - System.lineSeparator().length(), line.indexOf(System.lineSeparator()), line);
    }

    @Test
    void printsOnceAndNeverWaitsForTheDebugWindow() throws Exception
    {
        final ErrorLog errorLog = ErrorLog.getInstance();
        Field field = ErrorLog.class.getDeclaredField("log");
        field.setAccessible(true);
        Handler[] handlers = ((Logger) field.get(errorLog)).getHandlers();
        Handler window = handlers[handlers.length - 1];
        Field output = window.getClass().getDeclaredField("debugOutput");
        output.setAccessible(true);
        JTextArea area = (JTextArea) output.get(window);
        final List<LogRecord> atRoot = new ArrayList<LogRecord>();
        Handler capture = new Handler() {
            public void publish(LogRecord record) { atRoot.add(record); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger("").addHandler(capture);
        AbstractDocument document = (AbstractDocument) area.getDocument();
        // A text insertion needs the document's write lock, which waits until this read lock is
        // released, so an insert made on the logging thread would stall it.
        document.readLock();    // as the Swing thread holds it while it paints the window
        Thread logging = new Thread(() -> errorLog.logWarning("window busy"));
        try
        {
            logging.start();
            logging.join(2000);
        }
        finally
        {
            document.readUnlock();
            Logger.getLogger("").removeHandler(capture);
        }

        // A thread still alive after the two-second join means logWarning blocked on the document.
        assertFalse(logging.isAlive());
        // No record at the root logger means parent handlers do not print the warning a second
        // time.
        assertEquals(0, atRoot.size());
        // Running the event queue once lets the deferred append to the text area take place.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(area.getText().contains("window busy"), area.getText());
    }
}
