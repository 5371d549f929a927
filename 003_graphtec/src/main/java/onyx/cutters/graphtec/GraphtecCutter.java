package onyx.cutters.graphtec;

import onyx.framework.localization.LanguageResourceKey;

/**
 * Names the language resource folder of the Graphtec cutters: the FC8600 and FCX2000 look their
 * strings up under this class.
 */
@LanguageResourceKey("cutters/graphtec")
public final class GraphtecCutter {
    private GraphtecCutter() {
    }
}
