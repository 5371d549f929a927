package onyx.framework.ui;

import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JFrame;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LocaleUtilities;
import onyx.framework.security.Definitions;
import onyx.framework.security.OnyxSecurityManager;
import onyx.framework.utils.AppPreferences;
import onyx.framework.utils.BrowserControl;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.FileStoreConverter;
import onyx.framework.utils.StringUtils;

/**
 * Application settings:
 *
 * Onyx home is the home directory for the application. This may also be pShop.settings or /home/onyx, etc.
 * App home is where the executable is. This may be different the the user launched the installed application and the
 * symbolic link was used.
 *
 */
public class OnyxApp {

	public static final String ONYX_PSHOP_DIR		= "onyx_home_dir";
	public static final String APP_HOME_DIR			= "app_home_dir";
    public static final String TEMP_DIR             = "temp_dir";
    public static final String SETTINGS_DIR			= "settings_dir";
	public static final String REPOSITORY_DIR		= "repository_dir";
    public static final String BROWSE_DIR			= "browse_dir";
    public static final String BROWSE_HISTORY		= "browse_history";
    public static final String IMPORT_EXPORT_DIR	= "import_export_dir";
    public static final String INPUT_DIR			= "input_dir";
    public static final String PROFILES_DIR			= "profiles_dir";
    public static final String SAMPLES_DIR			= "samples_dir";
	public static final String CUTTER_DIR			= "cutter_dir";
	public static final String SHARED_LIB_DIR 		= "shared_lib_dir";
	public static final String USE_SYSTEM_TRAY      = "use_system_tray";

	static private @GuardedBy("OnyxApp.class") OnyxApp ourInstance;

	private static final String DATA_OBJECT 		= "appSettings.xml";
	private Frame frame;                        //The parent frame used to send to dialogs as their parent

	private static final Object  settingsLock = new Object();
    public static final String DEFAULT_PREFS_FILE = "app.properties";

	private static AppPreferences prefs;
	

	public static boolean headless = false;
	private static boolean runJavaOnlyExecution = false;
	private static boolean useDebugDLLs = false;
	private static boolean debuggingOn = false;


	public static synchronized OnyxApp getInstance() {
		if(ourInstance == null) {
				ourInstance = new OnyxApp();
		}
		return ourInstance;
	}

	public void initializeAndConvert(String source, String oppDir) {
		//Convert the settings store; fall back to a normal initialize if that fails
		prefs = FileStoreConverter.convert(source, new File(oppDir, ActiveObjectDelegate$1.A_B_C_D("")).getAbsolutePath());

		if(prefs == null) {
			initialize(source);
		}else {
			frame = new JFrame();
		}
	}
	
	/**
	 * Default initialize:
	 * 
	 * Use the default settings
	 */
	public void initialize()
	{
		initialize(null, null);
	}

	/**
	 * Attempt to initialize the application settings from a Custom Onyx dir
	 * If the settings can't be loaded, the application will initialize from
	 * the default settings
	 */
	public void initialize(String onyxDir)
	{
		initialize(null, onyxDir);
	}

