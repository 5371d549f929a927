package onyx.framework.color.icc;

/**
 * The type signature of an ICC profile tag, the four characters that open its data, such as
 * "mluc" for a multi-localized Unicode text.
 */
public class SignatureType
{
    private final String signature;

    public SignatureType(String signature)
    {
        this.signature = signature;
    }

    @Override
    public String toString()
    {
        return signature;
    }
}
