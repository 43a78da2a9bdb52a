// Stands in for the PHP scripts under /api/ (auth.php, catalog.php, fiche.php, ...): one method per script.
// Replies are built from the Store; the caller holds the Store's monitor.
package fr.zenrovik.videzy.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.zenrovik.videzy.stubs.Store.*;
import java.text.Normalizer;
import java.util.*;
import java.util.stream.Stream;

final class Api {
  @SuppressWarnings("serial") static final class M extends LinkedHashMap<String, Object> {}
  record Reply(int status, M body) {}

  private static final Map<String, String> METHODS = Map.of("me.php", "GET", "catalog.php", "GET", "categories.php", "GET",
      "fiche.php", "GET", "acteur.php", "GET", "suivre.php", "GET", "note.php", "POST", "favoris.php", "GET POST",
      "position.php", "GET POST", "users.php", "GET POST");
  private static final List<String> PREFS = List.of("afficher_random", "afficher_reportages", "afficher_last", "afficher_nouveaux_films",
      "afficher_nouveaux_series", "afficher_series_animation", "afficher_films_animation", "afficher_top", "afficher_mes_vues", "afficher_favoris");

  private final Store st;
  private final String base; // "http://host:port/"

  Api(Store st, String base) { this.st = st; this.base = base; }

  Reply handle(String script, String method, Map<String, String> q, JsonObject b, List<String> auth) {
    boolean post = method.equals("POST");
    switch (script) { // no token needed
      case "auth.php": return post ? ok(auth(b)) : notAllowed();
      case "pair.php": return post ? ok(pair(q.get("mode"), b)) : notAllowed();
      case "pair_validate.php": return post ? ok(pairValidate(str(b, "code"), str(b, "email"))) : notAllowed();
    }
    if (!METHODS.containsKey(script)) return new Reply(404, fail("Script introuvable"));
    User u = st.userFor(auth);
    if (u == null) return new Reply(401, fail("Token invalide ou expire"));
    if (!METHODS.get(script).contains(method)) return notAllowed();
    Integer id = num(q.get("id"));
    return ok(switch (script) {
      case "me.php" -> obj("success", true, "user", userInfo(u, false));
      case "catalog.php" -> catalog(u, q);
      case "categories.php" -> obj("success", true, "categories", st.categories.stream().map(c -> obj("dossier", c.dossier,
          "label", c.label, "count", st.count(c.dossier), "cover_url", c.cover, "background_url", c.background)).toList());
      case "fiche.php" -> fiche(u, id);
      case "acteur.php" -> acteur(u, id);
      case "suivre.php" -> suivre(u, id);
      case "favoris.php" -> post ? favori(u, num(b, "fiche_id"), str(b, "action")) : obj("success", true,
          "favoris", cards(st.favs(u.id), u), "total", null);
      case "position.php" -> post ? position(u, num(b, "fiche_id"), b.get("position")) : st.fiches.containsKey(num(q.get("fiche_id")))
          ? obj("success", true, "position_seconds", st.seconds(u.id, num(q.get("fiche_id")))) : fail("Fiche introuvable");
      case "note.php" -> note(num(b, "id"), num(b, "note"));
      default -> u.droits != 1 ? fail("Acces refuse") : post ? userUpdate(num(b, "user_id"), str(b, "field"), num(b, "value"))
          : q.containsKey("id") ? userDetail(id) : obj("success", true, "users", st.users.values().stream().map(this::userRow).toList(), "total", null);
    });
  }

  // --- auth.php, pair.php ---

  private M auth(JsonObject b) {
    String mail = str(b, "email"), refusal = st.refusal(mail, str(b, "password"));
    if (refusal != null) return fail(refusal);
    User u = st.byMail(mail);
    String token = st.issueToken(u);
    return obj("success", true, "token", token, "expires_at", st.tokenExpiry(token), "user", userInfo(u, true));
  }

  private M userInfo(User u, boolean prefs) {
    M m = obj("id", u.id, "pseudo", u.pseudo, "email", u.mail, "droits", u.droits);
    if (prefs) {
      M p = new M();
      PREFS.forEach(k -> p.put(k, 1));
      p.put("sans_affiche", 0);
      if (u.preferences != null) p.putAll(u.preferences);
      p.put("upload_gaming", u.upload_gaming);
      m.put("preferences", p);
    }
    return m;
  }

