/*
 * Holds int identifiers for the color values of this night module, one static final constant per
 * named color. Code passes these numbers to resource lookups and does not use them as colors
 * themselves; the class only carries constants and cannot be instantiated.
 */
package com.dorvitec.module.basenight;

/**
 * Every field is a static final int with a constant initializer, so Java copies the value into
 * each class that reads it; a changed value here only reaches those readers once they are rebuilt
 * as well.
 */
public final class R$color {
    /**
     * Each field holds an identifier, not an ARGB color, so it must be resolved through a color
     * lookup before use; passing it straight to a call that expects a color draws a wrong color
     * instead of raising an error.
     */
    public static final int colorPrimary = 2131099701;
    public static final int colorPrimary_press = 2131099702;
    public static final int color_disable_btn_bg = 2131099710;
    public static final int color_disable_btn_text = 2131099711;
    public static final int color_edit_background = 2131099712;
    public static final int color_edit_background_error = 2131099713;
    public static final int color_edit_board_error = 2131099714;
    public static final int color_edit_board_normal = 2131099715;
    public static final int color_edit_board_select = 2131099716;
    public static final int color_edit_text_hint = 2131099717;
    public static final int color_glide_gray_default = 2131099720;
    public static final int color_glide_gray_default2 = 2131099721;
    public static final int color_hint_text = 2131099723;
    public static final int color_hint_text_on_block = 2131099724;
    public static final int color_line = 2131099725;
    public static final int color_line_on_block = 2131099726;
    public static final int color_line_on_dialog = 2131099727;
    public static final int color_main_btn_bg = 2131099728;
    public static final int color_main_btn_bg_press = 2131099729;
    public static final int color_main_btn_text = 2131099730;
    public static final int color_main_btn_text_press = 2131099731;
    /**
     * Values rise in declaration order but skip numbers: 2131099733 follows 2131099731, so a
     * constant cannot be found by adding one to its neighbour.
     */
    public static final int color_no_valid_text = 2131099733;
    public static final int color_normal_block = 2131099734;
    public static final int color_normal_block0 = 2131099735;
    public static final int color_normal_block1 = 2131099736;
    public static final int color_normal_block2 = 2131099737;
    public static final int color_normal_block3 = 2131099738;
    public static final int color_normal_block4 = 2131099739;
    public static final int color_normal_block5 = 2131099740;
    public static final int color_notify_bg = 2131099741;
    public static final int color_second_btn_bg = 2131099743;
    public static final int color_second_btn_bg_press = 2131099744;
    public static final int color_second_btn_text = 2131099745;
    public static final int color_second_btn_text_press = 2131099746;
    public static final int color_switch_block_bg = 2131099748;
    public static final int color_switch_block_sel_dis_bg = 2131099749;
    public static final int color_switch_block_text = 2131099750;
    public static final int color_switch_block_text_dis = 2131099751;
    public static final int color_switch_block_text_sel = 2131099752;
    public static final int color_switch_block_text_sel_dis = 2131099753;
    public static final int color_tab_text_no_select = 2131099754;
    public static final int color_tab_text_select = 2131099755;
    public static final int color_text_desc = 2131099756;
    public static final int color_text_normal = 2131099757;
    public static final int color_text_normal_press = 2131099759;
    public static final int color_text_reverse = 2131099760;
    public static final int color_text_reverse_press = 2131099761;
    public static final int color_toolbar_background = 2131099764;
    public static final int color_toolbar_text = 2131099765;
    public static final int color_warn_btn_bg = 2131099771;
    public static final int color_warn_btn_bg_press = 2131099772;
    public static final int color_warn_btn_text = 2131099773;
    /**
     * The colorplate_dk_ names jump from 11 to 51 while their values stay consecutive (2131099785,
     * then 2131099786), so the name suffix is not an offset into the values.
     */
    public static final int colorplate_dk_01 = 2131099775;
    public static final int colorplate_dk_02 = 2131099776;
    public static final int colorplate_dk_03 = 2131099777;
    public static final int colorplate_dk_04 = 2131099778;
    public static final int colorplate_dk_05 = 2131099779;
    public static final int colorplate_dk_06 = 2131099780;
    public static final int colorplate_dk_07 = 2131099781;
    public static final int colorplate_dk_08 = 2131099782;
    public static final int colorplate_dk_09 = 2131099783;
    public static final int colorplate_dk_10 = 2131099784;
    public static final int colorplate_dk_11 = 2131099785;
    public static final int colorplate_dk_51 = 2131099786;
    public static final int colorplate_dk_52 = 2131099787;
    public static final int colorplate_dk_53 = 2131099788;
    public static final int colorplate_dk_54 = 2131099789;
    /**
     * windowBackground and windowDialogBackground sit far from the rest, 2131100599 against
     * 2131099789 just above, so they are outside the run of values before them.
     */
    public static final int windowBackground = 2131100599;
    public static final int windowDialogBackground = 2131100600;

    /**
     * The private constructor keeps the class from being instantiated, so all access goes through
     * the static fields.
     */
    private R$color() {
    }
}
