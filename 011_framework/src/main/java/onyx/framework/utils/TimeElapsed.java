/*
 * Measures wall-clock intervals in milliseconds through Date and writes them to ErrorLog. start
 * and end hold -1 until startTime and stopTime set them. formatToErrorLog prints an elapsed
 * breakdown only when both are positive, and otherwise just the current time and the title. The
 * public constructor's flag decides whether timing starts at once.
 */
package onyx.framework.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class TimeElapsed {
    long start;
    long end;

    private TimeElapsed() {
        reset();
    }

    public TimeElapsed(boolean start) {
        this();
        if(start)
            startTime();
    }

    public void startTime() {
        start = new Date().getTime();
    }

    public void stopTime() {
        end = new Date().getTime();
    }

    public long getStartTime(){
        return start;
    }

    public void reset() {
        // -1 marks an unset time, which the positive checks in formatToErrorLog rely on.
        start = -1;
        end = -1;
    }

    public void formatToErrorLog(String title, boolean bMillisecond) {
        Date now;

        DateFormat df = DateFormat.getTimeInstance();

        if (start > 0 && end > 0) {
            // Traced for 3723456 ms: millisecond is 456, minute is 3723 % 60 = 3, second becomes
            // 62, and then hour is 1 and second is 2, printed as 1:2:3. Hours are not capped.
            long elapsed = end - start;

            long millisecond, second, minute, hour;
            millisecond = elapsed % 1000;
            second = elapsed / 1000;
            minute = second % 60;
            second /= 60;
            hour = 0;
            if (second >= 60) {
                hour = second / 60;
                second %= 60;
            }

            now = new GregorianCalendar().getTime();
            String timeString = df.format(now) + ActiveObjectDelegate$1.A_B_C_D("") + title;
            // This form also appends the whole elapsed seconds, e.g. 3723 for the trace above.
            if (!bMillisecond)
                timeString += ActiveObjectDelegate$1.A_B_C_D("") + hour + ':' + second + ':' + minute
                        + ActiveObjectDelegate$1.A_B_C_D("") + (elapsed / 1000) + ActiveObjectDelegate$1.A_B_C_D("");
            else
                timeString += ActiveObjectDelegate$1.A_B_C_D("") + hour + ':' + second + ':' + minute + ':' + millisecond + ']';
            ErrorLog.getInstance().logInfo(timeString);
        } else {
            // Without a complete start and end pair, only the time of day and the title are
            // logged, and nothing marks the missing measurement.
            now = new GregorianCalendar().getTime();
            ErrorLog.getInstance().logInfo(df.format(now) + ActiveObjectDelegate$1.A_B_C_D("") + title);
        }

    }

    public void formatToErrorLog(String title) {
        formatToErrorLog(title, false);
    }
}
