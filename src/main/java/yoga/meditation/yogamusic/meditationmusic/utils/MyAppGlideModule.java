/*
 * An empty final subclass of BaseGlideModule that adds no members.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import unnamed.BaseGlideModule;

public final class MyAppGlideModule extends BaseGlideModule { }
