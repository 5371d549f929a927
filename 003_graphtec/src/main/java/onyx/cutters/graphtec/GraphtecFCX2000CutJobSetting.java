package onyx.cutters.graphtec;

import java.util.Arrays;

import onyx.cutters.languages.hpgl2.HPGLSettingFactory;

/**
 * The job setting of a Graphtec FCX2000: the force and the velocity it sends, with the limits of
 * the FC5100 and FC8000 settings.
 */
public class GraphtecFCX2000CutJobSetting extends GraphtecListSetting {
    public GraphtecFCX2000CutJobSetting() {
        super(Arrays.asList(HPGLSettingFactory.FORCE(1, 31, 20, true), HPGLSettingFactory.VELOCITY(1, 60, 30, true)));
    }
}
