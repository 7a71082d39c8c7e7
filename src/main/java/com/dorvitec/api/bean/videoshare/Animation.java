/*
 * Describes an animation on a visual element: when it starts, its type, its duration and whether
 * it acts as a transition.
 */
package com.dorvitec.api.bean.videoshare;

public final class Animation {
  public String time;
  public boolean transition;
  public String type;
  public int duration;
  /**
   * Built once when the class loads (fade, at start, duration 1, transition on); every
   * VideoElement given the default adds this same mutable instance.
   */
  public static Animation defaultOne = defaultCreate();

  private static Animation defaultCreate(){
    Animation animation = new Animation();
    animation.time = "start";
    animation.duration = 1;
    animation.transition = true;
    animation.type = "fade";
    return animation;
  }
}
