/*
 * Base for timeline elements: type name, track and source, fixed at construction; subclasses put
 * visuals on track 1 and audio on 2.
 */
package com.dorvitec.api.bean.videoshare;

public abstract class Element {
  public final String type;
  public final int track;
  public final String source;

  public Element(String type, int track, String source) {
    this.type = type;
    this.track = track;
    this.source = source;
  }
}
