/*
 * Stand-in for the app's backend (server side, not part of the app): a small HTTP server on
 * 127.0.0.1 answering the paths the app's Retrofit services declare, from the state in Store.
 * Runs in-process (tests, the start) or alone through main.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer http;
    private final Store store;
    private final ExecutorService executor;

    private StandInServer(HttpServer http, Store store, ExecutorService executor) {
        this.http = http;
        this.store = store;
        this.executor = executor;
    }

    /** Starts on a free port with the seed data. */
    public static StandInServer start() throws IOException {
        return start(0, Store.load());
    }

    public static StandInServer start(int port, Store store) throws IOException {
        Router router = new Router();
        new AuthRoutes(store).register(router);
        new MineRoutes(store).register(router);
        new CartRoutes(store).register(router);
        new AccountRoutes(store).register(router);
        new HomeRoutes(store).register(router);
        new OrderRoutes(store).register(router);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return new StandInServer(http, store, executor);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port, Store.load());
        System.out.println("[stand-in] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
