/*
 * Image element on track 1 with a display duration fixed at construction and an optional default
 * animation.
 */
package com.dorvitec.api.bean.videoshare;

public final class ImageElement extends VideoElement {
  public final int duration;

  public ImageElement(String source, int duration, boolean useDefaultAnimation) {
    super("image", 1, source,useDefaultAnimation);
    this.duration = duration;
  }
}
