package com.example.sortlistview;

public final class R {
    public static final class array {
        public static final int date=0x7f060000;
    }
    public static final class drawable {
        public static final int emotionstore_progresscancelbtn=0x7f02002e;
        public static final int ic_launcher=0x7f020036;
        public static final int search_bar_edit_normal=0x7f020083;
        public static final int search_bar_edit_pressed=0x7f020084;
        public static final int search_bar_edit_selector=0x7f020085;
        public static final int search_bar_icon_normal=0x7f020086;
        public static final int show_head_toast_bg=0x7f020097;
        public static final int sidebar_background=0x7f020098;
    }
    public static final class id {
        public static final int catalog=0x7f0a009c;
        public static final int dialog=0x7f0a0066;
        public static final int menu_settings=0x7f0a0146;
        public static final int sidrbar=0x7f0a0065;
        public static final int title=0x7f0a002a;
    }
    public static final class layout {
        public static final int activity_main=0x7f03000f;
        public static final int item=0x7f03001e;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int menu_settings=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
