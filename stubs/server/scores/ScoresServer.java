// Stand-in for the app's scores server, which can't be had here: a small HTTP server on the
// JDK's com.sun.net.httpserver. Start: java stubs/server/scores/ScoresServer.java PORT DATA_DIR
// GET /apps/laliga/<path> answers the file DATA_DIR/<path> (404 where there is none);
// /apps/laliga/getCurrentRoundToUser.php answers the current round's file with its number.
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoresServer {

    static final String PREFIX = "/apps/laliga/";
    static final List<String> FINISHED = List.of("FT", "AET", "PEN", "PST", "CANC", "ABD", "AWD", "WO");
    static final Pattern STATUS = Pattern.compile("\"short\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            byte[] body = path.equals("getCurrentRoundToUser.php")
                    ? currentRound(dataDir.resolve("rounds"))
                    : read(dataDir.resolve(path));
            answer(exchange, body);
        });
        server.start();
        return server;
    }

    /** The lowest round that holds a fixture not finished, else the highest round present. */
    static byte[] currentRound(Path roundsDir) throws IOException {
        int round = 0;
        String json = null;
        for (int n = 1; n <= 38; n++) {
            byte[] file = read(roundsDir.resolve("round" + n + ".json"));
            if (file == null) {
                continue;
            }
            round = n;
            json = new String(file, StandardCharsets.UTF_8);
            Matcher status = STATUS.matcher(json);
            boolean open = false;
            while (status.find()) {
                open |= !FINISHED.contains(status.group(1));
            }
            if (open) {
                break;
            }
        }
        if (json == null) {
            return null;
        }
        int start = json.indexOf('{') + 1;
        return (json.substring(0, start) + "\"parameters\": {\"round\": \"" + round + "\"}, " + json.substring(start))
                .getBytes(StandardCharsets.UTF_8);
    }

    static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
