package onyx.framework.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class BrowserControl {

  private static Desktop desktop = null;
  private static final String WIN_PATH = "rundll32";
  private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
  
  static {
    if (Desktop.isDesktopSupported()) {
      desktop = Desktop.getDesktop();
    }
  }

  /**
   * Display a URL in a browser using java.awt.Desktop, falling back
   * to a legacy open method if that is not possible.
   *
   * @param url A URL String (not checked).
   */
  public static void displayURL(String url) {
    if (url == null)
      return;

    // Convert the URL String into a URL object.
    try {
      URL urlObj = new URL(url);
      displayURL(urlObj);
    }
    catch (MalformedURLException e) {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + url);
    }
  }
  
  /**
   * Display a file in a browser using java.awt.Desktop, falling back
   * to a legacy open method if that is not possible.
   *
   * @param file A File Object (not checked).
   */
  public static void displayFile(File file) {
    if (file == null)
      return;

    // Convert the File into a URL object.
    try {
      URL urlObj = file.toURI().toURL();
      displayURL(urlObj);
    }
    catch (MalformedURLException e) {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + file.getAbsolutePath());
    }
  }

  public static void displayURL(URL url) {
    if (url == null)
      return;

    // Check if we can do it via awt.Desktop
    if (desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) {
      displayLegacyURL(url);
      return;
    }

    // If file, attempt to fix name if needed
    String urlString = null;
    if (url.getProtocol().equals(ActiveObjectDelegate$1.A_B_C_D("giog"))) {      
      urlString = getFilePath(StringUtils.decodeURL(url.getFile()));
      if (urlString == null)
        return;
    }
    else {
      urlString = url.toExternalForm();
    }

    // Ensure the correct URL format
    String protoString = url.getProtocol() + ActiveObjectDelegate$1.A_B_C_D("");
    if (!urlString.startsWith(protoString)) {
      urlString = protoString + urlString;
    }
    
    try {
      URI uri = new URI(urlString);
      desktop.browse(uri);
    }
    catch (URISyntaxException | IOException se) {
      displayLegacyURL(url);
    }
  }

  private static String getFilePath(String fileName) {
    String filePath = null;
    File file = new File(fileName);
    if (!file.exists() && fileName.charAt(0) == '/') {
      file = new File(fileName.substring(1));
    }
    if (file.exists())
      filePath = file.toURI().getRawPath();
    return filePath;
  }

  /*
   * Legacy URL open method.
   */
  private static void displayLegacyURL(URL url) {
    boolean windows = SystemUtils.isWindows();
    String cmd = null;

    try {
      if (url != null) {
        if (windows) {
          cmd = ActiveObjectDelegate$1.A_B_C_D("") + url;
          Runtime.getRuntime().exec(cmd);
        }
      }
    }
    catch (IOException e) {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + url);
    }
  }

}
