package com.netease.vshow.android;

/**
 * View ids for layout lookups such as findViewById, one int per named view. Every field is a
 * compile-time constant (static final int with a literal), so javac copies the value into each
 * class that reads it. If these numbers change, every referencing class must be recompiled, or it
 * keeps using the old id. The values follow Android's 0xPPTTEEEE resource id layout: package byte,
 * type byte, then a 16-bit entry index. They can be renumbered whenever resources are added or
 * removed. Never store them, send them, or hard-code them anywhere else; always read them through
 * these fields.
 */
public final class R$id {
	/**
	 * Worked split of 2131560307: it is 0x7F0D0773, so package 0x7F, type 0x0D and entry 0x0773
	 * (1907). Every id in this class falls in that same package and type. The lowest is 2131558416
	 * (0x7F0D0010) and the highest is 2131561281 (0x7F0D0B41).
	 */
	public static final int live_gift_pager = 2131560307;
	public static final int live_gift_viewpager_layout = 2131560306;
	public static final int live_gift_number_send_view = 2131560305;
	public static final int live_gift_package_button = 2131560304;
	public static final int live_gift_luckymoney_button = 2131560303;
	public static final int live_gift_advanced_button = 2131560302;
	public static final int live_gift_normal_button = 2131560301;
	public static final int live_gift_top_line = 2131560300;
	/**
	 * Field order here does not follow numeric order. live_gift_blank_view (…298) is declared
	 * before live_gift (…299). Code must not assume that declaration position matches id value.
	 */
	public static final int live_gift_blank_view = 2131560298;
	public static final int live_gift = 2131560299;
	public static final int live_board_push_pull_button = 2131560228;
	public static final int live_board_gift_view = 2131560225;
	public static final int live_board_gift_icon = 2131560230;
	public static final int live_board_gift_info = 2131560231;
	public static final int live_board_gift_nick = 2131560229;
	public static final int live_board_guard_view = 2131560227;
	public static final int live_board_guard_badge_text = 2131560232;
	public static final int live_board_guard_tag = 2131560235;
	public static final int live_board_guard_nick = 2131560236;
	public static final int live_board_guard_avatar = 2131560234;
	public static final int live_board_guard_scroll_view = 2131560237;
	public static final int live_board_guard_guard_view = 2131560238;
	public static final int live_board_high_level_upgrade_user_medal = 2131560242;
	public static final int live_board_high_level_upgrade_user_nick = 2131560241;
	public static final int live_board_high_level_user_enter_nick = 2131560239;
	public static final int live_board_high_level_user_enter_view = 2131560223;
	public static final int live_board_high_level_user_upgrade_view = 2131560224;
	public static final int live_board_promote_guard_view = 2131560222;
	public static final int live_board_promote_guard_info = 2131560243;
	public static final int live_board_sofa_icon_text = 2131560244;
	public static final int live_board_sofa_layout = 2131560245;
	public static final int live_board_sofa_view = 2131560226;
	public static final int live_board_sofa_avatar = 2131560246;
	public static final int live_board_sofa_nick = 2131560247;
	public static final int live_board_sofa_scroll_view = 2131560248;
	public static final int live_board_sofa_sofa_view = 2131560249;
	public static final int live_float_image_layout = 2131560287;
	public static final int live_gift_list = 2131560343;
	public static final int live_gift_layout = 2131560340;
	public static final int live_gift_select_text_view = 2131560342;
	public static final int live_gift_name = 2131561149;
	public static final int live_gift_selected = 2131561150;
	/**
	 * This id sits in the low block (2131558416–2131558517), far from the other live_gift_* ids
	 * near 2131560300. Names that share a prefix do not share a numeric range. Match ids by
	 * equality only, never by range checks.
	 */
	public static final int live_gift_send_btn = 2131558514;
	public static final int live_gift_item_layout = 2131560312;
	public static final int live_gift_right_line = 2131560314;
	public static final int live_gift_tag_image = 2131560315;
	/**
	 * live_gift_item_0 through live_gift_item_7 currently hold the consecutive values
	 * 2131560774–2131560781. Declaring item_1 here, ahead of item_0, does not change that. Any
	 * lookup that computes item_n as item_0 + n depends on the build keeping this run contiguous.
	 * Referencing each field by name avoids that dependency.
	 */
	public static final int live_gift_item_1 = 2131560775;
	public static final int live_gift_selected_image = 2131560316;
	public static final int live_gift_bot_line = 2131560313;
	public static final int live_gift_bottom_line = 2131560371;
	public static final int live_gift_bottom_line2 = 2131560393;
	/**
	 * Base of the live_gift_item_0..7 run: 2131560774 + 7 = 2131560781, the value of
	 * live_gift_item_7.
	 */
	public static final int live_gift_item_0 = 2131560774;
	public static final int live_gift_item_2 = 2131560776;
	public static final int live_gift_item_3 = 2131560777;
	public static final int live_gift_item_4 = 2131560778;
	public static final int live_gift_item_5 = 2131560779;
	public static final int live_gift_item_6 = 2131560780;
	public static final int live_gift_item_7 = 2131560781;
	/**
	 * The number-send ids that follow (…317 through …339) are declared in ascending order with no
	 * gaps. As with every field here, that ordering is only how the current build assigned them.
	 */
	public static final int live_gift_number_send_input_list_select_item_layout = 2131560317;
	public static final int live_gift_select_num_text_view = 2131560319;
	public static final int live_gift_select_layout = 2131560318;
	public static final int live_gift_select_info_text_view = 2131560320;
	public static final int live_gift_select_other_text_view = 2131560321;
	public static final int live_gift_select_line = 2131560322;
	public static final int live_gift_number_send_input_list = 2131560323;
	public static final int live_gift_number_send_main_layout = 2131560324;
	public static final int live_gift_number_send_recharge_layout = 2131560325;
	public static final int live_gift_number_send_recharge = 2131560326;
	public static final int live_gift_number_send_recharge_right_line = 2131560327;
	public static final int live_gift_number_send_bocoin_value = 2131560328;
	public static final int live_gift_number_send_boquan_layout = 2131560329;
	public static final int live_gift_number_send_boquan_value = 2131560330;
	public static final int live_gift_number_send_button = 2131560331;
	public static final int live_gift_number_send_select_num_layout = 2131560332;
	public static final int live_gift_number_send_select_num_x = 2131560333;
	public static final int live_gift_number_send_select_num = 2131560334;
	public static final int live_gift_number_send_input_layout = 2131560335;
	public static final int live_gift_number_send_input_gift_name = 2131560336;
	public static final int live_gift_number_send_input_edit_text = 2131560337;
	public static final int live_gift_number_send_input_send_btn = 2131560338;
	public static final int live_gift_number_send_blank_view = 2131560339;
	/**
	 * live_gift_free_flower_button (…310) is numerically below live_gift_free_flower_progress_view
	 * (…311) but is declared after it. Do not rely on either order.
	 */
	public static final int live_gift_free_flower_layout = 2131560309;
	public static final int live_gift_free_flower_progress_view = 2131560311;
	public static final int live_gift_free_flower_button = 2131560310;
	public static final int live_follow_text = 2131560903;
	public static final int live_cover = 2131560679;
	public static final int live_audiences_list = 2131560734;
	public static final int live_audiences_grid = 2131560735;
	public static final int live_contribute_rank = 2131560736;
	public static final int live_contribute_rank_title = 2131560737;
	public static final int live_contribute_rank_num = 2131560738;
	public static final int live_contribute_rank_image = 2131560739;
	public static final int live_flower_text = 2131560905;
	/**
	 * live_gift_free_flower_view (2131560428) is a different id from live_gift_free_flower_layout
	 * and live_gift_free_flower (2131558504). Each name identifies its own view, even though the
	 * names overlap.
	 */
	public static final int live_gift_free_flower_view = 2131560428;
	public static final int live_anchor_top = 2131560204;
	public static final int live_emoji_bottom_point = 2131558484;
	public static final int live_chat_message_point_image = 2131560260;
	public static final int live_audiences = 2131560799;
	public static final int live_danmu_layout = 2131560808;
	public static final int live_anchor_desc_mix = 2131560205;
	public static final int live_anchor_desc_focus_textview = 2131558423;
	public static final int live_anchor_desc_focus_relativelayout = 2131558422;
	public static final int live_anchor_desc_focus_image = 2131558421;
	public static final int live_anchor_desc_focus = 2131558420;
	public static final int live_anchor_desc_intro = 2131558425;
	public static final int live_anchor_desc_city = 2131558418;
	public static final int live_anchor_desc_province = 2131558431;
	public static final int live_anchor_desc_gender = 2131558424;
	public static final int live_anchor_desc_age = 2131558416;
	public static final int live_anchor_desc_middle = 2131558429;
	/**
	 * These ad ids share a prefix but span separate numeric areas (2131559062, 2131559098,
	 * 2131561125). Nothing here groups them by value.
	 */
	public static final int live_ad_left_text = 2131559063;
	public static final int live_ad_left_relativeLayout = 2131559062;
	public static final int live_ad_relativeLayout = 2131559098;
	public static final int live_ad_layout = 2131561125;
	public static final int live_anchor_desc_roomid = 2131558432;
	public static final int live_anchor_desc_livetime_image = 2131558428;
	public static final int live_anchor_desc_livetime = 2131558427;
	public static final int live_anchor_desc_nick = 2131558430;
	public static final int live_anchor_desc_level = 2131558426;
	public static final int live_anchor_desc_upgrade_text_level = 2131558434;
	public static final int live_anchor_desc_upgrade = 2131558433;
	public static final int live_anchor_desc_avatar = 2131558417;
	public static final int live_anchor_desc_float = 2131558419;
	public static final int live_anchor_notification_nick = 2131558437;
	public static final int live_anchor_notification_desc = 2131558436;
	public static final int live_anchor_notification_avatar = 2131558435;
	public static final int live_anchor_name_layout = 2131561135;
	public static final int live_anchor_avatar = 2131561136;
	public static final int live_bobi = 2131561165;
	public static final int live_anchor_upgrade_text = 2131558438;
	public static final int live_gift_count = 2131561162;
	public static final int live_gift_count_layout = 2131561160;
	public static final int live_gift_count_quantifier = 2131561161;
	public static final int live_gift_count_list = 2131561166;
	public static final int live_gift_sent = 2131561159;
	public static final int live_advanced_gift = 2131561157;
	public static final int live_free_gift_guide_layout = 2131561158;
	public static final int live_gift_tab_layout = 2131561155;
	public static final int live_festival_top_skin = 2131559061;
	public static final int live_anchor_name = 2131559077;
	public static final int live_anchor_location = 2131559081;
	public static final int live_content_layout = 2131559082;
	public static final int live_audience_admin_btn = 2131558439;
	public static final int live_audio_view = 2131559137;
	public static final int live_audio_close_button = 2131560219;
	public static final int live_audio_view_blank = 2131560218;
	public static final int live_audio_room_id = 2131560217;
	public static final int live_audio_live_image_view = 2131560216;
	public static final int live_audio_anchor_nick = 2131560215;
	public static final int live_audio_anchor_avatar = 2131560214;
	public static final int live_audience_expand_list_view = 2131558441;
	public static final int live_audience_avatar = 2131558440;
	public static final int live_audience_list_view = 2131558443;
	public static final int live_audience_nick = 2131558444;
	public static final int live_audience_level = 2131558442;
	public static final int live_audience_other_btn = 2131558445;
	public static final int live_audience_order_song_btn = 2131560206;
	public static final int live_audience_followed_count = 2131560207;
	public static final int live_audience_charisma = 2131560208;
	public static final int live_audience_btn = 2131560897;
	public static final int live_audience_radio_group = 2131558447;
	public static final int live_audiences_layout = 2131560800;
	public static final int live_audience_pager = 2131558446;
	public static final int live_anchor_love_layout = 2131560902;
	public static final int live_audiences_live_tag = 2131561281;
	public static final int live_audience_upgrade_bar = 2131560210;
	public static final int live_anchor_location_icon = 2131559080;
	public static final int live_audiences_anchor_follow = 2131560733;
	public static final int live_audiences_anchor_num = 2131560732;
	public static final int live_audiences_anchor_num_layout = 2131560731;
	public static final int live_audience_experience = 2131560209;
	public static final int live_audience_index = 2131560211;
	public static final int live_audience_current = 2131560212;
	public static final int live_audience_item_divider = 2131560213;
	public static final int live_audiences_anchor_level = 2131560730;
	public static final int live_audiences_anchor_avatar = 2131560729;
	public static final int live_audiences_anchor_layout = 2131560728;
	public static final int live_audiences_content = 2131560727;
	/**
	 * live_back (2131560859) and live_back_imageview (2131560466) are unrelated values. A similar
	 * name does not imply adjacent ids.
	 */
	public static final int live_back = 2131560859;
	public static final int live_board_content_layout = 2131560221;
	public static final int live_board_image_layout = 2131560233;
	public static final int live_back_imageview = 2131560466;
	public static final int live_board_layout = 2131560189;
	public static final int live_board_svip_frame = 2131560240;
	public static final int live_audience_text = 2131560904;
	public static final int live_float_bottom_layout = 2131560038;
	public static final int live_bottom_fragment = 2131558458;
	public static final int live_bottom = 2131558457;
	public static final int live_bottom_viewpager = 2131558459;
	/**
	 * The mixed-case prefix live_beForbidden_ is part of the field names. It must match the
	 * declared view ids exactly. live_beforbidden_title, all lower case, is a separate field.
	 */
	public static final int live_beForbidden_msg_confirm = 2131558448;
	public static final int live_beForbidden_msg_content = 2131558449;
	public static final int live_beForbidden_msg_content_title = 2131558450;
	public static final int live_beForbidden_msg_middle = 2131558451;
	public static final int live_beForbidden_msg_top = 2131558452;
	public static final int live_beforbidden_title = 2131560220;
	public static final int live_bekicked_msg_confirm = 2131558453;
	public static final int live_bekicked_msg_content = 2131558454;
	public static final int live_bekicked_msg_middle = 2131558455;
	public static final int live_bekicked_msg_top = 2131558456;
	public static final int live_center_text = 2131560100;
	public static final int live_center_red = 2131560101;
	public static final int live_center_title = 2131561001;
	public static final int live_center_playing = 2131560698;
	public static final int live_ceremony_rank = 2131560259;
	public static final int live_ceremony_activity = 2131560258;
	public static final int live_chat_other_message_content = 2131558467;
	public static final int live_chat_other_message_sendtime = 2131558468;
	public static final int live_chat_other_message_useravatar = 2131558469;
	public static final int live_chat_other_content_relativelayout = 2131558466;
	public static final int live_chat_other_lucky_money_content_relativelayout = 2131560265;
	public static final int live_chat_own_message_content = 2131558470;
	public static final int live_chat_own_message_sendtime = 2131558471;
	public static final int live_chat_own_message_useravatar = 2131558472;
	public static final int live_chat_punch_broadcast_content_2 = 2131560264;
	public static final int live_chat_punch_broadcast_content_1 = 2131560263;
	public static final int live_chat_punch_broadcast_content_layout = 2131560262;
	public static final int live_chat_own_message_sender = 2131560273;
	public static final int live_chat_other_message_content_2 = 2131560272;
	public static final int live_chat_other_message_content_layout = 2131560270;
	public static final int live_chat_other_message_content_1 = 2131560271;
	public static final int live_chat_other_message_sender = 2131560269;
	public static final int live_chat_lucky_money_broadcast_content_layout = 2131560267;
	public static final int live_chat_lucky_money_broadcast_content_2 = 2131560268;
	public static final int live_chat_lucky_money_broadcast_content_1 = 2131560266;
	public static final int live_chat_boardcast_travel = 2131558465;
	public static final int live_chat_boardcast_message_travel_relativelayout = 2131558464;
	public static final int live_chat_boardcast_message_sendtime = 2131558463;
	public static final int live_chat_boardcast_message_icon = 2131558462;
	public static final int live_chat_boardcast_message_content1 = 2131558461;
	public static final int live_chat_boardcast_message_content = 2131558460;
	public static final int live_chat_gift_fragment = 2131559096;
	public static final int live_chat_layout = 2131560261;
	public static final int live_close_imageview = 2131560169;
	/**
	 * live_close_image (…766) and live_close_imageview (…169) are two distinct ids. Swapping them
	 * finds a different view, or none, at lookup time.
	 */
	public static final int live_close_image = 2131560766;
	public static final int live_combo = 2131560805;
	public static final int live_combo_layout = 2131560806;
	public static final int live_combo_animation_fragment = 2131559094;
	public static final int live_gift_combo_view_bg_layout = 2131560921;
	public static final int live_gift_combo_view_gift_layout = 2131560926;
	public static final int live_gift_combo_viewgroup = 2131560740;
	public static final int live_components = 2131560797;
	public static final int live_contribute_close = 2131560901;
	public static final int live_contribute_current_btn = 2131558473;
	public static final int live_contribute_content_layout = 2131560896;
	public static final int live_contribute_pager = 2131558474;
	public static final int live_contribute_radio_group = 2131558475;
	public static final int live_contribute_framelayout = 2131560284;
	public static final int live_contribute_rank_avatar = 2131558476;
	public static final int live_contribute_rank_item_divider = 2131560286;
	public static final int live_contribute_rank_index = 2131560285;
	public static final int live_contribute_rank_wealth = 2131558480;
	public static final int live_contribute_rank_score = 2131558479;
	public static final int live_contribute_rank_nick = 2131558478;
	public static final int live_contribute_rank_level = 2131558477;
	public static final int live_contribute_rank_content = 2131560930;
	public static final int live_contribute_weekly_btn = 2131558481;
	public static final int live_count = 2131561009;
	public static final int live_count_layout = 2131561008;
	public static final int live_countdown = 2131560741;
	/**
	 * live_danmu (2131560807) stands apart from the numbered live_danmu1..4. Those four currently
	 * occupy the consecutive values 2131560743–2131560746, and the same contiguity caveat as
	 * live_gift_item_0..7 applies.
	 */
	public static final int live_danmu = 2131560807;
	/**
	 * First of the live_danmu1..4 run: 2131560743 + 3 = 2131560746, the value of live_danmu4.
	 */
	public static final int live_danmu1 = 2131560743;
	public static final int live_danmu2 = 2131560744;
	public static final int live_danmu3 = 2131560745;
	public static final int live_danmu4 = 2131560746;
	/**
	 * The live_diamonds_* ids cluster between 2131559801 and 2131559828. They are declared
	 * alphabetically here, not in value order.
	 */
	public static final int live_diamonds_animation_layout = 2131559811;
	public static final int live_diamonds_countdown_image = 2131559809;
	public static final int live_diamonds_countdown_layout = 2131559808;
	public static final int live_diamonds_countdown_text = 2131559810;
	public static final int live_diamonds_desc_image = 2131559815;
	public static final int live_diamonds_desc_layout = 2131559814;
	public static final int live_diamonds_diamonds_image = 2131559813;
	public static final int live_diamonds_edit_text = 2131559824;
	public static final int live_diamonds_intro_image = 2131559803;
	public static final int live_diamonds_intro_image_layout = 2131559802;
	public static final int live_diamonds_intro_layout = 2131559801;
	public static final int live_diamonds_num_select_hint1 = 2131559825;
	public static final int live_diamonds_num_select_hint2 = 2131559826;
	public static final int live_diamonds_num_select_layout = 2131559823;
	public static final int live_diamonds_quit_btn = 2131559805;
	public static final int live_diamonds_send_hint1 = 2131559821;
	public static final int live_diamonds_send_hint2 = 2131559822;
	public static final int live_diamonds_send_layout = 2131559820;
	public static final int live_diamonds_sendgift_image = 2131559818;
	public static final int live_diamonds_sendgift_image_layout = 2131559817;
	public static final int live_diamonds_sendgift_layout = 2131559816;
	public static final int live_diamonds_sendgift_quit_btn = 2131559828;
	public static final int live_diamonds_shake_image = 2131559807;
	public static final int live_diamonds_shake_layout = 2131559806;
	public static final int live_diamonds_shake_result_text = 2131559819;
	public static final int live_diamonds_surfaceview = 2131559812;
	public static final int live_diamonds_wanna_shake_btn = 2131559804;
	public static final int live_edit_message = 2131558482;
	public static final int live_edit_name_et = 2131560709;
	public static final int live_edit_name_layout = 2131560708;
	public static final int live_edit_name_tip = 2131560710;
	public static final int live_edittext_hint_del_image = 2131558483;
	public static final int live_emoji_face_image = 2131558485;
	public static final int live_emoji_image = 2131558486;
	public static final int live_emoji_viewpager = 2131558487;
	public static final int live_emoji_window = 2131558488;
	public static final int live_exit_downcount_iv = 2131560742;
	public static final int live_exit_loading_animation = 2131560861;
	public static final int live_exit_pause = 2131560858;
	public static final int live_exit_yes = 2131560860;
	public static final int live_finish = 2131560747;
	public static final int live_finish_back = 2131560759;
	public static final int live_finish_back_tip = 2131560762;
	public static final int live_finish_certificate = 2131560761;
	public static final int live_finish_content = 2131560750;
	public static final int live_finish_follow = 2131560760;
	public static final int live_finish_title = 2131560748;
	public static final int live_finish_tv_money = 2131560756;
	public static final int live_finish_tv_money_num = 2131560757;
	public static final int live_finish_tv_money_unit = 2131560758;
	public static final int live_finish_tv_time = 2131560751;
	public static final int live_finish_tv_time_h = 2131560752;
	public static final int live_finish_tv_time_h_unit = 2131560753;
	public static final int live_finish_tv_time_min = 2131560754;
	public static final int live_finish_tv_time_min_unit = 2131560755;
	public static final int live_finish_tv_title = 2131560749;
	public static final int live_float_guard_nick = 2131560291;
	public static final int live_float_guard_king_tag = 2131560290;
	public static final int live_float_guard_tag = 2131560289;
	public static final int live_float_guard_avatar = 2131560288;
	public static final int live_float_sofa_nick = 2131560295;
	public static final int live_float_sofa_layout = 2131560292;
	public static final int live_float_sofa_avatar = 2131560294;
	public static final int live_float_sofa_background = 2131560293;
	public static final int live_gift_send_name = 2131560345;
	public static final int live_gift_send_ll = 2131560344;
	public static final int live_gift_send = 2131560789;
	/**
	 * live_gift_pager_grid_view (…341) and live_gift_pager_layout (…787) both differ from
	 * live_gift_pager (…307). Each is a separate view id.
	 */
	public static final int live_gift_pager_grid_view = 2131560341;
	public static final int live_gift_pager_layout = 2131560787;
	public static final int live_function_camera_switch = 2131560955;
	public static final int live_function_share_weibo = 2131560957;
	public static final int live_function_share_wechat = 2131560959;
	public static final int live_function_share_timeline = 2131560958;
	public static final int live_functions_layout = 2131560804;
	public static final int live_functions = 2131560803;
	public static final int live_function_camera_flashlight = 2131560956;
	public static final int live_gift_special_text = 2131558516;
	public static final int live_gift_price_text_view = 2131558513;
	public static final int live_gift_normal_grid_view = 2131558509;
	public static final int live_gift_number_send_list_view = 2131560308;
	public static final int live_gift_special_grid_view = 2131558515;
	public static final int live_gift_package_text = 2131558512;
	public static final int live_gift_package_grid_view = 2131558511;
	public static final int live_gift_normal_text = 2131558510;
	public static final int live_gift_name_text_view = 2131558508;
	public static final int live_gift_image_view = 2131558507;
	/**
	 * The live_gift_* ids from here down through live_gift_advanced_text occupy the low block
	 * (2131558489–2131558516). They are declared mostly in descending value order, unlike the
	 * fields above.
	 */
	public static final int live_gift_grid_view = 2131558506;
	public static final int live_gift_image = 2131560768;
	public static final int live_gift_tips = 2131560783;
	public static final int live_gift_consume = 2131560782;
	public static final int live_gift_chosen = 2131560785;
	public static final int live_gift_free_text = 2131558505;
	public static final int live_gift_free_flower = 2131558504;
	public static final int live_gift_fragment = 2131558503;
	public static final int live_gift_expand_list_view = 2131558502;
	public static final int live_gift_edit_text = 2131558501;
	public static final int live_gift_dialog_title_price = 2131558500;
	public static final int live_gift_dialog_title_name = 2131558499;
	public static final int live_gift_dialog_title = 2131558498;
	public static final int live_gift_dialog_radio_one = 2131558497;
	public static final int live_gift_dialog_radio_ok = 2131558496;
	public static final int live_gift_dialog_radio_kiss = 2131558495;
	public static final int live_gift_dialog_radio_heart = 2131558494;
	public static final int live_gift_dialog_radio_group = 2131558493;
	public static final int live_gift_dialog_radio_custom = 2131558492;
	public static final int live_gift_dialog_close = 2131558491;
	public static final int live_gift_continue = 2131560784;
	public static final int live_gift_animation = 2131560809;
	public static final int live_gift_animation_layout = 2131559095;
	public static final int live_gift_msg_tip = 2131559088;
	public static final int live_gift_num_list = 2131559827;
	public static final int live_gift_advanced_grid_view = 2131558489;
	public static final int live_gift_advanced_text = 2131558490;
	public static final int live_guide_follow_tip = 2131560192;
	public static final int live_guide_follow = 2131560191;
	/**
	 * live_guide_background (2131558517) is the highest value in the low block that starts at
	 * 2131558416.
	 */
	public static final int live_guide_background = 2131558517;
}
