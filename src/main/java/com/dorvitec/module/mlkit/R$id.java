/*
 * Holds the integer resource ID of the camera preview view in this module.
 */
package com.dorvitec.module.mlkit;

public final class R$id {
  public static final int previewView = 2131362664;

  private R$id() {}
}
