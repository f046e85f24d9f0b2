package com.calnora.lightmachines;

public final class R {
    public static final class array {
        public static final int weapons = 0x7f060000;
    }
    public static final class attr {
        public static final int animation = 0x7f010002;
        public static final int banner_type = 0x7f010001;
        public static final int canShowMR = 0x7f010004;
        public static final int placementType = 0x7f010003;
        public static final int test_mode = 0x7f010000;
    }
    public static final class drawable {
        public static final int bg = 0x7f020000;
        public static final int i_light_l86lsw = 0x7f020001;
        public static final int i_light_m60 = 0x7f020002;
        public static final int i_light_mg36 = 0x7f020003;
        public static final int i_light_mk46 = 0x7f020004;
        public static final int i_light_pkp = 0x7f020005;
        public static final int i_m240b = 0x7f020006;
        public static final int i_m249 = 0x7f020007;
        public static final int i_m249saw = 0x7f020008;
        public static final int i_m27 = 0x7f020009;
        public static final int i_m60e4 = 0x7f02000a;
        public static final int i_negev = 0x7f02000b;
        public static final int i_rpk = 0x7f02000c;
        public static final int i_type88 = 0x7f02000d;
        public static final int ic_launcher = 0x7f02000e;
        public static final int ic_menu_dl = 0x7f02000f;
        public static final int ic_menu_preferences = 0x7f020010;
        public static final int ic_menu_share = 0x7f020011;
        public static final int ic_menu_star = 0x7f020012;
        public static final int l86lsw = 0x7f020013;
        public static final int line = 0x7f020014;
        public static final int listview_gradient = 0x7f020015;
        public static final int m240b = 0x7f020016;
        public static final int m249 = 0x7f020017;
        public static final int m249saw = 0x7f020018;
        public static final int m27 = 0x7f020019;
        public static final int m60 = 0x7f02001a;
        public static final int m60e4 = 0x7f02001b;
        public static final int mg36 = 0x7f02001c;
        public static final int mk46 = 0x7f02001d;
        public static final int negev = 0x7f02001e;
        public static final int pkp = 0x7f02001f;
        public static final int push_icon = 0x7f020020;
        public static final int rpk = 0x7f020021;
        public static final int stoner63a = 0x7f020022;
        public static final int title = 0x7f020023;
        public static final int type88 = 0x7f020024;
    }
    public static final class id {
        public static final int RadLayout = 0x7f090009;
        public static final int adLayout = 0x7f090007;
        public static final int btnClose = 0x7f09000b;
        public static final int btnRate = 0x7f09000c;
        public static final int bullets = 0x7f090006;
        public static final int chkShake = 0x7f090016;
        public static final int chkSound = 0x7f09000f;
        public static final int chkVibration = 0x7f090013;
        public static final int descShake = 0x7f090015;
        public static final int descSound = 0x7f09000e;
        public static final int descVib = 0x7f090012;
        public static final int divider = 0x7f090002;
        public static final int dividerLine = 0x7f090010;
        public static final int gun = 0x7f090004;
        public static final int img = 0x7f090000;
        public static final int ll = 0x7f09000a;
        public static final int mmadview = 0x7f090008;
        public static final int name = 0x7f090001;
        public static final int radAuto = 0x7f090019;
        public static final int radHorizontal = 0x7f09001a;
        public static final int radOrientation = 0x7f090018;
        public static final int radVertical = 0x7f09001b;
        public static final int reload = 0x7f090005;
        public static final int settings = 0x7f09001c;
        public static final int titleOrientation = 0x7f090017;
        public static final int titleShake = 0x7f090014;
        public static final int titleSound = 0x7f09000d;
        public static final int titleVib = 0x7f090011;
        public static final int txtGunName = 0x7f090003;
    }
    public static final class layout {
        public static final int custom_row_view = 0x7f030000;
        public static final int gun_layout = 0x7f030001;
        public static final int main_guns = 0x7f030002;
        public static final int rate_layout = 0x7f030003;
        public static final int settings_layout = 0x7f030004;
    }
    public static final class menu {
        public static final int gun_menu = 0x7f080000;
        public static final int menu = 0x7f080001;
    }
    public static final class raw {
        public static final int m249_reload = 0x7f040000;
        public static final int gun_empty = 0x7f040001;
        public static final int m249_shot = 0x7f040002;
        public static final int negev_shot = 0x7f040003;
        public static final int light_mg36_reload = 0x7f040004;
        public static final int light_mg36_shot = 0x7f040005;
        public static final int light_mk46_reload = 0x7f040006;
        public static final int light_mk46_shot = 0x7f040007;
        public static final int light_pkp_reload = 0x7f040008;
        public static final int light_pkp_shot = 0x7f040009;
        public static final int m60 = 0x7f04000a;
        public static final int mg_m240b_shot = 0x7f04000b;
        public static final int mg_m249_reload = 0x7f04000c;
        public static final int mg_m249_shot = 0x7f04000d;
        public static final int mg_m27iar_reload = 0x7f04000e;
        public static final int mg_m27iar_shot = 0x7f04000f;
        public static final int mg_m39emr_reload = 0x7f040010;
        public static final int mg_m39emr_shot = 0x7f040011;
        public static final int mg_m60e4_reload = 0x7f040012;
        public static final int mg_m60e4_shot = 0x7f040013;
        public static final int mg_pkp_reload = 0x7f040014;
        public static final int mg_pkp_shot = 0x7f040015;
        public static final int stoner = 0x7f040016;
        public static final int negev_reload = 0x7f040017;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
    }
    public static final class style {
        public static final int AppTheme = 0x7f070000;
    }
    public static final class styleable {
        public static final int[] AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int AdView_animation = 2;
        public static final int AdView_banner_type = 1;
        public static final int AdView_canShowMR = 4;
        public static final int AdView_placementType = 3;
        public static final int AdView_test_mode = 0;
    };
}
