package onyx.framework.testing;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;

/**
 * <p>An IResponse which delegates to another IResponse but provides a mechanism to
 * block until the response is called.</p>
 */
public class BlockingResponse implements IResponse
{
    private final IResponse response;
    @GuardedBy("this") private boolean responseReceived = false;

    /**
     * <p>Creates a new BlockingResponse with a delegate IResponse.  After creation, the
     * caller may wait for a response at its convenience.</p>
     *
     * @param response the delegate to use
     */
    public BlockingResponse(final IResponse response)
    {
        this.response = response;
    }

    /**
     * <p>Waits up to the given timeout for a response to come in.  This method should NEVER be called
     * in an AWT message dispatch thread as this may cause deadlock with modal dialogs.</p>
     *
     * @param timeout the timeout (in milliseconds) to wait for this response; zero returns immediately.
     * If not yet responded when the timeout expires, an interrupted exception is thrown.
     * @return true if the response code has run, false if it has not and the timeout is zero
     */
    public synchronized boolean waitForResponse(final long timeout) throws InterruptedException
    {
        if (timeout == 0)
        {
            return responseReceived;
        }
        else if (responseReceived)
        {
            return true;
        }

        long deadline = System.currentTimeMillis() + timeout;
        long remaining;

        while (!responseReceived)
        {
            remaining = deadline - System.currentTimeMillis();

            if (remaining > 0)
            {
                wait(remaining);
            }
            else
            {
                throw new InterruptedException(ActiveObjectDelegate$1.A_B_C_D(""));
            }
        }

        if (!responseReceived)
        {
            throw new InterruptedException(ActiveObjectDelegate$1.A_B_C_D(""));
        }

        return responseReceived;
    }

    /**
     * <p>Marks the response as received, forwards the call to the IResponse delegate
     * and wakes any threads waiting for the response.</p>
     */
    public synchronized void respond()
    {
        responseReceived = true;

        if (response != null)
        {
            response.respond();
        }

        notifyAll();
    }
}
