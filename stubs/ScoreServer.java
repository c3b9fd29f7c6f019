import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

// Stand-in for the game's own score server (POST /rotetris/score.php), which can't be had.
// It listens on 127.0.0.1 at the port it is given and keeps each player id's best score and name in memory.
// Each POST (info, id, name, score) is answered with "position;count;name1;score1;name2;score2;...",
// best first, position being this id's place. Start it: java -cp target/classes ScoreServer 8080
public class ScoreServer {

	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private final Map<String, String> names = new HashMap<String, String>();

	public static HttpServer start(int port) throws IOException {
		final ScoreServer table = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rotetris/score.php", exchange -> table.answer(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			body.write(b);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				form.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
			}
		}
		String id = form.get("id");
		int score = S.parseInt(String.valueOf(form.get("score")));
		if (!scores.containsKey(id) || scores.get(id) < score) {
			scores.put(id, score);
			names.put(id, String.valueOf(form.get("name")));
		}
		List<String> ids = new ArrayList<String>(scores.keySet());
		ids.sort((x, y) -> scores.get(y) - scores.get(x));
		StringBuilder reply = new StringBuilder((ids.indexOf(id) + 1) + ";" + ids.size());
		for (String each : ids) {
			reply.append(';').append(names.get(each)).append(';').append(scores.get(each));
		}
		byte[] bytes = reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
