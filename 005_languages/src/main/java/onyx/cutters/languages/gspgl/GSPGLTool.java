package onyx.cutters.languages.gspgl;

/**
 * A tool the GSPGL device holds: its type, its number in the tool select instruction and the
 * message that asks the operator to load it.
 */
public class GSPGLTool {
    public enum Type {
        PEN_TYPE, KNIFE_TYPE, POUNCE_TYPE, BOMB_TYPE
    }

    private final Type type;

    public GSPGLTool(Type type) {
        this.type = type;
    }

    /** The tool number sent with the tool select instruction: 1 pen, 2 knife, 3 pounce, 4 bomb. */
    public int getToolNumber() {
        return type.ordinal() + 1;
    }

    /** The message shown on the device before the tool is selected, from GSPGL's resources. */
    public String getToolMessage() {
        return GSPGL.getString(type.name());
    }
}
