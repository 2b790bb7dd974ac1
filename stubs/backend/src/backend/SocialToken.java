// Part of the backend stand-in for the app's servers (Google / Facebook sign-in, host
// accounts.social.example): a test double, not the real service.
// POST /social/token, form fields social (google|facebook) and email: issues a token for that
// account's social identity, {"token":"..."}. The member API accepts the token with the same social.
package backend;

final class SocialToken implements Module {
    private final Store store;

    SocialToken(Store store) { this.store = store; }

    @Override
    public boolean handles(Request r) {
        return r.method.equals("POST") && r.route().equals("/social/token");
    }

    @Override
    public Response handle(Request r) {
        String social = r.f("social"), email = r.f("email");
        if (!social.equals("google") && !social.equals("facebook"))
            return Response.json(400, Json.obj("error", "social must be google or facebook"));
        Store.Account a = store.byEmail(email);
        if (a == null || !a.socials.contains(social))
            return Response.json(404, Json.obj("error", "no " + social + " account " + email));
        return Response.json(Json.obj("token", store.issueToken(a, social)));
    }
}
