package onyx.framework.ui;

/**
 * How a proxy is to be shown.
 */
public enum UIType
{
    UI_NORMAL
}
