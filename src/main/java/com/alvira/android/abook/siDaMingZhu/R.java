package com.alvira.android.abook.siDaMingZhu;

public final class R {
    public static final class attr {
        /** Unit size of the ad.
               Must be one of the following constants defined in AdSize:
               BANNER, IAB_MRECT, IAB_BANNER, IAB_LEADERBOARD
            
         <p>Must be a string value, using '\\' to escape special characters (e.g. "\\n" for newline).
<p>Related methods:
<ul>
<li>{@link android.content.res.TypedArray#getString TypedArray.getString()}
</ul>

         @attr description
          */
        public static final int adSize=0x7f010000;
        /** Publisher's ID for the AdView.
            
         <p>Must be a string value, using '\\' to escape special characters (e.g. "\\n" for newline).
<p>Related methods:
<ul>
<li>{@link android.content.res.TypedArray#getString TypedArray.getString()}
</ul>

         @attr description
          */
        public static final int adUnitId=0x7f010001;
    };
    public static final class drawable {
        public static final int battery=0x7f020000;
        public static final int bg_chapters=0x7f020001;
        public static final int bk=0x7f020002;
        public static final int black=0x7f02000b;
        public static final int blue=0x7f020009;
        public static final int book=0x7f020003;
        public static final int chapter=0x7f020004;
        public static final int darkgray=0x7f020006;
        public static final int green=0x7f020008;
        public static final int icon=0x7f020005;
        public static final int orange=0x7f02000a;
        public static final int white=0x7f020007;
    };
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int adView=0x7f050006;
        public static final int adViewBook=0x7f050004;
        public static final int btnNextChapter=0x7f050014;
        public static final int btnNextPage=0x7f050013;
        public static final int btnPageFoot=0x7f050012;
        public static final int btnPageHead=0x7f050011;
        public static final int btnPrvChapter=0x7f05000f;
        public static final int btnPrvPage=0x7f050010;
        public static final int ivBk=0x7f050017;
        public static final int ivChapter=0x7f050019;
        public static final int llButtons=0x7f05000e;
        public static final int llStatus=0x7f050009;
        public static final int lvBooks=0x7f050005;
        public static final int lvChapters=0x7f050008;
        public static final int svContent=0x7f050015;
        public static final int tvBook=0x7f05001b;
        public static final int tvBookName=0x7f050018;
        public static final int tvBookNameChapter=0x7f050007;
        public static final int tvChapterName=0x7f05001a;
        public static final int tvContent=0x7f050016;
        public static final int tvStatusCenter=0x7f05000c;
        public static final int tvStatusLeft=0x7f05000a;
        public static final int tvStatusLeft2=0x7f05000b;
        public static final int tvStatusRight=0x7f05000d;
    };
    public static final class layout {
        public static final int books=0x7f030000;
        public static final int chapters=0x7f030001;
        public static final int content=0x7f030002;
        public static final int list_book=0x7f030003;
        public static final int list_chapter=0x7f030004;
        public static final int main=0x7f030005;
    };
    public static final class string {
        public static final int about=0x7f060011;
        public static final int about_info=0x7f060012;
        public static final int already_be=0x7f060021;
        public static final int app_book_name=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int app_version=0x7f060002;
        public static final int btn_next_chapter=0x7f060009;
        public static final int btn_next_page=0x7f06000b;
        public static final int btn_ok=0x7f060006;
        public static final int btn_page_foot=0x7f06000d;
        public static final int btn_page_head=0x7f06000c;
        public static final int btn_prv_chapter=0x7f060008;
        public static final int btn_prv_page=0x7f06000a;
        public static final int btn_show_books=0x7f060007;
        public static final int can_not_show=0x7f060022;
        public static final int confirm_info_first_chapter=0x7f060016;
        public static final int confirm_info_first_page=0x7f060014;
        public static final int confirm_info_last_chapter=0x7f060017;
        public static final int confirm_info_last_page=0x7f060015;
        public static final int first_chapter=0x7f06001d;
        public static final int first_page=0x7f06001b;
        public static final int last_chapter=0x7f06001e;
        public static final int last_page=0x7f06001c;
        public static final int menu_about=0x7f060005;
        public static final int menu_help=0x7f060004;
        public static final int menu_preference=0x7f060003;
        public static final int no=0x7f06001a;
        public static final int pref_auto_locate_position=0x7f060024;
        public static final int pref_auto_locate_position_key=0x7f060023;
        public static final int pref_auto_locate_position_summary_off=0x7f060026;
        public static final int pref_auto_locate_position_summary_on=0x7f060025;
        public static final int pref_full_screen=0x7f060034;
        public static final int pref_full_screen_key=0x7f060033;
        public static final int pref_full_screen_summary_off=0x7f060036;
        public static final int pref_full_screen_summary_on=0x7f060035;
        public static final int pref_light_screen=0x7f060030;
        public static final int pref_light_screen_key=0x7f06002f;
        public static final int pref_light_screen_summary_off=0x7f060032;
        public static final int pref_light_screen_summary_on=0x7f060031;
        public static final int pref_night_mode=0x7f060038;
        public static final int pref_night_mode_key=0x7f060037;
        public static final int pref_night_mode_summary_off=0x7f06003a;
        public static final int pref_night_mode_summary_on=0x7f060039;
        public static final int pref_rotate_screen=0x7f060028;
        public static final int pref_rotate_screen_key=0x7f060027;
        public static final int pref_rotate_screen_summary_off=0x7f06002a;
        public static final int pref_rotate_screen_summary_on=0x7f060029;
        public static final int pref_scroll_screen=0x7f06002c;
        public static final int pref_scroll_screen_key=0x7f06002b;
        public static final int pref_scroll_screen_summary_off=0x7f06002e;
        public static final int pref_scroll_screen_summary_on=0x7f06002d;
        public static final int prompt=0x7f060018;
        public static final int thank_info=0x7f060013;
        public static final int time_am=0x7f06001f;
        public static final int time_pm=0x7f060020;
        public static final int tip_load_book_info_failed=0x7f060010;
        public static final int tip_load_book_list_failed=0x7f06000f;
        public static final int tips=0x7f06000e;
        public static final int yes=0x7f060019;
    };
    public static final class styleable {
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
        /**
           Attributes that can be used with a com_google_ads_AdView.
           
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adSize com.google.ads:adSize}</code></td><td> Unit size of the ad.</td></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adUnitId com.google.ads:adUnitId}</code></td><td> Publisher's ID for the AdView.</td></tr>
           </table>
           @see #com_google_ads_AdView_adSize
           @see #com_google_ads_AdView_adUnitId
         */
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
    };
}
