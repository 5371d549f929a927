/*
 * Holds a configuration value, a description and an ordered list of permissions, with every
 * accessor synchronized on the instance. The constructors chain, so the config is set before the
 * description, and callers can read the list safely while others edit it.
 */
package onyx.framework.security;

import java.util.Collection;
import java.util.LinkedList;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * <p>Represents a set of permission assignments for a specific configuration.  A permission
 * set may enable or disable a number of permissions for this configuration.</p>
 */

public class PermissionSet
{
    /**
     * Keeps insertion order and allows duplicates, so the same permission can appear twice.
     */
    @GuardedBy("this") private LinkedList<Permission> permissions = new LinkedList<Permission>();
    /**
     * Stays JAVAPACKAGE_NONE when the no-argument constructor is used.
     */
    @GuardedBy("this") private Definitions.JavaPackage config = Definitions.JavaPackage.JAVAPACKAGE_NONE;
    @GuardedBy("this") private String description = ActiveObjectDelegate$1.A_B_C_D("");

    public PermissionSet()
    {
    }

    public PermissionSet(final Definitions.JavaPackage config)
    {
        this();
        this.config = config;
    }

    public PermissionSet(final Definitions.JavaPackage jp, final String description)
    {
        this(jp);
        this.description = description;
    }

    public synchronized void setDescription(final String description)
    {
        this.description = description;
    }

    public synchronized String getDescription()
    {
        return description;
    }

    public synchronized void setConfig(final Definitions.JavaPackage config)
    {
        this.config = config;
    }

    public synchronized Definitions.JavaPackage getConfig()
    {
        return config;
    }

    public synchronized void addPermission(final Permission permission)
    {
        permissions.add(permission);
    }

    public synchronized void removePermission(final Permission permission)
    {
        // Removes only the first entry equal to the argument, and does nothing if there is none.
        permissions.remove(permission);
    }

    public synchronized Collection<Permission> getPermissions()
    {
        // The copy is taken under the lock, so later adds or removes do not affect the caller's
        // list, though the Permission objects are shared.
        return new LinkedList<Permission>(permissions);
    }
}
