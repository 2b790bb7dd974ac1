// Part of the backend stand-in for the app's servers (the content / CMS API: general FAQ, product
// titles, service hotlines, service locations): a test double, not the real service.
//   GET  /api/service/faqnew?lang=L[&nodeID=N | &key_word=K]   data/faq_nodes.tsv
//   GET  /api/product/list/all/?searchPhrase=K                 data/product_titles.tsv
//   GET  /api/service/country/                                 data/hotlines.tsv
//   GET  /api/service/detail/?country=C                        data/hotlines.tsv
//   POST /api/service_location/list/  (form X-API-KEY, category) data/service_locations.json
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentApi implements Module {
    /** The order the service-location callers scan the areas in. */
    private static final List<String> AREAS =
            List.of("Central / South America", "Oceania", "Europe", "North America", "Asia");
    private static final String DEFAULT_LANG = "en_us";

    private final List<Map<String, String>> faq = Data.tsv("faq_nodes.tsv");
    private final List<Map<String, String>> titles = Data.tsv("product_titles.tsv");
    private final List<Map<String, String>> hotlines = Data.tsv("hotlines.tsv");
    private final List<?> centres = (List<?>) ((Map<?, ?>) Data.json("service_locations.json")).get("centres");

    @Override
    public boolean handles(Request r) {
        switch (r.route()) {
            case "/api/service/faqnew":
            case "/api/product/list/all":
            case "/api/service/country":
            case "/api/service/detail":
            case "/api/service_location/list":
                return true;
            default:
                return false;
        }
    }

    @Override
    public Response handle(Request r) {
        switch (r.route()) {
            case "/api/service/faqnew": return faqnew(r);
            case "/api/product/list/all": return productList(r);
            case "/api/service/country": return countries();
            case "/api/service/detail": return detail(r);
            default: return serviceLocations(r);
        }
    }

    // ---- general FAQ ----

    /** Root or node: {data:{childData:[...]}}; key_word: {QData:[{name, answer_name}]}, an empty QData when nothing matches. */
    private Response faqnew(Request r) {
        String lang = langWithData(r.q("lang"));
        if (r.query.containsKey("key_word")) return Response.json(search(lang, r.q("key_word").trim()));
        String parent = r.query.containsKey("nodeID") ? r.q("nodeID") : "0";
        if (!parent.equals("0") && node(lang, parent) == null) return Response.empty(404);
        List<Object> children = new ArrayList<>();
        for (Map<String, String> n : children(lang, parent))
            children.add(Json.obj("name", n.get("name"), "iconURL", n.get("iconURL"),
                    "nodeID", n.get("nodeID"), "nodeType", n.get("nodeType")));
        return Response.json(Json.obj("data", Json.obj("childData", children)));
    }

    /** A language the data has nodes in; any other falls back to en_us. */
    private String langWithData(String lang) {
        for (Map<String, String> n : faq) if (n.get("lang").equals(lang)) return lang;
        return DEFAULT_LANG;
    }

    private Map<String, Object> search(String lang, String keyword) {
        List<Object> hits = new ArrayList<>();
        String k = keyword.toLowerCase(Locale.ROOT);
        for (Map<String, String> n : faq) {
            if (keyword.isEmpty() || !n.get("lang").equals(lang) || !n.get("nodeType").equals("Q")) continue;
            if (!n.get("name").toLowerCase(Locale.ROOT).contains(k)) continue;
            List<Map<String, String>> answer = children(lang, n.get("nodeID"));
            hits.add(Json.obj("name", n.get("name"),
                    "answer_name", answer.isEmpty() ? "" : answer.get(answer.size() - 1).get("name")));
        }
        return Json.obj("QData", hits);
    }

    private Map<String, String> node(String lang, String id) {
        for (Map<String, String> n : faq) if (n.get("lang").equals(lang) && n.get("nodeID").equals(id)) return n;
        return null;
    }

    private List<Map<String, String>> children(String lang, String parent) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : faq) if (n.get("lang").equals(lang) && n.get("parent").equals(parent)) out.add(n);
        return out;
    }

    // ---- product titles ----

    /** {rows:[{product_title}]}: titles containing searchPhrase, ignoring case. */
    private Response productList(Request r) {
        String phrase = r.q("searchPhrase").trim().toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> t : titles)
            if (t.get("product_title").toLowerCase(Locale.ROOT).contains(phrase))
                rows.add(Json.obj("product_title", t.get("product_title")));
        return Response.json(Json.obj("rows", rows));
    }

    // ---- hotlines ----

    /** [{section_area, section_title}] for every country that has a hotline page. */
    private Response countries() {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : hotlines)
            out.add(Json.obj("section_area", h.get("area"), "section_title", h.get("country")));
        return Response.json(out);
    }

    /** {section_content:"<html>"} of a country; an empty body when the country has no page. */
    private Response detail(Request r) {
        String country = r.q("country").trim();
        for (Map<String, String> h : hotlines)
            if (h.get("country").equalsIgnoreCase(country))
                return Response.json(Json.obj("section_content", h.get("content")));
        return Response.empty(200);
    }

    // ---- service locations ----

    /** [{area, data:[centre...]}] in the fixed area order, only centres serving the category. */
    private Response serviceLocations(Request r) {
        String category = r.f("category").isEmpty() ? r.q("category") : r.f("category");
        List<Object> out = new ArrayList<>();
        for (String area : AREAS) {
            List<Object> data = new ArrayList<>();
            for (Object o : centres) {
                Map<?, ?> c = (Map<?, ?>) o;
                if (!area.equals(c.get("area"))) continue;
                if (!category.isEmpty() && !((List<?>) c.get("categories")).contains(category)) continue;
                String lat = text(c.get("lat")), lng = text(c.get("lng"));
                data.add(Json.obj("country", c.get("country"), "title", c.get("title"),
                        "address", c.get("address"), "tel", c.get("tel"), "fax", c.get("fax"),
                        "working_hours", c.get("working_hours"),
                        "geolocation", lat.isEmpty() ? null : Json.obj("lat", lat, "lng", lng),
                        "email", c.get("email")));
            }
            if (!data.isEmpty()) out.add(Json.obj("area", area, "data", data));
        }
        return Response.json(out);
    }

    private static String text(Object v) { return v == null ? "" : String.valueOf(v); }
}
