// Stand-in for the couriers' HTTP JSON server: kdg.businessmanager (more endpoints).
package standin.server;

class BusinessQuery {
    static void register() {
    }
}
