package onyx.core.cutter;

import onyx.framework.ui.IVisualProxyProvider;

/**
 * A named set of values for a cutter, a job or a layer; createProxy gives the panel that edits it.
 */
public interface ICutterSetting extends IVisualProxyProvider
{
    String getName();
}