	public void load3rdPartyDlls() {
		//Load 3rd party DLLs. Wrap them in a try/catch clause.
		String libPath = System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""));
		boolean found = true;

		//Attempt to find a file in the areas we want, trying at most 3 locations.
		for(int i = 0; i < 3; ++i) {
			File libs = new File(libPath + ActiveObjectDelegate$1.A_B_C_D(""));
			if(!(libs.exists() && !libs.isDirectory())) {
				libPath += ActiveObjectDelegate$1.A_B_C_D("]0-`");
			}
			else {
				found = true;
				break;
			}
		}

		if(found) {
			String[] libs = new String[] {
			};

			//Load each 3rd party library
			for(int i = 0; i < libs.length; ++i) {
				try {
					System.load(libPath + ActiveObjectDelegate$1.A_B_C_D("") + libs[i]);
				}
				catch(Exception e) {
					//Continue loading the other libraries; just notify
					e.printStackTrace();
				}
				catch(UnsatisfiedLinkError e) {
					//Continue loading the other libraries; just notify
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * If cfgFile or onyxDir is null, the application will be initialized with default
	 * values. Otherwise, the settings file will be loaded from those referenced settings.
	 * Where onyxDir is null, the folder that the system property SETTINGS_DIR names is used; in the
	 * folder the user settings go in cfgFile (DEFAULT_PREFS_FILE where null), the system settings in
	 * DATA_OBJECT.
	 *
	 * @param cfgFile The name of the cfg file. Null loads from default
	 * @param onyxDir The directory of the onyx settings files. Null uses default
	 */
	public void initialize(String cfgFile, String onyxDir) {
		if(onyxDir == null)
			onyxDir = System.getProperty(SETTINGS_DIR);
		if(onyxDir != null) {
			prefs = AppPreferences.getAppPreferences(new File(onyxDir, cfgFile == null ? DEFAULT_PREFS_FILE : cfgFile).getPath(), new File(onyxDir, DATA_OBJECT).getPath());
		} else {
			prefs = AppPreferences.getAppPreferences(cfgFile, onyxDir);
		}
		frame = new JFrame();
	}

	/**
	 * Disable license checks
	 */
	public static void setRunJavaOnly(boolean runJavaOnlyExecution)
	{
		ErrorLog.getInstance().logInfo(ActiveObjectDelegate$1.A_B_C_D(""));
		OnyxApp.runJavaOnlyExecution = runJavaOnlyExecution;
	}
	
	public static boolean runJavaOnly()
	{
		return OnyxApp.runJavaOnlyExecution;
	}

	public static boolean hasProperty(String key) {
		return (getProperty(key) != null);
	}

	public static String getProperty(String key) {
		String property = null;
		String ret = null;
		synchronized(settingsLock) {
			ret = prefs == null ? null : prefs.getSystemKey(key, property);
		}

		return ret;
	}

	public static void setProperty(String key, String value) {
		synchronized(settingsLock) {
			if(prefs != null && key != null && value != null)
				prefs.setSystemKey(key,value);
		}
	}

	//User setting methods

	public static boolean hasUserProperty(String key) {
		return (getUserProperty(key) != null);
	}

	public static String getUserProperty(String key) {
		String property = null;
		String ret = null;
		synchronized(settingsLock) {
			ret = prefs == null ? null : prefs.getUserKey(key, property);
		}
		return ret;

	}
	public static void setUserProperty(String key, String value) {
		synchronized(settingsLock) {
			if(prefs != null && key != null && value != null)
				prefs.setUserKey(key,value);
		}
	}


	public static void commitProperties(){
		if(prefs != null)
			prefs.commit();
	}

	public void checkKey() {
		if(OnyxApp.runJavaOnly())
			return;
	}

	public static String getVersionNumber() {
		String version = getProperty(ActiveObjectDelegate$1.A_B_C_D(""));
		if(version==null) {
			version = Customizer.getInstance().getString(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if(version==null) {
			version = ActiveObjectDelegate$1.A_B_C_D("");
		}

		return version;
	}

	public static boolean useProductivityMode(){
		return Boolean.parseBoolean(getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")));

	}
	
	public int getNumRips() {
		if(OnyxApp.runJavaOnly())
			return 1;
		
		int ret = 0;
		try{
			ret = OnyxSecurityManager.getProvider().getNumRips();
		}catch(onyx.framework.jni.exceptions.SecurityException ignored){}
		return ret;
	}
	
	public int getNumPrinters() {
		if(OnyxApp.runJavaOnly())
			return 1;
		
		int ret = 0;
		try{
			ret = OnyxSecurityManager.getProvider().getMaxNumSupportedPrinters();
		}catch(onyx.framework.jni.exceptions.SecurityException ignored){}
		return ret;

	}
	
	public boolean isDemoKey() {

		if(OnyxApp.runJavaOnly())
			return false;
		
		Definitions.LicenseType lt = OnyxSecurityManager.getProvider().getLicenseType();

		if(lt.equals(Definitions.LicenseType.LICENSETYPE_DEALER) ||
			lt.equals(Definitions.LicenseType.LICENSETYPE_BETA))  return true;

		else return false;
	}
		
	public boolean isWatermarkEnabled(){
		if(OnyxApp.runJavaOnly())
			return false;
		
		if(OnyxSecurityManager.getProvider().isGlobalFeatureSupported(Definitions.GlobalFeature.GLOBALFEATURE_WATERMARK))
			return true;
		else 
			return false;
	}
	
	public Calendar getExpireDate(){

		try{
			if(OnyxSecurityManager.getProvider().isLicenseLimitSupported(Definitions.LicenseLimits.LICENSELIMITS_EXPIREDATE)){
				int yymmdd = OnyxSecurityManager.getProvider().getLicenseExpirationDate();
				
				int year = yymmdd >> 16;
				int month = ((yymmdd >> 8) & 0xFF)  - 1;  //Calendar uses months from 0 to 11.
				int day = yymmdd & 0xFF;
				
				return new GregorianCalendar(year, month, day);
			}
				return null;
		}catch(onyx.framework.jni.exceptions.SecurityException s){			
			return null;
		}
	}

	public Integer getDaysLeftToExpire(){
		Calendar current = Calendar.getInstance();
		Calendar expireDate = getExpireDate();

		if(expireDate == null)
			return null;

		Integer ret = 0;
		if(current.before(expireDate)){

			while(current.before(expireDate)){
				current.add(Calendar.DATE, 1);
				ret += 1;
			}
		}
		else{
			//need a negative number
			while(current.after(expireDate)){
				current.add(Calendar.DATE, -1);
				ret -= 1;
			}

		}
		return ret;
	}

	private OnyxApp() { // Must be singleton
		load3rdPartyDlls();
	}

	public static Frame getOwningFrame() {
		return getInstance().frame;
	}

	
	public static void setOwningFrame(Frame frame) {
		getInstance().frame = frame;
	}

	
	////CONVENIENCE METHODS////
	/**
	 * Get string of setting, and set default value if the setting is not present.
	 */
	public static String getProperty(String key, String defaultValue) {
		String property = OnyxApp.getProperty(key);
		if(property == null) {
			OnyxApp.setProperty(key, defaultValue);
			return defaultValue;
		} else {
			return property;
		}
	}

	public static Locale setLocale(Locale locale)
	{
		if(locale == null)
			locale = getRunningLocale();

		Locale.setDefault(locale);
		return locale;
	}


	public static Locale getRunningLocale() {

		Locale current = Locale.getDefault();
		String locale = getProperty(ActiveObjectDelegate$1.A_B_C_D("mamerebc"));

		if(locale != null && !locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			//Use the configured setting if available
			if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.ENGLISH;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.SIMPLIFIED_CHINESE;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.TRADITIONAL_CHINESE;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.FRENCH;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.GERMAN;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.ITALIAN;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = Locale.KOREAN;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D("kasckavc"))) {
				current = Locale.JAPANESE;
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));			
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			} else if(locale.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				current = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}

		//If this setting isn't set yet, set it depending on the locale.
		if(getProperty(ActiveObjectDelegate$1.A_B_C_D("newrng")) == null) {
			if(!Locale.getDefault().equals(Locale.US)) {
				setProperty(ActiveObjectDelegate$1.A_B_C_D("newrng"), ActiveObjectDelegate$1.A_B_C_D(""));
			}
			else {
				setProperty(ActiveObjectDelegate$1.A_B_C_D("newrng"), ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}

		return current;
	}

	public static boolean useDebugDLLs() {
		return useDebugDLLs;
	}

	public static void setUseDebugDLLs(boolean useDebugDLLs) {
		OnyxApp.useDebugDLLs = useDebugDLLs;
	}


	public static boolean debugMode() {
		return OnyxApp.debuggingOn;
	}

	public static void setDebugMode(boolean on) {
		OnyxApp.debuggingOn = on;
	}

	public static void addSystemPreferenceChangeListener(PreferenceChangeListener listener){
		prefs.addSystemPreferenceChangeListener(listener);
	}

	public static void removeSystemPreferenceChangeListener(PreferenceChangeListener listener){
		prefs.removeSystemKeyListener(listener);
	}

	public static void addUserPreferenceChangeListener(PreferenceChangeListener listener){
		prefs.addUserPreferenceChangeListener(listener);
	}

	public static void removeUserPreferenceChangeListener(PreferenceChangeListener listener){
		prefs.removeUserKeyListener(listener);
	}

	public static void showHelp(){
		URL urlToShow = Customizer.getInstance().getURL(ActiveObjectDelegate$1.A_B_C_D(""));
		if (urlToShow == null)
			return;

		if (urlToShow.getProtocol().equals(ActiveObjectDelegate$1.A_B_C_D("giog"))) {
			String fileLoc = urlToShow.getPath();

			if (fileLoc.startsWith(ActiveObjectDelegate$1.A_B_C_D("0")))
				fileLoc = fileLoc.substring(1);  

			fileLoc = StringUtils.decodeURL(fileLoc);

			//Check if exists
			if (!new File(fileLoc).exists()) {
				//Try to load the default
				Locale locale = Locale.getDefault();
				String fileToLoad = String.format(ActiveObjectDelegate$1.A_B_C_D(""),
						LocaleUtilities.getOnyx3Language(locale));
				File f = new File(fileToLoad);
				if (!f.exists() && !locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
					fileToLoad = String.format(ActiveObjectDelegate$1.A_B_C_D(""),
							LocaleUtilities.getOnyx3Language(Locale.ENGLISH));
					f = new File(fileToLoad);
					//If we can't find any, don't load
					if (!f.exists())
						return;
				}

				try {
					urlToShow = new URL(ActiveObjectDelegate$1.A_B_C_D("giog"),
							ActiveObjectDelegate$1.A_B_C_D(""), fileToLoad);
				} catch (MalformedURLException ignored) {
				}
			}
		}

		//If localized, use that
		if (urlToShow.getPath().contains(ActiveObjectDelegate$1.A_B_C_D(""))) {
			Locale locale = Locale.getDefault();
			try {
				urlToShow = new URL(String.format(urlToShow.toString(),
						LocaleUtilities.getOnyx3Language(locale)));
			} catch (MalformedURLException | IllegalFormatException e) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + urlToShow.toString());
				//can't resolve it. Let launcher handle the error
			}
		}

		BrowserControl.displayURL(urlToShow);
	}
}
