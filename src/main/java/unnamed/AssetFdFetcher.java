/*
 * Supplies the asset-specific steps for BaseAssetFetcher. loadResource opens the asset at path
 * through openFd and takes its descriptor, close releases it, and getDataClass reports
 * ParcelFileDescriptor as the produced type.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFdFetcher extends BaseAssetFetcher<ParcelFileDescriptor> {
  public AssetFdFetcher(AssetManager assetManager, String path) {
    super(assetManager, path);
  }

  @Override
  protected ParcelFileDescriptor loadResource(AssetManager assetManager, String path) throws IOException {
    return assetManager.openFd(path).getParcelFileDescriptor();
  }

  @Override
  protected void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
    parcelFileDescriptor.close();
  }

  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
}
