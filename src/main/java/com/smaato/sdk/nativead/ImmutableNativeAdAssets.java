package com.smaato.sdk.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Immutable {@link NativeAdAssets} value. Instances are created through its {@link Builder}.
 */
final class ImmutableNativeAdAssets extends NativeAdAssets {

  /**
   * Every field except images may be null; equals, hashCode and toString handle null for each of
   * them.
   */
  private final String title;
  private final String mraidJs;
  private final String vastTag;
  private final String text;
  private final String sponsored;
  private final String cta;
  private final Image icon;
  private final List<Image> images;
  private final Double rating;

  private ImmutableNativeAdAssets(
  @Nullable String title,
      @Nullable String mraidJs,
      @Nullable String vastTag,
      @Nullable String text,
      @Nullable String sponsored,
      @Nullable String cta,
      @Nullable Image icon,
      List<Image> images,
      @Nullable Double rating) {
    this.title = title;
    this.mraidJs = mraidJs;
    this.vastTag = vastTag;
    this.text = text;
    this.sponsored = sponsored;
    this.cta = cta;
    this.icon = icon;
    // The list is stored as passed, not copied, so changes the caller makes to it later show
    // through images(), equals and hashCode.
    this.images = images;
    this.rating = rating;
  }

  /**
   * Returns the value that was set for the title property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String title() {
    return title;
  }

  /**
   * Returns the value that was set for the mraidJs property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String mraidJs() {
    return mraidJs;
  }

  /**
   * Returns the value that was set for the vastTag property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String vastTag() {
    return vastTag;
  }

  /**
   * Returns the value that was set for the text property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String text() {
    return text;
  }

  /**
   * Returns the value that was set for the sponsored property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String sponsored() {
    return sponsored;
  }

  /**
   * Returns the value that was set for the cta property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public String cta() {
    return cta;
  }

  /**
   * Returns the value that was set for the icon property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public Image icon() {
    return icon;
  }

  /**
   * Returns the value that was set for the required images property.
   */
  @Override
  @NonNull
  public List<Image> images() {
    // Never null, since build() rejects a missing list; it can still be empty.
    return images;
  }

  /**
   * Returns the value that was set for the rating property, or {@code null} if no value was set.
   */
  @Override
  @Nullable
  public Double rating() {
    return rating;
  }

