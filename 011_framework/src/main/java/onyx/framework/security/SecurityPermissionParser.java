package onyx.framework.security;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>This is a SAX parser used to parse a set of security permissions</p>
 */
public class SecurityPermissionParser extends DefaultHandler
{
    /**
     * Permission sets found thus far
     */
    private LinkedList<PermissionSet> permissionSets = new LinkedList<PermissionSet>();
    /**
     * Current permission set for assignment
     */
    private PermissionSet currentPermissionSet = new PermissionSet();
    /**
     * Elements are named after the classes they fill; their attributes are read in order
     */
    private static final String PERMISSION_SET = PermissionSet.class.getSimpleName();
    private static final String PERMISSION = Permission.class.getSimpleName();

    /**
     * <p>Overridden method which does the work of handling tags and attributes</p>
     *
     * @param uri the uri for namespace processing.  this is ignored
     * @param localName the local name of the element
     * @param qName the qualified name of the element
     * @param attributes the actual attributes (names and values) encountered in the data stream
     *
     * @throws SAXException if there is an error parsing the data
     */
    @Override public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
    throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        final String n = localName.equals(ActiveObjectDelegate$1.A_B_C_D("")) ? qName : localName;

        if (attributes != null && attributes.getLength() > 0)
        {
            if (n.equals(PERMISSION_SET))
            {
                final String strIdx = attributes.getValue(0);
                final String strDesc = attributes.getValue(1);
                final int idx = strIdx != null ? Integer.parseInt(strIdx) : -1;
                final String description = strDesc != null ? strDesc : ActiveObjectDelegate$1.A_B_C_D("");

                currentPermissionSet = new PermissionSet(Definitions.JavaPackage.get(idx), description);
            }
            else if (n.equals(PERMISSION))
            {
                final String permName = attributes.getValue(0);
                final String strEnabled = attributes.getValue(1);
                final String restriction = attributes.getValue(2);

                if (currentPermissionSet == null)
                {
                    currentPermissionSet = new PermissionSet();
                }

                if (permName != null && strEnabled != null)
                {
                    if (restriction != null)
                    {
                        currentPermissionSet.addPermission(new Permission(permName, Boolean.valueOf(strEnabled), restriction));
                    }
                    else
                    {
                        currentPermissionSet.addPermission(new Permission(permName, Boolean.valueOf(strEnabled)));
                    }
                }
            }
        }
    }

    /**
     * <p>Overridden method which handles the closing of an xml element.</p>
     *
     * @param uri the uri for namespace processing.  this is ignored
     * @param localName the local name of the element
     * @param qName the qualified name of the element
     *
     * @throws SAXException if there is an error parsing the data
     */
    @Override public void endElement(final String uri, final String localName, final String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        final String n = localName.equals(ActiveObjectDelegate$1.A_B_C_D("")) ? qName : localName;

        if (n.equals(PERMISSION_SET) && currentPermissionSet != null)
        {
            permissionSets.add(currentPermissionSet);
        }
    }

    /**
     * <p>Creates a parser factory that does not resolve external entities or DTDs.</p>
     *
     * @return the parser factory
     */
    private static SAXParserFactory createParserFactory()
    {
        final SAXParserFactory spf = SAXParserFactory.newInstance();

        try
        {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException | SAXException e)
        {
            // the parser implementation does not support these features; parse with its defaults
        }

        return spf;
    }

    /**
     * <p>Loads the permissions of the last permission set found in an xml stream.</p>
     *
     * @param stream the xml stream to process
     * @return a collection of permissions loaded
     */
    public static Collection<Permission> loadPermissions(final InputStream stream)
    {
        final SecurityPermissionParser spp = new SecurityPermissionParser();

        try
        {
            final SAXParserFactory spf = createParserFactory();
            spf.newSAXParser().parse(stream, spp);
        }
        catch (ParserConfigurationException e)
        {
            spp.permissionSets.clear();
        }
        catch (SAXException e)
        {
            spp.permissionSets.clear();
        }
        catch (IOException e)
        {
            spp.permissionSets.clear();
        }

        return spp.currentPermissionSet.getPermissions();
    }

    /**
     * <p>Loads a set of permissions from a file</p>
     *
     * @param file the permission file through which to parse
     * @return the permissions of the first permission set in the file, or of the current set if none was completed
     */
    public static Collection<Permission> loadPermissions(final File file)
    {
        final SecurityPermissionParser spp = new SecurityPermissionParser();

        try
        {
            final SAXParserFactory spf = createParserFactory();
            spf.newSAXParser().parse(file, spp);
        }
        catch (ParserConfigurationException e)
        {
            spp.permissionSets.clear();
        }
        catch (SAXException e)
        {
            spp.permissionSets.clear();
        }
        catch (IOException e)
        {
            spp.permissionSets.clear();
        }

        if (spp.permissionSets.size() > 0)
        {
            return spp.permissionSets.getFirst().getPermissions();
        }
        else
        {
            return spp.currentPermissionSet.getPermissions();
        }
    }

    /**
     * <p>Gets a set of permissions for a specific configuration</p>
     *
     * @param stream the xml stream to parse
     * @param jp the configuration for which to gather permissions
     * @return a collection of permissions stored for the specified configuration, or null if none is found
     */
    public static Collection<Permission> loadPermissionSet(final InputStream stream, final Definitions.JavaPackage jp)
    {
        final SecurityPermissionParser spp = new SecurityPermissionParser();

        try
        {
            final SAXParserFactory spf = createParserFactory();
            spf.newSAXParser().parse(stream, spp);
        }
        catch (ParserConfigurationException e)
        {
            spp.permissionSets.clear();
        }
        catch (SAXException e)
        {
            spp.permissionSets.clear();
        }
        catch (IOException e)
        {
            spp.permissionSets.clear();
        }

        for (PermissionSet ps : spp.permissionSets)
        {
            if (ps.getConfig().equals(jp))
            {
                return ps.getPermissions();
            }
        }

        return null;
    }

    /**
     * <p>Loads a set of permissions based on a specific configuration</p>
     *
     * @param file the file through which the search will take place
     * @param jp the specific configuration which is of interest during the search
     * @return the permission set corresponding to the configuration specified, or null if none is found
     */
    public static Collection<Permission> loadPermissionSet(final File file, final Definitions.JavaPackage jp)
    {
        final SecurityPermissionParser spp = new SecurityPermissionParser();

        try
        {
            final SAXParserFactory spf = createParserFactory();
            spf.newSAXParser().parse(file, spp);
        }
        catch (ParserConfigurationException e)
        {
            spp.permissionSets.clear();
        }
        catch (SAXException e)
        {
            spp.permissionSets.clear();
        }
        catch (IOException e)
        {
            spp.permissionSets.clear();
        }

        for (PermissionSet ps : spp.permissionSets)
        {
            if (ps.getConfig().equals(jp))
            {
                return ps.getPermissions();
            }
        }

        return null;
    }

    /**
     * <p>Used for testing the class</p>
     *
     * @param args command line args, ignored
     */
    public static void main(String[] args)
    {
        for (Definitions.JavaPackage jp : Definitions.JavaPackage.values())
        {
            Collection<Permission> perms = loadPermissionSet(new File(ActiveObjectDelegate$1.A_B_C_D("")), jp);

            System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + jp + ActiveObjectDelegate$1.A_B_C_D(""));

            if (perms == null)
            {
                continue;
            }
            for (Permission p : perms)
            {
                System.out.println(p);
            }
        }
    }
}
