package onyx.core.cutter;

import onyx.framework.messenger.Message;

/**
 * Sent through the Messenger when a registration mark changes (its image or whether the user may
 * place it), so the tiles that show it redraw.
 */
public class CutterRegistrationMarkChangedMessage extends Message
{
    public static final String MESSAGE_CUTTER_REGISTRATION_MARK_CHANGED = CutterRegistrationMarkChangedMessage.class.getName();

    /** The mark that changed. */
    public final CutterRegistrationMark mark;

    public CutterRegistrationMarkChangedMessage(CutterRegistrationMark mark)
    {
        super(MESSAGE_CUTTER_REGISTRATION_MARK_CHANGED);
        this.mark = mark;
    }
}
