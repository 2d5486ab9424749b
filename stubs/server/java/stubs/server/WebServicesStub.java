package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's two web services (the question image service {@code .../image.php} and
 * the missing speciality service {@code .../new_spec.php}): a small HTTP server answering from its
 * own data. The app reaches it as an HTTP proxy (http.proxyHost / http.proxyPort set to 127.0.0.1
 * and {@link #getPort()}), so requests arrive with absolute URIs; they are routed by the end of the
 * path and the host is ignored.
 * <ul>
 * <li>image.php: body {"id_question": n} gives 200 {"result": {"content": "&lt;base64 of the
 * image&gt;"}} when the class path holds {@code stubs/server/images/<n>.png}, 404 when it does
 * not, 400 for a malformed body.</li>
 * <li>new_spec.php: body {"system_kind": ..., "spec_id_list": [ids], "send_date": ...} gives 200
 * {"result": "OK"} and records the ids when spec_id_list is a non-empty array of whole numbers,
 * 400 otherwise.</li>
 * </ul>
 * Any other path gives 404.
 */
public class WebServicesStub {

    private static final String IMAGES = "stubs/server/images/";

    private HttpServer server;
    private final List<Integer> imageRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<List<Integer>> specIdLists = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the server on the loopback address.
     *
     * @param port - port to listen on, 0 for any free one
     * @return this server
     */
    public WebServicesStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return the question ids asked of image.php, in order, including those it had no image of
     */
    public List<Integer> getImageRequests() {
        synchronized (imageRequests) {
            return new ArrayList<>(imageRequests);
        }
    }

    /**
     * @return the spec_id_list of each accepted new_spec.php request, in order
     */
    public List<List<Integer>> getReceivedSpecIdLists() {
        synchronized (specIdLists) {
            return new ArrayList<>(specIdLists);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (path.endsWith("/image.php")) {
            answerImage(exchange, body);
        } else if (path.endsWith("/new_spec.php")) {
            answerNewSpec(exchange, body);
        } else {
            send(exchange, 404, "{\"error\": \"unknown service\"}");
        }
    }

    private void answerImage(HttpExchange exchange, String body) throws IOException {
        Integer id = wholeNumber(parseObject(body), "id_question");
        if (id == null) {
            send(exchange, 400, "{\"error\": \"id_question expected\"}");
            return;
        }
        imageRequests.add(id);
        byte[] image;
        try (InputStream in = WebServicesStub.class.getClassLoader().getResourceAsStream(IMAGES + id + ".png")) {
            if (in == null) {
                send(exchange, 404, "{\"error\": \"no image\"}");
                return;
            }
            image = in.readAllBytes();
        }
        JsonObject result = new JsonObject();
        result.addProperty("content", Base64.getEncoder().encodeToString(image));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        send(exchange, 200, answer.toString());
    }

    private void answerNewSpec(HttpExchange exchange, String body) throws IOException {
        JsonObject request = parseObject(body);
        JsonElement list = request == null ? null : request.get("spec_id_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            send(exchange, 400, "{\"error\": \"spec_id_list expected\"}");
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : (JsonArray) list) {
            Integer id = wholeNumber(e);
            if (id == null) {
                send(exchange, 400, "{\"error\": \"spec_id_list holds whole numbers\"}");
                return;
            }
            ids.add(id);
        }
        specIdLists.add(ids);
        send(exchange, 200, "{\"result\": \"OK\"}");
    }

    /**
     * @return the body as a JSON object, or null when it is not exactly one (strictly parsed)
     */
    private static JsonObject parseObject(String body) {
        try {
            JsonReader reader = new JsonReader(new StringReader(body));
            JsonElement element = new Gson().getAdapter(JsonElement.class).read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT || !element.isJsonObject()) {
                return null;
            }
            return element.getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Integer wholeNumber(JsonObject object, String key) {
        return object == null ? null : wholeNumber(object.get(key));
    }

    private static Integer wholeNumber(JsonElement element) {
        if (element == null || !element.isJsonPrimitive() || !((JsonPrimitive) element).isNumber()) {
            return null;
        }
        double value = element.getAsDouble();
        return value == Math.rint(value) ? (int) value : null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts the server for manual use until the process is stopped.
     *
     * @param args - the port to listen on (default 8080)
     */
    public static void main(String[] args) throws IOException {
        WebServicesStub stub = new WebServicesStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web services stub on 127.0.0.1:" + stub.getPort()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.getPort() + ")");
    }
}
