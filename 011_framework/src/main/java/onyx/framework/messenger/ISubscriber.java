package onyx.framework.messenger;

/**
 * Receives the messages it subscribed to with {@link Messenger#subscribe}.
 */
public interface ISubscriber
{
    void receiveMessage(Object sender, Message message);
}
