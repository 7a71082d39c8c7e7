/*
 * Audio element on track 2 that always loops and keeps a fixed null duration.
 */
package com.dorvitec.api.bean.videoshare;

public class AudioElement extends Element {
  public final boolean loop;
  public final Integer duration = null;

  public AudioElement(String source) {
    super("audio", 2, source);
    loop = true;
  }
}
