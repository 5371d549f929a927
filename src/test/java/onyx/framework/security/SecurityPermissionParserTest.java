/*
 * Tests SecurityPermissionParser.loadPermissionSet on a small permission document and on an empty
 * stream.
 */
package onyx.framework.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.junit.jupiter.api.Test;

class SecurityPermissionParserTest
{
    private static ByteArrayInputStream permissions()
    {
        // One set with two permissions: print, which is enabled, and cut, which is disabled and
        // carries a restriction.
        return new ByteArrayInputStream(("<?xml version=\"1.0\"?>\n<Permissions>"
            + "<PermissionSet index=\"0\" description=\"standard\">"
            + "<Permission name=\"print\" enabled=\"true\"/>"
            + "<Permission name=\"cut\" enabled=\"false\" restriction=\"demo\"/>"
            + "</PermissionSet></Permissions>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void permissionSetParsed()
    {
        Collection<Permission> set = SecurityPermissionParser.loadPermissionSet(permissions(),
            Definitions.JavaPackage.JAVAPACKAGE_NONE);

        // The collection's toString lists the permissions in document order, each as name=enabled,
        // with the restriction in parentheses when one is given.
        assertEquals("[print=true, cut=false (demo)]", set.toString());
    }

    @Test
    void unreadableStreamGivesNoSet()
    {
        // An empty stream is not a well-formed document, and the parser returns null for it
        // instead of throwing.
        assertNull(SecurityPermissionParser.loadPermissionSet(new ByteArrayInputStream(new byte[0]),
            Definitions.JavaPackage.JAVAPACKAGE_NONE));
    }
}
