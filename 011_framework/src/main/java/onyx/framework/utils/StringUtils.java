package onyx.framework.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * String helpers.
 */
public class StringUtils
{
    /**
     * Decodes the %XX escapes of a URL part (as UTF-8 bytes); a '+' stays as it is, since in a
     * path it is a plain character.
     */
    public static String decodeURL(String url)
    {
        if (url == null || url.indexOf('%') < 0)
            return url;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < url.length())
        {
            char c = url.charAt(i);
            if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2)))
            {
                bytes.write(Integer.parseInt(url.substring(i + 1, i + 3), 16));
                i += 3;
                continue;
            }
            if (bytes.size() > 0)
            {
                result.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
            result.append(c);
            i++;
        }
        if (bytes.size() > 0)
            result.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return result.toString();
    }

    private static boolean isHex(char c)
    {
        return Character.digit(c, 16) >= 0;
    }

    /** Turns each written line break (a backslash followed by n) into a real one. */
    public static String parseLineBreaks(String text)
    {
        if (text == null)
            return null;
        return text.replace("\\n", "\n");
    }
}
