/*
 * Runs an mDNS round trip with JmDNSStrategy inside a network namespace of its own. The test
 * starts a child JVM under unshare, where only a multicast-enabled loopback exists. The child's
 * main registers two services, browses and resolves them with a second strategy, and prints what
 * it saw. The test then checks the child's exit status and four expected lines.
 */
package onyx.framework.zeroconf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ProcessBuilder.Redirect;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.junit.jupiter.api.Test;

class JmDNSStrategyTest
{
    /** Registers two services through one strategy, then browses and resolves them through another and prints them. */
    public static void main(String[] args) throws Exception
    {
        Hashtable<String, String> txt = new Hashtable<String, String>();
        txt.put("queue", "roll");
        JmDNSStrategy server = new JmDNSStrategy();
        server.register("Cutter A", "_cut._tcp", null, null, 1268, txt, null);
        server.register("Cutter B", "_cut._tcp", null, null, 1269, txt, null);

        // Browse and resolve callbacks may come from other threads, so the set is concurrent; it
        // also keeps the lines sorted and drops repeats.
        Set<String> seen = new ConcurrentSkipListSet<String>();
        JmDNSStrategy client = new JmDNSStrategy();
        client.browse("_cut._tcp", null, new ZCBrowseListener()
        {
            public void serviceFound(String serviceName, String regType, String domain)
            {
                seen.add(serviceName + " in " + regType + " " + domain);
                client.resolve(serviceName, regType, domain, (fullName, host, port, txtRecords) ->
                    seen.add(fullName + " at " + port + " " + txtRecords));
            }

            public void serviceLost(String serviceName, String regType, String domain) {}

            public void operationFailed(int errorCode) {}
        });
        // Waits at most 300 × 100 ms = 30 s, stopping once both services are resolved with their
        // TXT table.
        for (int i = 0; i < 300 && seen.stream().filter(s -> s.endsWith("{queue=roll}")).count() < 2; i++)
            Thread.sleep(100);
        System.out.println(String.join("\n", seen));
        // Exits explicitly so the child ends even if other threads still run, which closes its
        // output for the parent.
        System.exit(0);
    }

    @Test
    void twoServicesRegisteredAreBrowsedAndResolved() throws Exception
    {
        // mDNS multicasts: the services run in a network namespace of their own, on its loopback with multicast on
        Process child = new ProcessBuilder("unshare", "--net", "sh", "-c",
            "ip link set lo up multicast on && ip route add 224.0.0.0/4 dev lo && exec \"$0\" -cp \"$1\" "
                + "-Dnet.mdns.interface=127.0.0.1 " + JmDNSStrategyTest.class.getName(),
            ProcessHandle.current().info().command().get(), System.getProperty("java.class.path"))
            .redirectError(Redirect.INHERIT).start();
        // readAllBytes returns once the child closes its output at exit; the child's error output
        // goes straight to the test's own.
        String out = new String(child.getInputStream().readAllBytes());

        assertEquals(0, child.waitFor());
        // Browse lines carry type and domain with trailing dots, resolve lines the full name, port
        // and TXT table; each must appear as a whole line.
        for (String line : new String[] { "Cutter A in _cut._tcp. local.", "Cutter B in _cut._tcp. local.",
            "Cutter A._cut._tcp.local. at 1268 {queue=roll}", "Cutter B._cut._tcp.local. at 1269 {queue=roll}" })
            assertTrue(out.contains(line + "\n"), out);
    }
}
