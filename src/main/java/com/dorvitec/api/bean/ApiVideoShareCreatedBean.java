/*
 * Carries the id and url of a created video share as two public strings.
 */
package com.dorvitec.api.bean;

public final class ApiVideoShareCreatedBean {
  public String id;
  public String url;
}
