/*
 * Stand-in for the app's backend (server side, not part of the app): one group of endpoints
 * (auth, home, order, mine, cart ...) registers its handlers on the router.
 */
package server;

public interface Routes {
    void register(Router router);
}
