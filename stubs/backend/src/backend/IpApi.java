// Part of the backend stand-in for the app's servers (ip-api.com geolocation by IP): a test
// double, not the real service. GET /json -> {status, country, countryCode, lat, lon} of the
// country set by the environment variable STUB_COUNTRY (default "Taiwan"), looked up by name or
// ISO code in data/countries.tsv.
package backend;

import java.util.List;
import java.util.Map;

final class IpApi implements Module {
    private final String country = System.getenv().getOrDefault("STUB_COUNTRY", "Taiwan");
    private final List<Map<String, String>> countries = Data.tsv("countries.tsv");

    @Override
    public boolean handles(Request r) {
        return r.method.equals("GET") && r.route().equals("/json");
    }

    @Override
    public Response handle(Request r) {
        for (Map<String, String> c : countries) {
            if (!c.get("name").equalsIgnoreCase(country) && !c.get("code").equalsIgnoreCase(country)) continue;
            return Response.json(Json.obj("status", "success", "country", c.get("name"), "countryCode", c.get("code"),
                    "lat", Double.parseDouble(c.get("lat")), "lon", Double.parseDouble(c.get("lon"))));
        }
        return Response.json(Json.obj("status", "fail", "message", "STUB_COUNTRY " + country + " is not in countries.tsv"));
    }
}
