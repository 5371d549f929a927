package onyx.framework.utils;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.ui.OnyxApp;

public class DllLoader 
{
    /**
     * Facilitates loading a DLL built for different modes of the application.  Will handle all the complications of
     * finding a file which matches with the current application execution mode.
     *
     * @param libname the base name of the DLL to be loaded
     * 
     * @return true if the DLL was loaded succesfully, otherwise false
     */
    public static boolean load(String libname)
    {
        //
        //  Result of the load attempt.
        //
        boolean loaded = false;

        //  don't try if we're thin-client-only
        //
        if (OnyxApp.runJavaOnly())
        {
            //  dump the given DLL to error log
            //
            ErrorLog.getInstance().logError(
                    ActiveObjectDelegate$1.A_B_C_D("") + libname + ActiveObjectDelegate$1.A_B_C_D("")
                    );
        }
        else
        {
            //
            //  Assemble file names for debug and non debug modes
            //  Note, the name of the loaded library is NOT the full
            //  path of the library.
            //
            String debugDLL = libname + ActiveObjectDelegate$1.A_B_C_D("");
            String nonDebugDLL = libname + ActiveObjectDelegate$1.A_B_C_D("");
            
            if (OnyxApp.useDebugDLLs())
            {
                //
                //  First try to load the debug DLL.  If this fails, first try to load
                //  with the normal dll, if this fails, just try straight.
                //
                try
                {
                    System.loadLibrary(debugDLL);
                    loaded = true;
                }
                catch (UnsatisfiedLinkError e)
                {
                    try
                    {
                        System.loadLibrary(nonDebugDLL);
                        loaded = true;
                    }
                    catch (UnsatisfiedLinkError e2)
                    {
                        ErrorLog.getInstance().logDebug(
                                ActiveObjectDelegate$1.A_B_C_D("") + debugDLL + ActiveObjectDelegate$1.A_B_C_D("") +
                                e.getMessage() + ActiveObjectDelegate$1.A_B_C_D("") + nonDebugDLL + 
                                ActiveObjectDelegate$1.A_B_C_D("") + e2.getMessage() + ActiveObjectDelegate$1.A_B_C_D("")
                                );
                        
                        try
                        {
                            System.loadLibrary(libname);
                            loaded = true;
                            ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D(""));
                        }
                        catch(UnsatisfiedLinkError e3)
                        {
                            ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D("") + libname + ActiveObjectDelegate$1.A_B_C_D("") + e3);
                            loaded = false;
                        }
                        
                    }
                }
                
            }
            else // NOT use debug dlls
            {
                //
                //  First try to load straight.  If this fails, try the debug DLL,
                //  and if that fails too, try the normal dll.
                //
                try
                {
                    System.loadLibrary(libname);
                    loaded = true;
                }
                catch (UnsatisfiedLinkError e)
                {
                    ErrorLog.getInstance().logDebug(
                            ActiveObjectDelegate$1.A_B_C_D("") + libname + ActiveObjectDelegate$1.A_B_C_D("") + e.getMessage()
                            );
                    
                    try
                    {
                        System.loadLibrary(debugDLL);
                        loaded = true;
                        ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D(""));
                    }
                    catch (UnsatisfiedLinkError e2)
                    {
                        try
                        {
                            System.loadLibrary(nonDebugDLL);
                            loaded = true;
                            ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D(""));
                        }
                        catch(UnsatisfiedLinkError e3)
                        {
                            ErrorLog.getInstance().logDebug(
                                    ActiveObjectDelegate$1.A_B_C_D("") + libname + ActiveObjectDelegate$1.A_B_C_D("") +
                                    e2.getMessage() + ActiveObjectDelegate$1.A_B_C_D("") + e3.getMessage() +
                                    ActiveObjectDelegate$1.A_B_C_D("")
                                    );
                            loaded = false;
                        }
                    }
                    
                }
                
            }
        }
        
        return loaded;
    }
}
