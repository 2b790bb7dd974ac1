// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Actions "login" (callers: email_login, MainActivity_A through
// email_login.SignIn), "sign_up" (email_singup_2), "change_email" (change_email) and
// "change_password" (change_password). Passwords are compared as sent (the app sends MD5 hex).
package backend;

import static backend.MemberApi.Fail;
import static backend.MemberApi.required;

import java.security.SecureRandom;
import java.util.regex.Pattern;

final class AccountActions {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountActions() {}

    static void register(MemberApi api) {
        api.on("login", r -> login(api.account(r)));
        api.on("sign_up", r -> signUp(api.store, r));
        api.on("change_email", r -> changeEmail(api.store, r, api.account(r)));
        api.on("change_password", r -> changePassword(r, api.account(r)));
    }

    /**
     * Credentials (email + password, or token + social) -> {status:"success", message,
     * data:{member_id, email, first_name, last_name}}, with a session cookie.
     */
    private static Object login(Store.Account a) {
        Response res = Response.json(Json.obj("status", "success", "message", "signed in", "data",
                Json.obj("member_id", a.memberId, "email", a.email(),
                        "first_name", a.profile.get("first_name"), "last_name", a.profile.get("last_name"))));
        res.headers.put("Set-Cookie", "member_session=" + Long.toHexString(RANDOM.nextLong()) + "; Path=/");
        return res;
    }

    /**
     * email, password, first_name, tel (required), last_name, country, city, address, zipcode ->
     * a new account: {status:"success", message, data:{member_id}}; a taken e-mail is an error.
     */
    private static Object signUp(Store store, Request r) {
        String email = required(r, "email");
        if (!EMAIL.matcher(email).matches()) throw new Fail("not an e-mail address: " + email);
        String password = required(r, "password");
        String first = required(r, "first_name"), tel = required(r, "tel");
        Store.Account a = store.addAccount(email, password);
        if (a == null) throw new Fail("e-mail " + email + " is already registered");
        a.profile.put("first_name", first);
        a.profile.put("tel", tel);
        for (String k : new String[] {"last_name", "country", "city", "address", "zipcode"}) a.profile.put(k, r.f(k).trim());
        return Json.obj("status", "success", "message", "account created", "data", Json.obj("member_id", a.memberId));
    }

    /** new_email -> {status:"success", message, data:{email}}; invalid or taken e-mails are errors. */
    private static Object changeEmail(Store store, Request r, Store.Account a) {
        String email = required(r, "new_email");
        if (!EMAIL.matcher(email).matches()) throw new Fail("not an e-mail address: " + email);
        Store.Account other = store.byEmail(email);
        if (other != null && other != a) throw new Fail("e-mail " + email + " is already registered");
        a.profile.put("email", email);
        return Json.obj("status", "success", "message", "e-mail changed", "data", Json.obj("email", email));
    }

    /** old_password (must match), new_password -> {status:"success", message}. */
    private static Object changePassword(Request r, Store.Account a) {
        if (!a.password.equals(r.f("old_password"))) throw new Fail("wrong current password");
        a.password = required(r, "new_password");
        return Json.obj("status", "success", "message", "password changed");
    }
}
