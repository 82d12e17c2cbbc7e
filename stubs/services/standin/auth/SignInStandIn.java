/*
 * Stand-in for the sign-in service behind the Auth0 SDK (com.auth0.android:auth0). It answers the
 * Authentication API calls the SDK makes for the app's sign-in: the hosted login page
 * (/authorize, a plain form), /oauth/token (authorization code with PKCE, refresh token, password
 * and password-realm grants), /userinfo, /oauth/revoke, /v2/logout, /.well-known/jwks.json and
 * /.well-known/openid-configuration. It knows one account (standin.Account) and signs its tokens
 * with an RSA key made at start, published in the JWKS so the SDK's ID-token check passes. The
 * cloud stand-in asks it whether an access token is one it issued (subjectOf).
 * Settings: signin.domain (default signin.example), signin.clientId (default
 * standin-client-id), signin.tokenSeconds (default 86400).
 */
package standin.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Account;
import standin.Http;
import standin.StandInServer;

/**
 * Tokens, codes and the signing key are kept only in this process's memory, and a new RSA key is
 * made at each start. Tokens issued before a restart therefore fail verify, unlike Auth0, whose
 * keys and grants outlive any one process.
 */
public final class SignInStandIn {

    /** The key of the app's own profile claim, read by AuthSessionManager. */
    public static final String PROFILE_CLAIM = "https://digital.zennolor.com";
    public static final String PASSWORD_REALM_GRANT = "http://auth0.com/oauth/grant-type/password-realm";

    private static SignInStandIn instance;

    private final String domain;
    private final String clientId;
    private final long tokenSeconds;
    private final KeyPair keys;
    private final String keyId;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    /** What a code or refresh token stands for. */
    private static final class Grant {
        final String subject;
        final String scope;
        final String redirectUri;
        final String codeChallenge;
        final String nonce;
        final long authTime;
        final long expiresAt;

        Grant(String subject, String scope, String redirectUri, String codeChallenge, String nonce,
                long authTime, long expiresAt) {
            this.subject = subject;
            this.scope = scope;
            this.redirectUri = redirectUri;
            this.codeChallenge = codeChallenge;
            this.nonce = nonce;
            this.authTime = authTime;
            this.expiresAt = expiresAt;
        }
    }

    private SignInStandIn() throws Exception {
        domain = StandInServer.setting("signin.domain", "signin.example");
        clientId = StandInServer.setting("signin.clientId", "standin-client-id");
        tokenSeconds = StandInServer.intSetting("signin.tokenSeconds", 86400);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        keyId = randomToken(12);
    }

