// Part of the backend stand-in for the app's servers (YouTube Data API v3 playlist items): a test
// double, not the real service. GET /youtube/v3/playlistItems?part=snippet&playlistId=P&key=K
// &maxResults=N -> {items:[{kind, snippet:{title, description, publishedAt, thumbnails:{high:{url}},
// resourceId:{videoId}}}]}, the first N (default 5, at most 50) videos of playlist P in
// data/youtube.tsv; an unknown playlist gets 404.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class YouTube implements Module {
    private final List<Map<String, String>> videos = Data.tsv("youtube.tsv");

    @Override
    public boolean handles(Request r) {
        return r.method.equals("GET") && r.route().equals("/youtube/v3/playlistItems");
    }

    @Override
    public Response handle(Request r) {
        String playlist = r.q("playlistId");
        int max = 5;
        if (r.q("maxResults").matches("\\d{1,3}")) max = Math.min(50, Integer.parseInt(r.q("maxResults")));
        List<Object> items = new ArrayList<>();
        boolean known = false;
        for (Map<String, String> v : videos) {
            if (!v.get("playlistId").equals(playlist)) continue;
            known = true;
            if (items.size() >= max) continue;
            items.add(Json.obj("kind", "youtube#playlistItem",
                    "snippet", Json.obj("publishedAt", v.get("publishedAt"), "title", v.get("title"),
                            "description", v.get("description"),
                            "thumbnails", Json.obj("high", Json.obj("url", v.get("thumbnail"))),
                            "resourceId", Json.obj("kind", "youtube#video", "videoId", v.get("videoId")))));
        }
        if (!known)
            return Response.json(404, Json.obj("error", Json.obj("code", 404, "message", "playlist " + playlist + " not found")));
        return Response.json(Json.obj("kind", "youtube#playlistItemListResponse", "items", items));
    }
}
