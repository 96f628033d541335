package b.a.a.b;

import com.google.zxing.Result;

/** Stand-in for the QR scanner view's result handler. */
public interface b_2 {
    void a(Result result);
}
