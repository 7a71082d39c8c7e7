package com.dorvitec.api.bean;

/**
 * The state of a video share being made: its status ("succeeded" once the video is ready) and
 * the video's url.
 */
public final class ApiVideoShareInfoBean {
  public String id;
  public String status;
  public String url;
}
