package onyx.framework.ui;

/**
 * A place (a frame's menu bar) where parts of an application add their menus and take them away
 * again. Each addition is recorded under its requestor.
 */
public interface IMenuSite
{
}
