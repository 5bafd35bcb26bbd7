/*
 * Payment outcomes; getId gives 0 for success and 1 for failure.
 */
package unnamed;

public enum ResultCode {
    RESULT_CODE_SUCC(0),
    RESULT_CODE_FAIL(1);

    private final int id;

    ResultCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
