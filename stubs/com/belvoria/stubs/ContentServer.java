/*
 * Stand-in for the content server content.example, which cannot be reached from here: an HTTPS
 * server on this machine's loopback, port 443, serving the files under stubs/content with the
 * self-signed certificate for content.example in stubs/content.p12; a name it lacks answers 404.
 * stubs/hosts points content.example at it (see surefire's argLine in pom.xml).
 * By hand, as root from the project's root: java stubs/com/belvoria/stubs/ContentServer.java
 */
package com.belvoria.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

	private static final Path ROOT = Paths.get("stubs/content").toAbsolutePath();

	public static HttpsServer start() throws Exception {
		char[] password = "content".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/content.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
				byte[] page = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("content.example stand-in on https://127.0.0.1:443");
	}
}
