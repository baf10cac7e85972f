/*
 * A stand-in for the game's online scoreboard, whose real server can't be had.
 * It keeps the scores submitted to it while it runs, on this machine only.
 *
 *   java stubs/ScoreServer.java [port]      (port 8088 when none is given)
 *
 * POST / with the body "name~~score~~" submits a score: 200 "OK", or 400 when the
 * name is empty or the score isn't a number.
 * GET / answers the best ten, best first, as "name~~score~~name~~score~~...",
 * or "null~~null" when no score has come in.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {
    record Score(String name, long points) {}

    static final List<Score> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        System.out.println("score server on port " + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            String[] fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("~~", -1);
            String name = fields[0].trim();
            String points = fields.length > 1 ? fields[1].trim() : "";
            if (name.isEmpty() || !points.matches("\\d{1,18}")) {
                answer(exchange, 400, "refused: a name and a score are needed");
                return;
            }
            synchronized (scores) {
                scores.add(new Score(name, Long.parseLong(points)));
            }
            answer(exchange, 200, "OK");
            return;
        }
        StringBuilder board = new StringBuilder();
        synchronized (scores) {
            scores.stream().sorted(Comparator.comparingLong(Score::points).reversed()).limit(10)
                    .forEach(s -> board.append(s.name()).append("~~").append(s.points()).append("~~"));
        }
        answer(exchange, 200, board.length() == 0 ? "null~~null" : board.toString());
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