  private M pair(String mode, JsonObject b) {
    if ("start".equals(mode)) {
      Pair p = st.pairStart();
      return obj("success", true, "code", p.code, "secret", p.secret, "verify_url", base + "appairer.php", "expires_in", Store.PAIR_TTL_S);
    }
    if (!"poll".equals(mode)) return fail("Mode inconnu");
    Pair p = st.pairs.get(str(b, "secret"));
    if (p == null) return fail("Code inconnu");
    if (p.token == null && st.pairExpired(p)) return obj("success", true, "status", "expired");
    if (p.user == null) return obj("success", true, "status", "pending");
    User u = st.users.get(p.user);
    if (p.token == null) p.token = st.issueToken(u);
    return obj("success", true, "status", "ok", "token", p.token, "user", userInfo(u, false));
  }

  /** Stand-in for the Google check done on a phone at verify_url. */
  M pairValidate(String code, String mail) {
    Pair p = st.pairByCode(code);
    if (p == null || p.user != null || st.pairExpired(p)) return fail("Code inconnu ou expiré");
    User u = st.byMail(mail);
    if (u == null || Store.blocked(u) != null) return fail("Utilisateur inconnu ou refusé");
    p.user = u.id;
    return obj("success", true);
  }

  // --- catalog.php ---

  private M catalog(User u, Map<String, String> q) {
    switch (q.getOrDefault("mode", "")) {
      case "home": return home(u);
      case "category": return category(u, q.get("c"));
      case "search": return search(u, q.getOrDefault("q", "").trim(), num(q.get("limit")));
      case "resume": return obj("success", true, "results", cards(st.startedFiches(u.id), u), "total", null);
      case "amis": // what the others are watching, newest first, with their own progress
        return obj("success", true, "results", friends(u).stream().flatMap(o -> st.started(o.id).stream())
            .sorted(Comparator.comparing((Pos p) -> p.date).reversed())
            .map(p -> card(st.fiches.get(p.fiche), p.user, st.users.get(p.user).pseudo)).toList(), "total", null);
      default: return fail("Mode inconnu");
    }
  }

  /** Other users who share what they watch (partage_vues = 1). */
  private List<User> friends(User u) { return st.users.values().stream().filter(o -> o.id != u.id && o.partage_vues == 1).toList(); }

  private M home(User u) {
    List<M> sliders = new ArrayList<>();
    slider(sliders, "reprendre", "Reprendre la lecture", cards(st.startedFiches(u.id), u));
    slider(sliders, "nouveaux_films", "Nouveaux films", cards(st.fiches.values().stream().filter(f -> Store.under(f, "FILMS"))
        .sorted(Comparator.comparing((Fiche f) -> f.ajout).reversed()).limit(20), u));
    slider(sliders, "series", "Séries", st.folders.values().stream().filter(s -> s.serie).map(s -> seriesCard(s, u.id)).toList());
    slider(sliders, "top", "Les mieux notés", cards(st.fiches.values().stream().filter(f -> st.notes.getOrDefault(f.id, 0) > 0)
        .sorted(Comparator.comparing((Fiche f) -> -st.notes.get(f.id))).limit(20), u));
    slider(sliders, "favoris", "Mes favoris", cards(st.favs(u.id), u));
    return obj("success", true, "sliders", sliders);
  }

  private static void slider(List<M> out, String id, String title, List<M> items) {
    if (!items.isEmpty()) out.add(obj("id", id, "title", title, "items", items));
  }

  private M category(User u, String c) {
    if (c == null || !st.exists(c)) return fail("Dossier introuvable");
    Category cat = st.category(c);
    Folder f = st.folders.get(c);
    List<M> subs = st.children(c).stream().map(d -> {
      Folder sf = st.folders.getOrDefault(d, new Folder());
      return obj("dossier", d, "name", sf.titre != null ? sf.titre : last(d), "cover_url", sf.cover,
          "background_url", sf.background, "count", st.count(d));
    }).toList();
    List<M> fiches = cards(st.fichesIn(c).stream(), u);
    Object info = f == null || f.annee == null ? null
        : obj("titre", f.titre, "annee", f.annee, "resume", f.resume, "id_tmdb", f.id_tmdb, "premiere_diff", f.premiere_diff);
    return obj("success", true, "path", c, "title", cat != null ? cat.label : f != null && f.titre != null ? f.titre : last(c),
        "cover_url", cat != null ? cat.cover : f != null ? f.cover : null,
        "background_url", cat != null ? cat.background : f != null ? f.background : null, "info", info,
        "subdirectories", subs, "fiches", fiches, "total_fiches", fiches.size(), "total_subdirs", subs.size());
  }

