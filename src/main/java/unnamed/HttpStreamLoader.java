package unnamed;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class HttpStreamLoader implements ModelLoader<GlideUrl, InputStream> {

  /**
   * An integer option holding the timeout (in milliseconds) passed to the fetcher.
   * <p>
   *   Defaults to {@code 2500ms}.
   * </p>
   */
  public static final Option<Integer> TIMEOUT = Option.memory(
      "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout" /* key */,
      2500 /* defaultValue */);

  private final ModelLoaderCache<GlideUrl, GlideUrl> modelCache;

  public HttpStreamLoader(ModelLoaderCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      GlideUrl glideUrl, int width, int height, Options options) {
    // Reuse a cached equal url if present, otherwise remember this one.
    GlideUrl url = glideUrl;
    if (modelCache != null) {
      // Width and height are always zero, so one cache entry serves an equal url at every
      // requested size.
      url = modelCache.get(glideUrl, 0, 0);
      if (url == null) {
        // On a miss, the incoming url becomes the instance reused by later equal requests.
        modelCache.put(glideUrl, 0, 0, glideUrl);
        url = glideUrl;
      }
    }
    // Uses the option's 2500 ms default when no timeout was set.
    int timeout = options.get(TIMEOUT);
    return new ModelLoader.LoadData<>(url, new HttpFetcher(url, timeout));
  }

  @Override
  public boolean handles(GlideUrl model) {
    // Every url is accepted and none is rejected.
    return true;
  }

  /**
   * Factory for {@link HttpStreamLoader HttpStreamLoaders}.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * Every loader this factory builds shares one cache, so equal urls are deduplicated across
     * them.
     */
    private final ModelLoaderCache<GlideUrl, GlideUrl> modelCache =
        new ModelLoaderCache<>(500L);

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpStreamLoader(modelCache);
    }
  }
}
