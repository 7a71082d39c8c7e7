// Stand-in backend (see StandInServer): the media files the shared content points at (a recipe's
// preview video), served from data/media under media/, whole or by a "Range: bytes=from-to" part
// as a media player asks for them. data/media/recipe-preview.mp4 is a one-second 16x16 H.264 clip
// (one black frame, I_PCM) written once by hand.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Media {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static void register(HttpServer http) {
        http.createContext("/media/", Media::serve);
    }

    private static void serve(HttpExchange ex) throws IOException {
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "media");
        Path file = dir.resolve(ex.getRequestURI().getPath().substring("/media/".length())).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(m.group(2)));
            if (from >= bytes.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        ex.getResponseHeaders().set("Content-Type", file.toString().endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
