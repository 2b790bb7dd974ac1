// Part of the backend stand-in for the app's servers (the "where to buy" store locator): a test
// double, not the real service.
//   GET       /.api/<key>/country          -> [{name}]               data/countries.tsv
//   GET|POST  /.api/<key>/servicemapproc/  -> [{name, url, phone, address:{display_address, address,
//             city, geolocation:{lat,lng}}, attman:{avatar160}}]     data/stores.tsv
// The query is read as sent, e.g. service_name=WTB&country_name==Taiwan&productline_short_name=NB%20
// &address_city==Taipei&servicetype==location (Request reads "==" as "="; "+" and %20 are spaces).
// Stores are filtered by country, product line and, when given, city.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StoreLocator implements Module {
    private static final Pattern PATH = Pattern.compile("/\\.api/[^/]+/(country|servicemapproc)/?");

    private final List<Map<String, String>> countries = Data.tsv("countries.tsv");
    private final List<Map<String, String>> stores = Data.tsv("stores.tsv");

    @Override
    public boolean handles(Request r) {
        return PATH.matcher(r.path).matches();
    }

    @Override
    public Response handle(Request r) {
        Matcher m = PATH.matcher(r.path);
        m.matches();
        List<Object> out = new ArrayList<>();
        if (m.group(1).equals("country")) {
            for (Map<String, String> c : countries) out.add(Json.obj("name", c.get("name")));
            return Response.json(out);
        }
        String country = r.q("country_name").trim(), city = r.q("address_city").trim();
        String line = r.q("productline_short_name").trim();
        for (Map<String, String> s : stores) {
            if (!s.get("country").equalsIgnoreCase(country)) continue;
            if (!city.isEmpty() && !s.get("city").equalsIgnoreCase(city)) continue;
            if (!line.isEmpty() && !Arrays.asList(s.get("lines").split(",")).contains(line.toUpperCase())) continue;
            out.add(Json.obj("name", s.get("name"), "url", s.get("url"), "phone", s.get("phone"),
                    "address", Json.obj("display_address", s.get("display_address"), "address", s.get("address"),
                            "city", s.get("city"), "geolocation", Json.obj("lat", s.get("lat"), "lng", s.get("lng"))),
                    "attman", Json.obj("avatar160", s.get("avatar160"))));
        }
        return Response.json(out);
    }
}
