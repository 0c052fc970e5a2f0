/* Part of the stand-in backend: a failed API call, whose code and message the reply carries. */
package backend;

/** A failed call: its code and the message the app shows. */
final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final String code;

    Fail(String msg) {
        this("1001", msg);
    }

    Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }

    static Fail unknown(String module, String handler) {
        return new Fail("1003", "接口不存在: " + module + "." + handler);
    }
}
