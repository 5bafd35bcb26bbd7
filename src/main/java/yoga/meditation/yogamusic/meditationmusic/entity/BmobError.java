package yoga.meditation.yogamusic.meditationmusic.entity;

/**
 * The JSON body of a Bmob error message: {"result":{"code":..., "message":...}}.
 */
public class BmobError {
    /**
     * Holds the inner object that carries the code and the message.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Static nested, so it can be built without an outer BmobError instance, for example when the
     * error body is parsed.
     */
    public static class Result {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
