package onyx.framework.controls;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Extends JLabel to support HTML formatting of text
 */
@SuppressWarnings("serial")
public class HTMLLabel extends JLabel {
    private String text;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private String colorString;
    private int fontSize;
    private boolean absoluteFontSize;

    /**
     * Constructs a new HTML label
     *
     * @param contentValue the content of the label
     */
    public HTMLLabel(String contentValue) {
        super();

        this.text = contentValue == null ? ActiveObjectDelegate$1.A_B_C_D("") : contentValue;

        format();
    }

    /**
     * Constructs a new HTML label
     *
     * @param contentValue        the content of the label
     * @param icon                the icon for the label
     * @param horizontalAlignment the horizontal alignment
     */
    public HTMLLabel(String contentValue, Icon icon, int horizontalAlignment) {
        super(contentValue, icon, horizontalAlignment);

        this.text = contentValue == null ? ActiveObjectDelegate$1.A_B_C_D("") : contentValue;

        format();
    }

    /**
     * Constructs a new HTML label
     *
     * @param contentValue        the content of the label
     * @param horizontalAlignment the horizontal alignment of the label
     */
    public HTMLLabel(String contentValue, int horizontalAlignment) {
        super(contentValue, horizontalAlignment);

        this.text = contentValue == null ? ActiveObjectDelegate$1.A_B_C_D("") : contentValue;

        format();
    }

    /**
     * Sets the bold attribute of the label to the supplied value
     *
     * @param bold the value which should be used for the bold attribute
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        format();
    }

    /**
     * Sets the italicize attribute of the label to the supplied value
     *
     * @param italic the value which should be used for the italic attribute
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
        format();
    }

    /**
     * Sets the underline attribute of the label to the supplied value
     *
     * @param underline the value which should be used for the underline attribute
     */
    public void setUnderline(boolean underline) {
        this.underline = underline;
        format();
    }

    /**
     * Removes all the formatting attributes from the label
     */
    public void setPlain() {
        this.underline = false;
        this.bold = false;
        this.italic = false;

        format();
    }

    /**
     * Sets the color attribute of the label to the supplied value
     *
     * @param value the value which should be used for the color attribute
     */
    public void setColor(String value) {
        if (value == null) {
            this.colorString = ActiveObjectDelegate$1.A_B_C_D("");

            return;
        }

        this.colorString = value;
        format();
    }

    /**
     * Sets the font size attribute of the label to the supplied value
     *
     * @param size     the value which should be used for the font size attribute
     * @param absolute whether the size is absolute rather than relative
     */
    public void setFontSize(int size, boolean absolute) {
        this.fontSize = size;
        this.absoluteFontSize = absolute;
        format();
    }

    /**
     * Sets the text color of the label from the supplied <code>Color</code> instance
     *
     * @param color The color which should be used for the color attribute
     */
    public void setColor(Color color) {
        if (color == null) {
            this.colorString = ActiveObjectDelegate$1.A_B_C_D("");

            return;
        }

        if (color.equals(Color.BLACK)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D("cndap"));
        } else if (color.equals(Color.BLUE)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D(""));
        } else if (color.equals(Color.GRAY)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D(""));
        } else if (color.equals(Color.GREEN)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D(""));
        } else if (color.equals(Color.RED)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D(""));
        } else if (color.equals(Color.WHITE)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D(""));
        } else if (color.equals(Color.YELLOW)) {
            this.setColor(ActiveObjectDelegate$1.A_B_C_D("zeopls"));
        } else {
            String redValue = String.format(ActiveObjectDelegate$1.A_B_C_D(""), Integer.toHexString(color.getRed()));
            String greenValue = String.format(ActiveObjectDelegate$1.A_B_C_D(""), Integer.toHexString(color.getGreen()));
            String blueValue = String.format(ActiveObjectDelegate$1.A_B_C_D(""), Integer.toHexString(color.getBlue()));

            String colorString = '#' + redValue + greenValue + blueValue;
            colorString = colorString.replaceAll(ActiveObjectDelegate$1.A_B_C_D("!"), ActiveObjectDelegate$1.A_B_C_D("1"));

            this.setColor(colorString);
        }
    }

    private void format() {
        StringBuilder stringBuilder = new StringBuilder();

        String formattedText = text;

        if (italic) {
            formattedText = ActiveObjectDelegate$1.A_B_C_D("") + formattedText + ActiveObjectDelegate$1.A_B_C_D("");
        }

        if (bold) {
            formattedText = ActiveObjectDelegate$1.A_B_C_D("") + formattedText + ActiveObjectDelegate$1.A_B_C_D("");
        }

        if (underline) {
            formattedText = ActiveObjectDelegate$1.A_B_C_D("") + formattedText + ActiveObjectDelegate$1.A_B_C_D("");
        }


        if (colorString != null && colorString.length() > 0) {
            stringBuilder.append(ActiveObjectDelegate$1.A_B_C_D(""));
            stringBuilder.append(colorString);
            stringBuilder.append(ActiveObjectDelegate$1.A_B_C_D("#\""));
        }

        if (fontSize != 0) {
            stringBuilder.append(ActiveObjectDelegate$1.A_B_C_D(""));
            stringBuilder.append(absoluteFontSize ? String.valueOf(fontSize) : (fontSize > 0 ? ActiveObjectDelegate$1.A_B_C_D(",") + fontSize : String.valueOf(fontSize)));
            stringBuilder.append(ActiveObjectDelegate$1.A_B_C_D("#\""));
        }

        String attributeString = stringBuilder.toString();

        if (attributeString != null && attributeString.length() > 0) {
            formattedText = ActiveObjectDelegate$1.A_B_C_D("") + attributeString + '>' + formattedText + ActiveObjectDelegate$1.A_B_C_D("");
        }

        super.setText(ActiveObjectDelegate$1.A_B_C_D("") + formattedText + ActiveObjectDelegate$1.A_B_C_D(""));
    }

    @Override
    public void setText(String contents) {
        this.text = contents;
        format();
    }
}
