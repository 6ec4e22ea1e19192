/*
 * Stand-in for the web server that receives posted exports; not part of the library.
 * java stubs/PostServer.java PORT DIR listens on localhost, saves each POST body in DIR under the
 * last part of the request path, prints a line for it, and answers 200.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PostServer {

    public static void main(String[] args) throws IOException {
        final File dir = new File(args[1]);
        HttpServer server =
            HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                if (!ex.getRequestMethod().equals("POST")) {
                    ex.sendResponseHeaders(405, -1);
                    ex.close();
                    return;
                }
                String path = ex.getRequestURI().getPath();
                File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                byte[] data = ex.getRequestBody().readAllBytes();
                Files.write(file.toPath(), data);
                System.out.println("saved " + data.length + " bytes ("
                    + ex.getRequestHeaders().getFirst("Content-Type") + ") to " + file);
                ex.sendResponseHeaders(200, -1);
                ex.close();
            }
        });
        server.start();
        System.out.println("listening on localhost:" + args[0]);
    }

}