  /** Films by title or actor; episodes come back as their series' card. total counts all matches, results stop at limit. */
  private M search(User u, String query, Integer limit) {
    String q = fold(query);
    if (q.isEmpty()) return fail("Recherche vide");
    List<M> results = new ArrayList<>();
    Set<Folder> seen = new HashSet<>();
    st.fiches.values().stream().sorted(Comparator.comparing(Store::title)).forEach(f -> {
      Folder s = st.seriesOf(f);
      boolean hit = fold(Store.title(f)).contains(q) || fold(f.nom).contains(q) || actors(f).anyMatch(a -> fold(a.nom).contains(q));
      if (s == null && hit) results.add(card(f, u.id, null));
      else if (s != null && (hit || fold(s.titre).contains(q)) && seen.add(s)) results.add(seriesCard(s, u.id));
    });
    int max = limit == null || limit < 1 ? 60 : Math.min(limit, 200);
    return obj("success", true, "query", query, "results", results.subList(0, Math.min(max, results.size())),
        "acteurs", st.acteurs.values().stream().filter(a -> fold(a.nom).contains(q)).map(this::acteurRef).toList(), "total", results.size());
  }

  // --- fiche.php, acteur.php, suivre.php ---

  private M fiche(User u, Integer id) {
    Fiche f = st.fiches.get(id);
    if (f == null) return fail("Fiche introuvable");
    Folder s = st.seriesOf(f);
    List<Integer> playlist = s == null ? List.of() : st.fichesIn(f.dossier).stream().map(e -> e.id).toList(); // the season's episodes
    return obj("success", true, "fiche", obj("id", f.id, "nom", f.nom, "nom_tmdb", f.titre, "dossier", f.dossier, "annee", f.annee,
        "resume", f.resume, "genres", f.genres, "note", st.notes.getOrDefault(f.id, 0), "duree", duree(f.duree),
        "duree_seconds", f.duree, "taille", f.taille, "resolution_x", f.res[0], "resolution_y", f.res[1],
        "poster_url", poster(f, s), "backdrop_url", f.backdrop != null ? f.backdrop : s != null ? s.background : null,
        "backdrop_custom", f.backdrop != null, "background_opacity", 0.5, "cover_local", f.cover,
        "video_url", "/videos/" + f.id + ".mp4", "subtitle_url", f.sub ? "/videos/" + f.id + ".vtt" : null, "has_subtitle", f.sub,
        "position_seconds", st.seconds(u.id, f.id), "is_favori", st.isFavori(u.id, f.id),
        "acteurs", actors(f).map(this::acteurRef).toList(), "playlist_ids", playlist, "numero", f.numero, "id_tmdb", f.tmdb));
  }

  private M acteur(User u, Integer id) {
    Acteur a = st.acteurs.get(id);
    if (a == null) return fail("Acteur introuvable");
    List<M> films = cards(st.fiches.values().stream().filter(f -> f.acteurs != null && f.acteurs.contains(a.id))
        .sorted(Comparator.comparing((Fiche f) -> -f.annee)), u);
    M full = acteurRef(a);
    full.put("photo_large", abs(a.photo));
    full.put("tmdb_info", obj("birthday", a.birthday, "deathday", a.deathday, "biography", a.biography,
        "place_of_birth", a.place_of_birth, "popularity", a.popularity, "known_for", a.known_for));
    return obj("success", true, "acteur", full, "fiches", films, "total", films.size());
  }

  private M suivre(User u, Integer id) {
    Fiche f = st.fiches.get(id);
    if (f == null) return fail("Fiche introuvable");
    return obj("success", true, "duree_seconds", f.duree, "rows", friends(u).stream().map(o -> st.position(o.id, f.id))
        .filter(p -> p != null && p.sec > 0).sorted(Comparator.comparing((Pos p) -> p.date).reversed())
        .map(p -> obj("id_user", p.user, "user_name", st.users.get(p.user).pseudo, "position_sec", p.sec,
            "percent", percent(p.sec, f.duree), "last_date", p.date)).toList());
  }

  // --- favoris.php, position.php, note.php ---

  private M favori(User u, Integer id, String action) {
    if (!st.fiches.containsKey(id)) return fail("Fiche introuvable");
    Set<Integer> set = st.favoris.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    if ("add".equals(action)) set.add(id);
    else if ("remove".equals(action)) set.remove(id);
    else return fail("Action inconnue");
    return obj("success", true, "is_favori", set.contains(id));
  }

  private M position(User u, Integer id, JsonElement pos) {
    if (!st.fiches.containsKey(id)) return fail("Fiche introuvable");
    double sec;
    try { sec = pos.getAsDouble(); } catch (RuntimeException e) { sec = Double.NaN; }
    if (!(sec >= 0)) return fail("Position invalide");
    st.savePosition(u.id, id, (int) Math.min(sec, st.fiches.get(id).duree));
    return obj("success", true);
  }

  private M note(Integer id, Integer note) {
    if (!st.fiches.containsKey(id)) return fail("Fiche introuvable");
    if (note == null || note < 0 || note > 10) return fail("Note invalide (0 a 10)");
    st.notes.put(id, note);
    return obj("success", true, "note", note);
  }