  /**
   * This instance is equal to all instances of {@code NativeAdAssets} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (another == this) {
      return true;
    }
    if (another instanceof NativeAdAssets) {
      NativeAdAssets other = (NativeAdAssets) another;
      // Compares against any NativeAdAssets through its accessors, not only this class, so another
      // implementation with the same values is equal; images needs no null check because build()
      // never lets it be null.
      return (title == null ? other.title() == null : title.equals(other.title()))
          && (mraidJs == null ? other.mraidJs() == null : mraidJs.equals(other.mraidJs()))
          && (vastTag == null ? other.vastTag() == null : vastTag.equals(other.vastTag()))
          && (text == null ? other.text() == null : text.equals(other.text()))
          && (sponsored == null ? other.sponsored() == null : sponsored.equals(other.sponsored()))
          && (cta == null ? other.cta() == null : cta.equals(other.cta()))
          && (icon == null ? other.icon() == null : icon.equals(other.icon()))
          && images.equals(other.images())
          && (rating == null ? other.rating() == null : rating.equals(other.rating()));
    }
    return false;
  }

  /**
   * Returns a hash code computed from all attribute values.
   * @return a hash code value for this object
   */
  @Override
  public int hashCode() {
    // Seeds with 1000003 and multiplies by it between fields, so the same value in a different
    // field (say title "a" versus text "a") changes the hash; nulls add 0.
    int h = 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (mraidJs == null) ? 0 : mraidJs.hashCode();
    h *= 1000003;
    h ^= (vastTag == null) ? 0 : vastTag.hashCode();
    h *= 1000003;
    h ^= (text == null) ? 0 : text.hashCode();
    h *= 1000003;
    h ^= (sponsored == null) ? 0 : sponsored.hashCode();
    h *= 1000003;
    h ^= (cta == null) ? 0 : cta.hashCode();
    h *= 1000003;
    h ^= (icon == null) ? 0 : icon.hashCode();
    h *= 1000003;
    h ^= images.hashCode();
    h *= 1000003;
    h ^= (rating == null) ? 0 : rating.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NativeAdAssets} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Null properties print as "null".
    return "NativeAdAssets{"
        + "title=" + title
        + ", mraidJs=" + mraidJs
        + ", vastTag=" + vastTag
        + ", text=" + text
        + ", sponsored=" + sponsored
        + ", cta=" + cta
        + ", icon=" + icon
        + ", images=" + images
        + ", rating=" + rating
        + "}";
  }

  /**
   * Builds instances of type {@link ImmutableNativeAdAssets ImmutableNativeAdAssets}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  static final class Builder extends NativeAdAssets.Builder {

    /**
     * All fields start as null until a setter runs; a setter may be called again to replace its
     * value before build().
     */
    private String title;
    private String mraidJs;
    private String vastTag;
    private String text;
    private String sponsored;
    private String cta;
    private Image icon;
    private List<Image> images;
    private Double rating;

    /**
     * Sets the value to be used for the {@link NativeAdAssets#title() title} property.
     * @param title The value for {@link NativeAdAssets#title() title}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#mraidJs() mraidJs} property.
     * @param mraidJs The value for {@link NativeAdAssets#mraidJs() mraidJs}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder mraidJs(@Nullable String mraidJs) {
      this.mraidJs = mraidJs;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#vastTag() vastTag} property.
     * @param vastTag The value for {@link NativeAdAssets#vastTag() vastTag}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder vastTag(@Nullable String vastTag) {
      this.vastTag = vastTag;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#text() text} property.
     * @param text The value for {@link NativeAdAssets#text() text}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder text(@Nullable String text) {
      this.text = text;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#sponsored() sponsored} property.
     * @param sponsored The value for {@link NativeAdAssets#sponsored() sponsored}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder sponsored(@Nullable String sponsored) {
      this.sponsored = sponsored;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#cta() cta} property.
     * @param cta The value for {@link NativeAdAssets#cta() cta}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder cta(@Nullable String cta) {
      this.cta = cta;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#icon() icon} property.
     * @param icon The value for {@link NativeAdAssets#icon() icon}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder icon(@Nullable Image icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#images() images} property.
     * @param images The value for {@link NativeAdAssets#images() images}, must not be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder images(List<Image> images) {
      // Checked here as well as in build(), so a null list is rejected at the call that passes it
      // and the stack trace points at the caller.
      if (images == null) {
        throw new NullPointerException("Null images");
      }
      this.images = images;
      return this;
    }

    /**
     * Sets the value to be used for the {@link NativeAdAssets#rating() rating} property.
     * @param rating The value for {@link NativeAdAssets#rating() rating}, can be {@code null}
     * @return This {@code Builder} object
     */
    @Override
    public NativeAdAssets.Builder rating(@Nullable Double rating) {
      this.rating = rating;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNativeAdAssets ImmutableNativeAdAssets}.
     * @return An immutable instance of NativeAdAssets
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public NativeAdAssets build() {
      checkRequiredProperties();
      // Nullable properties left unset reach the instance as null, and the getters return null for
      // them.
      return new ImmutableNativeAdAssets(
          title,
          mraidJs,
          vastTag,
          text,
          sponsored,
          cta,
          icon,
          images,
          rating);
    }

    /**
     * Appends the names of all missing required properties, so one exception lists every gap; only
     * images is required, so the message is at most " images".
     */
    private void checkRequiredProperties() {
      String missing = "";
      if (images == null) {
        missing = missing + " images";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
    }
  }
}
