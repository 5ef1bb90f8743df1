package cz.msebera.android.httpclient.auth;

import cz.msebera.android.httpclient.n;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Factories are keyed by the name lowercased with Locale.ENGLISH, so lookups ignore case whatever
 * the device locale is. Registering a name again replaces the earlier factory, and an unknown name
 * throws IllegalStateException.
 */
@Deprecated
public final class e implements cz.msebera.android.httpclient.b.a_2 {
    private final ConcurrentHashMap<String, c> a = new ConcurrentHashMap<>();

    public b a(String name, cz.msebera.android.httpclient.params.d params) throws IllegalStateException {
        cz.msebera.android.httpclient.util.a_2.a((Object) name, "Name");
        c factory = this.a.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.a(params);
        }
        throw new IllegalStateException("Unsupported authentication scheme: " + name);
    }

    public d a(final String name) {
        return new d() {
            @Override
            public b a(cz.msebera.android.httpclient.f.e context) {
                // Reads the request stored under "http.request" in the context.
                n request = (n) context.a("http.request");
                return e.this.a(name, request.f());
            }
        };
    }

    public void a(String name, c factory) {
        cz.msebera.android.httpclient.util.a_2.a((Object) name, "Name");
        cz.msebera.android.httpclient.util.a_2.a(factory, "Authentication scheme factory");
        this.a.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    @Override
    public Object b(String name) {
        return a(name);
    }
}
