/*
 * Keeps auth scheme factories keyed by lower-cased name and builds schemes from them. a(name,
 * factory) registers a factory, replacing any under the same name; a(name, params) looks one up
 * and creates a scheme, or throws IllegalStateException. lookup and a(name) return a provider that
 * defers this until create, which reads the request from the context's "http.request" attribute,
 * so an unknown name only fails at that point.
 */
package cz.msebera.android.httpclient.auth;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.config.Lookup;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class e implements Lookup<AuthSchemeProvider> {
    private final ConcurrentHashMap<String, AuthSchemeFactory> a = new ConcurrentHashMap<>();

    public AuthScheme a(String name, HttpParams params) throws IllegalStateException {
        Args.notNull(name, "Name");
        // Locale.ENGLISH keeps lower-casing independent of the device locale, so "Basic" and
        // "BASIC" map to the same key.
        AuthSchemeFactory factory = this.a.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.newInstance(params);
        }
        throw new IllegalStateException("Unsupported authentication scheme: " + name);
    }

    public AuthSchemeProvider a(final String name) {
        return new AuthSchemeProvider() {
            @Override
            public AuthScheme create(HttpContext context) {
                HttpRequest request = (HttpRequest) context.getAttribute("http.request");
                return e.this.a(name, request.getParams());
            }
        };
    }

    public void a(String name, AuthSchemeFactory factory) {
        Args.notNull(name, "Name");
        Args.notNull(factory, "Authentication scheme factory");
        this.a.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    @Override
    public AuthSchemeProvider lookup(String name) {
        return a(name);
    }
}
