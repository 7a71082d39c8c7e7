/*
 * Video element on track 1 whose duration is set after construction.
 */
package com.dorvitec.api.bean.videoshare;

public class DurationVideoElement extends VideoElement {
  public int duration;

  public DurationVideoElement(String source, boolean useDefaultAnimation) {
    super("video", 1, source,useDefaultAnimation);
  }
}
