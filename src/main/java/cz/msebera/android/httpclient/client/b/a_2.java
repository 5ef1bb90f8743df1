package cz.msebera.android.httpclient.client.b;

import cz.msebera.android.httpclient.client.f.e;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.f;
import cz.msebera.android.httpclient.f.d;
import cz.msebera.android.httpclient.s;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * URL-encoded form entity. When charset is null, encoding falls back to d.a, but ContentType
 * receives the charset argument exactly as it was passed.
 */
public class a_2 extends f {
    public a_2(Iterable<? extends s> parameters, Charset charset) {
        super(e.a(parameters, charset != null ? charset : d.a),
                ContentType.a("application/x-www-form-urlencoded", charset));
    }

    public a_2(List<? extends s> parameters, String charset) throws UnsupportedEncodingException {
        super(e.a(parameters, charset != null ? charset : d.a.name()), ContentType.a("application/x-www-form-urlencoded", charset));
    }
}
