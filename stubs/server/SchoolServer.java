/*
 * Stand-in for the school server: a small working replacement of the one service URL that
 * AppURL.HTTP_LOGIN names, answering in JSON. Service 1 logs in against a data file (stubs/users.txt),
 * service 16 keeps a push token against login ids.
 * Start: java stubs/server/SchoolServer.java [port, 8080] [data file, stubs/users.txt]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolServer {
    private static final String[] KEYS = {"loginId", "studentId", "studentName", "className", "sectionName", "institutionName"};
    /** Push tokens by login id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** One line per child: user id, password, then the KEYS. */
    private final List<String[]> children = new ArrayList<>();
    private final HttpServer server;

    public SchoolServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                children.add(line.split("\\|"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/MobileApp/User/Service", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        String body;
        if ("1".equals(query.get("SID"))) {
            body = login(query.get("UserId"), query.get("Password"));
        } else if ("16".equals(query.get("SID"))) {
            for (String loginId : query.get("LoginIds").split(",")) {
                tokens.put(loginId, query.get("RegId"));
            }
            System.out.println("Push token " + query.get("RegId") + " for " + query.get("LoginIds"));
            body = "{\"code\":\"100\"}";
        } else {
            body = failure("Unknown service");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(String userId, String password) {
        List<String> data = new ArrayList<>();
        for (String[] child : children) {
            if (child[0].equals(userId) && child[1].equals(password)) {
                List<String> fields = new ArrayList<>();
                for (int i = 0; i < KEYS.length; i++) {
                    fields.add(quote(KEYS[i]) + ":" + quote(child[i + 2]));
                }
                data.add("{" + String.join(",", fields) + "}");
            }
        }
        return data.isEmpty() ? failure("Invalid user id or password") : "{\"code\":\"100\",\"data\":[" + String.join(",", data) + "]}";
    }

    private static String failure(String message) {
        return "{\"code\":\"102\",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        SchoolServer schoolServer = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/users.txt");
        System.out.println("School server on port " + schoolServer.getPort());
    }
}
