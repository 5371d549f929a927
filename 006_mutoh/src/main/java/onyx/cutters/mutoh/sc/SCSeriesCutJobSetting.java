package onyx.cutters.mutoh.sc;

/**
 * The speed, force and acceleration of one cut job on a Mutoh SC cutter, edited like the
 * cutter's own setting.
 */
public class SCSeriesCutJobSetting extends SCSeriesCutterSetting {

    public SCSeriesCutJobSetting(int speed, int force, int acceleration) {
        super(speed, force, acceleration);
    }
}
