/*
 * Supplies the descriptor-specific steps that UriLoader overrides: opening a read-only
 * AssetFileDescriptor for a Uri through the ContentResolver, reporting AssetFileDescriptor as the
 * data class, and closing the descriptor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens {@link AssetFileDescriptor}s for {@link Uri}s through a {@link ContentResolver}.
 */
public final class AssetFileDescriptorLoader extends UriLoader<AssetFileDescriptor> {
  public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected AssetFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    AssetFileDescriptor assetFileDescriptor = 
            contentResolver.openAssetFileDescriptor(uri, "r");
    // openAssetFileDescriptor can return null, so a null result becomes a FileNotFoundException
    // naming the Uri instead of being passed on.
    if (assetFileDescriptor == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
    return assetFileDescriptor;
  }

  @Override
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @Override
  protected void closeDescriptor(AssetFileDescriptor descriptor) throws IOException {
    descriptor.close();
  }
}
