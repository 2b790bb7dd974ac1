// Part of the backend stand-in for the app's servers (the member API's storage): a test double,
// not the real service. Mutable state kept in memory: accounts and their profiles, social sign-in
// tokens, registered products, proofs of purchase, support questions and repair bookings. Seeded
// from data/accounts.json; the products that can be registered come from data/serials.tsv.
// Callers lock the store (synchronized (store) {...}) around a read-modify-write.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Profile keys, in the order the member API answers them. */
    static final List<String> PROFILE_KEYS =
            List.of("email", "first_name", "last_name", "country", "tel", "zipcode", "address", "city");

    static final class Account {
        String memberId, password;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Set<String> socials = new LinkedHashSet<>();
        final List<Product> products = new ArrayList<>();
        final List<Question> questions = new ArrayList<>();
        final List<Booking> bookings = new ArrayList<>();

        String email() { return profile.get("email"); }
    }

    /** A product that can be registered (data/serials.tsv). */
    static final class Serial {
        final String sn, type, name, pic;

        Serial(String sn, String type, String name, String pic) {
            this.sn = sn;
            this.type = type;
            this.name = name;
            this.pic = pic;
        }
    }

    /** A product registered to an account. */
    static final class Product {
        Serial serial;
        String purchaseDate, buyCountry, buyStore, buyLocation, systemCreated, buyProve = "";
    }

    static final class Question {
        String code, subject, question, createTime, updateTime, productSn = "", isClose = "0";
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    static final class Booking {
        String rmaNo, bookingDate, sessionTime, remark, customerEmail, customerPhone, isDelete;
    }

    static final class Proof {
        final String contentType;
        final byte[] bytes;

        Proof(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Serial> serials = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> tokenSocial = new HashMap<>();
    private final List<Proof> proofs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    static Store load() {
        Store s = new Store();
        for (Map<String, String> row : Data.tsv("serials.tsv"))
            s.serials.put(row.get("sn").toUpperCase(), new Serial(row.get("sn"), row.get("type"), row.get("name"), row.get("pic")));
        Map<?, ?> root = (Map<?, ?>) Data.json("accounts.json");
        for (Object o : (List<?>) root.get("accounts")) s.accounts.add(s.account((Map<?, ?>) o));
        return s;
    }

    private Account account(Map<?, ?> m) {
        Account a = new Account();
        a.memberId = str(m, "member_id");
        a.password = str(m, "password");
        for (String k : PROFILE_KEYS) a.profile.put(k, str(m, k));
        for (Object s : list(m, "socials")) a.socials.add((String) s);
        for (Object o : list(m, "products")) {
            Map<?, ?> p = (Map<?, ?>) o;
            Product pr = new Product();
            pr.serial = serial(str(p, "product_sn"));
            if (pr.serial == null) throw new IllegalArgumentException("accounts.json: unknown product_sn " + p);
            pr.purchaseDate = str(p, "purchase_date");
            pr.buyCountry = str(p, "buy_country");
            pr.buyStore = str(p, "buy_store");
            pr.buyLocation = str(p, "buy_location");
            pr.systemCreated = str(p, "system_created");
            a.products.add(pr);
        }
        for (Object o : list(m, "questions")) {
            Map<?, ?> q = (Map<?, ?>) o;
            Question qu = new Question();
            qu.code = str(q, "code");
            qu.subject = str(q, "subject");
            qu.question = str(q, "question");
            qu.createTime = str(q, "create_time");
            qu.updateTime = str(q, "update_time");
            qu.productSn = str(q, "product_sn");
            qu.isClose = str(q, "is_close");
            for (Object r : list(q, "replies")) {
                Map<?, ?> rm = (Map<?, ?>) r;
                qu.replies.add(Json.obj("content", str(rm, "content"), "create_time", str(rm, "create_time")));
            }
            a.questions.add(qu);
        }
        for (Object o : list(m, "bookings")) {
            Map<?, ?> b = (Map<?, ?>) o;
            Booking bo = new Booking();
            bo.rmaNo = str(b, "RMANO");
            bo.bookingDate = str(b, "BookingDate");
            bo.sessionTime = str(b, "SessionTime");
            bo.remark = str(b, "Remark");
            bo.customerEmail = str(b, "CustomerEMail");
            bo.customerPhone = str(b, "CustomerPhone");
            bo.isDelete = str(b, "is_delete");
            a.bookings.add(bo);
        }
        return a;
    }

    private static String str(Map<?, ?> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static List<?> list(Map<?, ?> m, String k) {
        Object v = m.get(k);
        return v == null ? List.of() : (List<?>) v;
    }

    // ---- accounts and sign-in ----

    /** The account with this e-mail (case-insensitive) and exactly this password, or null. */
    synchronized Account byPassword(String email, String password) {
        for (Account a : accounts)
            if (a.email().equalsIgnoreCase(email.trim()) && a.password.equals(password)) return a;
        return null;
    }

    synchronized Account byEmail(String email) {
        for (Account a : accounts) if (a.email().equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    /** A new account with the next member id and empty profile values; null when the e-mail is taken. */
    synchronized Account addAccount(String email, String password) {
        if (byEmail(email) != null) return null;
        Account a = new Account();
        int last = 0;
        for (Account o : accounts) last = Math.max(last, Integer.parseInt(o.memberId));
        a.memberId = String.valueOf(last + 1);
        a.password = password;
        for (String k : PROFILE_KEYS) a.profile.put(k, "");
        a.profile.put("email", email.trim());
        accounts.add(a);
        return a;
    }

    /** The account a token was issued to, if it was issued for this social network; else null. */
    synchronized Account byToken(String token, String social) {
        return social.equals(tokenSocial.get(token)) ? tokens.get(token) : null;
    }

    /** Issues a new token for an account's social identity. */
    synchronized String issueToken(Account a, String social) {
        String token = social + "-" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        tokenSocial.put(token, social);
        return token;
    }

    // ---- products ----

    synchronized Serial serial(String sn) { return serials.get(sn.trim().toUpperCase()); }

    /** The account that has registered this serial number, or null. */
    synchronized Account owner(String sn) {
        for (Account a : accounts) if (product(a, sn) != null) return a;
        return null;
    }

    synchronized Product product(Account a, String sn) {
        for (Product p : a.products) if (p.serial.sn.equalsIgnoreCase(sn.trim())) return p;
        return null;
    }

    /** Keeps an uploaded proof of purchase and returns its number (see Images for its URL). */
    synchronized int addProof(String contentType, byte[] bytes) {
        proofs.add(new Proof(contentType, bytes));
        return proofs.size();
    }

    synchronized Proof proof(int number) {
        return number >= 1 && number <= proofs.size() ? proofs.get(number - 1) : null;
    }
}
