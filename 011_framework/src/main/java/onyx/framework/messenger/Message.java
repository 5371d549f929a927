package onyx.framework.messenger;

/**
 * A notice sent through the {@link Messenger}. Each kind of message has an id (a constant of its
 * class); subscribers ask for the ids they want.
 */
public class Message
{
    private final Object messageId;

    public Message(Object messageId)
    {
        this.messageId = messageId;
    }

    /** @return the id that subscribers ask for with {@link Messenger#subscribe} */
    public Object getMessageId()
    {
        return messageId;
    }
}
