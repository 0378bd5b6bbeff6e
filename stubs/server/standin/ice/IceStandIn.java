// Stand-in for the lockers' Ice side of blind delivery: the Glacier2 router the app logs in through
// and the ::ELNEREN::KDGSession it gets, on 127.0.0.1 (ZeroC Ice 3.6.5). The session keeps the
// callback proxy the app hands in (setAppCallback) and pushes KDGCallback.appControl commands that
// a run asks for: a parcel put into a compartment (synExpressPack) or the delivery ended
// (endBlindDeliver). The HTTP stand-in writes those commands (/standin/blindPutIn, /standin/blindEnd
// answer {"push": ...}); this program only carries them to the app.
//
// Start: java -cp <test classpath> standin.ice.IceStandIn <routerPort> <controlPort>
// The app's router string (the HTTP stand-in's type-1 access point) is
//   Glacier2/router:tcp -h 127.0.0.1 -p <routerPort>
// Control: one line per request over TCP on 127.0.0.1:<controlPort>, one line back:
//   push <appControl JSON>  ->  OK <the app's reply JSON>  |  ERR <why>
//   status                  ->  SESSIONS <n> CALLBACK <yes|no>
package standin.ice;

import ELNEREN.KDGCallbackPrx;
import ELNEREN.KDGCallbackPrxHelper;
import ELNEREN.KDGSessionPrxHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class IceStandIn {
    private static final String CATEGORY = "kdgapp";

    private final Ice.Communicator communicator;
    private final Ice.ObjectAdapter adapter;
    // Glacier2's server side: the endpoints the app publishes its callback with. They must differ
    // from the router's, or the app takes the session proxy for one of its own (collocated) objects.
    private final Ice.ObjectAdapter serverSide;
    private volatile KDGCallbackPrx callback;
    private volatile int sessions;

    public IceStandIn(int routerPort) {
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        // The app turns heartbeats off and keeps its connection alive with refreshSession; the
        // stand-in must not close that connection either, since callbacks travel back over it.
        init.properties.setProperty("Ice.ACM.Close", "0");
        init.properties.setProperty("Ice.ACM.Heartbeat", "0");
        init.properties.setProperty("Ice.Warn.Connections", "0");
        communicator = Ice.Util.initialize(init);
        adapter = communicator.createObjectAdapterWithEndpoints("StandInRouter", "tcp -h 127.0.0.1 -p " + routerPort);
        adapter.add(new Router(), Ice.Util.stringToIdentity("Glacier2/router"));
        adapter.activate();
        serverSide = communicator.createObjectAdapterWithEndpoints("StandInRouterServer", "tcp -h 127.0.0.1");
        serverSide.activate();
        System.out.println("ICE router Glacier2/router:tcp -h 127.0.0.1 -p " + routerPort);
    }

    public static void main(String[] args) throws Exception {
        IceStandIn standIn = new IceStandIn(Integer.parseInt(args[0]));
        standIn.serveControl(Integer.parseInt(args[1]));
    }

    /**
     * Pushes one appControl command to the app's latest callback and returns the app's reply.
     */
    public String push(String command) {
        KDGCallbackPrx cb = callback;
        if (cb == null) {
            throw new IllegalStateException("no app callback yet");
        }
        Ice.StringHolder reply = new Ice.StringHolder();
        cb.appControl(command, reply);
        System.out.println("PUSH " + command + " -> " + reply.value);
        return reply.value;
    }

    void serveControl(int controlPort) throws Exception {
        try (ServerSocket server = new ServerSocket(controlPort, 10, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("ICE control 127.0.0.1:" + controlPort);
            while (true) {
                try (Socket s = server.accept();
                     BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                     PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        out.println(answer(line.trim()));
                    }
                } catch (Exception e) {
                    System.out.println("ICE control error " + e);
                }
            }
        }
    }

    private String answer(String line) {
        if (line.equals("status")) {
            return "SESSIONS " + sessions + " CALLBACK " + (callback != null ? "yes" : "no");
        }
        if (line.startsWith("push ")) {
            try {
                String reply = push(line.substring(5).trim());
                return "OK " + (reply == null ? "" : reply);
            } catch (Exception e) {
                return "ERR " + e;
            }
        }
        return "ERR unknown request";
    }

    /** Plays Glacier2's router: every session lives in this process, so nothing is forwarded. */
    private final class Router extends Glacier2._RouterDisp {
        @Override
        public Ice.ObjectPrx getClientProxy(Ice.Current current) {
            return current.adapter.createProxy(current.id);
        }

        @Override
        public Ice.ObjectPrx getServerProxy(Ice.Current current) {
            return serverSide.createProxy(Ice.Util.stringToIdentity(CATEGORY + "/server"));
        }

        @Override
        public Ice.ObjectPrx[] addProxies(Ice.ObjectPrx[] proxies, Ice.Current current) {
            return new Ice.ObjectPrx[0];
        }

        @Override
        public String getCategoryForClient(Ice.Current current) {
            return CATEGORY;
        }

        @Override
        public void createSession_async(Glacier2.AMD_Router_createSession cb, String userId, String password,
                                        Ice.Current current) {
            Ice.Identity id = new Ice.Identity(UUID.randomUUID().toString(), "session");
            current.adapter.add(new Session(), id);
            sessions++;
            Map<String, String> ctx = current.ctx;
            System.out.println("SESSION " + userId + " " + ctx);
            cb.ice_response(KDGSessionPrxHelper.uncheckedCast(current.adapter.createProxy(id)));
        }

        @Override
        public void createSessionFromSecureConnection_async(Glacier2.AMD_Router_createSessionFromSecureConnection cb,
                                                            Ice.Current current) {
            cb.ice_exception(new Glacier2.PermissionDeniedException("no secure connections here"));
        }

        @Override
        public void refreshSession_async(Glacier2.AMD_Router_refreshSession cb, Ice.Current current) {
            cb.ice_response();
        }

        @Override
        public void destroySession(Ice.Current current) {
            System.out.println("SESSION destroyed");
        }

        @Override
        public long getSessionTimeout(Ice.Current current) {
            return 30;
        }

        @Override
        public int getACMTimeout(Ice.Current current) {
            return 0;
        }
    }

    /**
     * ::ELNEREN::KDGSession: setAppCallback (and setCallback) keep the app's callback as a proxy on
     * the connection it came over, so pushes travel back over the app's own connection.
     */
    private final class Session extends Glacier2._SessionDisp {
        @Override
        public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current current) {
            if ("setAppCallback".equals(current.operation) || "setCallback".equals(current.operation)) {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream is = in.startReadParams();
                KDGCallbackPrx cb = KDGCallbackPrxHelper.__read(is);
                in.endReadParams();
                if (cb != null) {
                    callback = KDGCallbackPrxHelper.uncheckedCast(current.con.createProxy(cb.ice_getIdentity()));
                    System.out.println("CALLBACK " + communicator.identityToString(cb.ice_getIdentity()));
                }
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            return super.__dispatch(in, current);
        }

        @Override
        public void destroy(Ice.Current current) {
            current.adapter.remove(current.id);
        }
    }
}
