package com.google.firebase.encoders.h;

/** Fallback encoder used when no encoder is registered for a type. */
final class a_2 implements com.google.firebase.encoders.c_2 {
  private static final a_2 a = new a_2();

  private a_2() {}

  public static com.google.firebase.encoders.c_2 b() {
    return a;
  }

  @Override
  public void a(Object object, Object objectEncoderContext) {
    // Always throws EncodingException naming the object's type, so any unregistered type fails
    // encoding.
    d_2.access$1700(object, (com.google.firebase.encoders.d_2) objectEncoderContext);
  }
}
