/*
 * Part of the stand-in shop server (see ShopServer): registers the routes of every part.
 */
package shopserver;

import java.nio.charset.StandardCharsets;

final class Routes {
    private Routes() {
    }

    static void registerAll(ShopServer server) {
        server.route("v1/version/getLastVersion.ns", req -> server.store.seed.get("version"));
        // the UnionPay test TN: a fresh transaction number per call
        server.rootRoute("sim/getacptn", req -> new ShopServer.Raw("text/plain; charset=utf-8",
                ("tn" + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
        HomeRoutes.register(server);
        AccountRoutes.register(server);
        ExtrasRoutes.register(server);
        OrderRoutes.register(server);
    }
}
