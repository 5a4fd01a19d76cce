package wallpaperhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the wallpaper host that the stamps2012 URLs name: serves the files of one folder
 * (stubs/wallpapers) on localhost, as application/octet-stream, and 404 for a file it lacks.
 * Arguments: [port, default 8734] [folder, default stubs/wallpapers].
 */
public class WallpaperHost {

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8734;
		start(port, new File(args.length > 1 ? args[1] : "stubs/wallpapers"));
		System.out.println("Wallpaper host on http://localhost:" + port + "/");
	}
}
