// Part of the backend stand-in for the app's servers (the technical FAQ "liveupdate" service):
// a test double, not the real service.
// POST /App/liveupdate, form productName, dType=get_faq_list, code, optional productLine, optional
// lang (tw | www | absent) -> [{title, text}] from data/tech_faq.tsv; with a category (form id and
// abbr of data/faq_categories.tsv) instead of productName, every entry of that category's line.
// code must be the day's pass code: lower-case MD5 hex of "yyyyMMdd" (Europe/London date) +
// "PASSCODE_SALT", as the app's getPassCode() computes it; a wrong code, like an unknown product,
// gets [].
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FaqService implements Module {
    private final List<Map<String, String>> entries = Data.tsv("tech_faq.tsv");
    private final List<Map<String, String>> categories = Data.tsv("faq_categories.tsv");

    @Override
    public boolean handles(Request r) {
        return r.route().equals("/App/liveupdate");
    }

    @Override
    public Response handle(Request r) throws Exception {
        List<Object> out = new ArrayList<>();
        if (!r.f("dType").equals("get_faq_list") || !r.f("code").equals(passCode())) return Response.json(out);
        String product = r.f("productName").trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        String line = r.f("productLine").trim();
        String lang = r.f("lang").equals("tw") ? "tw" : "www";
        String category = categoryLine(r.f("id").trim(), r.f("abbr").trim());
        for (Map<String, String> e : entries) {
            if (category != null) {
                if (!category.equals(e.get("line"))) continue;
            } else if (product.isEmpty() || !product.contains(e.get("product").toLowerCase(Locale.ROOT))) continue;
            if (!line.isEmpty() && !line.equalsIgnoreCase(e.get("line"))) continue;
            if (!e.get("lang").equals(lang)) continue;
            out.add(Json.obj("title", e.get("title"), "text", e.get("text")));
        }
        return Response.json(out);
    }

    /** The product line of the category with this id and abbr; null when none is named. */
    private String categoryLine(String id, String abbr) {
        if (id.isEmpty()) return null;
        for (Map<String, String> c : categories)
            if (c.get("id").equals(id) && c.get("abbr").equals(abbr)) return c.get("line");
        return "";
    }

    static String passCode() throws Exception {
        LocalDate d = LocalDate.now(ZoneId.of("Europe/London"));
        String src = String.format("%4d%02d%02dPASSCODE_SALT", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8)));
    }
}
