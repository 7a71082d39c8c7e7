/*
 * Visual element with an optional animation list; the short constructor makes a video on track 1,
 * and subclasses pass their own type.
 */
package com.dorvitec.api.bean.videoshare;

import java.util.ArrayList;
import java.util.List;

public class VideoElement extends Element {
  public List<Animation> animations;
  public VideoElement(String source,boolean useDefaultAnimation) {
    this("video",1, source, useDefaultAnimation);
  }

  public VideoElement(String type, int track, String source,boolean useDefaultAnimation) {
    super(type, track, source);
    // When useDefaultAnimation is false, animations stays null rather than empty, so readers must
    // check for null.
    if(useDefaultAnimation){
      animations = new ArrayList<>();
      animations.add(Animation.defaultOne);
    }
  }
}
