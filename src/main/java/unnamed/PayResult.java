package unnamed;

import java.util.Map;

/**
 * The result map of PayTask.payV2: resultStatus ("9000" is paid) and memo.
 */
public class PayResult {
    public String resultStatus;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }
}
