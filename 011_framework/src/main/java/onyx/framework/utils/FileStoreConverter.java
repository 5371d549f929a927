package onyx.framework.utils;

import java.io.File;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for converting the xml
 * based filestore into AppPreferences.  It will attempt
 * to determine whether or not to migrate the settings to
 * the new mechanism.
 *
 */
public class FileStoreConverter
{
   /**
    * This method will attempt to migrate the settings to the
    * new format.  It will only happen if a non-empty filestore
    * file is found.
    *
    *
    */
   public static AppPreferences convert(String name, String filename)
   {
      // path cannot be null.
      if(filename == null)
      {
         return null;
      }

      // file should exist.
      File file = new File(filename);
      if(!file.exists())
      {
         return null;
      }

      AppPreferences prefs = AppPreferences.getAppPreferences(name);

      Document doc;
      try
      {
         doc = XMLUtil.loadXML(file);

         if(doc != null)
         {
            Node rootElement = doc.getFirstChild();
            if(rootElement != null)
            {
               NodeList childNodes = rootElement.getChildNodes();
               int num = childNodes.getLength();
               if(num > 0)
               {
                  Node attrNode;
                  for(int i = 0; i < num; i ++)
                  {
                     attrNode = childNodes.item(i);
                     NamedNodeMap attrMap = attrNode.getAttributes();
                     if(attrMap != null && attrMap.getLength() > 0)
                     {
                        Node nameAttr = attrMap.getNamedItem(ActiveObjectDelegate$1.A_B_C_D(""));
                        Node valueAttr = attrMap.getNamedItem(ActiveObjectDelegate$1.A_B_C_D(""));
                        if(nameAttr != null && valueAttr != null)
                        {
                           prefs.setSystemKey(nameAttr.getNodeValue(),valueAttr.getNodeValue());
                        }
                     }
                  }
               }
            }

            // if the preferences contains at least one setting, commit by
            // writing them to the preference store.
            if(prefs.getUserKeys().length > 0 || prefs.getSystemKeys().length > 0)
            {
               prefs.commit();

               // attempt to delete the file. if unsuccessful
               // the file will be deleted on exit.
               if(!file.delete())
               {
                  file.deleteOnExit();
               }
            }
            // otherwise there is nothing to migrate.
            else
            {
               prefs = null;
            }

       }

      }
      catch (XMLUtil.XMLParsingException e)
      {
        ErrorLog.getInstance().logError(e.getMessage());
        prefs = null;
      }

      return prefs;
   }
}
