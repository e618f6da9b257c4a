// Part of the stand-in for the app's REST backend (see BackendServer): accounts and tokens, in
// memory. Passwords are kept only as salted PBKDF2 hashes. Access tokens (an hour) and refresh
// tokens (refreshTokenValidDays, 30 days unless a token request asks otherwise) are random and
// known only to this server; a refresh hands out a new pair and retires the old one.
// It also signs and checks the HS256 JWTs that stand for outside sign-in tokens: the Firebase
// custom token it issues (key in the setting firebase.auth.customTokenSecret, shared with the
// Firebase Auth stand-in) and the Facebook access token it accepts (key in the setting
// facebook.accessTokenSecret; payload "id" (the Facebook user), optional "email", "name", "exp").
// Where a key is not set, the server makes a random one at start and puts it in the setting.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class Accounts {
    static final String FIREBASE_SECRET_SETTING = "firebase.auth.customTokenSecret";
    static final String FACEBOOK_SECRET_SETTING = "facebook.accessTokenSecret";
    private static final long ACCESS_TOKEN_MILLIS = 60 * 60 * 1000L;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        final String id;
        String email;
        String facebookId;
        byte[] salt;
        byte[] passwordHash;

        Account(String id) {
            this.id = id;
        }
    }

    private static final class Token {
        final String userId;
        final long expires;
        final int refreshDays;
        String pairedToken;

        Token(String userId, long expires, int refreshDays) {
            this.userId = userId;
            this.expires = expires;
            this.refreshDays = refreshDays;
        }
    }

    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();

    synchronized Account add(String id, String email, String password) {
        Account account = new Account(id);
        account.email = email;
        if (password != null) setPassword(account, password);
        byId.put(id, account);
        return account;
    }

    synchronized Account byEmail(String email) {
        for (Account account : byId.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    synchronized Account byFacebookId(String facebookId) {
        for (Account account : byId.values()) {
            if (facebookId.equals(account.facebookId)) return account;
        }
        return null;
    }

    synchronized Account byId(String id) {
        return byId.get(id);
    }

    synchronized void setPassword(Account account, String password) {
        account.salt = new byte[16];
        RANDOM.nextBytes(account.salt);
        account.passwordHash = hash(password, account.salt);
    }

    synchronized boolean checkPassword(Account account, String password) {
        return account.passwordHash != null && password != null
                && MessageDigest.isEqual(account.passwordHash, hash(password, account.salt));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new access and refresh token for the user: [access, refresh]. */
    synchronized String[] issue(String userId, int refreshDays) {
        String access = randomToken();
        String refresh = randomToken();
        long now = System.currentTimeMillis();
        Token accessToken = new Token(userId, now + ACCESS_TOKEN_MILLIS, refreshDays);
        Token refreshToken = new Token(userId, now + refreshDays * DAY_MILLIS, refreshDays);
        refreshToken.pairedToken = access;
        accessTokens.put(access, accessToken);
        refreshTokens.put(refresh, refreshToken);
        return new String[] {access, refresh};
    }

    /** The user whose unexpired access token this is, or null. */
    synchronized String userOfAccessToken(String token) {
        Token found = token == null ? null : accessTokens.get(token);
        return found != null && found.expires > System.currentTimeMillis() ? found.userId : null;
    }

    /** Trades an unexpired refresh token for a new pair, or null when the token is unknown. */
    synchronized String[] refresh(String token) {
        Token found = token == null ? null : refreshTokens.remove(token);
        if (found == null || found.expires <= System.currentTimeMillis()) return null;
        accessTokens.remove(found.pairedToken);
        return issue(found.userId, found.refreshDays);
    }

    private static String randomToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The key named by the setting (system property, else environment variable), made at random if unset. */
    static String secret(String setting, String environment) {
        String secret = System.getProperty(setting, System.getenv(environment));
        if (secret == null || secret.isEmpty()) {
            secret = randomToken();
            System.setProperty(setting, secret);
        }
        return secret;
    }

    static String signJwt(String secret, ObjectNode payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + body + "." + encoder.encodeToString(hmac(secret, header + "." + body));
    }

    /** The payload of a JWT signed with the key and not expired, or null. */
    static JsonNode verifyJwt(String secret, String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) return null;
        try {
            if (!MessageDigest.isEqual(hmac(secret, parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonNode payload = EntityStore.JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
            boolean expired = payload.has("exp") && payload.get("exp").asLong() * 1000 < System.currentTimeMillis();
            return expired ? null : payload;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
