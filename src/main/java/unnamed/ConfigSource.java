package unnamed;

import java.util.Map;

/* Source of a string key/value map. */
public interface ConfigSource {
  /**
   * Kept for older callers; new code should use defaultInstance.
   */
  @Deprecated ConfigSource legacyInstance = new LegacyConfigSource();

  ConfigSource defaultInstance = new ConfigSourceFactory.Builder().build();

  Map<String, String> getParams();
}
