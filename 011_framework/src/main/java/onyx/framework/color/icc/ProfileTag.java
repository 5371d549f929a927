package onyx.framework.color.icc;

/**
 * The data of one ICC profile tag and its type signature.
 */
public class ProfileTag
{
    protected final byte[] data;
    protected final SignatureType type;

    public ProfileTag(byte[] data, SignatureType type)
    {
        this.data = data;
        this.type = type;
    }
}
