// Stand-in backend (see StandInServer): accounts. Sign-up by e-mail mails an activation code;
// login by e-mail and password hands out a session token that the other endpoints take in the
// "token" header; password mails carry a reset code. Passwords are kept as the app sends them.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Accounts {
    public static final class Account {
        public String userId, userName, userEmail, password, avatarUrl;
        public boolean activated;
        String activationCode, resetCode;
        public final Map<String, Object> setting = new LinkedHashMap<>();
    }

    private final StandInServer server;
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Accounts(StandInServer server) {
        this.server = server;
    }

    Account session(String token) {
        return token == null ? null : sessions.get(token);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private Account byEmail(String email) {
        return byEmail.get(email.trim().toLowerCase());
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("app/user/register/email", c -> {
            String email = c.need("userEmail").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StandInServer.Fail("100006", "invalid email");
            if (byEmail(email) != null) throw new StandInServer.Fail("100002", "email already registered");
            Account a = new Account();
            a.userId = String.valueOf(nextId++);
            a.userEmail = email;
            a.userName = c.str("userName");
            a.password = c.need("password");
            a.activationCode = code();
            a.setting.put("canSync", true);
            a.setting.put("language", "en");
            a.setting.put("weightUnit", "g");
            a.setting.put("lengthUnit", "cm");
            a.setting.put("temperatureUnit", "C");
            byEmail.put(email.toLowerCase(), a);
            server.sendMail(email, "activate", a.activationCode);
            return null;
        });
        routes.put("app/user/activate/mail/resend", c -> {
            Account a = known(c.need("userEmail"));
            if (a.activated) throw new StandInServer.Fail("100007", "account already activated");
            a.activationCode = code();
            server.sendMail(a.userEmail, "activate", a.activationCode);
            return null;
        });
        // The link in the activation mail.
        routes.put("app/user/activate", c -> {
            Account a = known(c.need("userEmail"));
            if (a.activated || !c.need("code").equals(a.activationCode)) throw new StandInServer.Fail("100004", "wrong code");
            a.activated = true;
            a.activationCode = null;
            return null;
        });
        routes.put("app/account/login/email", c -> {
            Account a = byEmail(c.need("userEmail"));
            if (a == null || !c.need("password").equals(a.password)) throw new StandInServer.Fail("100003", "wrong email or password");
            return login(a);
        });
        // Sign-in with a Google or Facebook account: the token is the provider's ID token (a JWT),
        // whose claims name the account (a real backend checks its signature with the provider).
        // The account with that e-mail signs in; an unknown one is created, active, without a password.
        routes.put("app/account/login/third", c -> {
            String type = c.need("thirdType");
            String[] parts = c.need("token").split("\\.");
            com.google.gson.JsonObject claims;
            try {
                claims = com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StandInServer.Fail("100009", "invalid " + type + " token");
            }
            // Only the presence of the sub and email claims is checked here; the token's exp, aud
            // and iss claims are never read, whereas verifying a Google ID token also rejects one
            // that has expired, was issued for another client or comes from another issuer.
            if (!claims.has("sub") || !claims.has("email")) throw new StandInServer.Fail("100009", "invalid " + type + " token");
            String email = claims.get("email").getAsString();
            Account a = byEmail(email);
            if (a == null) {
                a = new Account();
                a.userId = String.valueOf(nextId++);
                a.userEmail = email;
                a.userName = claims.has("name") ? claims.get("name").getAsString() : null;
                a.activated = true;
                a.setting.put("canSync", true);
                a.setting.put("language", "en");
                a.setting.put("weightUnit", "g");
                a.setting.put("lengthUnit", "cm");
                a.setting.put("temperatureUnit", "C");
                byEmail.put(email.toLowerCase(), a);
            }
            Map<String, Object> info = login(a);
            info.put("loginType", type);
            return info;
        });
        routes.put("app/account/logout", c -> {
            c.user();
            sessions.remove(c.token);
            return null;
        });
        routes.put("app/user/info", c -> userInfo(c.user()));
        routes.put("app/user/info/modify", c -> {
            Account a = c.user();
            if (c.str("userName") != null) a.userName = c.str("userName");
            if (c.str("avatarUrl") != null) a.avatarUrl = c.str("avatarUrl");
            return userInfo(a);
        });
        routes.put("app/user/setting", c -> c.user().setting);
        routes.put("app/user/setting/modify", c -> {
            Account a = c.user();
            for (String k : new String[]{"canSync", "language", "weightUnit", "lengthUnit", "temperatureUnit"}) {
                if (c.body.has(k) && !c.body.get(k).isJsonNull()) {
                    a.setting.put(k, k.equals("canSync") ? (Object) c.body.get(k).getAsBoolean() : c.str(k));
                }
            }
            return a.setting;
        });
        routes.put("app/account/password/verify", c -> {
            checkPassword(c.user(), c.need("currPassword"));
            return null;
        });
        routes.put("app/account/password/modify", c -> {
            Account a = c.user();
            checkPassword(a, c.need("currPassword"));
            a.password = c.need("newPassword");
            return null;
        });
        routes.put("app/account/password/mail/send", c -> {
            Account a = known(c.need("userEmail"));
            a.resetCode = code();
            server.sendMail(a.userEmail, "password", a.resetCode);
            return null;
        });
        // The page the password mail links to.
        routes.put("app/account/password/reset", c -> {
            Account a = known(c.need("userEmail"));
            if (a.resetCode == null || !a.resetCode.equals(c.need("code"))) throw new StandInServer.Fail("100004", "wrong code");
            a.password = c.need("newPassword");
            a.resetCode = null;
            sessions.values().removeIf(s -> s == a);
            return null;
        });
        routes.put("app/user/delete", c -> {
            Account a = c.user();
            checkPassword(a, c.need("currPassword"));
            byEmail.remove(a.userEmail.toLowerCase());
            sessions.values().removeIf(s -> s == a);
            server.devices.dropOwner(a.userId);
            return null;
        });
    }

    private Account known(String email) {
        Account a = byEmail(email);
        if (a == null) throw new StandInServer.Fail("100008", "email not registered");
        return a;
    }

    private static void checkPassword(Account a, String password) {
        if (!password.equals(a.password)) throw new StandInServer.Fail("100005", "wrong password");
    }

    private Map<String, Object> login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return loginInfo(a, token);
    }

    private Map<String, Object> loginInfo(Account a, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("loginType", "email");
        m.put("setting", a.setting);
        m.put("token", token);
        m.put("user", userInfo(a));
        m.put("userAction", a.activated ? null : "activate");
        m.put("userId", a.userId);
        return m;
    }

    static Map<String, Object> userInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatarUrl", a.avatarUrl);
        m.put("userName", a.userName);
        m.put("userEmail", a.userEmail);
        m.put("passwordExists", a.password != null);
        return m;
    }
}
