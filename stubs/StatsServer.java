// Stand-in for the game's stats server (create_dataset.php), which is not rebuilt here.
// Start: java stubs/StatsServer.java PORT
// POST /create_dataset.php with all eight fields prints the dataset as one line and answers
// {"success":1}; with a field missing it answers {"success":0,...}.

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {

	static final List<String> FIELDS = List.of("userid", "startword", "endword", "path",
			"playtime", "valid", "invalid", "lost");

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/create_dataset.php", exchange -> {
			Map<String, String> dataset = new LinkedHashMap<String, String>();
			String form = new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8);
			for (String field : form.split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2)
					dataset.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
							URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
			}
			String reply = "{\"success\":0,\"message\":\"Required field(s) is missing\"}";
			if (exchange.getRequestMethod().equals("POST") && dataset.keySet().containsAll(FIELDS)) {
				System.out.println("dataset " + dataset);
				reply = "{\"success\":1,\"message\":\"Dataset successfully created.\"}";
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("stats stand-in listening on 127.0.0.1:" + args[0]);
	}
}
