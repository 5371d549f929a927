package onyx.framework.messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands messages from their senders to the objects that subscribed to their id. Subscribers are
 * held weakly, so an object that is thrown away drops out by itself.
 */
public class Messenger
{
    private static final Map<Object, Set<ISubscriber>> subscribers = new HashMap<Object, Set<ISubscriber>>();

    private Messenger()
    {
    }

    /** Subscribes the object to messages with the given id. */
    public static void subscribe(ISubscriber subscriber, Object messageId)
    {
        synchronized (subscribers)
        {
            Set<ISubscriber> set = subscribers.get(messageId);
            if (set == null)
            {
                set = Collections.newSetFromMap(new WeakHashMap<ISubscriber, Boolean>());
                subscribers.put(messageId, set);
            }
            set.add(subscriber);
        }
    }

    /**
     * Delivers the message, on the caller's thread, to every subscriber of its id.
     */
    public static void send(Object sender, Message message)
    {
        List<ISubscriber> receivers;
        synchronized (subscribers)
        {
            Set<ISubscriber> set = subscribers.get(message.getMessageId());
            if (set == null)
                return;
            receivers = new ArrayList<ISubscriber>(set);
        }
        for (ISubscriber receiver : receivers)
            receiver.receiveMessage(sender, message);
    }
}
