// Stand-in backend (see StandInServer): the web pages the app's dictionary points at (under h5/,
// files of data/h5), which the maker's web server would serve.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class H5Pages {
    private H5Pages() { }

    static void register(HttpServer http) {
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "h5");
        http.createContext("/h5/", ex -> {
            Path file = dir.resolve(ex.getRequestURI().getPath().substring("/h5/".length())).normalize();
            byte[] bytes = file.startsWith(dir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (bytes != null) os.write(bytes);
            }
        });
    }
}
