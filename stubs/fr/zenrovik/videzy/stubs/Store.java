// Stands in for the site's database: the catalogue read from data.json plus the state changed while running.
// Not thread-safe by itself: callers hold the Store's monitor.
package fr.zenrovik.videzy.stubs;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Stream;

final class Store {
  static final class Category { String dossier, label, cover, background; int recent; } // recent > 0: newest fiches, no folder
  static final class Folder { String dossier, titre, annee, resume, id_tmdb, premiere_diff, poster, cover, background; boolean serie; }
  static final class Acteur { int id; String nom, photo, birthday, deathday, biography, place_of_birth, known_for; Double popularity; }
  static final class Fiche {
    int id, annee, tmdb, duree; Integer numero; long taille; int[] res; boolean sub;
    String nom, titre, dossier, resume, ajout, poster, backdrop, cover; List<String> genres; List<Integer> acteurs;
  }
  static final class User {
    int id, droits, actif, ban, upload_gaming, partage_vues;
    String pseudo, mail, password, date_inscription, last_connect, ip; Map<String, Integer> preferences;
  }
  static final class Pos { int user, fiche, sec; String date; }
  record Token(int user, LocalDateTime expires) {}
  static final class Pair { String code, secret, token; long expires; boolean expired; Integer user; }
  private static final class Data {
    List<Category> categories; List<Folder> folders; List<Acteur> acteurs; List<Fiche> fiches; List<User> users;
    List<Pos> positions; Map<Integer, Integer> notes; List<int[]> favoris;
  }

  static final int PAIR_TTL_S = 600, TOKEN_TTL_DAYS = 30;
  private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private final SecureRandom rnd = new SecureRandom();

  final List<Category> categories;
  final Map<String, Folder> folders = new LinkedHashMap<>();
  final Map<Integer, Acteur> acteurs = new LinkedHashMap<>();
  final Map<Integer, Fiche> fiches = new LinkedHashMap<>();
  final Map<Integer, User> users = new LinkedHashMap<>();
  final Map<Integer, Map<Integer, Pos>> positions = new HashMap<>(); // user -> fiche -> position
  final Map<Integer, LinkedHashSet<Integer>> favoris = new HashMap<>();
  final Map<Integer, Integer> notes;
  final Map<String, Token> tokens = new HashMap<>();
  final Map<String, Pair> pairs = new HashMap<>(); // secret -> pairing
  final Set<String> images = new HashSet<>(); // every image path the data names
  private final Set<String> dossiers = new TreeSet<>();

  /**
   * Reads the whole catalogue and its state from data.json into memory once and never writes
   * anything back, so tokens, pairings, positions, favourites and notes last only as long as this
   * Store object, unlike a database, which keeps its changes across restarts.
   */
  Store(Path file) throws IOException {
    Data d = new Gson().fromJson(Files.readString(file), Data.class);
    categories = d.categories;
    notes = new HashMap<>(d.notes);
    d.folders.forEach(f -> folders.put(f.dossier, f));
    d.acteurs.forEach(a -> acteurs.put(a.id, a));
    d.fiches.forEach(f -> fiches.put(f.id, f));
    d.users.forEach(u -> users.put(u.id, u));
    d.positions.forEach(p -> positions.computeIfAbsent(p.user, k -> new HashMap<>()).put(p.fiche, p));
    d.favoris.forEach(p -> favoris.computeIfAbsent(p[0], k -> new LinkedHashSet<>()).add(p[1]));
    categories.forEach(c -> { dossiers.add(c.dossier); images.addAll(Arrays.asList(c.cover, c.background)); });
    folders.values().forEach(f -> { addPath(f.dossier); images.addAll(Arrays.asList(f.poster, f.cover, f.background)); });
    fiches.values().forEach(f -> { addPath(f.dossier); images.addAll(Arrays.asList(f.poster, f.backdrop, f.cover)); });
    acteurs.values().forEach(a -> images.add(a.photo));
  }

  private void addPath(String dossier) { // the folder and all its parents
    for (int i = dossier.indexOf('/'); i > 0; i = dossier.indexOf('/', i + 1)) dossiers.add(dossier.substring(0, i));
    dossiers.add(dossier);
  }

  static String now() { return LocalDateTime.now().format(FMT); }

  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    rnd.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  // --- users and tokens ---

  User byMail(String mail) {
    return mail == null ? null : users.values().stream().filter(u -> u.mail.equalsIgnoreCase(mail.trim())).findFirst().orElse(null);
  }

  /** Why auth.php refuses these credentials, or null when they are fine. */
  String refusal(String mail, String password) {
    if (mail == null || mail.isBlank() || password == null || password.isEmpty()) return "Email et mot de passe requis";
    User u = byMail(mail);
    return u == null || !u.password.equals(password) ? "Email ou mot de passe incorrect" : blocked(u);
  }

  static String blocked(User u) { return u.ban == 1 ? "Compte banni" : u.actif != 1 ? "Compte désactivé" : null; }

