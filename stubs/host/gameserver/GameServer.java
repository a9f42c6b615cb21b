/*
 * Stand-in for the game's server (not rebuilt here), on a loopback port:
 *   GET /gamestate/GameState  -> the status digit, then the server's local time as yyyyMMddHHmmss
 *   GET /opcode/Houzi?opcode=C -> the reward digit of an activation code it holds and that is not
 *                                 used yet (the code is then used up), else '0'
 * The codes are read from codes.txt beside this file. pointGameHere() sets the game's two
 * server settings (gamestate.server, opcode.server) to this server.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();

    /** port 0 takes a free one. */
    public GameServer(int port, char status, Clock clock) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/host/gameserver/codes.txt"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 2 && !line.startsWith("#")) {
                codes.put(fields[0], fields[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gamestate/GameState", ex -> answer(ex, status + LocalDateTime.now(clock).format(TIME)));
        server.createContext("/opcode/Houzi", ex -> answer(ex, redeem(param(ex, "opcode"))));
        server.start();
    }

    public void pointGameHere() {
        String address = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("gamestate.server", address);
        System.setProperty("opcode.server", address);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String redeem(String code) {
        String reward = code == null ? null : codes.remove(code);
        return reward == null ? "0" : reward;
    }

    private static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
