package onyx.core.cutfile;

/** What a roll server reports for the next job on the roll: its barcode and the turn it was printed at. */
public class RollJobInfo
{
    public String barcode;
    public CutRotation rotate = CutRotation.ROTATE_0;
}
