package b.a.a.b;

/** Stand-in for the QR scanner view's result handler. */
public interface b_2 {
    void a(com.google.a.m result);
}
