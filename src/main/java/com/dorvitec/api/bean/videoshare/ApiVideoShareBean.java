/*
 * Wraps a Source holding output format, width, height, frame rate and the list of timeline
 * elements.
 */
package com.dorvitec.api.bean.videoshare;

import java.util.List;

public final class ApiVideoShareBean {
  /**
   * Final and created eagerly, so callers fill its fields instead of replacing it.
   */
  public final Source source = new Source();

  public static final class Source {
    public String output_format;
    public int width;
    public int height;
    public int frame_rate;
    public List<Element> elements;
  }
}
