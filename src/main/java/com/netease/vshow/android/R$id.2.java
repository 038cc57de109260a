package com.netease.vshow.android;

/*
 * Excerpt: this file shows one section of the generated resource identifier class. It holds view identifier constants for the mine, live, rank, report, reward and search screens, and the rest of the class is in other parts.
 */
public final class R$id {
    /**
     * Each constant is the integer that the resource build tool assigned to one view id name. The
     * file is regenerated on every build, so an edit made here is lost. To add, rename or remove
     * an id, change the android:id in the layout or values XML, and callers must go on using the
     * name, never the literal. The fields are static final ints with constant initializers, so
     * javac copies the value into every class that reads them. Callers compiled against an older
     * copy keep the old number until they are recompiled too. The same property lets these names
     * serve as switch case labels.
     */
    public static final int mine_income_record_item_bottom_line=0x7f0d09fa;
    public static final int mine_income_record_item_crash=0x7f0d09f9;
    /**
     * Numerically, _date at 0x7f0d09f7 comes directly before _week at 0x7f0d09f8, while _crash at
     * 0x7f0d09f9 sorts between them by name. Value order and listing order are independent.
     */
    public static final int mine_income_record_item_date=0x7f0d09f7;
    public static final int mine_income_record_item_week=0x7f0d09f8;
    public static final int mine_income_record_total=0x7f0d0910;
    public static final int mine_income_record_total_loyout=0x7f0d090f;
    public static final int mine_income_today_bocoin=0x7f0d0909;
    public static final int mine_income_total_bocoin=0x7f0d090a;
    public static final int mine_income_total_money=0x7f0d090c;
    public static final int mine_income_upper_layout=0x7f0d0908;
    public static final int mine_income_yesterday_money=0x7f0d090d;
    public static final int mine_info_area=0x7f0d0326;
    public static final int mine_info_area_recharge=0x7f0d032b;
    public static final int mine_intro=0x7f0d08ff;
    public static final int mine_ll_fragment=0x7f0d032d;
    public static final int mine_location=0x7f0d0903;
    public static final int mine_lv_follow=0x7f0d033b;
    public static final int mine_lv_followed=0x7f0d033a;
    public static final int mine_menu_centent=0x7f0d08f6;
    public static final int mine_menu_layout=0x7f0d08f5;
    public static final int mine_nick=0x7f0d08fd;
    public static final int mine_popup_tv_album_name=0x7f0d09ca;
    public static final int mine_popup_tv_album_num=0x7f0d09cb;
    public static final int mine_rb_man=0x7f0d06b4;
    public static final int mine_rb_woman=0x7f0d06b5;
    public static final int mine_rl_avatar=0x7f0d0324;
    public static final int mine_tv_title=0x7f0d0322;
    public static final int mine_upper=0x7f0d031f;
    public static final int mine_upper_in_layout=0x7f0d0323;
    public static final int mine_upper_layout=0x7f0d0320;
    public static final int mine_wealth=0x7f0d0325;
    public static final int mine_wv_area=0x7f0d0337;
    public static final int mine_wv_city=0x7f0d0336;
    public static final int mine_wv_day=0x7f0d0332;
    public static final int mine_wv_month=0x7f0d0331;
    public static final int mine_wv_province=0x7f0d0335;
    public static final int mine_wv_year=0x7f0d0330;
    public static final int mini=0x7f0d01a9;
    public static final int ml_live_action_buttons_layout=0x7f0d0aa4;
    public static final int ml_live_anchor_info_layout=0x7f0d0aa3;
    public static final int ml_live_audience=0x7f0d0aad;
    public static final int ml_live_audience_fragment=0x7f0d0ab2;
    public static final int ml_live_audience_layout=0x7f0d0ab1;
    public static final int ml_live_chat_fragment=0x7f0d0aa8;
    public static final int ml_live_contribute_go=0x7f0d0ab3;
    public static final int ml_live_contribute_layout=0x7f0d0ab4;
    public static final int ml_live_contribute_rank_avatar=0x7f0d0ab7;
    public static final int ml_live_contribute_rank_index=0x7f0d0ab6;
    public static final int ml_live_contribute_scroll_layout=0x7f0d0ab8;
    public static final int ml_live_cotribute_fragment=0x7f0d0ab5;
    public static final int ml_live_cotribute_scroll_fragment=0x7f0d0aa7;
    public static final int ml_live_follow=0x7f0d0aac;
    public static final int ml_live_gift=0x7f0d0aab;
    public static final int ml_live_gift_layout=0x7f0d0aaa;
    public static final int ml_live_recomment_other_anchor_layout=0x7f0d0aa6;
    public static final int ml_live_share=0x7f0d0aae;
    public static final int ml_switch_left=0x7f0d09e8;
    public static final int ml_switch_right=0x7f0d09e9;
    public static final int month=0x7f0d09bb;
    public static final int month_rank=0x7f0d04a7;
    public static final int months_infinite_pager=0x7f0d03e6;
    public static final int more=0x7f0d0419;
    public static final int more_button=0x7f0d0560;
    public static final int more_icon=0x7f0d04e4;
    public static final int more_layout=0x7f0d06d1;
    public static final int msg_content=0x7f0d03fb;
    public static final int multiply=0x7f0d0189;
    public static final int mv=0x7f0d0403;
    public static final int mv_amount_tv=0x7f0d04b9;
    public static final int mv_icon=0x7f0d0404;
    public static final int mv_item_layout=0x7f0d04f0;
    public static final int mv_name_tv=0x7f0d0506;
    public static final int mv_pager=0x7f0d049e;
    public static final int mv_title_layout=0x7f0d0453;
    public static final int mv_video_title_layout=0x7f0d0504;
    public static final int name=0x7f0d0a07;
    public static final int name_layout=0x7f0d0a06;
    /**
     * An id constant names an id, not a particular view. The same id may appear in several
     * layouts, and findViewById returns the view carrying it inside whichever hierarchy is
     * searched. A lookup therefore depends on which layout has been inflated into that hierarchy.
     */
    public static final int navigation_bar_fragment=0x7f0d02c3;
    public static final int navigation_bar_group=0x7f0d0303;
    public static final int navigation_header_container=0x7f0d0568;
    public static final int negativeButton=0x7f0d0572;
    public static final int never=0x7f0d01b0;
    public static final int new_symbol=0x7f0d04dc;
    public static final int next=0x7f0d0981;
    public static final int nick=0x7f0d0400;
    public static final int nick_name=0x7f0d02f2;
    public static final int nick_name_text=0x7f0d0327;
    public static final int nick_tv=0x7f0d04ba;
    public static final int no_card_click=0x7f0d0b0b;
    public static final int no_card_layout=0x7f0d0b08;
    public static final int no_card_text=0x7f0d0b0a;
    public static final int no_card_title=0x7f0d0b09;
    public static final int none=0x7f0d017c;
    public static final int normal=0x7f0d0178;
    public static final int normal_tab=0x7f0d08ad;
    public static final int normal_text=0x7f0d0559;
    public static final int notice_message_text=0x7f0d0225;
    public static final int notice_type_text=0x7f0d021f;
    /**
     * num_pic0 to num_pic4 currently hold the five consecutive values 0x7f0d0755 to 0x7f0d0759.
     * Nothing in this class keeps them consecutive, so code that finds the nth view should index
     * an array of these constants, not compute num_pic0 + n.
     */
    public static final int num_pic0=0x7f0d0755;
    public static final int num_pic1=0x7f0d0756;
    public static final int num_pic2=0x7f0d0757;
    public static final int num_pic3=0x7f0d0758;
    public static final int num_pic4=0x7f0d0759;
    public static final int numberPassword=0x7f0d01bd;
    public static final int off=0x7f0d01a0;
    public static final int ok=0x7f0d0915;
    public static final int on=0x7f0d01a1;
    /**
     * These three names are id values like every other field here. Any use of them, for example as
     * view tag keys, is set outside this class, and this class attaches no listener behaviour to
     * them.
     */
    public static final int onAttachStateChangeListener=0x7f0d0135;
    public static final int onDateChanged=0x7f0d0136;
    public static final int onTouch=0x7f0d01a2;
    public static final int online_user_count=0x7f0d04bd;
    public static final int package_tab=0x7f0d08ae;
    public static final int pager=0x7f0d02e0;
    public static final int parallax=0x7f0d0197;
    public static final int parentPanel=0x7f0d01cd;
    public static final int password=0x7f0d09ed;
    public static final int passwordEidtText=0x7f0d0341;
    public static final int password_edittext=0x7f0d0858;
    public static final int password_image=0x7f0d085b;
    public static final int pb_progress=0x7f0d05d5;
    public static final int phone=0x7f0d019b;
    public static final int phoneEditText=0x7f0d01f5;
    public static final int pia_location_img=0x7f0d044a;
    public static final int pic=0x7f0d0402;
    public static final int pic_verify_code_eidt_text=0x7f0d033e;
    public static final int pic_verify_code_image_view=0x7f0d033f;
    public static final int pic_verify_code_state=0x7f0d0340;
    public static final int pin=0x7f0d0198;
    public static final int popup_close=0x7f0d047a;
    public static final int popup_title_text=0x7f0d0479;
    public static final int popup_window_content=0x7f0d0ac1;
    public static final int popup_window_content_layout=0x7f0d0ac2;
    public static final int popup_window_video=0x7f0d0ac0;
    public static final int positiveButton=0x7f0d0573;
    public static final int post_img=0x7f0d04a0;
    public static final int post_tv=0x7f0d0512;
    public static final int prepare_tips=0x7f0d08f2;
    public static final int preview=0x7f0d0af1;
    public static final int previous=0x7f0d098b;
    public static final int private_speak_close=0x7f0d07e5;
    public static final int progress_bar=0x7f0d033d;
    public static final int progress_circular=0x7f0d0137;
    public static final int progress_date=0x7f0d02fa;
    public static final int progress_horizontal=0x7f0d0138;
    public static final int progress_img=0x7f0d0563;
    public static final int progress_status=0x7f0d02f8;
    public static final int progress_topic=0x7f0d02f9;
    public static final int progress_view=0x7f0d08cb;
    public static final int progressbar=0x7f0d05f1;
    /**
     * The trailing numbers in these prop names do not follow the value order. prop_1_m_btn has the
     * lowest value, 0x7f0d0353, yet sorts after prop_12_m_btn, 0x7f0d035e, because the names
     * compare as text and "12" sorts before "1_". The gaps between the button values are also
     * filled by the matching _layout ids.
     */
    public static final int prop_12_m_btn=0x7f0d035e;
    public static final int prop_1_m_btn=0x7f0d0353;
    public static final int prop_3_m_btn=0x7f0d0356;
    public static final int prop_3_m_btn_layout=0x7f0d0355;
    public static final int prop_6_m_btn=0x7f0d0359;
    public static final int prop_6_m_btn_layout=0x7f0d0358;
    public static final int prop_9_12_m_btn_layout=0x7f0d035b;
    public static final int prop_9_m_btn=0x7f0d035c;
    public static final int prop_buy_qualification_layout=0x7f0d034f;
    public static final int prop_buy_qualification_text=0x7f0d0350;
    public static final int prop_buy_tips=0x7f0d034d;
    public static final int prop_buy_tips_layout=0x7f0d034c;
    public static final int prop_buy_tips_text=0x7f0d034e;
    public static final int prop_final_price=0x7f0d0351;
    public static final int prop_img=0x7f0d0347;
    public static final int prop_name=0x7f0d0349;
    public static final int prop_price_coupon=0x7f0d0352;
    public static final int prop_purchase_buy_button=0x7f0d034b;
    public static final int pullDownFromTop=0x7f0d01b5;
    public static final int pullFromEnd=0x7f0d01b6;
    public static final int pullFromStart=0x7f0d01b7;
    public static final int pullUpFromBottom=0x7f0d01b8;
    public static final int pull_to_refresh_image=0x7f0d0afc;
    public static final int pull_to_refresh_progress=0x7f0d0afd;
    public static final int pull_to_refresh_sub_text=0x7f0d0aff;
    public static final int pull_to_refresh_text=0x7f0d0afe;
    public static final int punch_card=0x7f0d04e9;
    public static final int push_notification_content=0x7f0d0a02;
    public static final int push_notification_switch=0x7f0d0363;
    public static final int push_notification_text_view=0x7f0d0362;
    public static final int push_notification_time=0x7f0d0a03;
    public static final int push_notification_title=0x7f0d0a01;
    public static final int push_switch_relativeLayout=0x7f0d0361;
    public static final int qq_login_btn=0x7f0d07a9;
    public static final int radio=0x7f0d01db;
    public static final int rank=0x7f0d0b4c;
    public static final int rank_band=0x7f0d0a0b;
    public static final int rank_card_amount=0x7f0d0b07;
    public static final int rank_card_avatar=0x7f0d0b04;
    public static final int rank_card_avatar_container=0x7f0d0b03;
    public static final int rank_card_level=0x7f0d0b02;
    public static final int rank_card_menu=0x7f0d036a;
    public static final int rank_card_right_layout=0x7f0d0b06;
    public static final int rank_content=0x7f0d0366;
    public static final int rank_content_background=0x7f0d0369;
    /**
     * Values under the rank_ prefix are not grouped. rank_content_fragment is 0x7f0d0139 while
     * rank_gift_right_layout is 0x7f0d0b0c. A range check on the number cannot tell whether an id
     * belongs to this screen family.
     */
    public static final int rank_content_fragment=0x7f0d0139;
    public static final int rank_day_button=0x7f0d013a;
    public static final int rank_gift_avatar=0x7f0d013b;
    public static final int rank_gift_count=0x7f0d013c;
    public static final int rank_gift_image=0x7f0d013d;
    public static final int rank_gift_level=0x7f0d013e;
    public static final int rank_gift_menu=0x7f0d013f;
    public static final int rank_gift_name=0x7f0d0140;
    public static final int rank_gift_nick=0x7f0d0141;
    public static final int rank_gift_rank=0x7f0d0142;
    public static final int rank_gift_right_layout=0x7f0d0b0c;
    public static final int rank_home_button=0x7f0d0143;
    public static final int rank_index_icon=0x7f0d0b4d;
    public static final int rank_indicator=0x7f0d0144;
    public static final int rank_join_group_layout=0x7f0d054d;
    public static final int rank_list_view=0x7f0d0145;
    public static final int rank_local=0x7f0d0368;
    public static final int rank_month_button=0x7f0d0146;
    public static final int rank_nick_name=0x7f0d0b05;
    public static final int rank_pager=0x7f0d0147;
    public static final int rank_popularity_avatar=0x7f0d0148;
    public static final int rank_popularity_avatar_container=0x7f0d0b0d;
    public static final int rank_popularity_count=0x7f0d0149;
    public static final int rank_popularity_level=0x7f0d014a;
    public static final int rank_popularity_live=0x7f0d0b0e;
    public static final int rank_popularity_menu=0x7f0d014b;
    public static final int rank_popularity_nick=0x7f0d014c;
    public static final int rank_popularity_rank=0x7f0d014d;
    public static final int rank_popup_menu_container=0x7f0d014e;
    public static final int rank_progress_bar=0x7f0d014f;
    public static final int rank_region_china=0x7f0d036d;
    public static final int rank_region_menu_container=0x7f0d036b;
    public static final int rank_region_select_button=0x7f0d0367;
    public static final int rank_region_taiwan=0x7f0d036c;
    public static final int rank_rich_avatar=0x7f0d0150;
    public static final int rank_rich_avatar_container=0x7f0d0b0f;
    public static final int rank_rich_level=0x7f0d0151;
    public static final int rank_rich_nick=0x7f0d0152;
    public static final int rank_rich_rank=0x7f0d0153;
    public static final int rank_select_button=0x7f0d0154;
    public static final int rank_star_avatar=0x7f0d0155;
    public static final int rank_star_avatar_container=0x7f0d0b10;
    public static final int rank_star_level=0x7f0d0156;
    public static final int rank_star_live=0x7f0d0b11;
    public static final int rank_star_menu=0x7f0d0157;
    public static final int rank_star_nick=0x7f0d0158;
    public static final int rank_star_rank=0x7f0d0159;
    public static final int rank_text=0x7f0d0a05;
    public static final int rank_title_bar=0x7f0d015a;
    public static final int rank_today_button=0x7f0d0b01;
    public static final int rank_user_focus=0x7f0d054a;
    public static final int rank_user_focus_image=0x7f0d0548;
    public static final int rank_user_focus_linearLayout=0x7f0d0546;
    public static final int rank_user_focus_relativelayout=0x7f0d0547;
    public static final int rank_user_focus_textview=0x7f0d0549;
    public static final int rank_user_info_age=0x7f0d0542;
    public static final int rank_user_info_avatar=0x7f0d053b;
    public static final int rank_user_info_desc=0x7f0d0545;
    public static final int rank_user_info_enter=0x7f0d0b12;
    public static final int rank_user_info_level=0x7f0d053c;
    public static final int rank_user_info_live=0x7f0d053d;
    public static final int rank_user_info_location=0x7f0d0544;
    public static final int rank_user_info_location_image=0x7f0d0543;
    public static final int rank_user_info_middle=0x7f0d0540;
    public static final int rank_user_info_nick=0x7f0d053f;
    public static final int rank_user_info_sex=0x7f0d0541;
    public static final int rank_user_info_top=0x7f0d053a;
    public static final int rank_userinfo_admin_enter_room=0x7f0d054c;
    public static final int rank_userinfo_admin_enter_room_layout=0x7f0d054b;
    public static final int rank_userinfo_admin_pass=0x7f0d054e;
    public static final int rank_userinfo_admin_refuse=0x7f0d054f;
    public static final int rank_userinfo_medal=0x7f0d053e;
    public static final int rank_wealth_menu=0x7f0d015b;
    public static final int rank_week_button=0x7f0d015c;
    public static final int rank_yesterday_button=0x7f0d0b00;
    public static final int re_edit=0x7f0d08e1;
    public static final int receive_video_or_not=0x7f0d0a7e;
    public static final int recharge=0x7f0d04c8;
    public static final int recharge_item_layout=0x7f0d09f6;
    public static final int recharge_progress_bar=0x7f0d0370;
    public static final int recharge_service_button=0x7f0d0b13;
    public static final int recharge_title_bar=0x7f0d036e;
    public static final int recharge_webview=0x7f0d036f;
    public static final int records_list=0x7f0d08f4;
    public static final int recyclerview=0x7f0d03fd;
    public static final int red_packet_broadcast_content_layout=0x7f0d081c;
    public static final int red_packet_broadcast_textview=0x7f0d081d;
    public static final int red_packet_count_down_imageview=0x7f0d081e;
    public static final int red_packet_count_down_text_layout=0x7f0d081f;
    public static final int red_packet_count_down_textview=0x7f0d0820;
    public static final int red_packet_imageview=0x7f0d0821;
    public static final int red_packet_temp_broadcast_content_layout=0x7f0d081a;
    public static final int red_packet_temp_broadcast_textview=0x7f0d081b;
    public static final int red_point=0x7f0d09d6;
    public static final int region_arrow_up_icon=0x7f0d0b16;
    public static final int region_gridview=0x7f0d0b17;
    public static final int region_item_layout=0x7f0d0b18;
    public static final int region_item_title=0x7f0d0b19;
    public static final int region_title_layout=0x7f0d0b14;
    public static final int region_title_text=0x7f0d0b15;
    public static final int registerButton=0x7f0d0342;
    public static final int register_anchor_success=0x7f0d0916;
    public static final int register_btn=0x7f0d085a;
    public static final int register_btn_back=0x7f0d0b1c;
    public static final int register_tv_title=0x7f0d0b1d;
    public static final int reply_buttom=0x7f0d046e;
    public static final int reply_icon=0x7f0d0470;
    public static final int reply_input_relayout=0x7f0d0473;
    public static final int reply_left_layout=0x7f0d046f;
    public static final int reply_limited_tv=0x7f0d0475;
    public static final int reply_root_layout=0x7f0d046a;
    public static final int reply_tv=0x7f0d0476;
    /**
     * report_button1 to report_button6 step by 3, from 0x7f0d022a to 0x7f0d0239. That spacing
     * comes only from the interleaving with report_layoutN and report_textN, for example layout1
     * 0x0228, text1 0x0229, button1 0x022a, then layout2 0x022b. Deriving one from another by
     * arithmetic would break as soon as an id is added to or removed from that layout.
     */
    public static final int report_button1=0x7f0d022a;
    public static final int report_button2=0x7f0d022d;
    public static final int report_button3=0x7f0d0230;
    public static final int report_button4=0x7f0d0233;
    public static final int report_button5=0x7f0d0236;
    public static final int report_button6=0x7f0d0239;
    public static final int report_content_bg=0x7f0d047b;
    /**
     * Given layout1 at 0x7f0d0228, text1 is currently 0x7f0d0229 and button1 is 0x7f0d022a. The
     * three ids of one row are adjacent in value but listed in separate runs here, so always pair
     * them by name.
     */
    public static final int report_layout1=0x7f0d0228;
    public static final int report_layout2=0x7f0d022b;
    public static final int report_layout3=0x7f0d022e;
    public static final int report_layout4=0x7f0d0231;
    public static final int report_layout5=0x7f0d0234;
    public static final int report_layout6=0x7f0d0237;
    public static final int report_text1=0x7f0d0229;
    public static final int report_text2=0x7f0d022c;
    public static final int report_text3=0x7f0d022f;
    public static final int report_text4=0x7f0d0232;
    public static final int report_text5=0x7f0d0235;
    public static final int report_text6=0x7f0d0238;
    public static final int resize_layout=0x7f0d0868;
    public static final int result_button_layout=0x7f0d0828;
    public static final int result_content_1=0x7f0d0825;
    public static final int result_content_2=0x7f0d0826;
    public static final int result_description=0x7f0d082c;
    public static final int result_description_2=0x7f0d082d;
    public static final int result_focus=0x7f0d0827;
    public static final int result_gift_image=0x7f0d082f;
    public static final int result_image=0x7f0d082e;
    public static final int result_layout=0x7f0d082b;
    public static final int result_list=0x7f0d0823;
    public static final int result_none_get_content=0x7f0d0824;
    public static final int result_ok=0x7f0d0830;
    public static final int result_read=0x7f0d082a;
    public static final int result_thank=0x7f0d0829;
    public static final int result_title=0x7f0d0822;
    public static final int retry_layout=0x7f0d028d;
    public static final int return_iv=0x7f0d03f2;
    public static final int return_ll=0x7f0d03f1;
    public static final int reward_item_layout=0x7f0d0485;
    public static final int reward_layout=0x7f0d047c;
    public static final int reward_list_view=0x7f0d0484;
    public static final int reward_select_layout=0x7f0d047e;
    public static final int reward_tv=0x7f0d0482;
    /**
     * The numeric suffix does not match the value order. _666 is 0x7f0d047f, _66 is 0x7f0d0480 and
     * _6666 is 0x7f0d0481. Code that maps a tapped view back to its choice must compare against
     * each constant, not rank the ids.
     */
    public static final int reward_tv_66=0x7f0d0480;
    public static final int reward_tv_666=0x7f0d047f;
    public static final int reward_tv_6666=0x7f0d0481;
    public static final int rewards_result_content=0x7f0d0b1f;
    public static final int rewards_result_description=0x7f0d06bb;
    public static final int rewards_result_gift_image=0x7f0d06bd;
    /**
     * The image and name ids for entries 1 to 4 interleave: name1 0x0b20, name2 0x0b21, image1
     * 0x0b22, image2 0x0b23, name3 0x0b24, image3 0x0b25. A fixed offset between an image and its
     * name therefore does not hold across entries, and pairs must be matched by name.
     */
    public static final int rewards_result_gift_image1=0x7f0d0b22;
    public static final int rewards_result_gift_image2=0x7f0d0b23;
    public static final int rewards_result_gift_image3=0x7f0d0b25;
    public static final int rewards_result_gift_image4=0x7f0d0b27;
    public static final int rewards_result_gift_name=0x7f0d06bc;
    public static final int rewards_result_gift_name1=0x7f0d0b20;
    public static final int rewards_result_gift_name2=0x7f0d0b21;
    public static final int rewards_result_gift_name3=0x7f0d0b24;
    public static final int rewards_result_gift_name4=0x7f0d0b26;
    public static final int rewards_result_hint=0x7f0d0b1e;
    public static final int rewards_result_ok=0x7f0d06be;
    public static final int rewards_result_title=0x7f0d06ba;
    public static final int right=0x7f0d0194;
    public static final int right_arrow_layout=0x7f0d08b7;
    public static final int right_image=0x7f0d0b3e;
    public static final int right_line=0x7f0d08a3;
    public static final int rlFinger=0x7f0d0647;
    public static final int rlFragTitle=0x7f0d05f7;
    public static final int rlPayPwd=0x7f0d0619;
    public static final int rlPayTitle=0x7f0d0602;
    public static final int rlRedPaper=0x7f0d064c;
    public static final int rl_bank=0x7f0d05c7;
    public static final int rl_epaysdk_view_pay_detail=0x7f0d064d;
    public static final int rl_item_bankcard=0x7f0d065a;
    public static final int rl_send_sms=0x7f0d061f;
    public static final int rl_sms=0x7f0d05bd;
    public static final int rl_zhifu_hongbao=0x7f0d060b;
    public static final int rl_zhifu_youhui=0x7f0d0608;
    public static final int rlay_addcardnum_form_x=0x7f0d05ab;
    public static final int room_id=0x7f0d08e2;
    public static final int room_name=0x7f0d09a7;
    public static final int root=0x7f0d040f;
    public static final int rotate=0x7f0d01ba;
    public static final int rvp_fragment_container=0x7f0d0510;
    public static final int screen=0x7f0d018a;
    public static final int scroll=0x7f0d0186;
    public static final int scrollIndicatorDown=0x7f0d01d5;
    public static final int scrollIndicatorUp=0x7f0d01d2;
    public static final int scrollView=0x7f0d01d3;
    public static final int scroll_cancel=0x7f0d044d;
    public static final int scroll_hit_img=0x7f0d044c;
    public static final int scroll_hit_tv=0x7f0d046c;
    public static final int scroll_layout=0x7f0d046d;
    public static final int scroll_ok=0x7f0d044e;
    public static final int scroll_view=0x7f0d0253;
    public static final int scrollable=0x7f0d01bc;
    public static final int scrollview=0x7f0d015d;
    public static final int search=0x7f0d02de;
    public static final int search_avatar_image=0x7f0d015e;
    public static final int search_avatar_image_layout=0x7f0d0b28;
    public static final int search_avatar_v_live_sign=0x7f0d0b29;
    public static final int search_back_btn=0x7f0d015f;
    public static final int search_badge=0x7f0d01e6;
    public static final int search_bar=0x7f0d01e5;
    public static final int search_button=0x7f0d01e7;
    public static final int search_cancel=0x7f0d0371;
    public static final int search_clear=0x7f0d0374;
    public static final int search_close_btn=0x7f0d01ec;
    public static final int search_content=0x7f0d041c;
    public static final int search_edit_frame=0x7f0d01e8;
    public static final int search_edit_text=0x7f0d0373;
    public static final int search_edit_view=0x7f0d0160;
    public static final int search_go_btn=0x7f0d01ee;
    public static final int search_history_key_button=0x7f0d0b2b;
    public static final int search_history_key_text=0x7f0d0b2a;
    public static final int search_history_level=0x7f0d0b2f;
    public static final int search_history_listview=0x7f0d0375;
    public static final int search_history_nick=0x7f0d0b2d;
    public static final int search_history_room=0x7f0d0b2e;
    public static final int search_histroy_avatar=0x7f0d0b2c;
    public static final int search_icon=0x7f0d0372;
    public static final int search_level_image=0x7f0d0161;
    public static final int search_live_image=0x7f0d0162;
    public static final int search_loading_progress_bar=0x7f0d0163;
    public static final int search_mag_icon=0x7f0d01e9;
    public static final int search_nick_text=0x7f0d0164;
    public static final int search_no_content=0x7f0d041a;
    public static final int search_plate=0x7f0d01ea;
    public static final int search_query_btn=0x7f0d0165;
    public static final int search_query_list_view=0x7f0d0166;
    public static final int search_rel=0x7f0d041b;
    public static final int search_result=0x7f0d041d;
    public static final int search_result_hint=0x7f0d0167;
    public static final int search_room_text=0x7f0d0168;
    public static final int search_screen=0x7f0d0212;
    public static final int search_src_text=0x7f0d01eb;
    public static final int search_title_bar=0x7f0d0169;
}
