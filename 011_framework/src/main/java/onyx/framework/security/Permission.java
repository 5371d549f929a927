package onyx.framework.security;

/**
 * <p>One permission of a permission set: a name, whether it is enabled and an optional
 * restriction on its use.</p>
 */
public class Permission
{
    private final String name;
    private final boolean enabled;
    private final String restriction;

    public Permission(final String name, final boolean enabled)
    {
        this(name, enabled, null);
    }

    public Permission(final String name, final boolean enabled, final String restriction)
    {
        this.name = name;
        this.enabled = enabled;
        this.restriction = restriction;
    }

    @Override
    public String toString()
    {
        return name + "=" + enabled + (restriction == null ? "" : " (" + restriction + ")");
    }
}
