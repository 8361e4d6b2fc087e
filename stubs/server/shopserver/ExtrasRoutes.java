/*
 * Part of the stand-in shop server (see ShopServer): the routes of points, mall, level, coupons, feedback, collections, verification, rules.
 */
package shopserver;

final class ExtrasRoutes {
    private ExtrasRoutes() {
    }

    static void register(ShopServer server) {
    }
}
