package com.netease.vshow.android;

/**
 * Each constant is an Android resource ID for a dimension value, not the dimension itself. Pass it
 * to Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset to get a size for
 * the current screen density and configuration. The fields are static final ints with constant
 * initializers, so javac copies their values into every class that reads them. If an ID changes
 * here, any class compiled against the old value keeps the old number until it is recompiled. Edit
 * the resource files and rebuild everything together; do not hand-edit a value in this class.
 * Every ID in this class shares the upper bytes 0x7f07, the package and type part of a resource
 * ID. Only the low 16 bits differ from entry to entry, so two dimensions never share an ID here.
 */
public final class R$dimen
{
    /**
     * The fields are listed by name, not by ID. This one is 0x7f07004f while the entry two lines
     * below is 0x7f07003f, so nearby names say nothing about nearby IDs. Never compute one ID from
     * another by adding an offset.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07004f;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070050;
    public static final int abc_action_bar_default_height_material = 0x7f07003f;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070051;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070052;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070154;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070155;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070156;
    public static final int abc_action_bar_progress_bar_size = 0x7f070040;
    public static final int abc_action_bar_stacked_max_height = 0x7f070157;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070158;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070159;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07015a;
    public static final int abc_action_button_min_height_material = 0x7f07015b;
    public static final int abc_action_button_min_width_material = 0x7f07015c;
    public static final int abc_action_button_min_width_overflow_material = 0x7f07015d;
    /**
     * This is the lowest entry index in the class, 0x7f070000. The IDs are only handles into the
     * resource table, so a small index says nothing about the size of the dimension it names.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
    public static final int abc_button_inset_horizontal_material = 0x7f07015e;
    public static final int abc_button_inset_vertical_material = 0x7f07015f;
    public static final int abc_button_padding_horizontal_material = 0x7f070160;
    public static final int abc_button_padding_vertical_material = 0x7f070161;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070162;
    /**
     * The camelCase name is kept exactly as the resource is named. Renaming this field without
     * renaming the resource breaks the link between the two.
     */
    public static final int abc_config_prefDialogWidth = 0x7f070043;
    public static final int abc_control_corner_material = 0x7f070163;
    public static final int abc_control_inset_material = 0x7f070164;
    public static final int abc_control_padding_material = 0x7f070165;
    public static final int abc_dialog_fixed_height_major = 0x7f070044;
    public static final int abc_dialog_fixed_height_minor = 0x7f070045;
    public static final int abc_dialog_fixed_width_major = 0x7f070046;
    public static final int abc_dialog_fixed_width_minor = 0x7f070047;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f070166;
    public static final int abc_dialog_min_width_major = 0x7f070048;
    public static final int abc_dialog_min_width_minor = 0x7f070049;
    public static final int abc_dialog_padding_material = 0x7f070167;
    public static final int abc_dialog_padding_top_material = 0x7f070168;
    public static final int abc_disabled_alpha_material_dark = 0x7f070169;
    public static final int abc_disabled_alpha_material_light = 0x7f07016a;
    public static final int abc_dropdownitem_icon_width = 0x7f07016b;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07016c;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07016d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07016e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07016f;
    public static final int abc_edit_text_inset_top_material = 0x7f070170;
    public static final int abc_floating_window_z = 0x7f070171;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070172;
    public static final int abc_panel_menu_list_width = 0x7f070173;
    public static final int abc_progress_bar_height_material = 0x7f070174;
    public static final int abc_search_view_preferred_height = 0x7f070175;
    public static final int abc_search_view_preferred_width = 0x7f070176;
    public static final int abc_seekbar_track_background_height_material = 0x7f070177;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070178;
    public static final int abc_select_dialog_padding_start_material = 0x7f070179;
    public static final int abc_switch_padding = 0x7f07005b;
    public static final int abc_text_size_body_1_material = 0x7f07017a;
    public static final int abc_text_size_body_2_material = 0x7f07017b;
    public static final int abc_text_size_button_material = 0x7f07017c;
    public static final int abc_text_size_caption_material = 0x7f07017d;
    public static final int abc_text_size_display_1_material = 0x7f07017e;
    public static final int abc_text_size_display_2_material = 0x7f07017f;
    public static final int abc_text_size_display_3_material = 0x7f070180;
    public static final int abc_text_size_display_4_material = 0x7f070181;
    public static final int abc_text_size_headline_material = 0x7f070182;
    public static final int abc_text_size_large_material = 0x7f070183;
    public static final int abc_text_size_medium_material = 0x7f070184;
    public static final int abc_text_size_menu_header_material = 0x7f070185;
    public static final int abc_text_size_menu_material = 0x7f070186;
    public static final int abc_text_size_small_material = 0x7f070187;
    public static final int abc_text_size_subhead_material = 0x7f070188;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070041;
    public static final int abc_text_size_title_material = 0x7f070189;
    public static final int abc_text_size_title_material_toolbar = 0x7f070042;
    /**
     * This field shares its name with a common theme attribute, but it is a separate dimension
     * resource with its own ID. Reading it through R$dimen gives this dimension, not the attribute
     * from the theme.
     */
    public static final int actionBarSize = 0x7f07009d;
    public static final int activity_back_padding_left = 0x7f07009e;
    public static final int activity_back_padding_right = 0x7f07009f;
    public static final int activity_horizontal_margin = 0x7f07005c;
    public static final int activity_horizontal_padding = 0x7f07018a;
    public static final int activity_title_text_size = 0x7f0700a0;
    public static final int activity_vertical_margin = 0x7f07018b;
    public static final int activity_vertical_padding = 0x7f07018c;
    public static final int app_alarm_remind_fragment_height = 0x7f07005d;
    public static final int back_btn_size = 0x7f07018d;
    public static final int bocoin_text_size = 0x7f07018e;
    public static final int charge_content_bobi_text_size = 0x7f07005e;
    public static final int charge_content_bobi_text_unit_size = 0x7f07005f;
    public static final int charge_content_more_text_size = 0x7f070060;
    public static final int charge_content_rmb_text_size = 0x7f070061;
    public static final int charge_layout_content_padding = 0x7f070062;
    public static final int charge_layout_gift_current_height = 0x7f070063;
    public static final int charge_layout_gift_current_width = 0x7f070064;
    public static final int charge_layout_gift_height = 0x7f070065;
    public static final int charge_layout_gift_other_width = 0x7f070066;
    public static final int charge_layout_gift_othert_height = 0x7f070067;
    /**
     * Despite "weight" in the name, this is a dimension resource. getDimension returns it as a
     * float after any unit scaling, so a caller that wants a layout weight must handle the
     * conversion itself.
     */
    public static final int charge_layout_more_button_weight = 0x7f070068;
    public static final int charge_layout_more_height = 0x7f070069;
    public static final int charge_title_bar_back_margin_bottom = 0x7f07006a;
    public static final int charge_title_bar_back_margin_left = 0x7f07006b;
    public static final int charge_title_bar_back_margin_right = 0x7f07006c;
    public static final int charge_title_bar_back_margin_top = 0x7f07006d;
    public static final int chat_create_message_emoji_width = 0x7f07018f;
    public static final int chat_create_message_image_width = 0x7f070190;
    public static final int chat_create_message_send_message_width = 0x7f070191;
    public static final int chat_group_conversation_small_text_size = 0x7f070192;
    public static final int chat_group_conversation_text_size = 0x7f070193;
    public static final int chat_group_intro_text_size = 0x7f070194;
    public static final int chat_group_rec_text_size = 0x7f070195;
    public static final int chat_message_emoji_height = 0x7f070196;
    public static final int chat_message_flow_ima_max_width = 0x7f070197;
    public static final int chat_message_user_badge_height = 0x7f070198;
    public static final int common_load_text_size = 0x7f070199;
    public static final int cycle_pager_banner_video_item_height = 0x7f0700a1;
    public static final int cycle_pager_banner_video_item_width = 0x7f0700a2;
    public static final int cycle_pager_padding = 0x7f0700a3;
    public static final int design_appbar_elevation = 0x7f07019a;
    public static final int design_bottom_sheet_modal_elevation = 0x7f07019b;
    public static final int design_bottom_sheet_modal_peek_height = 0x7f07019c;
    public static final int design_fab_border_width = 0x7f07019d;
    public static final int design_fab_elevation = 0x7f07019e;
    public static final int design_fab_image_size = 0x7f07019f;
    public static final int design_fab_size_mini = 0x7f0701a0;
    public static final int design_fab_size_normal = 0x7f0701a1;
    public static final int design_fab_translation_z_pressed = 0x7f0701a2;
    public static final int design_navigation_elevation = 0x7f0701a3;
    public static final int design_navigation_icon_padding = 0x7f0701a4;
    public static final int design_navigation_icon_size = 0x7f0701a5;
    public static final int design_navigation_max_width = 0x7f070053;
    public static final int design_navigation_padding_bottom = 0x7f0701a6;
    public static final int design_navigation_separator_vertical_padding = 0x7f0701a7;
    public static final int design_snackbar_action_inline_max_width = 0x7f070054;
    public static final int design_snackbar_background_corner_radius = 0x7f070055;
    public static final int design_snackbar_elevation = 0x7f0701a8;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070056;
    public static final int design_snackbar_max_width = 0x7f070057;
    public static final int design_snackbar_min_width = 0x7f070058;
    public static final int design_snackbar_padding_horizontal = 0x7f0701a9;
    public static final int design_snackbar_padding_vertical = 0x7f0701aa;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070059;
    public static final int design_snackbar_text_size = 0x7f0701ab;
    public static final int design_tab_max_width = 0x7f0701ac;
    public static final int design_tab_scrollable_min_width = 0x7f07005a;
    public static final int design_tab_text_size = 0x7f0701ad;
    public static final int design_tab_text_size_2line = 0x7f0701ae;
    public static final int dialog_mall_purchase_succeeded_content_height = 0x7f0701af;
    public static final int dialog_medal_icon_height = 0x7f0701b0;
    public static final int dialog_white_content_height = 0x7f0701b1;
    public static final int dialog_white_radius = 0x7f0701b2;
    public static final int dialog_with_purchase_succeeded_layout_height = 0x7f0701b3;
    public static final int dialog_with_white_theme_button_layout_height = 0x7f0701b4;
    public static final int dialog_with_white_theme_layout_height = 0x7f0701b5;
    public static final int disabled_alpha_material_dark = 0x7f0701b6;
    public static final int disabled_alpha_material_light = 0x7f0701b7;
    public static final int dynamic_banner_height = 0x7f0700a4;
    public static final int dynamic_mv_head_layout_height = 0x7f0700a5;
    public static final int dynamic_mv_head_layout_sub_height = 0x7f0700a6;
    public static final int dynamic_mv_head_layout_tab_margintop = 0x7f0700a7;
    /**
     * The misspelling "hight" is part of the resource name. Code and XML must use the same
     * spelling, or the reference will not resolve.
     */
    public static final int epaysdk_bank_input_item_hight = 0x7f07004a;
    public static final int epaysdk_bank_tip_textsize = 0x7f07004b;
    public static final int epaysdk_btn_height = 0x7f07004c;
    public static final int epaysdk_psw_height = 0x7f07004d;
    public static final int fab_margin = 0x7f0701b8;
    public static final int feedback_chat_emoji_height = 0x7f0701b9;
    public static final int feedback_chat_send_message_width = 0x7f0701ba;
    public static final int feedback_emoji_window_height = 0x7f0701bb;
    public static final int find_item_height = 0x7f07006e;
    public static final int find_item_icon_margin = 0x7f07006f;
    public static final int find_item_icon_size = 0x7f070070;
    public static final int find_item_line_margin_left = 0x7f070071;
    public static final int find_item_text_size = 0x7f070072;
    public static final int folder_cover_size = 0x7f0701bc;
    public static final int header_footer_left_padding = 0x7f0701bd;
    public static final int header_footer_left_right_padding = 0x7f0701be;
    public static final int header_footer_right_padding = 0x7f0701bf;
    public static final int header_footer_top_bottom_padding = 0x7f0701c0;
    public static final int highlight_alpha_material_colored = 0x7f0701c1;
    public static final int highlight_alpha_material_dark = 0x7f0701c2;
    public static final int highlight_alpha_material_light = 0x7f0701c3;
    public static final int home_browsing_margin_top = 0x7f0700a8;
    public static final int home_divider_height = 0x7f0700a9;
    public static final int home_gold_anchor_avatar_margin_bottom = 0x7f0700aa;
    public static final int home_gold_anchor_avatar_margin_top = 0x7f0700ab;
    public static final int home_gold_anchor_banner_text_size_black = 0x7f0700ac;
    /**
     * The long, repeated name is the resource name as declared, and lookups must match it exactly.
     */
    public static final int home_gold_anchor_banner_text_size_black_text_size_gray = 0x7f0700ad;
    public static final int home_gold_anchor_divider_height = 0x7f0700ae;
    public static final int home_gold_anchor_indicator_marginBottom = 0x7f0700af;
    public static final int home_list_bottom_divider = 0x7f0700b0;
    public static final int home_list_row_anchor_item_margin = 0x7f0700b1;
    public static final int home_list_title_height = 0x7f0700b2;
    public static final int home_list_title_icon_margin = 0x7f0700b3;
    public static final int home_list_title_icon_size = 0x7f0700b4;
    public static final int home_list_title_more_text_size = 0x7f0700b5;
    public static final int home_list_title_title_text_size = 0x7f0700b6;
    public static final int home_list_topic_img_margin = 0x7f0700b7;
    public static final int home_mine_list_icon_margin = 0x7f0700b8;
    public static final int home_mine_list_icon_size = 0x7f0700b9;
    public static final int home_mine_list_item_blank_height = 0x7f0700ba;
    public static final int home_mine_list_item_height = 0x7f0700bb;
    public static final int home_mine_list_more_margin_right = 0x7f0700bc;
    public static final int home_mine_list_title_margin_left = 0x7f0700bd;
    public static final int home_mine_list_title_text_size = 0x7f0700be;
    public static final int home_mine_living_margin_top = 0x7f0700bf;
    public static final int home_mine_recharge_height = 0x7f0700c0;
    public static final int home_mine_text_size_big = 0x7f0700c1;
    public static final int home_mine_text_size_count = 0x7f0700c2;
    public static final int home_mine_text_size_item = 0x7f0700c3;
    public static final int home_mine_text_size_recharge = 0x7f0700c4;
    public static final int home_mine_text_size_small = 0x7f0700c5;
    public static final int home_navigation_height = 0x7f0700c6;
    public static final int home_navigation_padding_bottom = 0x7f0700c7;
    public static final int home_navigation_padding_top = 0x7f0700c8;
    public static final int home_navigation_text_size = 0x7f0700c9;
    public static final int home_rank_content_avatar_margin_left = 0x7f0700ca;
    public static final int home_rank_content_avatar_size = 0x7f0700cb;
    public static final int home_rank_content_blank1_height = 0x7f0700cc;
    public static final int home_rank_content_blank2_height = 0x7f0700cd;
    public static final int home_rank_content_height = 0x7f0700ce;
    public static final int home_rank_content_level_icon_margin_left = 0x7f0700cf;
    public static final int home_rank_content_level_icon_size = 0x7f0700d0;
    public static final int home_rank_content_living_size = 0x7f0700d1;
    public static final int home_rank_content_margin_left = 0x7f0700d2;
    public static final int home_rank_content_nick_margin_left = 0x7f0700d3;
    public static final int home_rank_title_bottom_blank_height = 0x7f0700d4;
    public static final int home_rank_title_icon_size = 0x7f0700d5;
    public static final int home_rank_title_margin_left = 0x7f0700d6;
    public static final int home_rank_title_margin_right = 0x7f0700d7;
    public static final int home_rank_title_top_blank_height = 0x7f0700d8;
    public static final int home_recommend_entrance_count_text_size = 0x7f0700d9;
    public static final int home_recommend_entrance_height = 0x7f0700da;
    public static final int home_recommend_entrance_icon_height = 0x7f0700db;
    public static final int home_recommend_entrance_icon_width = 0x7f0700dc;
    public static final int home_recommend_entrance_text_margin_top = 0x7f0700dd;
    public static final int home_recommend_entrance_text_size = 0x7f0700de;
    public static final int home_recommend_tab_height = 0x7f0700df;
    public static final int home_recommend_tab_indicatior_height = 0x7f0700e0;
    public static final int home_recommend_tab_indicatior_padding = 0x7f0700e1;
    public static final int home_recommend_tab_indicatior_width = 0x7f0700e2;
    public static final int home_tab_bar_height = 0x7f0700e3;
    public static final int home_tab_item_indicator_width = 0x7f0700e4;
    public static final int home_tab_item_margin = 0x7f0700e5;
    public static final int home_tab_item_width = 0x7f0700e6;
    public static final int home_tab_text_size = 0x7f0700e7;
    public static final int image_size = 0x7f0701c4;
    public static final int indicator_corner_radius = 0x7f0701c5;
    public static final int indicator_internal_padding = 0x7f0701c6;
    public static final int indicator_right_padding = 0x7f0701c7;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0701c8;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0701c9;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0701ca;
    public static final int live_arcmenu_menu_margin = 0x7f0701cb;
    /**
     * This entry has a very low index, 0x7f070001, far from live_arcmenu_menu_margin just above
     * it. Do not assume that entries with related names sit next to each other in the ID space.
     */
    public static final int live_arcmenu_menu_radius = 0x7f070001;
    public static final int live_arcmenu_menu_size_add = 0x7f070002;
    public static final int live_arcmenu_menu_width = 0x7f0701cc;
    public static final int live_beforbidden_height = 0x7f0701cd;
    public static final int live_board_guard_badge_text_size = 0x7f070073;
    public static final int live_board_guard_image_size = 0x7f070074;
    public static final int live_board_guard_nick_text_size = 0x7f070075;
    public static final int live_board_height = 0x7f070076;
    public static final int live_bottom_fragment_minHeight = 0x7f0701ce;
    public static final int live_bottom_nav_height = 0x7f0701cf;
    public static final int live_chat_chargegift_height = 0x7f0701d0;
    public static final int live_chat_emoji_height = 0x7f0701d1;
    public static final int live_chat_freegift_height = 0x7f0701d2;
    /**
     * live_chat_message_left1 and live_chat_message_left2 are separate resources with consecutive
     * IDs, 0x7f070003 and 0x7f070004. Code must not build one ID from the other, because
     * regenerating the resources can break that order.
     */
    public static final int live_chat_message_left1 = 0x7f070003;
    public static final int live_chat_message_left2 = 0x7f070004;
    public static final int live_chat_pic_height = 0x7f0701d3;
    public static final int live_combo_bottom_margin_top = 0x7f070077;
    public static final int live_combo_image_height = 0x7f0701d4;
    public static final int live_combo_top_margin_top_advance = 0x7f070078;
    public static final int live_combo_top_margin_top_normal = 0x7f070079;
    public static final int live_common_dialog_text2_size = 0x7f0701d5;
    public static final int live_common_nav_height = 0x7f0701d6;
    public static final int live_diamonds_margin_top = 0x7f070019;
    public static final int live_edit_text_size = 0x7f0701d7;
    public static final int live_emoji_window_height = 0x7f0701d8;
    /**
     * live_float_guard_image_height, live_float_guard_image_size and
     * live_float_guard_image_size_height are three distinct resources with their own IDs. Changing
     * one does not change the others.
     */
    public static final int live_float_guard_image_height = 0x7f070005;
    public static final int live_float_guard_image_size = 0x7f070006;
    public static final int live_float_guard_image_size_height = 0x7f07001a;
    public static final int live_float_guard_padding_left = 0x7f070007;
    /**
     * The numbered live_float_margin_* and live_float_padding_* series run in sequence from
     * 0x7f070008 up to 0x7f070015. Treat them as individual IDs anyway; indexing into the series
     * by arithmetic depends on an ordering that regeneration does not preserve.
     */
    public static final int live_float_margin_right1 = 0x7f070008;
    public static final int live_float_margin_right2 = 0x7f070009;
    public static final int live_float_margin_right3 = 0x7f07000a;
    public static final int live_float_margin_top1 = 0x7f07000b;
    public static final int live_float_margin_top2 = 0x7f07000c;
    public static final int live_float_margin_top3 = 0x7f07000d;
    public static final int live_float_margin_top4 = 0x7f07000e;
    public static final int live_float_margin_top5 = 0x7f07000f;
    public static final int live_float_margin_top6 = 0x7f070010;
    public static final int live_float_margin_top7 = 0x7f070011;
    public static final int live_float_padding_left1 = 0x7f070012;
    public static final int live_float_padding_left2 = 0x7f070013;
    public static final int live_float_padding_right1 = 0x7f070014;
    public static final int live_float_padding_right2 = 0x7f070015;
    public static final int live_float_sofa_left = 0x7f070016;
    public static final int live_gift_margin_height = 0x7f07001b;
    public static final int live_gift_number_send_view_height = 0x7f07007a;
    public static final int live_gift_number_text_size = 0x7f0701d9;
    public static final int live_gift_number_text_size_smaller = 0x7f0701da;
    public static final int live_gift_send_height = 0x7f0701db;
    public static final int live_headlines_right_kick_margin = 0x7f07007b;
    public static final int live_headlines_right_layout_width = 0x7f07007c;
    public static final int live_headlines_shining_margin_left = 0x7f07007d;
    public static final int live_login_hint_margin_top = 0x7f07001c;
    public static final int live_login_register_margin_top = 0x7f07001d;
    public static final int live_login_thirdlogin_margin_top = 0x7f07001e;
    public static final int live_marquee_height = 0x7f0701dc;
    public static final int live_middle_nav_height = 0x7f0701dd;
    public static final int live_middle_nav_paddingLeft = 0x7f0701de;
    public static final int live_middle_nav_paddingRight = 0x7f0701df;
    public static final int live_middle_radio_group_tab_margin_top = 0x7f0701e0;
    public static final int live_middle_rank_radio_group_tab_margin_top = 0x7f0701e1;
    public static final int live_middle_tab_ad_height = 0x7f0701e2;
    public static final int live_middle_tab_height = 0x7f0701e3;
    public static final int live_middle_tab_skin_part_1_height = 0x7f0701e4;
    public static final int live_middle_tab_skin_part_2_height = 0x7f0701e5;
    public static final int live_middle_view_pager_margin_top = 0x7f0701e6;
    public static final int live_song_input_height = 0x7f0701e7;
    public static final int live_speak_flower_textview_textSize = 0x7f0701e8;
    public static final int live_speak_fragment_right_clear_height = 0x7f0701e9;
    public static final int live_speak_nav_height = 0x7f0701ea;
    public static final int live_speak_nav_max_height = 0x7f0701eb;
    public static final int live_userinfo_age_province_city_textSize = 0x7f0701ec;
    /**
     * This dimension is named only "login". Keep the name exactly as it is when referring to it
     * from layouts or code.
     */
    public static final int login = 0x7f07001f;
    public static final int love_avator_marginleft = 0x7f070017;
    public static final int love_avator_margintop = 0x7f070018;
    public static final int love_gift_animation_view_animation_offset = 0x7f07007e;
    public static final int love_gift_animation_view_height = 0x7f07007f;
    public static final int love_gift_animation_view_width = 0x7f070080;
    public static final int love_host_gif_marginleft = 0x7f0701ed;
    public static final int love_host_gif_margintop = 0x7f0701ee;
    public static final int love_lighten_room_layout_height = 0x7f070081;
    public static final int love_lighten_room_layout_width = 0x7f070082;
    public static final int love_select_item_height = 0x7f0701ef;
    public static final int lx_activity_back_padding_left = 0x7f0700e8;
    public static final int lx_activity_back_padding_right = 0x7f0700e9;
    /**
     * "heigh" is spelled this way in the resource name itself.
     */
    public static final int lx_activity_title_bar_heigh = 0x7f0700ea;
    public static final int lx_activity_title_text_size = 0x7f0700eb;
    public static final int lx_dialog_anchor_tips_text_size = 0x7f0700ec;
    public static final int lx_dialog_button_height = 0x7f0700ed;
    public static final int lx_dialog_button_layout_height = 0x7f0700ee;
    public static final int lx_dialog_button_text_size = 0x7f0700ef;
    public static final int lx_dialog_content_height = 0x7f0700f0;
    public static final int lx_dialog_content_text_size = 0x7f0700f1;
    public static final int lx_dialog_content_width = 0x7f070020;
    public static final int lx_dialog_radius = 0x7f0700f2;
    public static final int lx_dialog_title_text_size = 0x7f0700f3;
    public static final int lx_gift_action_layout_divider_height = 0x7f0700f4;
    public static final int lx_gift_action_layout_height = 0x7f0700f5;
    public static final int lx_home_indicator_item_padding = 0x7f0700f6;
    public static final int lx_home_list_item_banner_item_info_height = 0x7f0700f7;
    public static final int lx_home_list_live_item_margin = 0x7f0700f8;
    public static final int lx_home_list_news_item_margin = 0x7f0700f9;
    public static final int lx_home_list_news_item_margin_internal = 0x7f0700fa;
    public static final int lx_home_navigation_bar_bg_height = 0x7f0700fb;
    public static final int lx_home_navigation_bar_height = 0x7f0700fc;
    public static final int lx_home_tab_item_margin = 0x7f0700fd;
    public static final int lx_home_tab_item_width = 0x7f0700fe;
    public static final int lx_live_chat_emoji_height = 0x7f0700ff;
    public static final int lx_live_chat_gift_height = 0x7f070100;
    public static final int lx_live_chat_pic_width = 0x7f070101;
    public static final int lx_live_chat_rank_height = 0x7f070102;
    public static final int lx_live_combo_view_textsize = 0x7f070103;
    public static final int lx_live_danmu_rest_width = 0x7f070104;
    public static final int lx_live_danmu_top_margin = 0x7f070105;
    public static final int lx_live_danmu_total_height = 0x7f070106;
    public static final int lx_live_gift_combo_view_diver = 0x7f070107;
    public static final int lx_live_in_interactive_guide_30s_textsize = 0x7f070083;
    public static final int lx_live_in_interactive_guide_content_textsize = 0x7f070108;
    public static final int lx_live_in_interactive_guide_nick_textsize = 0x7f070109;
    /**
     * The doubled "live_in_live_in" is part of the declared name, and every reference must repeat
     * it verbatim.
     */
    public static final int lx_live_in_live_in_live_knight_null_icon_padding = 0x7f07010a;
    public static final int lx_live_in_live_in_live_knight_null_icon_textsize = 0x7f07010b;
    public static final int lx_live_in_special_view_big_height = 0x7f07010c;
    public static final int lx_live_in_special_view_diver = 0x7f07010d;
    public static final int lx_live_in_special_view_small_height = 0x7f07010e;
    public static final int lx_main_action_layout_height = 0x7f07010f;
    public static final int lx_main_login_account_logo_drawablePadding = 0x7f070110;
    public static final int lx_main_login_account_logo_paddingLeft = 0x7f070111;
    public static final int lx_main_login_auto_item_paddingLeft = 0x7f070112;
    public static final int lx_main_login_pwd_logo_drawablePadding = 0x7f070113;
    public static final int lx_main_login_pwd_logo_paddingLeft = 0x7f070114;
    public static final int lx_mine_button_corner = 0x7f070115;
    public static final int lx_mine_menu_item_height = 0x7f070116;
    public static final int lx_mine_menu_item_margin = 0x7f070117;
    public static final int lx_popupwindow_live_function_width = 0x7f070118;
    public static final int lx_user_card_dialog_default_height = 0x7f070119;
    public static final int lx_user_card_dialog_default_width = 0x7f07011a;
    public static final int lx_user_card_dialog_without_button_height = 0x7f07011b;
    public static final int lx_user_info_avatar_border_width = 0x7f07011c;
    public static final int lx_user_info_avatar_margin_top = 0x7f07011d;
    public static final int lx_user_info_avatar_size = 0x7f07011e;
    public static final int lx_user_info_click_text_size = 0x7f07011f;
    public static final int lx_user_info_layout_height = 0x7f070120;
    public static final int lx_user_info_line_space = 0x7f070121;
    public static final int lx_user_info_nick_text_size = 0x7f070122;
    public static final int lx_user_info_normal_text_size = 0x7f070123;
    public static final int lx_user_info_rank_avatar_margin_left = 0x7f070124;
    public static final int lx_user_info_rank_avatar_size = 0x7f070125;
    public static final int lx_user_info_rank_layout_height = 0x7f070126;
    /**
     * "magin" here and on the next line is the declared spelling of these resources.
     */
    public static final int lx_user_info_rank_magin_left = 0x7f070127;
    public static final int lx_user_info_rank_magin_right = 0x7f070128;
    public static final int lx_user_info_rank_text_size = 0x7f070129;
    public static final int main_anchor_gridview_horizontalSpacing = 0x7f070084;
    public static final int main_anchor_gridview_verticalSpacing = 0x7f070085;
    public static final int main_anchor_indicate_text_margin_left = 0x7f070086;
    public static final int main_anchor_indicate_text_margin_right = 0x7f070087;
    public static final int main_anchor_indicate_text_size = 0x7f070088;
    public static final int main_follow_layout_achor_live_icon_margin_bottom = 0x7f070089;
    public static final int main_follow_layout_content_big_height = 0x7f07008a;
    public static final int main_follow_layout_content_small_height = 0x7f07008b;
    public static final int main_follow_layout_height = 0x7f07008c;
    public static final int main_follow_layout_padding_achor = 0x7f07008d;
    public static final int main_follow_layout_padding_bottom = 0x7f07008e;
    public static final int main_follow_layout_padding_left = 0x7f07008f;
    public static final int main_follow_layout_padding_right = 0x7f070090;
    public static final int main_follow_layout_padding_top = 0x7f070091;
    public static final int main_login_account_logo_drawablePadding = 0x7f070092;
    public static final int main_login_account_logo_paddingLeft = 0x7f070093;
    public static final int main_login_auto_item_paddingLeft = 0x7f070094;
    public static final int main_login_item_marginleft = 0x7f070021;
    public static final int main_login_item_marginright = 0x7f070022;
    public static final int main_login_pwd_logo_drawablePadding = 0x7f070095;
    public static final int main_login_pwd_logo_paddingLeft = 0x7f070096;
    public static final int main_navigator_height = 0x7f0701f0;
    public static final int main_rect_dimension = 0x7f0701f1;
    public static final int main_search_height = 0x7f070023;
    public static final int mall_car_item_bg_height = 0x7f070024;
    public static final int mall_car_item_bg_width = 0x7f070025;
    public static final int mall_car_item_content_img_height = 0x7f070026;
    public static final int mall_car_item_content_img_width = 0x7f070027;
    public static final int mall_car_name = 0x7f0701f2;
    public static final int mall_car_price = 0x7f0701f3;
    public static final int mall_indicator_group_height = 0x7f0701f4;
    public static final int mall_indicator_text_size = 0x7f0701f5;
    public static final int mall_prop_buy_duration_margin_top = 0x7f070028;
    public static final int mall_prop_month_margin_top = 0x7f070029;
    public static final int mall_prop_month_radio_button_height = 0x7f07002a;
    public static final int mall_prop_month_radio_button_width = 0x7f07002b;
    public static final int mall_prop_month_text_size = 0x7f07002c;
    public static final int mall_prop_name = 0x7f0701f6;
    public static final int mall_prop_price_margin_top = 0x7f07002d;
    public static final int mall_prop_price_text_size = 0x7f0701f7;
    public static final int mall_prop_purchase_base_text_size = 0x7f07002e;
    public static final int mall_prop_purchase_button_stroke_width = 0x7f0701f8;
    public static final int mall_prop_purchase_coupon_sign_width = 0x7f07002f;
    public static final int mall_prop_purchase_coupon_text_size = 0x7f070097;
    public static final int mall_titlebar_bocoin = 0x7f0701f9;
    /**
     * menuChildSize, menuFromDegrees and menuToDegrees are all dimension resources. getDimension
     * returns whatever number the resource declares, scaled according to its unit. For values read
     * as angles, the unit in the resource decides whether the number comes back unchanged.
     */
    public static final int menuChildSize = 0x7f0701fa;
    public static final int menuFromDegrees = 0x7f0701fb;
    public static final int menuToDegrees = 0x7f0701fc;
    public static final int mine_avatar_padding_left = 0x7f0701fd;
    public static final int mine_avatar_padding_top = 0x7f0701fe;
    public static final int mine_button_corner = 0x7f0701ff;
    public static final int mine_button_margin_left = 0x7f070200;
    public static final int mine_button_margin_right = 0x7f070201;
    public static final int mine_edit_avatar_image_width = 0x7f070030;
    public static final int mine_edit_button_height = 0x7f070031;
    public static final int mine_follow_pic_height = 0x7f070032;
    public static final int mine_follow_pic_width = 0x7f070033;
    public static final int mine_info_margin_top = 0x7f070034;
    public static final int mine_recharge_button_stroke_width = 0x7f070202;
    public static final int mine_recharge_button_width = 0x7f070035;
    public static final int mine_upper_half_height = 0x7f070036;
    public static final int mine_upper_with_half_height = 0x7f070037;
    public static final int mine_user_name_margin_top = 0x7f070038;
    public static final int ml_gift_action_layout_height = 0x7f070203;
    public static final int ml_indicator_item_padding = 0x7f070204;
    public static final int ml_indicator_layout_height = 0x7f070205;
    public static final int ml_live_gift_count_layout_width = 0x7f070206;
    public static final int ml_live_gift_count_list_height = 0x7f070207;
    public static final int ml_live_gift_count_list_item_text_size = 0x7f070098;
    public static final int ml_live_gift_item_consume_margin_top = 0x7f070208;
    public static final int ml_live_gift_item_image_size = 0x7f070209;
    public static final int ml_live_gift_item_name_margin_top = 0x7f07020a;
    public static final int ml_live_gift_item_progress_size = 0x7f07020b;
    public static final int ml_live_gift_pager_height = 0x7f07020c;
    public static final int ml_live_gift_tab_layout = 0x7f07020d;
    public static final int ml_popup_window_content_layout = 0x7f07020e;
    /**
     * The nexus_float_* entries are distinct resources from the live_float_* entries with the same
     * suffixes, and they have different IDs. Code that picks one of these over the other must
     * refer to each one by name.
     */
    public static final int nexus_float_guard_image_height = 0x7f070099;
    public static final int nexus_float_margin_top5 = 0x7f07009a;
    public static final int nexus_float_margin_top6 = 0x7f07009b;
    public static final int nexus_float_margin_top7 = 0x7f07009c;
    public static final int notification_large_icon_height = 0x7f07020f;
    public static final int notification_large_icon_width = 0x7f070210;
    public static final int notification_subtext_size = 0x7f070211;
    public static final int pay_selector_width = 0x7f07004e;
    public static final int push_margin_height = 0x7f07012a;
    public static final int push_toast_bg_corner = 0x7f07012b;
    public static final int push_toast_height = 0x7f07012c;
    public static final int push_toast_margin = 0x7f07012d;
    public static final int push_toast_margin2 = 0x7f07012e;
    public static final int push_toast_num_padding = 0x7f07012f;
    public static final int push_toast_padding = 0x7f070130;
    public static final int push_toast_text_size = 0x7f070131;
    public static final int recharge_block = 0x7f070212;
    public static final int recharge_button_corner = 0x7f070213;
    public static final int recharge_tip_height = 0x7f070132;
    public static final int search_cancel_text_margin_left = 0x7f070133;
    public static final int search_cancel_text_size = 0x7f070134;
    public static final int search_cancel_text_width = 0x7f070135;
    public static final int search_clear_padding = 0x7f070136;
    public static final int search_clear_size = 0x7f070137;
    public static final int search_edit_text_layout_bg_corner_radius = 0x7f070138;
    public static final int search_edit_text_layout_height = 0x7f070139;
    public static final int search_edit_text_layout_margin = 0x7f07013a;
    public static final int search_edit_text_layout_padding = 0x7f07013b;
    public static final int search_edit_text_padding_right = 0x7f07013c;
    public static final int search_edit_text_text_size = 0x7f07013d;
    public static final int search_icon_margin = 0x7f07013e;
    public static final int search_icon_size = 0x7f07013f;
    public static final int second_page_tab_indicatior_height = 0x7f070140;
    public static final int selectphoto_item_width = 0x7f070039;
    public static final int setting_button_height = 0x7f07003a;
    public static final int setting_button_text_size = 0x7f070214;
    public static final int setting_logout_dialog_content_height = 0x7f070215;
    public static final int setting_logout_dialog_height = 0x7f070216;
    /**
     * "hegiht" is the declared spelling of this resource.
     */
    public static final int sign_in_button_hegiht = 0x7f07003b;
    public static final int sign_in_button_margin_top = 0x7f07003c;
    public static final int sign_in_gift_height = 0x7f07003d;
    public static final int sign_in_gift_width = 0x7f07003e;
    public static final int sign_in_margin = 0x7f070217;
    public static final int smartbar_height = 0x7f070218;
    public static final int space_size = 0x7f070219;
    public static final int ss_dialog_anchor_tips_text_size = 0x7f070141;
    public static final int ss_dialog_button_height = 0x7f070142;
    public static final int ss_dialog_button_layout_height = 0x7f070143;
    public static final int ss_dialog_button_text_size = 0x7f070144;
    public static final int ss_dialog_content_height = 0x7f070145;
    public static final int ss_dialog_content_text_size = 0x7f070146;
    public static final int ss_dialog_content_width = 0x7f070147;
    public static final int ss_dialog_radius = 0x7f070148;
    public static final int ss_dialog_title_text_size = 0x7f070149;
    public static final int ss_gift_action_layout_divider_height = 0x7f07014a;
    public static final int ss_gift_action_layout_height = 0x7f07014b;
    public static final int ss_home_indicator_item_padding = 0x7f07014c;
    public static final int ss_live_chat_gift_height = 0x7f07014d;
    public static final int ss_live_chat_rank_height = 0x7f07014e;
    public static final int ss_popupwindow_live_function_width = 0x7f07014f;
    public static final int title_bar_back_margin_left = 0x7f07021a;
    public static final int title_bar_height = 0x7f07021b;
    public static final int title_bar_text_size = 0x7f07021c;
    public static final int update_text_size = 0x7f07021d;
    /**
     * "componnent" in this name and in the video_* entries below is the declared spelling, and
     * references must match it exactly.
     */
    public static final int video_control_componnent_margin = 0x7f070150;
    public static final int video_height = 0x7f07021e;
    public static final int video_player_componnent_controller_horizontal_height = 0x7f070151;
    public static final int video_player_componnent_portrait_height = 0x7f070152;
    public static final int video_up_reward_componnent_portrait_width = 0x7f070153;

    /**
     * The class only holds static constants, so instances carry no state. This public no-argument
     * constructor has an empty body.
     */
    public R$dimen()
    {
    }
}