    public static synchronized SignInStandIn get() {
        if (instance == null) {
            try {
                instance = new SignInStandIn();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public List<String> hosts() {
        return List.of(domain);
    }

    public String issuer() {
        return "https://" + domain + "/";
    }

    public String clientId() {
        return clientId;
    }

    public Http.Reply handle(Http.Request request) throws Exception {
        String key = request.method + " " + request.path;
        switch (key) {
            case "GET /.well-known/jwks.json":
                return Http.json(200, jwks());
            case "GET /.well-known/openid-configuration":
                return Http.json(200, configuration());
            case "GET /authorize":
                return loginPage(request.query, null);
            case "POST /authorize":
                return authorize(request);
            case "POST /oauth/token":
                return token(request.json());
            case "GET /userinfo":
                return userInfo(request.header("Authorization"));
            case "POST /oauth/revoke":
                return revoke(request.json());
            case "GET /v2/logout":
                // In this stub, any returnTo is redirected to. Auth0 redirects only to a URL on
                // the application's allowed logout list and shows an error otherwise.
                String returnTo = request.query.get("returnTo");
                return returnTo != null ? Http.redirect(returnTo)
                        : Http.text(200, "text/html", "<html><body>Signed out.</body></html>");
            default:
                return error(404, "not_found", "No such endpoint: " + key);
        }
    }

    /** The subject of an access token this stand-in signed and that has not expired, else null. */
    public String subjectOf(String token) {
        JsonObject claims = verify(token);
        if (claims == null || !claims.has("scope")) {
            return null;
        }
        return claims.get("sub").getAsString();
    }

    /** The claims of a token this stand-in signed, if the signature holds and it has not expired. */
    public JsonObject verify(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.getPublic());
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!signature.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.get("exp").getAsLong() <= now()) {
                return null;
            }
            return claims;
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject jwks() {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        JsonObject key = new JsonObject();
        key.addProperty("kty", "RSA");
        key.addProperty("use", "sig");
        key.addProperty("alg", "RS256");
        key.addProperty("kid", keyId);
        key.addProperty("n", unsigned(pub.getModulus()));
        key.addProperty("e", unsigned(pub.getPublicExponent()));
        JsonArray list = new JsonArray();
        list.add(key);
        JsonObject out = new JsonObject();
        out.add("keys", list);
        return out;
    }

    private JsonObject configuration() {
        JsonObject out = new JsonObject();
        out.addProperty("issuer", issuer());
        out.addProperty("authorization_endpoint", issuer() + "authorize");
        out.addProperty("token_endpoint", issuer() + "oauth/token");
        out.addProperty("userinfo_endpoint", issuer() + "userinfo");
        out.addProperty("revocation_endpoint", issuer() + "oauth/revoke");
        out.addProperty("end_session_endpoint", issuer() + "v2/logout");
        out.addProperty("jwks_uri", issuer() + ".well-known/jwks.json");
        JsonArray algorithms = new JsonArray();
        algorithms.add("RS256");
        out.add("id_token_signing_alg_values_supported", algorithms);
        return out;
    }

    /** The hosted login page: a form that posts the account's credentials back with the original query. */
    private Http.Reply loginPage(Map<String, String> query, String message) {
        if (!clientId.equals(query.get("client_id")) || query.get("redirect_uri") == null) {
            return error(400, "invalid_request", "Unknown client or missing redirect_uri");
        }
        StringBuilder hidden = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("username") && !e.getKey().equals("password")) {
                hidden.append("<input type=\"hidden\" name=\"").append(attr(e.getKey())).append("\" value=\"")
                        .append(attr(e.getValue())).append("\">");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                + "<h1>Sign in</h1>" + (message == null ? "" : "<p class=\"error\">" + attr(message) + "</p>")
                + "<form method=\"post\" action=\"/authorize\">" + hidden
                + "<label>Email <input name=\"username\" type=\"email\"></label>"
                + "<label>Password <input name=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return Http.text(message == null ? 200 : 401, "text/html;charset=utf-8", html);
    }

    private Http.Reply authorize(Http.Request request) {
        Map<String, String> form = Http.parseQuery(request.text());
        // Any redirect_uri passes once client_id matches. Auth0 also rejects a redirect_uri that
        // is not among the application's allowed callback URLs.
        if (!clientId.equals(form.get("client_id")) || form.get("redirect_uri") == null) {
            return error(400, "invalid_request", "Unknown client or missing redirect_uri");
        }
        // A missing response_type is treated as code in this stub. Auth0 refuses an /authorize
        // request that leaves it out.
        if (!"code".equals(form.getOrDefault("response_type", "code"))) {
            return error(400, "unsupported_response_type", "Only response_type=code is served");
        }
        Account account = Account.get();
        if (!account.email.equalsIgnoreCase(form.getOrDefault("username", ""))
                || !account.password.equals(form.getOrDefault("password", ""))) {
            return loginPage(form, "Wrong email or password.");
        }
        String code = randomToken(24);
        codes.put(code, new Grant(account.subject, form.getOrDefault("scope", "openid"), form.get("redirect_uri"),
                form.get("code_challenge"), form.get("nonce"), now(), now() + 300));
        String redirect = form.get("redirect_uri");
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?')
                .append("code=").append(code);
        if (form.get("state") != null) {
            location.append("&state=").append(java.net.URLEncoder.encode(form.get("state"), StandardCharsets.UTF_8));
        }
        return Http.redirect(location.toString());
    }

    private Http.Reply token(JsonObject body) throws Exception {
        if (!clientId.equals(string(body, "client_id"))) {
            return error(401, "access_denied", "Unauthorized client");
        }
        String grantType = string(body, "grant_type");
        Account account = Account.get();
        if ("authorization_code".equals(grantType)) {
            Grant grant = codes.remove(string(body, "code"));
            if (grant == null || grant.expiresAt < now()) {
                return error(403, "invalid_grant", "Invalid authorization code");
            }
            if (grant.redirectUri != null && !grant.redirectUri.equals(string(body, "redirect_uri"))) {
                return error(403, "invalid_grant", "redirect_uri does not match the authorization request");
            }
            if (grant.codeChallenge != null && !grant.codeChallenge.equals(challenge(string(body, "code_verifier")))) {
                return error(403, "invalid_grant", "Failed PKCE verification");
            }
            return issue(grant.subject, grant.scope, grant.nonce, grant.authTime, true);
        }
        // The realm field of the password-realm grant is never read here, so both grants check the
        // one account's credentials. Auth0 uses realm to choose the connection that checks them.
        if (PASSWORD_REALM_GRANT.equals(grantType) || "password".equals(grantType)) {
            if (!account.email.equalsIgnoreCase(string(body, "username"))
                    || !account.password.equals(string(body, "password"))) {
                return error(403, "invalid_grant", "Wrong email or password.");
            }
            String scope = body.has("scope") ? string(body, "scope") : "openid profile email offline_access";
            return issue(account.subject, scope, null, now(), true);
        }
        if ("refresh_token".equals(grantType)) {
            Grant grant = refreshTokens.get(string(body, "refresh_token"));
            if (grant == null) {
                return error(403, "invalid_grant", "Unknown or invalid refresh token.");
            }
            String scope = body.has("scope") ? string(body, "scope") : grant.scope;
            return issue(grant.subject, scope, null, grant.authTime, false);
        }
        return error(403, "unsupported_grant_type", "Unsupported grant type: " + grantType);
    }

    private Http.Reply issue(String subject, String scope, String nonce, long authTime, boolean newRefreshToken)
            throws Exception {
        Account account = Account.get();
        long iat = now();
        JsonObject profileClaim = profileClaim(account);

        JsonObject access = new JsonObject();
        access.addProperty("iss", issuer());
        access.addProperty("sub", subject);
        JsonArray audience = new JsonArray();
        audience.add("https://cloud.example/");
        audience.add(issuer() + "userinfo");
        access.add("aud", audience);
        access.addProperty("azp", clientId);
        access.addProperty("iat", iat);
        access.addProperty("exp", iat + tokenSeconds);
        access.addProperty("scope", scope);
        access.add(PROFILE_CLAIM, profileClaim);

        JsonObject id = new JsonObject();
        id.addProperty("iss", issuer());
        id.addProperty("sub", subject);
        id.addProperty("aud", clientId);
        id.addProperty("iat", iat);
        id.addProperty("exp", iat + tokenSeconds);
        id.addProperty("auth_time", authTime);
        if (nonce != null) {
            id.addProperty("nonce", nonce);
        }
        id.addProperty("name", account.name);
        id.addProperty("nickname", account.email.substring(0, account.email.indexOf('@')));
        id.addProperty("email", account.email);
        id.addProperty("email_verified", true);
        id.add(PROFILE_CLAIM, profileClaim);

        JsonObject out = new JsonObject();
        out.addProperty("access_token", sign(access));
        out.addProperty("id_token", sign(id));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", tokenSeconds);
        out.addProperty("scope", scope);
        if (newRefreshToken && scope.contains("offline_access")) {
            String refresh = randomToken(32);
            refreshTokens.put(refresh, new Grant(subject, scope, null, null, null, authTime, Long.MAX_VALUE));
            out.addProperty("refresh_token", refresh);
        }
        return Http.json(200, out);
    }

    private Http.Reply userInfo(String authorization) {
        String token = authorization == null ? null : authorization.replaceFirst("(?i)^Bearer\\s+", "");
        String subject = subjectOf(token);
        if (subject == null) {
            return error(401, "unauthorized", "Unauthorized");
        }
        Account account = Account.get();
        JsonObject out = new JsonObject();
        out.addProperty("sub", subject);
        out.addProperty("name", account.name);
        out.addProperty("nickname", account.email.substring(0, account.email.indexOf('@')));
        out.addProperty("email", account.email);
        out.addProperty("email_verified", true);
        out.addProperty("updated_at", java.time.Instant.ofEpochSecond(now()).toString());
        out.add(PROFILE_CLAIM, profileClaim(account));
        return Http.json(200, out);
    }

    private Http.Reply revoke(JsonObject body) {
        if (!clientId.equals(string(body, "client_id"))) {
            return error(401, "access_denied", "Unauthorized client");
        }
        refreshTokens.remove(string(body, "token"));
        return new Http.Reply(200, "application/json", new byte[0]);
    }

    private static JsonObject profileClaim(Account account) {
        JsonObject claim = new JsonObject();
        claim.addProperty("user_id", account.userId);
        claim.addProperty("user_country", account.country);
        claim.addProperty("social_only", false);
        claim.addProperty("last_login_provider", "auth0");
        return claim;
    }

    /**
     * Signs the claims as RS256. AuthSessionManager reads the access token's payload with
     * android.util.Base64 in its standard alphabet, so the payload must encode without '-' or '_':
     * only a third byte of '>', '?', '~' or DEL can give those, and Gson writes '>' as \u003e, so a
     * payload without '?' or '~' is safe; a claim holding one is refused.
     */
    private String sign(JsonObject claims) throws Exception {
        String payloadJson = Http.GSON.toJson(claims);
        if (payloadJson.indexOf('?') >= 0 || payloadJson.indexOf('~') >= 0) {
            throw new IllegalStateException("token claims must not contain '?' or '~': " + payloadJson);
        }
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", keyId);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String signingInput = encoder.encodeToString(Http.GSON.toJson(header).getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
        return signingInput + "." + encoder.encodeToString(signature.sign());
    }

    private static String challenge(String verifier) throws Exception {
        if (verifier == null) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private static String unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = java.util.Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String randomToken(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Http.Reply error(int status, String code, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("error", code);
        out.addProperty("error_description", description);
        return Http.json(status, out);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
