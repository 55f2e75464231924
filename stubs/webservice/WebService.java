/*
 * Stand-in for the app's web service (http://cctv-status.example/Newdirectory/cctv/...) and its sign-in,
 * which can't be had here. It answers getAccessData.php, getCCTVData.php and login.php from data.txt beside it.
 * Run from the project's root: java stubs/webservice/WebService.java [port]
 */
package webservice;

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

public class WebService {

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/webservice/data.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Newdirectory/cctv/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            String page = exchange.getRequestURI().getPath().replace("/Newdirectory/cctv/", "");
            String username = query.getOrDefault("username", "");
            List<String> reply = new ArrayList<>();
            for (String[] row : rows) {
                if (!row[1].equals(username)) {
                    continue;
                }
                if (page.equals("getAccessData.php") && row[0].equals("user")) {
                    reply.add(row[3]);
                } else if (page.equals("getCCTVData.php") && row[0].equals("camera")) {
                    reply.add(row[2]);
                } else if (page.equals("login.php") && row[0].equals("user") && row[2].equals(query.get("password"))) {
                    reply.add("success");
                }
            }
            if (page.equals("login.php") && reply.isEmpty()) {
                reply.add("failure");
            }
            byte[] body = String.join("<br/>", reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Web service stand-in on 127.0.0.1:" + port);
    }
}
