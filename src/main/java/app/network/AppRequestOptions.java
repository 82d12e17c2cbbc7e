/*
 * Narrows the return type of Glide's RequestOptions builder methods so that chained calls keep
 * this subclass type and callers need no casts. Each override delegates to the superclass and
 * casts what it returns. The superclass still decides whether to change this instance or return a
 * copy, as it does after autoClone. Locking, cloning and option-merging rules therefore behave
 * exactly as in RequestOptions.
 */
package app.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose builder methods return this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
  /**
   * When flag is true, Glide fails the load rather than fetching from the source if no cached copy
   * exists.
   */
  @Override
  public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * The optional variants apply the transformation only to resource types that have a registered
   * transformation. They skip other types without failing, unlike centerCrop and the other
   * non-optional forms.
   */
  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  public AppRequestOptions optionalTransform(Transformation transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  @Override
  public AppRequestOptions optionalTransform(Class resourceClass, Transformation transformation) {
    return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Uses size for both dimensions; for example, override(200) requests a 200 by 200 pixel target.
   */
  @Override
  public AppRequestOptions override(int size) {
    return (AppRequestOptions) super.override(size);
  }

  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public AppRequestOptions placeholder(int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  @Override
  public AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  public AppRequestOptions set(Option option, Object value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions signature(Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  /**
   * Glide accepts multipliers from 0 to 1 and throws IllegalArgumentException otherwise. For
   * example, 0.5 on a 400 by 300 target loads 200 by 150.
   */
  @Override
  public AppRequestOptions sizeMultiplier(float multiplier) {
    return (AppRequestOptions) super.sizeMultiplier(multiplier);
  }

  @Override
  public AppRequestOptions skipMemoryCache(boolean skip) {
    return (AppRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public AppRequestOptions theme(Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  /**
   * The value is in milliseconds and sets the read and write timeout of the HTTP requests that
   * load network images.
   */
  @Override
  public AppRequestOptions timeout(int timeoutMs) {
    return (AppRequestOptions) super.timeout(timeoutMs);
  }

  @Override
  public AppRequestOptions transform(Transformation transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public AppRequestOptions transform(Class resourceClass, Transformation transformation) {
    return (AppRequestOptions) super.transform(resourceClass, transformation);
  }

  /**
   * The given transformations are applied in order, one after another, as a single combined
   * transformation.
   */
  @Override
  public final AppRequestOptions transform(Transformation... transformations) {
    return (AppRequestOptions) super.transform(transformations);
  }

  @Override
  public final AppRequestOptions transforms(Transformation... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  /**
   * Copies every option that is set in options onto this one, so its values replace any already
   * set here.
   */
  @Override
  public AppRequestOptions apply(BaseRequestOptions options) {
    return (AppRequestOptions) super.apply(options);
  }

  @Override
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  /**
   * After this call, each later builder call works on a clone instead of changing this instance,
   * which allows a locked shared options object to be changed.
   */
  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  /**
   * The cast holds because Glide's clone keeps the runtime class, so the copy is still an
   * AppRequestOptions. Every other override relies on the same fact: the superclass returns either
   * this object or such a copy.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions decode(Class resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @Override
  public AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @Override
  public AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  public AppRequestOptions encodeFormat(Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  /**
   * Quality ranges from 0 to 100 and applies when transformed bitmaps are encoded into the disk
   * cache.
   */
  @Override
  public AppRequestOptions encodeQuality(int quality) {
    return (AppRequestOptions) super.encodeQuality(quality);
  }

  @Override
  public AppRequestOptions error(int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @Override
  public AppRequestOptions error(Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @Override
  public AppRequestOptions fallback(int resourceId) {
    return (AppRequestOptions) super.fallback(resourceId);
  }

  @Override
  public AppRequestOptions fallback(Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  public AppRequestOptions format(DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  /**
   * Time is in microseconds; for example, 2000000 selects the frame about two seconds into a
   * video.
   */
  @Override
  public AppRequestOptions frame(long frameTimeMicros) {
    return (AppRequestOptions) super.frame(frameTimeMicros);
  }

  /**
   * Once locked, any further change throws IllegalStateException unless autoClone was called
   * first.
   */
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }
}
