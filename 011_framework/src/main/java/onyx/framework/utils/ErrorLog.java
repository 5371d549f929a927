package onyx.framework.utils;

import java.text.DateFormat;
import java.util.Locale;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.monitoring.DebugMonitor;

/**
 * ErrorLog class supports error, warning, info, and debug logging levels.
 * The level of output is controlled by setLevel.
 * This class can be used from any thread, but output statements will be serialized on
 * this objects lock.
 */
public class ErrorLog
{
    /////////////////////////////////////////////////////////////////////////////////////
    //  Private classes (used by public method)
    /////////////////////////////////////////////////////////////////////////////////////

   private static class ErrorLogHolder
   {
      private final static ErrorLog instance = new ErrorLog();
   }
   
   /**
    * A custom formatter to format log messages.
    */
   private static class OnyxFormatter extends Formatter
   {
       private static final String lineSeparator = 
            System.lineSeparator();
       
       /////////////////////////////////////////////////////////////////////////////////////
       //  Public methods
       /////////////////////////////////////////////////////////////////////////////////////
       
       /**
        * Provide a custom format (for output to dialog or stdout). 
        * 
        * Do note that this method is called synchronously.
        * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
        */
       @Override
       public String format(LogRecord record)
       {
           StringBuffer buffer = new StringBuffer(ActiveObjectDelegate$1.A_B_C_D(""));

           //  Get date and time and convert to Long format.
           //
           DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG,Locale.getDefault());
           DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.LONG,Locale.getDefault());

           buffer.append('[' + dateFormat.format(record.getMillis()));
           buffer.append('|' + timeFormat.format(record.getMillis()) + ActiveObjectDelegate$1.A_B_C_D(""));
           
           //  Get the level string, change if need to.
           //
           String levelString;
           Level level = record.getLevel();
           if (level == Level.SEVERE)
           {
               levelString = ActiveObjectDelegate$1.A_B_C_D("");
           }
           else if (level.equals(Level.FINE) || level.equals(Level.FINER))
           {
               levelString = ActiveObjectDelegate$1.A_B_C_D("");
           }
           else if (level.equals(Level.FINEST))
           {
               levelString = ActiveObjectDelegate$1.A_B_C_D("");
           }
           else
           {
               levelString = level.getName();
           }
           
           buffer.append(ActiveObjectDelegate$1.A_B_C_D("") + levelString + ActiveObjectDelegate$1.A_B_C_D(""));
           
           //  Append the message
           //
           buffer.append(record.getMessage());

           //  Append a new line char (to get a proper log line)
           //
           buffer.append(lineSeparator);
           return buffer.toString();
       }
   }

   /**
    * an internal handler to help display log messages for debugging.
    */
   private static class DebugWindowHandler extends java.util.logging.ConsoleHandler
   {
       private JTextArea debugOutput;
       
       /**
        * Default contructor for DebugWindowHandler.
        *
        */
       public DebugWindowHandler()
       {
           if(DebugMonitor.debugMonitoringEnabled()) {
               debugOutput = new JTextArea(15,30);
               JScrollPane scroll = new JScrollPane(debugOutput);
               DebugMonitor.addMonitor(scroll, ActiveObjectDelegate$1.A_B_C_D(""));
           }
       }
       
       /* 
        * Overridden to do nothing.
        */
       @Override
       public void close() 
       {
           // Do nothing.
       }
       
       /* 
        * Appends formatted log records to the debug window, if there is one.
        */
       @Override
       public void publish(LogRecord record) 
       {
           if (debugOutput == null)
           {
               return;
           }
           
           if ( isLoggable(record) )
           {
               Formatter currentFormatter = this.getFormatter();
               String message;
               
               if ( currentFormatter != null )
               {
                   message = currentFormatter.format(record);
               }
               else
               {
                   //  provide a default if none given
                   //
                   message = record.getMessage() + ActiveObjectDelegate$1.A_B_C_D("");
               }

               final String text = message;
               SwingUtilities.invokeLater(new Runnable() {
                   public void run()
                   {
                       debugOutput.append(text);
                   }
               });
           }
       
       }

   }

    /////////////////////////////////////////////////////////////////////////////////////
    //  Public methods
    /////////////////////////////////////////////////////////////////////////////////////

   public static ErrorLog getInstance()
   {
      return ErrorLogHolder.instance;
   }

   /**
    * Preserve private since this is a singleton class.
    */
   private ErrorLog()
   {
       //  turning this off so we don't get the default message
       //
       log.setUseParentHandlers(false);
       ConsoleHandler consoleHandler = new ConsoleHandler();
       consoleHandler.setFormatter(new OnyxFormatter());
       Handler debugWindowHandler = new DebugWindowHandler();
       debugWindowHandler.setFormatter(new OnyxFormatter());
       log.addHandler(consoleHandler);
       log.addHandler(debugWindowHandler);
   }
   
   /**
    * Sets the level of the logger and of all its handlers.
    * 
    * @param level the new log level
    */
   public synchronized void setLevel(Level level)
   {
       log.setLevel(level);
       Handler[] handlers = log.getHandlers();
       for(Handler handler : handlers)
       {
           handler.setLevel(level);
       }
   }

   /////////////////////////////////////////////////////////////////////////////////////
   // Logging Methods        
   /////////////////////////////////////////////////////////////////////////////////////
   
   /**
    * Output an error log message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logError(String mesg)
   {
       log.severe(getSourceInfo() + mesg);
   }
   
   /**
    * Output a warning log message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logWarning(String mesg)
   {
       log.warning(getSourceInfo() + mesg);
   }

   /**
    * Output an informational log message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logInfo(String mesg)
   {
       log.info(getSourceInfo() + mesg);
   }

   /**
    * Output a configuration log message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logConfig(String mesg)
   {
       log.config(getSourceInfo() + mesg);
   }

   /**
    * Output a fine (verbose) log message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logVerbose(String mesg)
   {
       log.fine(getSourceInfo() + mesg);
   }

   /**
    * Output a debugging message.
    * 
    * @param mesg the message to log
    */
   public synchronized void logDebug(String mesg)
   {
       log.finest(getSourceInfo() + mesg);
   }

    /////////////////////////////////////////////////////////////////////////////////////
    //  Private methods
    /////////////////////////////////////////////////////////////////////////////////////
   
   /**
    * Get information about the source call of this log entry.
    * 
    * @return formatted string with file name and line number info
    */
   private static String getSourceInfo()
   {
       StackTraceElement stackElement = Thread.currentThread().getStackTrace()[3]; 
       String className = stackElement.getFileName();
       int lineNumber = stackElement.getLineNumber();
       
       //  Construct the extra prefix to add
       if (className == null || lineNumber < 0)
       {
           return ActiveObjectDelegate$1.A_B_C_D("");
       }
       
       return String.format(ActiveObjectDelegate$1.A_B_C_D(""), className, lineNumber);
   }
   
    /////////////////////////////////////////////////////////////////////////////////////      
    //  Member data
    /////////////////////////////////////////////////////////////////////////////////////
   
   /** 
    * The Java log API reference. 
    */
   @GuardedBy("this") private Logger log = Logger.getAnonymousLogger();

}
