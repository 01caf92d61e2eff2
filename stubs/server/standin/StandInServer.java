// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in backend: POST {@value #API_PATH} (multipart: "tranCode", "param", files) answers
 * {"code", "msg", "data"}; GET /files/<stored name> serves uploaded files. Each instance has its own state,
 * loaded from {@value #SEED} (relative to the working directory; the system property "standin.seed" can
 * name another file).
 */
public final class StandInServer {
    public static final String API_PATH = "/pmsSrv/api/api!operate.action";
    public static final String SEED = "stubs/server/seed.json";

    /** Every area of tran codes. To add an area: write one class implementing {@link Area}, add it here. */
    static Area[] areas() {
        return new Area[] {
            new AccountCodes(),
            new SettingCodes(),
            new SelectCodes(),
            new AnnounceCodes(),
            new ParamCodes(),
            new DecisionCodes(),
            new ContactCodes(),
            new MeterCodes(),
            new EventCodes(),
            new OrderCodes(),
            new HouseCodes(),
        };
    }

    private final HttpServer http;
    private final State state;
    private final Registry registry = new Registry();

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        for (Area area : areas()) {
            area.register(registry);
        }
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = a free port) with a fresh state from the seed. */
    public static StandInServer start(int port) throws IOException {
        State state;
        try {
            state = State.load(Paths.get(System.getProperty("standin.seed", SEED)));
        } catch (JSONException e) {
            throw new IOException("bad seed file: " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StandInServer server = new StandInServer(http, state);
        http.createContext("/", ex -> {
            try {
                server.serve(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live state (lock it while the server runs: {@code synchronized (server.state()) {...}}). */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Usage: StandInServer [port] (default 8080). Blocks until the process is ended. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on " + server.baseUrl() + API_PATH
                + " (tran codes " + server.registry.codes() + ")");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
            byte[] bytes;
            synchronized (state) {
                bytes = state.file(path.substring("/files/".length()));
            }
            if (bytes == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, contentType(path), bytes);
            }
        } else if (path.equals(API_PATH) && "POST".equals(method)) {
            JSONObject reply = answer(ex);
            send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, path.equals(API_PATH) ? 405 : 404, "text/plain; charset=UTF-8",
                    (method + " " + path + ": not served").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        int code = 0;
        try {
            parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()), fields, files);
            String tran = fields.get("tranCode");
            if (tran == null || !tran.trim().matches("\\d{1,9}")) {
                throw ApiError.badInput("缺少或无效的 tranCode: " + tran);
            }
            code = Integer.parseInt(tran.trim());
            String param = fields.get("param");
            if (param == null) {
                throw ApiError.badInput("缺少 param");
            }
            JSONObject json;
            try {
                json = param.trim().isEmpty() ? new JSONObject() : new JSONObject(param);
            } catch (JSONException e) {
                throw ApiError.badInput("param 不是 JSON 对象: " + e.getMessage());
            }
            Registry.Handler handler = registry.get(code);
            if (handler == null) {
                throw new ApiError(ApiError.UNKNOWN_CODE, "未知的交易码 " + code);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
            synchronized (state) {
                Map<String, String> uploads = new LinkedHashMap<String, String>();
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    uploads.put(f.getKey(), state.storeFile(f.getKey(), f.getValue()));
                }
                Call call = new Call(code, new Params(json), state, uploads, base);
                Object data = handler.handle(call);
                if (data == null) {
                    data = new JSONObject();
                }
                if (!(data instanceof JSONObject) && !(data instanceof JSONArray)) {
                    throw new IllegalStateException("handler of " + code + " returned " + data.getClass());
                }
                JSONObject reply = Json.obj("code", 0, "msg", call.msg, "data", data);
                for (java.util.Iterator<String> it = call.top.keys(); it.hasNext();) {
                    String k = it.next();
                    Json.put(reply, k, call.top.opt(k));
                }
                return reply;
            }
        } catch (ApiError e) {
            return Json.obj("code", e.code, "msg", e.getMessage());
        } catch (Exception e) {
            System.err.println("stand-in: tran code " + code + " failed");
            e.printStackTrace();
            return Json.obj("code", ApiError.INTERNAL, "msg", "服务器内部错误: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------- multipart/form-data

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Text parts go to {@code fields}; parts with a filename go to {@code files} (filename -> bytes). */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> fields,
            Map<String, byte[]> files) throws ApiError {
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m == null || !contentType.toLowerCase().startsWith("multipart/form-data") || !m.find()) {
            throw ApiError.badInput("请求应为 multipart/form-data");
        }
        String boundary = m.group(1) != null ? m.group(1) : m.group(2);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw ApiError.badInput("multipart 内容无效");
        }
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (headStart < 2 || headEnd < 0 || end < 0) {
                throw ApiError.badInput("multipart 内容无效");
            }
            String headers = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                files.put(filename.group(1), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
