package onyx.cutters.mutoh.sc;

/**
 * The speed, force and acceleration of one cut layer on a Mutoh SC cutter, edited like the
 * cutter's own setting.
 */
public class SCSeriesCutLayerSetting extends SCSeriesCutterSetting {

    public SCSeriesCutLayerSetting(int speed, int force, int acceleration) {
        super(speed, force, acceleration);
    }
}
