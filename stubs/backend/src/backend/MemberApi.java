// Part of the backend stand-in for the app's servers (the member API at Global.URL_MEMBER_API,
// https://member.vendor.example/api/): a test double, not the real service.
// POST, form field "action" picks a handler. Handlers live in *Actions files; each such file has a
// static register(MemberApi) that the constructor below calls (one line per file).
// Every answer is a JSON object; success is {"status":"success",...}, a failure is
// {"status":"error","message":"..."} (see Fail).
package backend;

import java.util.HashMap;
import java.util.Map;

final class MemberApi implements Module {
    /** Answers one action. Returns the JSON value to send (usually a Map with "status"), or a Response. */
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by a handler to answer {"status": status, "message": message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;

        Fail(String status, String message) {
            super(message);
            this.status = status;
        }

        Fail(String message) { this("error", message); }
    }

    final Store store;
    private final Map<String, Handler> actions = new HashMap<>();

    MemberApi(Store store) {
        this.store = store;
        ProfileActions.register(this);
        ProductActions.register(this);
        SupportActions.register(this);
        ProductsTabActions.register(this);
        AccountActions.register(this);
        RewardsActions.register(this);
        RegistrationActions.register(this);
    }

    /** Adds the handler of one action. */
    void on(String action, Handler h) {
        if (actions.putIfAbsent(action, h) != null) throw new IllegalStateException("action twice: " + action);
    }

    @Override
    public boolean handles(Request r) {
        return r.method.equals("POST") && r.route().equals("/api");
    }

    @Override
    public Response handle(Request r) throws Exception {
        // Some screens first send a call with an empty body ("priming"); answer it, change nothing.
        if (r.emptyBody()) return Response.json(Json.obj("status", "error", "message", "empty request"));
        Handler h = actions.get(r.f("action"));
        if (h == null) return Response.json(Json.obj("status", "error", "message", "unknown action: " + r.f("action")));
        try {
            synchronized (store) {
                Object answer = h.handle(r);
                return answer instanceof Response ? (Response) answer : Response.json(answer);
            }
        } catch (Fail f) {
            return Response.json(Json.obj("status", f.status, "message", f.getMessage()));
        }
    }

    /**
     * The account whose credentials the request carries: "email" + "password" (compared exactly as
     * sent), or "token" + "social" (google|facebook) issued by SocialToken. Fails otherwise.
     */
    Store.Account account(Request r) {
        Store.Account a;
        if (!r.f("token").isEmpty()) {
            a = store.byToken(r.f("token"), r.f("social"));
            if (a == null) throw new Fail("invalid or expired " + r.f("social") + " token");
        } else if (!r.f("email").isEmpty()) {
            a = store.byPassword(r.f("email"), r.f("password"));
            if (a == null) throw new Fail("wrong e-mail or password");
        } else {
            throw new Fail("not signed in");
        }
        return a;
    }

    /** A required form field, trimmed; fails when it is missing or blank. */
    static String required(Request r, String field) {
        String v = r.f(field).trim();
        if (v.isEmpty()) throw new Fail("missing " + field);
        return v;
    }
}
