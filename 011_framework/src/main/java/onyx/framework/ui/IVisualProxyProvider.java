package onyx.framework.ui;

import javax.swing.JComponent;

/**
 * An object that can make a component showing itself.
 */
public interface IVisualProxyProvider
{
    JComponent createProxy(UIProperty property, UIType type);
}
