package onyx.preflight.job;

import onyx.core.cutter.CutterRegistrationMark;

/**
 * A page tile that shows a cutter's mark.
 */
public interface ICutterMarkTile
{
    CutterRegistrationMark getMark();
}