  String issueToken(User u) {
    String t = hex(32);
    tokens.put(t, new Token(u.id, LocalDateTime.now().plusDays(TOKEN_TTL_DAYS)));
    u.last_connect = now();
    return t;
  }

  String tokenExpiry(String token) { return tokens.get(token).expires().format(FMT); }

  /** User of the first Authorization value ("Bearer x") whose token is issued, unexpired and whose user is still allowed. */
  User userFor(List<String> authorization) {
    for (String header : authorization == null ? List.<String>of() : authorization)
      for (String v : header.split(",")) {
        v = v.trim();
        Token t = v.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(v.substring(7).trim()) : null;
        User u = t == null || t.expires().isBefore(LocalDateTime.now()) ? null : users.get(t.user());
        if (u != null && blocked(u) == null) return u;
      }
    return null;
  }

  // --- TV pairing ---

  Pair pairStart() {
    Pair p = new Pair();
    String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    do {
      char[] c = new char[6];
      for (int i = 0; i < 6; i++) c[i] = abc.charAt(rnd.nextInt(abc.length()));
      p.code = new String(c);
    } while (pairByCode(p.code) != null);
    p.secret = hex(16);
    p.expires = System.currentTimeMillis() + PAIR_TTL_S * 1000L;
    pairs.put(p.secret, p);
    return p;
  }

  Pair pairByCode(String code) {
    return code == null ? null : pairs.values().stream().filter(p -> p.code.equalsIgnoreCase(code.trim())).findFirst().orElse(null);
  }

  boolean pairExpired(Pair p) { return p.expired || p.expires < System.currentTimeMillis(); }

  // --- catalogue tree ---

  boolean exists(String dossier) { return dossiers.contains(dossier); }

  Category category(String dossier) { return categories.stream().filter(c -> c.dossier.equals(dossier)).findFirst().orElse(null); }

  List<String> children(String dossier) {
    String pre = dossier + "/";
    return dossiers.stream().filter(d -> d.startsWith(pre) && d.indexOf('/', pre.length()) < 0).toList();
  }

  static boolean under(Fiche f, String dossier) { return f.dossier.equals(dossier) || f.dossier.startsWith(dossier + "/"); }

  static final Comparator<Fiche> ORDER = Comparator.comparing((Fiche f) -> f.dossier)
      .thenComparing(f -> f.numero == null ? 0 : f.numero).thenComparing(Store::title);

  /** Fiches shown directly in a folder; a "recent" category lists the newest fiches instead. */
  List<Fiche> fichesIn(String dossier) {
    Category c = category(dossier);
    if (c != null && c.recent > 0) return fiches.values().stream()
        .sorted(Comparator.comparing((Fiche f) -> f.ajout).thenComparing(f -> f.id).reversed()).limit(c.recent).toList();
    return fiches.values().stream().filter(f -> f.dossier.equals(dossier)).sorted(ORDER).toList();
  }

  int count(String dossier) {
    Category c = category(dossier);
    return c != null && c.recent > 0 ? fichesIn(dossier).size() : (int) fiches.values().stream().filter(f -> under(f, dossier)).count();
  }

  Folder seriesOf(Fiche f) { return folders.values().stream().filter(s -> s.serie && under(f, s.dossier)).findFirst().orElse(null); }

  List<Fiche> episodes(Folder serie) { return fiches.values().stream().filter(f -> under(f, serie.dossier)).sorted(ORDER).toList(); }

  static String title(Fiche f) {
    int dot = f.nom.lastIndexOf('.');
    return f.titre != null && !f.titre.isBlank() ? f.titre : dot > 0 ? f.nom.substring(0, dot) : f.nom;
  }

  // --- per-user state ---

  Pos position(int user, int fiche) { return positions.getOrDefault(user, Map.of()).get(fiche); }

  int seconds(int user, int fiche) {
    Pos p = position(user, fiche);
    return p == null ? 0 : p.sec;
  }

  void savePosition(int user, int fiche, int sec) {
    Pos p = new Pos();
    p.user = user; p.fiche = fiche; p.sec = sec; p.date = now();
    positions.computeIfAbsent(user, k -> new HashMap<>()).put(fiche, p);
  }

  /** One user's started videos (position > 0), most recent first. */
  List<Pos> started(int user) {
    return positions.getOrDefault(user, Map.of()).values().stream().filter(p -> p.sec > 0)
        .sorted(Comparator.comparing((Pos p) -> p.date).reversed()).toList();
  }

  Stream<Fiche> startedFiches(int user) { return started(user).stream().map(p -> fiches.get(p.fiche)); }

  Stream<Fiche> favs(int user) { return favoris.getOrDefault(user, new LinkedHashSet<>()).stream().map(fiches::get); }

  boolean isFavori(int user, int fiche) { return favoris.getOrDefault(user, new LinkedHashSet<>()).contains(fiche); }
}
