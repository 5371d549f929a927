/*
 * Checks that Messenger delivers a message only to subscribers of that message's type, and that it
 * passes the sender through. Receiver records every message it gets and the sender of the latest
 * one.
 */
package onyx.framework.messenger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessengerTest
{
    /**
     * Two distinct plain objects act as message types. The receiver subscribes to the first and
     * not to the second.
     */
    private static final Object CHANGED = new Object();
    private static final Object OTHER = new Object();

    private static class Receiver implements ISubscriber
    {
        final List<Message> received = new ArrayList<Message>();
        Object sender;

        public void receiveMessage(Object sender, Message message)
        {
            this.sender = sender;
            received.add(message);
        }
    }

    @Test
    void subscriberGetsOnlyTheMessagesItSubscribedTo()
    {
        Receiver receiver = new Receiver();
        Messenger.subscribe(receiver, CHANGED);

        Message changed = new Message(CHANGED);
        Messenger.send(this, changed);
        // The receiver never subscribed to OTHER, so this message must not arrive and the count
        // below stays at one.
        Messenger.send(this, new Message(OTHER));

        assertEquals(1, receiver.received.size());
        assertSame(changed, receiver.received.get(0));
        assertSame(this, receiver.sender);
    }
}
