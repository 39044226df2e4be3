/*
 * Stand-in for the game's level server, which can't be had here. It answers the game's
 * POST /levels/getlevelbyid.php (form field levelid) from a file of custom levels in levels.dat
 * format, keyed by their first token: "1" and the level's line, or "0" when it has none.
 *
 *   java stubs/level-server/LevelServer.java [port, 8080] [levels file, stubs/level-server/levels.dat]
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class LevelServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Map<String, String> levels = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/level-server/levels.dat"))) {
			if (!line.isBlank()) {
				levels.put(line.split(",", 2)[0], line);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/levels/getlevelbyid.php", exchange -> {
			String id = null;
			for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				if (URLDecoder.decode(pair[0], UTF_8).equals("levelid")) {
					id = pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "";
				}
			}
			String line = levels.get(id);
			byte[] body = (line == null ? "0\n" : "1\n" + line + "\n").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("level server on port " + port + " with " + levels.size() + " levels");
	}

}
