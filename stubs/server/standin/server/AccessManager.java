// Stand-in for the couriers' HTTP JSON server: the gateway's access-point service kdg.AccessManager. Type 0 is this
// server's own host:port for HTTP; type 1 is the Ice router, listed when the system property standin.iceRouter is set.
package standin.server;

import com.google.gson.JsonArray;

import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class AccessManager {
    static void register() {
        StandInServer.open("kdg.AccessManager/accessPointGet", c -> {
            JsonArray data = new JsonArray();
            data.add(obj("type", 0, "url", "127.0.0.1:" + StandInServer.port));
            String router = System.getProperty("standin.iceRouter");
            if (router != null && !router.isEmpty()) data.add(obj("type", 1, "url", router));
            return ok("data", data);
        });
    }
}
