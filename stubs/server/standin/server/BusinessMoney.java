// Stand-in for the couriers' HTTP JSON server: kdg.businessmanager (more endpoints).
package standin.server;

class BusinessMoney {
    static void register() {
    }
}
