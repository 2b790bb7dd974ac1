// Part of the backend stand-in for the app's servers (the home tab's content: promotion banners,
// pushed items, the Facebook page's posts): a test double, not the real service.
//   GET /api/banner/list/                       data/banners.tsv -> {status, data:{rows:[{no, url, file}]}}
//   GET /api/push/list/?lang=en|tw              data/push.tsv    -> [{rank, population, flag, landing}]
//   GET graph.facebook.com/[vX.Y/]<page>/posts?limit=N
//                                               data/fb_posts.tsv -> {data:[{id, created_time, message,
//                                               full_picture, permalink_url}]}; unknown page: 404
// Listed before Sink in Server, which answers every other Facebook request.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeContent implements Module {
    private static final Pattern POSTS = Pattern.compile("/(?:v\\d+\\.\\d+/)?([^/]+)/posts/?");

    private final List<Map<String, String>> banners = Data.tsv("banners.tsv");
    private final List<Map<String, String>> pushed = Data.tsv("push.tsv");
    private final List<Map<String, String>> posts = Data.tsv("fb_posts.tsv");

    @Override
    public boolean handles(Request r) {
        if (!r.method.equals("GET")) return false;
        if (r.host.equals("graph.facebook.com")) return POSTS.matcher(r.path).matches();
        return r.route().equals("/api/banner/list") || r.route().equals("/api/push/list");
    }

    @Override
    public Response handle(Request r) {
        Matcher m = POSTS.matcher(r.path);
        if (r.host.equals("graph.facebook.com") && m.matches()) return posts(m.group(1), r.q("limit"));
        if (r.route().equals("/api/banner/list")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> b : banners) rows.add(Json.obj("no", b.get("no"), "url", b.get("url"), "file", b.get("file")));
            return Response.json(Json.obj("status", "success", "data", Json.obj("rows", rows)));
        }
        String lang = r.q("lang").equals("tw") ? "tw" : "en";
        List<Object> items = new ArrayList<>();
        for (Map<String, String> p : pushed) {
            if (!p.get("lang").equals(lang)) continue;
            items.add(Json.obj("rank", p.get("rank"), "population", p.get("population"), "flag", p.get("flag"),
                    "landing", p.get("landing")));
        }
        return Response.json(items);
    }

    /** The newest limit (default 25, at most 100) posts of a page. */
    private Response posts(String page, String limitText) {
        int limit = limitText.matches("\\d{1,3}") ? Math.min(100, Integer.parseInt(limitText)) : 25;
        List<Object> data = new ArrayList<>();
        boolean known = false;
        for (Map<String, String> p : posts) {
            if (!p.get("page").equals(page)) continue;
            known = true;
            if (data.size() >= limit) continue;
            data.add(Json.obj("id", p.get("id"), "created_time", p.get("created_time"), "message", p.get("message"),
                    "full_picture", p.get("full_picture"), "permalink_url", p.get("permalink_url")));
        }
        if (!known)
            return Response.json(404, Json.obj("error", Json.obj("message", "Unsupported get request: " + page, "code", 100)));
        return Response.json(Json.obj("data", data));
    }
}
