/*
 * Builds a configurable encoder in which each class maps to either an object encoder (field e) or
 * a value encoder (field f), never both at once, with String, Boolean and Date value encoders
 * registered at construction. The object returned by f() hands both maps, the fallback g and the
 * indent flag h to a new e_2 on every encode, encodes the object and then calls m() on it. Types
 * with no matching registration reach the fallback, which throws EncodingException.
 */
package com.google.firebase.encoders.h;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.f_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class d_2 implements com.google.firebase.encoders.g.b_2<d_2> {

  private static final com.google.firebase.encoders.c_2<Object> a = a_2.b();
  private static final com.google.firebase.encoders.e_2<String> b =
          com.google.firebase.encoders.h.b_2.b();
  private static final com.google.firebase.encoders.e_2<Boolean> c = c_2.b();
  private static final b_2 d = new b_2();

  private final Map<Class<?>, com.google.firebase.encoders.c_2<?>> e = new HashMap<>();
  private final Map<Class<?>, com.google.firebase.encoders.e_2<?>> f = new HashMap<>();
  /**
   * Fallback for classes found in neither map; the default throws EncodingException naming the
   * object's class.
   */
  private com.google.firebase.encoders.c_2<Object> g = d_2.a;
  /**
   * Indent flag given to every e_2 built by f(); false unless h(true) is called.
   */
  private boolean h = false;

  public d_2() {
    m(String.class, b);
    m(Boolean.class, c);
    m(Date.class, d);
  }

  static void access$1700(Object object, com.google.firebase.encoders.d_2 context) {
    // The message uses getCanonicalName, which is null for anonymous and local classes, so such
    // types print as "null".
    throw new EncodingException(
        "Couldn't find encoder for type " + object.getClass().getCanonicalName());
  }

  static void access$1800(String value, f_2 context) throws IOException {
    context.b(value);
  }

  static void access$1900(Boolean value, f_2 context) throws IOException {
    context.c(value);
  }

  public com.google.firebase.encoders.a_2 f() {
    return new com.google.firebase.encoders.a_2() {
      @Override
      public void a(Object obj, Writer writer) throws IOException {
        // The maps are passed as references, not copied here, and g and h are read on each call
        // rather than when f() was called.
        e_2 encoder = new e_2(writer, d_2.this.e,
            d_2.this.f, d_2.this.g, d_2.this.h);
        encoder.f(obj, false);
        // Runs only after f(obj, false) returns normally; if encoding throws, this call is
        // skipped.
        encoder.m();
      }

      @Override
      public String b(Object obj){
        StringWriter stringWriter = new StringWriter();
        try {
          // Only IOException is caught; EncodingException and other runtime exceptions still reach
          // the caller.
          a(obj, stringWriter);
        } catch (IOException e) {
          // This should never happen, as StringWriter doesn't do I/O.
        }
        return stringWriter.toString();
      }
    };
  }

  public d_2 g(com.google.firebase.encoders.g.a_2 config) {
    // The configurator registers its encoders directly on this builder, which is returned for
    // chaining.
    config.a(this);
    return this;
  }

  public d_2 h(boolean shouldIndent) {
    h = shouldIndent;
    return this;
  }

  @Override
  public <T> d_2 a(
          Class<T> clazz, com.google.firebase.encoders.c_2<? super T> objectEncoder) {
    e.put(clazz, objectEncoder);
    // Removing the class from the other map keeps one registration per class, so the latest call
    // wins; for example, a(Date.class, x) replaces the default Date value encoder.
    f.remove(clazz);
    return this;
  }

  public <T> d_2 m(
          Class<T> clazz, com.google.firebase.encoders.e_2<? super T> valueEncoder) {
    f.put(clazz, valueEncoder);
    e.remove(clazz);
    return this;
  }

  private static final class b_2 implements com.google.firebase.encoders.e_2<Date> {
    private static final DateFormat a;

    static {
      // The literal Z with the UTC zone yields millisecond ISO-8601 text; for example, epoch 0
      // formats as 1970-01-01T00:00:00.000Z.
      a = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      a.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    b_2() {
    }

    @Override
    public void a(Date date, f_2 context)
        throws IOException {
      context.b(a.format(date));
    }
  }
}
