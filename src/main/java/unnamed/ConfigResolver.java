package unnamed;

import java.io.File;

public final class ConfigResolver {
    public static String resolveConfigPath(String fileName) {
        String resultPath = "";
        // Any Throwable from reading is swallowed so that the fallback below still runs.
        try {
            resultPath = SettingsStore.read(fileName);
        } catch (Throwable th) {
        }
        // fall back to the copy kept under .SystemConfig when nothing was found
        if (StringUtils.isEmpty(resultPath)) {
            return ExternalStorage.read(".SystemConfig" + File.separator + fileName);
        }
        return resultPath;
    }
}
