package com.fenneno.callfilter;

public final class R {
    public static final class attr {
        public static final int adType=0x7f01000f;
        public static final int ad_height=0x7f01000c;
        public static final int ad_width=0x7f01000b;
        public static final int adfonic_adslot_id=0x7f010000;
        public static final int allow_location=0x7f010008;
        public static final int apid=0x7f01000e;
        public static final int background_colour=0x7f010005;
        public static final int language=0x7f01000d;
        public static final int loading_text=0x7f010004;
        public static final int progress_text=0x7f010003;
        public static final int progress_title=0x7f010002;
        public static final int refresh_ad=0x7f010009;
        public static final int refresh_time=0x7f01000a;
        public static final int show_progress_dialog=0x7f010001;
        public static final int test_mode=0x7f010007;
        public static final int text_colour=0x7f010006;
    }
    public static final class drawable {
        public static final int ic_ban_user=0x7f020000;
        public static final int ic_not_ban_user=0x7f020001;
        public static final int ic_tab_blacklist=0x7f020002;
        public static final int ic_tab_whitelist=0x7f020003;
        public static final int icon=0x7f020004;
    }
    public static final class id {
        public static final int ad=0x7f070016;
        public static final int add_from_call_log=0x7f07001b;
        public static final int add_from_contacts=0x7f07001c;
        public static final int add_phone_number=0x7f07001d;
        public static final int blocked_display_name=0x7f070001;
        public static final int blocked_list_view=0x7f070003;
        public static final int blocked_phone_number=0x7f070000;
        public static final int btn_filter_method=0x7f070014;
        public static final int btn_lists=0x7f070013;
        public static final int btn_log_list=0x7f070015;
        public static final int callLogDate=0x7f070005;
        public static final int callLogListView=0x7f070007;
        public static final int callLogPhoneNum=0x7f070004;
        public static final int callerName=0x7f070006;
        public static final int chk_clear_call_log=0x7f070012;
        public static final int chk_enable_filter=0x7f070011;
        public static final int contact_item=0x7f070017;
        public static final int contact_list_view=0x7f070008;
        public static final int ed_memo=0x7f07000a;
        public static final int ed_phone_number=0x7f070009;
        public static final int log_date=0x7f07000d;
        public static final int log_list=0x7f07000f;
        public static final int log_memo=0x7f07000e;
        public static final int log_phone=0x7f07000c;
        public static final int main_layout=0x7f070010;
        public static final int memo_text=0x7f070002;
        public static final int menu_clear_all_logs=0x7f07001e;
        public static final int okBtn=0x7f07000b;
        public static final int white_list_view=0x7f07001a;
        public static final int whitelist_display_name=0x7f070019;
        public static final int whitelist_phone_number=0x7f070018;
    }
    public static final class layout {
        public static final int black_list_item=0x7f030000;
        public static final int black_list_view=0x7f030001;
        public static final int call_log_item=0x7f030002;
        public static final int call_log_pick_view=0x7f030003;
        public static final int contact_pick_view=0x7f030004;
        public static final int edit_phone=0x7f030005;
        public static final int filter_table=0x7f030006;
        public static final int input_phone=0x7f030007;
        public static final int log_list_item=0x7f030008;
        public static final int log_list_view=0x7f030009;
        public static final int main_view=0x7f03000a;
        public static final int pick_contact_list_item=0x7f03000b;
        public static final int white_list_item=0x7f03000c;
        public static final int white_list_view=0x7f03000d;
    }
    public static final class menu {
        public static final int blackwhite_list_menu=0x7f060000;
        public static final int log_list_menu=0x7f060001;
    }
    public static final class string {
        public static final int OK=0x7f050006;
        public static final int app_name=0x7f050001;
        public static final int black_list=0x7f05000c;
        public static final int btn_black_list=0x7f05000b;
        public static final int btn_log_list=0x7f05001a;
        public static final int btn_white_list=0x7f050010;
        public static final int chk_clear_call_log=0x7f05001f;
        public static final int contact_list=0x7f050025;
        public static final int empty_black_list=0x7f050005;
        public static final int empty_white_list=0x7f050012;
        public static final int enable_filter=0x7f050009;
        public static final int filter_accept=0x7f050024;
        public static final int filter_method=0x7f050021;
        public static final int filter_reject=0x7f050023;
        public static final int hello=0x7f050000;
        public static final int label_memo=0x7f050013;
        public static final int label_phone=0x7f050014;
        public static final int lists=0x7f050020;
        public static final int log_list=0x7f050019;
        public static final int menu_add_from_call_log=0x7f050007;
        public static final int menu_add_from_contacts=0x7f050008;
        public static final int menu_clear_all_logs=0x7f05001e;
        public static final int menu_edit_item=0x7f050015;
        public static final int menu_input_phone=0x7f050017;
        public static final int menu_remove_item=0x7f050003;
        public static final int msg_blacklist=0x7f05001b;
        public static final int msg_reject_contact=0x7f05001c;
        public static final int msg_stranger=0x7f05001d;
        public static final int pick_call_log=0x7f050002;
        public static final int settings=0x7f050004;
        public static final int strangers=0x7f050026;
        public static final int summary_blacklist=0x7f050022;
        public static final int title_edit=0x7f050016;
        public static final int title_input_phone=0x7f050018;
        public static final int use_black_list=0x7f05000d;
        public static final int use_contacts=0x7f05000a;
        public static final int use_strangers=0x7f05000f;
        public static final int use_white_list=0x7f05000e;
        public static final int white_list=0x7f050011;
    }
    public static final class styleable {
        public static final int[] com_adfonic_android_AdfonicAdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int com_adfonic_android_AdfonicAdView_ad_height = 12;
        public static final int com_adfonic_android_AdfonicAdView_ad_width = 11;
        public static final int com_adfonic_android_AdfonicAdView_adfonic_adslot_id = 0;
        public static final int com_adfonic_android_AdfonicAdView_allow_location = 8;
        public static final int com_adfonic_android_AdfonicAdView_background_colour = 5;
        public static final int com_adfonic_android_AdfonicAdView_language = 13;
        public static final int com_adfonic_android_AdfonicAdView_loading_text = 4;
        public static final int com_adfonic_android_AdfonicAdView_progress_text = 3;
        public static final int com_adfonic_android_AdfonicAdView_progress_title = 2;
        public static final int com_adfonic_android_AdfonicAdView_refresh_ad = 9;
        public static final int com_adfonic_android_AdfonicAdView_refresh_time = 10;
        public static final int com_adfonic_android_AdfonicAdView_show_progress_dialog = 1;
        public static final int com_adfonic_android_AdfonicAdView_test_mode = 7;
        public static final int com_adfonic_android_AdfonicAdView_text_colour = 6;
        public static final int[] com_millennialmedia_android_MMAdView = { 0x7f01000e, 0x7f01000f };
        public static final int com_millennialmedia_android_MMAdView_adType = 1;
        public static final int com_millennialmedia_android_MMAdView_apid = 0;
    }
    public static final class xml {
        public static final int filter_pref=0x7f040000;
    }
}
