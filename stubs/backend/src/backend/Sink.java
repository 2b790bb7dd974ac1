// Part of the backend stand-in for the app's servers (hosts the SDKs reach for by themselves:
// Google Analytics, Facebook): a test double, not the real service. Any request to those hosts
// gets an empty 200, so nothing fails and nothing leaves the machine.
package backend;

import java.util.Set;

final class Sink implements Module {
    private static final Set<String> HOSTS = Set.of(
            "ssl.google-analytics.com", "www.google-analytics.com",
            "graph.facebook.com", "graph-video.facebook.com", "facebook.com", "www.facebook.com",
            "m.facebook.com", "connect.facebook.net");

    @Override
    public boolean handles(Request r) {
        return HOSTS.contains(r.host);
    }

    @Override
    public Response handle(Request r) {
        return Response.empty(200);
    }
}
