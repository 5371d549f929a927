package onyx.framework.utils;

import java.io.File;
import java.util.Calendar;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * This is a simple class to create unique names for files.  Uses a
 * combination of system hash codes, dates, and calendars to attempt to
 * create unique file names.
 */
public class FileNameCreator
{
    /**
     * Create a unique ID based on the filename.
     * 
     * @param name the name of the file used to create an ID
     */
    public static String getUniqueID(String name)
    {
        String id = ActiveObjectDelegate$1.A_B_C_D("");
        
        //  Get a string following the form hash code, date, time, millis, iterator
        //
        Calendar calendar = Calendar.getInstance();
        id += calendar.get(Calendar.YEAR);
        id += calendar.get(Calendar.MONTH);
        id += calendar.get(Calendar.DATE);
        id += calendar.get(Calendar.HOUR_OF_DAY);
        id += calendar.get(Calendar.MINUTE);
        id += calendar.get(Calendar.SECOND);
        id += calendar.get(Calendar.MILLISECOND);
    
        String hash = Integer.toHexString(name.hashCode());
        String iter = getIterator();
        String result = hash + '_' + id +  '_' + iter;
        
        return result;
    }
    
    /**
     * Get a new unique id for a file.
     * 
     * @param file the File object to create the ID from
     */
    public static String getUniqueID(File file)
    {
        return getUniqueID(file.getAbsolutePath());
    }
    
    /**
     * Get a consistent ID based on the file name.
     * 
     * @param file the File object to create the ID from
     */
    public static String getID(File file)
    {
        String absolute = file.getAbsolutePath();
        
        //
        // Get a string following the form hashcode, date, time, millis
        //
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(file.lastModified());
        String date = ActiveObjectDelegate$1.A_B_C_D("");
        date += calendar.get(Calendar.YEAR);
        date += calendar.get(Calendar.MONTH);
        date += calendar.get(Calendar.DATE);
        date += calendar.get(Calendar.HOUR_OF_DAY);
        date += calendar.get(Calendar.MINUTE);
        date += calendar.get(Calendar.SECOND);
        date += calendar.get(Calendar.MILLISECOND);
        
        String   hash = Integer.toHexString(absolute.hashCode());
        return hash + '_' + date;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    //  Private methods
    /////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Return a unique iteration number based on the number of UID's already generated.
     * Allows us to generate multiple unique IDs for the same string within a short time
     * period (i.e. the same millisecond).
     */
    private static synchronized String getIterator()
    {
        String result = Integer.toHexString(iter++);
        
        return result;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    //  Member data
    /////////////////////////////////////////////////////////////////////////////////////

    /** To guarantee unique IDs if the hash code and Date hash code are the same. */
    @GuardedBy("FileNameCreator.class") public static int iter = 0;
}
