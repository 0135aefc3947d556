package store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallpaper store API (not the real service). Serves the catalogue in
 * stubs/store/catalogue.json (read relative to the working directory, the repository root) on
 * 127.0.0.1:
 * <ul>
 * <li>GET /1/category/index?count=N: {"data":{"result":{"&lt;category&gt;":[first N wallpapers]}}}</li>
 * <li>GET /1/category/detail?category=C&amp;page=P&amp;count=N: page P of C ("featured", "lwp" or
 * a category name) as {"data":{"result":[wallpapers]}}, an empty list past the end</li>
 * <li>GET /1/color/search?color=%23rrggbb&amp;page=P&amp;count=N: the wallpapers near that colour,
 * nearest first, in the same shape</li>
 * <li>GET /pic/&lt;name&gt;_&lt;WWWW&gt;x&lt;HHHH&gt;.jpg: a JPEG of that size in two colours taken
 * from the name (a catalogue wallpaper's own colour first)</li>
 * </ul>
 * Run with main (port from the first argument, else 8089); tests call start(port) and stop().
 */
public class StoreServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String CATALOGUE = "stubs/store/catalogue.json";

    private static final int DEFAULT_COUNT = 15;
    private static final int MAX_COUNT = 100;
    private static final int MAX_PIC_SIZE = 4096;
    // Euclidean RGB distance within which a wallpaper matches a searched colour.
    private static final double COLOR_MATCH_DISTANCE = 160;
    private static final int[] PREVIEW_WIDTHS = {240, 360, 540, 720};
    private static final Pattern PIC_PATTERN = Pattern.compile("/pic/(.+)_(\\d{4})x(\\d{4})\\.jpg");

    private static HttpServer sServer;
    private static ExecutorService sExecutor;

    private final List<Wallpaper> mCatalogue;
    private final Map<String, Wallpaper> mById = new HashMap<>();
    private final String mBaseUrl;
    private final Gson mGson = new Gson();

    static class Wallpaper {
        String id;
        String name;
        List<String> tags;
        List<String> categories;
        String color;
        boolean featured;
        boolean lwp;
        String packageName;
    }

    private StoreServer(List<Wallpaper> catalogue, int port) {
        mCatalogue = catalogue;
        for (Wallpaper wallpaper : catalogue) {
            mById.put(wallpaper.id, wallpaper);
        }
        mBaseUrl = "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Store API stand-in listening on http://127.0.0.1:" + port);
    }

    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        final StoreServer store = new StoreServer(loadCatalogue(), port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                store.handle(exchange);
            }
        });
        sExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "store-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(sExecutor);
        server.start();
        sServer = server;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sExecutor.shutdownNow();
            sServer = null;
            sExecutor = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Wallpaper> loadCatalogue() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(CATALOGUE), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> rows = new Gson().fromJson(reader,
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            List<Wallpaper> catalogue = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.id = (String) row.get("id");
                wallpaper.name = (String) row.get("name");
                wallpaper.tags = (List<String>) row.get("tags");
                wallpaper.categories = (List<String>) row.get("categories");
                wallpaper.color = (String) row.get("color");
                wallpaper.featured = Boolean.TRUE.equals(row.get("featured"));
                wallpaper.lwp = Boolean.TRUE.equals(row.get("lwp"));
                wallpaper.packageName = (String) row.get("package");
                catalogue.add(wallpaper);
            }
            return catalogue;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendText(exchange, 405, "only GET");
            } else if (path.equals("/1/category/index")) {
                sendJson(exchange, categoryIndex(count(query, 4)));
            } else if (path.equals("/1/category/detail")) {
                sendJson(exchange, page(category(query.get("category")), query));
            } else if (path.equals("/1/color/search")) {
                List<Wallpaper> matches = colorSearch(query.get("color"));
                if (matches == null) {
                    sendText(exchange, 400, "color must be #rrggbb");
                } else {
                    sendJson(exchange, page(matches, query));
                }
            } else if (PIC_PATTERN.matcher(path).matches()) {
                sendPicture(exchange, path);
            } else {
                sendText(exchange, 404, "no such path: " + path);
            }
        } catch (NumberFormatException e) {
            sendText(exchange, 400, "bad number: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> categoryIndex(int count) {
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        for (Wallpaper wallpaper : mCatalogue) {
            for (String category : wallpaper.categories) {
                List<Map<String, Object>> list = result.get(category);
                if (list == null) {
                    list = new ArrayList<>();
                    result.put(category, list);
                }
                if (list.size() < count) {
                    list.add(toJson(wallpaper));
                }
            }
        }
        return wrap(result);
    }

    private List<Wallpaper> category(String category) {
        List<Wallpaper> list = new ArrayList<>();
        if (category == null) {
            return list;
        }
        for (Wallpaper wallpaper : mCatalogue) {
            if ("featured".equals(category) ? wallpaper.featured
                    : "lwp".equals(category) ? wallpaper.lwp
                    : containsIgnoreCase(wallpaper.categories, category)) {
                list.add(wallpaper);
            }
        }
        return list;
    }

    private List<Wallpaper> colorSearch(String color) {
        final Color wanted = parseColor(color);
        if (wanted == null) {
            return null;
        }
        List<Wallpaper> list = new ArrayList<>();
        for (Wallpaper wallpaper : mCatalogue) {
            if (distance(wanted, parseColor(wallpaper.color)) <= COLOR_MATCH_DISTANCE) {
                list.add(wallpaper);
            }
        }
        Collections.sort(list, new Comparator<Wallpaper>() {
            @Override
            public int compare(Wallpaper a, Wallpaper b) {
                return Double.compare(distance(wanted, parseColor(a.color)), distance(wanted, parseColor(b.color)));
            }
        });
        return list;
    }

    private Map<String, Object> page(List<Wallpaper> list, Map<String, String> query) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        int count = count(query, DEFAULT_COUNT);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = Math.max(page, 0) * count; i < list.size() && i < (Math.max(page, 0) + 1) * count; i++) {
            result.add(toJson(list.get(i)));
        }
        return wrap(result);
    }

    private static int count(Map<String, String> query, int defaultCount) {
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : defaultCount;
        return Math.max(1, Math.min(count, MAX_COUNT));
    }

    private Map<String, Object> toJson(Wallpaper wallpaper) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", wallpaper.id);
        json.put("name", wallpaper.name);
        json.put("tags", wallpaper.tags);
        json.put("promotion_image_url", picUrl(wallpaper.id, 1080, 1920));
        Map<String, String> previews = new LinkedHashMap<>();
        for (int width : PREVIEW_WIDTHS) {
            previews.put(String.valueOf(width), picUrl(wallpaper.id, width, width * 16 / 9));
        }
        json.put("preview_image_url", previews);
        if (wallpaper.packageName != null) {
            json.put("real_package_name", wallpaper.packageName);
        }
        return json;
    }

    private String picUrl(String name, int width, int height) {
        return String.format("%s/pic/%s_%04dx%04d.jpg", mBaseUrl, name, width, height);
    }

    private static Map<String, Object> wrap(Object result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", data);
        return root;
    }

    private void sendPicture(HttpExchange exchange, String path) throws IOException {
        Matcher matcher = PIC_PATTERN.matcher(path);
        matcher.matches();
        String name = matcher.group(1);
        int width = Integer.parseInt(matcher.group(2));
        int height = Integer.parseInt(matcher.group(3));
        if (width < 1 || height < 1 || width > MAX_PIC_SIZE || height > MAX_PIC_SIZE) {
            sendText(exchange, 400, "size out of range");
            return;
        }
        int hash = name.hashCode();
        Wallpaper wallpaper = mById.get(name);
        Color main = wallpaper != null ? parseColor(wallpaper.color) : new Color(hash & 0xffffff);
        Color second = new Color((hash >>> 8) & 0xffffff);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(main);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(second);
        graphics.fillRect(0, height * 2 / 3, width, height - height * 2 / 3);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static Color parseColor(String color) {
        if (color == null || !color.matches("#?[0-9a-fA-F]{6}")) {
            return null;
        }
        return new Color(Integer.parseInt(color.replace("#", ""), 16));
    }

    private static double distance(Color a, Color b) {
        int red = a.getRed() - b.getRed();
        int green = a.getGreen() - b.getGreen();
        int blue = a.getBlue() - b.getBlue();
        return Math.sqrt(red * red + green * green + blue * blue);
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
