/*
 * Reports which string keys declared in resource files never appear in a source tree. main
 * collects matching files under one directory through getStringFiles, reads a node list from each
 * by XPath, wraps each attribute value in surrounding text and asks findInFile whether any
 * matching file under a second directory contains it. Each key not found is printed, and at the
 * end the count not found and the count checked are printed.
 */
package onyx.framework.localization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.XMLUtil;

import org.w3c.dom.NodeList;

public class StringFinder 
{

    public static void main(String[] args) 
    {
        File searchDir = new File(ActiveObjectDelegate$1.A_B_C_D(""));
        
        File stringsDir = new File(ActiveObjectDelegate$1.A_B_C_D(""));
        ArrayList<File> stringsFiles = new ArrayList<File>();
        getStringFiles(stringsDir, stringsFiles);
        // loop through all the string keys, and make sure they are used.
        int numKeysNotFound = 0;  // total string keys not used
        int numKeysFound = 0;
        for (File stringFile : stringsFiles) {
            System.out.println(stringFile.toString());
            try {
                // A file that fails to parse prints a stack trace and the loop goes on to the next
                // file.
                NodeList nl = XMLUtil.getNodes(XMLUtil.loadXML(stringFile), ActiveObjectDelegate$1.A_B_C_D(""));
                if (nl != null && nl.getLength() > 0) {
                    for (int i=0; i < nl.getLength(); i++) {
                        // A null value is skipped and counts toward neither total.
                        String value = XMLUtil.getAttributeValue(nl.item(i), ActiveObjectDelegate$1.A_B_C_D(""));
                        if (value != null) {
                            numKeysFound++;  // key found in strings file.
                            value = ActiveObjectDelegate$1.A_B_C_D("") + value + ActiveObjectDelegate$1.A_B_C_D("");
                            // Each key starts a fresh walk of searchDir, which stops at the first
                            // file containing it.
                            boolean found = findInFile(searchDir, value);
                            if (!found) {
                                numKeysNotFound++;
                                System.out.println(ActiveObjectDelegate$1.A_B_C_D("!\"#$") + value + ActiveObjectDelegate$1.A_B_C_D(""));
                            }
                        }
                    }
                }
            } catch (XMLUtil.XMLParsingException e) {
                e.printStackTrace();
            }
        }
        
        System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
        System.out.println(numKeysNotFound + ActiveObjectDelegate$1.A_B_C_D("") + numKeysFound + ActiveObjectDelegate$1.A_B_C_D(""));
    }
    
    /**
     * Walk the directories for string files.
     * @param file
     * @param files
     */
    public static void getStringFiles(File file, ArrayList<File> files) 
    {
        if (file.isDirectory()) {
            File[] listOfFiles = file.listFiles();
            for (File f : listOfFiles) {
                getStringFiles(f, files);
            }
        } else {
            // Only regular files whose names end with the given text are added, in the order
            // listFiles returns them.
            if (file.isFile() && file.getName().endsWith(ActiveObjectDelegate$1.A_B_C_D(""))) {
                files.add(file);
            }
        }
    }
    
    /**
     * Search a directory, including its subdirectories, for the specified
     * string in all of the matching files in those directories.
     * @param searchDir
     * @param keyToFind
     */
    public static boolean findInFile(File searchDir, String keyToFind) 
    {
        // A path that does not exist counts as not found.
        if (!searchDir.exists())
            return false;
        
        // for each file, open the file and search.
        if (searchDir.isFile() && searchDir.getName().endsWith(ActiveObjectDelegate$1.A_B_C_D(""))) {
            // search file.
            int lineNum = 0;
            boolean found = false;
            BufferedReader bReader = null;
            try {
                bReader = new BufferedReader(new FileReader(searchDir));
            } catch(IOException ie) {
                // 
            }
            String line;
            while (true) {
                lineNum++;
                try {
                    line = bReader.readLine();
                } catch(IOException e) {
                    // A read error ends the scan with the result so far, which is false, since a
                    // hit breaks out at once.
                    break;
                }
                if (line == null)
                    break;
                // Plain substring match anywhere in a line, so the wrapped key also matches inside
                // longer text.
                int index = line.indexOf(keyToFind);
                if (index != -1) {
                    found = true;
                    break;
                }
            }
            try {
                bReader.close();
            } catch (IOException e) {
                // shouldn't happen
            }
            return found;
        } else if (searchDir.isDirectory()) {
            // Searches depth-first and returns true at the first file holding the key; entries
            // that are neither directories nor matching files give false.
            File[] listOfFiles = searchDir.listFiles();
            for (File file : listOfFiles) {
                boolean found = findInFile(file, keyToFind);
                if (found)
                    return true;
            }
        }
        // Reached for files whose names don't match and for directories where no file matched.
        return false;
    }
}