  // --- users.php (admins only) ---

  private M userRow(User o) {
    Fiche lf = st.positions.getOrDefault(o.id, Map.of()).values().stream().max(Comparator.comparing((Pos p) -> p.date))
        .map(p -> st.fiches.get(p.fiche)).orElse(null);
    return obj("id", o.id, "pseudo", o.pseudo, "mail", o.mail, "droits", o.droits, "actif", o.actif, "ban", o.ban,
        "last_connect", o.last_connect, "date_inscription", o.date_inscription, "ip", o.ip,
        "last_video", lf == null ? null : obj("id", lf.id, "nom_tmdb", Store.title(lf), "dossier", lf.dossier));
  }

  private M userDetail(Integer id) {
    User o = st.users.get(id);
    if (o == null) return fail("Utilisateur introuvable");
    M m = userRow(o);
    m.put("upload_gaming", o.upload_gaming);
    m.put("partage_vues", o.partage_vues);
    return obj("success", true, "user", m);
  }

  private M userUpdate(Integer id, String field, Integer v) {
    User o = st.users.get(id);
    if (o == null) return fail("Utilisateur introuvable");
    if (!List.of("actif", "ban", "upload_gaming", "partage_vues", "droits").contains(field)) return fail("Champ non modifiable");
    if (v == null || (field.equals("droits") ? v < 1 || v > 3 : v != 0 && v != 1)) return fail("Valeur invalide");
    try { User.class.getDeclaredField(field).setInt(o, v); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    return obj("success", true);
  }

  // --- JSON pieces ---

  private List<M> cards(Stream<Fiche> fiches, User u) { return fiches.map(f -> card(f, u.id, null)).toList(); }

  /** A fiche as a card, with uid's progress. */
  private M card(Fiche f, int uid, String ami) {
    int pos = st.seconds(uid, f.id);
    return obj("id", f.id, "nom", f.nom, "nom_tmdb", f.titre, "poster_url", poster(f, st.seriesOf(f)), "annee", f.annee,
        "numero", f.numero, "duree", duree(f.duree), "dossier", f.dossier, "cover", f.cover != null ? 1 : 0,
        "note", st.notes.getOrDefault(f.id, 0), "progress", percent(pos, f.duree), "position_seconds", pos,
        "cover_local", f.cover, "is_series", false, "series_dossier", null, "series_count", null, "ami", ami);
  }

  /** A whole series as one card: first episode's id, the series' title and folder. */
  private M seriesCard(Folder s, int uid) {
    List<Fiche> eps = st.episodes(s);
    M c = card(eps.get(0), uid, null);
    c.putAll(obj("nom_tmdb", s.titre, "annee", s.annee == null ? 0 : Integer.parseInt(s.annee), "numero", null, "dossier", s.dossier,
        "is_series", true, "series_dossier", s.dossier, "series_count", eps.size(), "progress", 0, "position_seconds", 0));
    return c;
  }

  private M acteurRef(Acteur a) { return obj("id_tmdb", a.id, "nom", a.nom, "photo", abs(a.photo)); }

  private Stream<Acteur> actors(Fiche f) {
    return f.acteurs == null ? Stream.empty() : f.acteurs.stream().map(st.acteurs::get).filter(Objects::nonNull);
  }

  private String poster(Fiche f, Folder s) { return abs(f.poster != null ? f.poster : s != null ? s.poster : null); }

  private String abs(String path) { return path == null ? null : base + path.substring(1); }

  static String duree(int s) { return s >= 3600 ? String.format("%dh%02d", s / 3600, s % 3600 / 60) : s / 60 + "min"; }

  static int percent(int pos, int total) { return total <= 0 ? 0 : Math.min(100, (int) (pos * 100L / total)); }

  private static String last(String d) { return d.substring(d.lastIndexOf('/') + 1); }

  private static String fold(String s) { // case- and accent-insensitive
    return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
  }

  /** Builds a JSON object; a "total" given as null is filled with the size of the list before it. */
  static M obj(Object... kv) {
    M m = new M();
    for (int i = 0; i < kv.length; i += 2)
      m.put((String) kv[i], kv[i].equals("total") && kv[i + 1] == null ? ((List<?>) kv[i - 1]).size() : kv[i + 1]);
    return m;
  }

  static M fail(String message) { return obj("success", false, "message", message); }

  private static Reply ok(M body) { return new Reply(200, body); }

  private static Reply notAllowed() { return new Reply(405, fail("Methode non autorisee")); }

  static String str(JsonObject b, String k) {
    JsonElement e = b.get(k);
    return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
  }

  static Integer num(JsonObject b, String k) { return num(str(b, k)); }

  static Integer num(String s) {
    try { return s == null ? null : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
  }
}
