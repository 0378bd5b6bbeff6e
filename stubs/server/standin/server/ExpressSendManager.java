// Stand-in for the couriers' HTTP JSON server: the send-order service kdg.expresssendmanager.
package standin.server;

class ExpressSendManager {
    static void register() {
    }

    static void seed(State.Courier me) {
    }
}
