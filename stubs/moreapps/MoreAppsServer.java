/*
 * Stand-in for the more-apps server (moreapps.example), a cross-promotion service that can't be
 * had here. It serves the files of a folder over HTTP on 127.0.0.1 under /moreapps/ (the query
 * is ignored): more_app_json.php holds the list, the other files are the icons. Point the app's
 * host at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run: java stubs/moreapps/MoreAppsServer.java <folder> <port>
 */
package moreapps;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {

	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/moreapps/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/moreapps/".length()));
			boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("More-apps stand-in on " + server.getAddress());
	}
}
