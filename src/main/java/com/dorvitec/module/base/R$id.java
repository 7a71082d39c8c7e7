/*
 * Holds view ID constants with the 0x7f0a prefix, ascending in field order. An ID only finds a
 * view in a hierarchy whose layout assigns it, so findViewById with an ID that the inflated layout
 * does not use returns null.
 */
package com.dorvitec.module.base;

public final class R$id {
  public static final int back = 0x7f0a009e;

  public static final int bottomSpace = 0x7f0a00af;

  public static final int bottomView = 0x7f0a00b5;

  public static final int btOne = 0x7f0a00c6;

  public static final int btnCancel = 0x7f0a00d0;

  public static final int btnSure = 0x7f0a00d7;

  public static final int button = 0x7f0a00d8;

  public static final int center = 0x7f0a00e7;

  public static final int closeBtn = 0x7f0a00fd;

  public static final int desc = 0x7f0a0140;

  public static final int et = 0x7f0a019c;

  public static final int fcv = 0x7f0a01d9;

  public static final int fill = 0x7f0a01db;

  public static final int headLine = 0x7f0a021c;

  public static final int icon = 0x7f0a0238;

  public static final int ivLogo = 0x7f0a0272;

  public static final int layout = 0x7f0a0281;

  public static final int left = 0x7f0a0289;

  public static final int left_tv = 0x7f0a028d;

  public static final int match_parent = 0x7f0a02bc;

  public static final int numberpicker_input = 0x7f0a032c;

  public static final int padding = 0x7f0a0349;

  public static final int pb = 0x7f0a0355;

  public static final int point = 0x7f0a0362;

  public static final int rcv = 0x7f0a0377;

  public static final int right = 0x7f0a0387;

  public static final int rightButton = 0x7f0a0388;

  public static final int right_tv = 0x7f0a038e;

  public static final int select_bg_view = 0x7f0a03b0;

  public static final int select_bg_view_disable = 0x7f0a03b1;

  public static final int spaceBottom = 0x7f0a03c9;

  public static final int text = 0x7f0a0423;

  public static final int title = 0x7f0a043b;

  public static final int tvContent = 0x7f0a0457;

  public static final int tvHint = 0x7f0a045e;

  public static final int tvName = 0x7f0a0463;

  public static final int tvTitle = 0x7f0a046e;

  /**
   * warp_content and wrap are two separate IDs, 0x7f0a0498 and 0x7f0a04a2, so code that tests for
   * one does not match the other; match_parent and fill are likewise distinct.
   */
  public static final int warp_content = 0x7f0a0498;

  public static final int wrap = 0x7f0a04a2;

  private R$id() {}
}
