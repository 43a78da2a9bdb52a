// Stands in for the Videzy web host: the PHP JSON API under /api/, images under /img/, videos and subtitles under /videos/.
package fr.zenrovik.videzy.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final Pattern RANGE = Pattern.compile("\\s*bytes=\\s*(\\d{0,15})\\s*-\\s*(\\d{0,15})");

  private final Path dir;
  private volatile Store store;
  private volatile Api api;
  private final HttpServer http;
  private final ExecutorService pool;
  private final String base;

  /** Loads dataDir/data.json and serves on 127.0.0.1:port (0 = any free port). */
  public StubServer(Path dataDir, int port) throws IOException {
    dir = dataDir;
    store = new Store(dataDir.resolve("data.json"));
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    api = new Api(store, base);
    pool = Executors.newFixedThreadPool(6, r -> { Thread t = new Thread(r, "videzy-stub"); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  public StubServer(Path dataDir) throws IOException { this(dataDir, 0); }

  public static StubServer start() throws IOException { return new StubServer(Paths.get("stubs")); }

  public String baseUrl() { return base; }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  // --- for tests; same rules as the HTTP side ---

  /** Back to the data file's state, so that tests don't see each other's changes. */
  public void reset() throws IOException {
    Store fresh = new Store(dir.resolve("data.json"));
    api = new Api(fresh, base);
    store = fresh;
  }

  /** The token auth.php would issue, or null if it would refuse. */
  public String login(String email, String password) {
    synchronized (store) { return store.refusal(email, password) != null ? null : store.issueToken(store.byMail(email)); }
  }

  /** The phone's Google step: marks a pending TV code as validated for that user; false if refused. */
  public boolean validatePairCode(String code, String email) {
    synchronized (store) { return Boolean.TRUE.equals(api.pairValidate(code, email).get("success")); }
  }

  public void expirePairCode(String code) {
    synchronized (store) { Optional.ofNullable(store.pairByCode(code)).ifPresent(p -> p.expired = true); }
  }

  public Integer positionOf(String email, int ficheId) {
    synchronized (store) {
      Store.User u = store.byMail(email);
      Store.Pos p = u == null ? null : store.position(u.id, ficheId);
      return p == null ? null : p.sec;
    }
  }

  public boolean isFavori(String email, int ficheId) {
    synchronized (store) {
      Store.User u = store.byMail(email);
      return u != null && store.isFavori(u.id, ficheId);
    }
  }

  /** The fiche's note, shared by all users as fiche.php shows it; null if never rated. */
  public Integer noteOf(int ficheId) {
    synchronized (store) { return store.notes.get(ficheId); }
  }

  public Map<String, Object> user(int id) {
    synchronized (store) {
      Store.User u = store.users.get(id);
      return u == null ? null : Api.obj("id", u.id, "pseudo", u.pseudo, "mail", u.mail, "droits", u.droits, "actif", u.actif,
          "ban", u.ban, "upload_gaming", u.upload_gaming, "partage_vues", u.partage_vues);
    }
  }

  // --- HTTP ---

  private void handle(HttpExchange ex) {
    try {
      route(ex);
    } catch (Exception e) {
      e.printStackTrace();
      try { json(ex, 500, Api.fail("Erreur interne")); } catch (Exception ignored) { /* headers already sent */ }
    } finally {
      ex.close();
    }
  }

  private void route(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod(), media = null, type = null;
    if (path.startsWith("/api/")) { api(ex, path.substring(5), method); return; }
    boolean read = method.equals("GET") || method.equals("HEAD"), mp4 = path.endsWith(".mp4");
    // Every image path the data names is served from the single PNG for its kind, and every
    // fiche's video and subtitles come from the one media/video.mp4 and media/subtitle.vtt, so all
    // fiches play the same bytes, unlike a real host, which serves each file its own content.
    synchronized (store) {
      if (read && store.images.contains(path) && path.startsWith("/img/")) { // kind from /img/<kind>/...
        media = path.split("/")[2] + ".png";
        type = "image/png";
      } else if (read && path.matches("/videos/\\d{1,9}\\.(mp4|vtt)")) {
        Store.Fiche f = store.fiches.get(Api.num(path.substring(8, path.length() - 4)));
        if (f != null && (mp4 || f.sub)) media = mp4 ? "video.mp4" : "subtitle.vtt";
        type = mp4 ? "video/mp4" : "text/vtt; charset=utf-8";
      }
    }
    if (media == null) json(ex, 404, Api.fail("Introuvable"));
    else bytes(ex, Files.readAllBytes(dir.resolve("media").resolve(media)), type);
  }

  private void api(HttpExchange ex, String script, String method) throws IOException {
    Map<String, String> q = new HashMap<>();
    String raw = ex.getRequestURI().getRawQuery();
    for (String kv : raw == null ? new String[0] : raw.split("&")) {
      String[] p = kv.split("=", 2);
      if (!p[0].isEmpty()) q.put(dec(p[0]), p.length > 1 ? dec(p[1]) : "");
    }
    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    JsonElement body;
    try { body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text); } catch (RuntimeException bad) { body = null; }
    if (body == null || !body.isJsonObject()) { json(ex, 400, Api.fail("Requete invalide")); return; }
    Api.Reply r;
    synchronized (store) {
      r = api.handle(script, method, q, body.getAsJsonObject(), ex.getRequestHeaders().get("Authorization"));
    }
    json(ex, r.status(), r.body());
  }

  private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

  private static void json(HttpExchange ex, int status, Object body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    send(ex, status, b, 0, b.length);
  }

  /** The whole file, or the one byte range asked for (206), or 416 when out of range. */
  private static void bytes(HttpExchange ex, byte[] data, String type) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("Accept-Ranges", "bytes");
    int n = data.length;
    Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
    if (!m.lookingAt() || m.group(1).isEmpty() && m.group(2).isEmpty()) { send(ex, 200, data, 0, n); return; }
    long from = m.group(1).isEmpty() ? Math.max(0, n - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
    long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(m.group(2)));
    if (from >= n || from > to) {
      ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
      send(ex, 416, data, 0, 0);
      return;
    }
    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
    send(ex, 206, data, (int) from, (int) (to - from + 1));
  }

  /** HEAD and empty bodies get headers only. */
  private static void send(HttpExchange ex, int status, byte[] data, int off, int len) throws IOException {
    if (ex.getRequestMethod().equals("HEAD") || len == 0) {
      ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
      ex.sendResponseHeaders(status, -1);
    } else {
      ex.sendResponseHeaders(status, len);
      ex.getResponseBody().write(data, off, len);
    }
  }
}
