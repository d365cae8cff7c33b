package id.dorvidex.tematransparan;

public final class R {
    public static final class array {
        public static final int images_urls=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int actionbar_title=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int grid_image_padding=0x7f050002;
    }
    public static final class drawable {
        public static final int actionbar_bg=0x7f020000;
        public static final int blur=0x7f020001;
        public static final int btn_round=0x7f020002;
        public static final int btnother=0x7f020003;
        public static final int btnrate=0x7f020004;
        public static final int download=0x7f020005;
        public static final int download_backup=0x7f020006;
        public static final int effect_btn_selector=0x7f020007;
        public static final int gallary_image_border=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int image_1=0x7f02000a;
        public static final int image_10=0x7f02000b;
        public static final int image_11=0x7f02000c;
        public static final int image_12=0x7f02000d;
        public static final int image_13=0x7f02000e;
        public static final int image_14=0x7f02000f;
        public static final int image_15=0x7f020010;
        public static final int image_16=0x7f020011;
        public static final int image_17=0x7f020012;
        public static final int image_2=0x7f020013;
        public static final int image_3=0x7f020014;
        public static final int image_4=0x7f020015;
        public static final int image_5=0x7f020016;
        public static final int image_6=0x7f020017;
        public static final int image_7=0x7f020018;
        public static final int image_8=0x7f020019;
        public static final int image_9=0x7f02001a;
        public static final int set_as_wallpaper=0x7f02001b;
        public static final int shadow=0x7f02001c;
        public static final int share=0x7f02001d;
    }
    public static final class id {
        public static final int adView=0x7f0a0008;
        public static final int btn_other=0x7f0a0006;
        public static final int btn_rate=0x7f0a0005;
        public static final int btn_save=0x7f0a000a;
        public static final int btn_setaswallpaper=0x7f0a0004;
        public static final int btn_share=0x7f0a0009;
        public static final int full_image1=0x7f0a0001;
        public static final int gallary=0x7f0a0002;
        public static final int gridview_image=0x7f0a0000;
        public static final int linn=0x7f0a0007;
        public static final int llay=0x7f0a0003;
    }
    public static final class layout {
        public static final int gridimage=0x7f030000;
        public static final int newhome=0x7f030001;
    }
    public static final class menu {
        public static final int main_menu=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int startAppId=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CustomActionBarTheme=0x7f080002;
        public static final int MyActionBar=0x7f080003;
        public static final int MyActionBarTabText=0x7f080005;
        public static final int MyActionBarTitleText=0x7f080004;
    }
}
