package com.torvevik.wallpapers;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
    }
    public static final class array {
        /**  Here is the stamps resources. 
         */
        public static final int stamps2012=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int btn_blue=0x7f020001;
        public static final int btn_green=0x7f020002;
        public static final int btn_red=0x7f020003;
        public static final int btn_yellow=0x7f020004;
        public static final int count=0x7f020005;
        public static final int image_for_rotation=0x7f020006;
        public static final int left=0x7f020007;
        public static final int more=0x7f020008;
        public static final int my_progress_indeterminate=0x7f020009;
        public static final int push_icon=0x7f02000a;
        public static final int right=0x7f02000b;
        public static final int splash=0x7f02000c;
        public static final int splashh=0x7f02000d;
        public static final int uppen_button=0x7f02000e;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f0a0003;
        public static final int LinearLayout1=0x7f0a0000;
        public static final int LinearLayout2=0x7f0a0001;
        public static final int RelativeLayout1=0x7f0a0014;
        public static final int ad=0x7f0a0007;
        public static final int btnclose=0x7f0a0013;
        public static final int cancel=0x7f0a0012;
        public static final int image=0x7f0a000c;
        public static final int imageView=0x7f0a0008;
        public static final int image_left=0x7f0a0015;
        public static final int image_right=0x7f0a0016;
        public static final int item_clear_disc_cache=0x7f0a0018;
        public static final int item_clear_memory_cache=0x7f0a0017;
        public static final int lay=0x7f0a000a;
        public static final int layout=0x7f0a000b;
        public static final int leftArrow=0x7f0a0004;
        public static final int loading=0x7f0a000d;
        public static final int moreApps=0x7f0a0011;
        public static final int pager=0x7f0a0002;
        public static final int popButton=0x7f0a0005;
        public static final int rateApp=0x7f0a0010;
        public static final int rightArrow=0x7f0a0006;
        public static final int sd=0x7f0a000e;
        public static final int textView=0x7f0a0009;
        public static final int wall=0x7f0a000f;
    }
    public static final class layout {
        public static final int ac_image_pager=0x7f030000;
        public static final int airpush_notify=0x7f030001;
        public static final int item_pager_image=0x7f030002;
        public static final int more=0x7f030003;
        public static final int splash=0x7f030004;
        public static final int widget=0x7f030005;
    }
    public static final class menu {
        public static final int main_menu=0x7f090000;
    }
    public static final class string {
        public static final int ac_name_image_gallery=0x7f070004;
        public static final int ac_name_image_grid=0x7f070002;
        public static final int ac_name_image_list=0x7f070001;
        public static final int ac_name_image_pager=0x7f070003;
        public static final int app_name=0x7f070000;
        public static final int button_image_gallery=0x7f07000b;
        public static final int button_image_grid=0x7f070009;
        public static final int button_image_list=0x7f070008;
        public static final int button_image_pager=0x7f07000a;
        public static final int descr_image=0x7f07000c;
        public static final int label_activity_examples=0x7f070005;
        public static final int menu_item_clear_disc_cache=0x7f070007;
        public static final int menu_item_clear_memory_cache=0x7f070006;
    }
    public static final class style {
        public static final int ButtonText=0x7f080000;
        public static final int CenterText=0x7f080001;
        public static final int ListText=0x7f080002;
        public static final int itemText=0x7f080003;
    }
    public static final class xml {
        public static final int widget_provider=0x7f050000;
    }
}
