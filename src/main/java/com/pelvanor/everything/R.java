package com.pelvanor.everything;

public final class R {
    public static final class anim {
        public static final int alpha_down=0x7f040000;
        public static final int alpha_up=0x7f040001;
        public static final int rotate=0x7f040002;
        public static final int slide_in=0x7f040003;
        public static final int slide_out=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f060001;
        public static final int red=0x7f060002;
        public static final int title=0x7f060000;
    }
    public static final class drawable {
        public static final int add_button=0x7f020000;
        public static final int add_button_pressed=0x7f020001;
        public static final int additems_button=0x7f020002;
        public static final int additems_button_pressed=0x7f020003;
        public static final int back_button=0x7f020004;
        public static final int back_button_pressed=0x7f020005;
        public static final int background_for_rows=0x7f020006;
        public static final int background_for_selected_rows=0x7f020007;
        public static final int check=0x7f020008;
        public static final int color_bg_0=0x7f020009;
        public static final int color_bg_0_xml=0x7f02000a;
        public static final int color_bg_1=0x7f02000b;
        public static final int color_bg_1_xml=0x7f02000c;
        public static final int color_bg_2=0x7f02000d;
        public static final int color_bg_2_xml=0x7f02000e;
        public static final int color_bg_3=0x7f02000f;
        public static final int color_bg_3_xml=0x7f020010;
        public static final int color_bg_4=0x7f020011;
        public static final int color_bg_4_xml=0x7f020012;
        public static final int color_bg_5=0x7f020013;
        public static final int color_bg_5_xml=0x7f020014;
        public static final int dark_bg_thumb=0x7f020015;
        public static final int dark_bg_thumb_selected=0x7f020016;
        public static final int dark_metal_bg=0x7f020017;
        public static final int delete_button=0x7f020018;
        public static final int delete_button_pressed=0x7f020019;
        public static final int delete_circle=0x7f02001a;
        public static final int deleteitems_button=0x7f02001b;
        public static final int deleteitems_button_pressed=0x7f02001c;
        public static final int done_button=0x7f02001d;
        public static final int done_button_pressed=0x7f02001e;
        public static final int everything_title_round_edges=0x7f02001f;
        public static final int flora_bg=0x7f020020;
        public static final int flora_bg_thumb=0x7f020021;
        public static final int flora_bg_thumb_selected=0x7f020022;
        public static final int gray_background=0x7f020023;
        public static final int icon=0x7f020024;
        public static final int itemshome_button=0x7f020025;
        public static final int itemshome_button_pressed=0x7f020026;
        public static final int leafs_bg=0x7f020027;
        public static final int leafs_bg_thumb=0x7f020028;
        public static final int leafs_bg_thumb_selected=0x7f020029;
        public static final int light_bg_thumb=0x7f02002a;
        public static final int light_bg_thumb_selected=0x7f02002b;
        public static final int light_metal_bg=0x7f02002c;
        public static final int lime_bg=0x7f02002d;
        public static final int lime_bg_thumb=0x7f02002e;
        public static final int lime_bg_thumb_selected=0x7f02002f;
        public static final int ok_button=0x7f020030;
        public static final int ok_button_pressed=0x7f020031;
        public static final int options_button=0x7f020032;
        public static final int options_button_pressed=0x7f020033;
        public static final int options_home_button=0x7f020034;
        public static final int options_home_button_pressed=0x7f020035;
        public static final int options_view_bg=0x7f020036;
        public static final int selected_color_bg_0=0x7f020037;
        public static final int selected_color_bg_1=0x7f020038;
        public static final int selected_color_bg_2=0x7f020039;
        public static final int selected_color_bg_3=0x7f02003a;
        public static final int selected_color_bg_4=0x7f02003b;
        public static final int selected_color_bg_5=0x7f02003c;
        public static final int selector_for_add_button=0x7f02003d;
        public static final int selector_for_additems_button=0x7f02003e;
        public static final int selector_for_back_button=0x7f02003f;
        public static final int selector_for_delete_button=0x7f020040;
        public static final int selector_for_deleteitems_button=0x7f020041;
        public static final int selector_for_done_button=0x7f020042;
        public static final int selector_for_itemshome_button=0x7f020043;
        public static final int selector_for_list_rows=0x7f020044;
        public static final int selector_for_ok_button=0x7f020045;
        public static final int selector_for_options_button=0x7f020046;
        public static final int selector_for_options_home_button=0x7f020047;
        public static final int selector_for_title_delete_button=0x7f020048;
        public static final int sponge_bg=0x7f020049;
        public static final int sponge_bg_thumb=0x7f02004a;
        public static final int sponge_bg_thumb_selected=0x7f02004b;
        public static final int starburst_bg=0x7f02004c;
        public static final int starburst_bg_thumb=0x7f02004d;
        public static final int starburst_bg_thumb_selected=0x7f02004e;
        public static final int stripes_bg=0x7f02004f;
        public static final int stripes_bg_thumb=0x7f020050;
        public static final int stripes_bg_thumb_selected=0x7f020051;
        public static final int title_bg_0=0x7f020052;
        public static final int title_bg_1=0x7f020053;
        public static final int title_bg_2=0x7f020054;
        public static final int title_bg_3=0x7f020055;
        public static final int title_bg_4=0x7f020056;
        public static final int title_bg_5=0x7f020057;
    }
    public static final class id {
        public static final int add_button=0x7f080019;
        public static final int add_items_back_button=0x7f080002;
        public static final int add_items_done_button=0x7f080001;
        public static final int add_items_view_text=0x7f080000;
        public static final int add_list=0x7f080003;
        public static final int additems_button=0x7f080013;
        public static final int background_title=0x7f08001e;
        public static final int bg_icon=0x7f08001c;
        public static final int bg_text=0x7f08001b;
        public static final int color0=0x7f08000a;
        public static final int color1=0x7f080009;
        public static final int color2=0x7f080008;
        public static final int color3=0x7f080007;
        public static final int color4=0x7f080006;
        public static final int color5=0x7f080005;
        public static final int context_menu_delete=0x7f080026;
        public static final int context_menu_edit=0x7f080027;
        public static final int delete_button=0x7f080018;
        public static final int deleteitems_button=0x7f080012;
        public static final int everything_title=0x7f080017;
        public static final int item_rows_check=0x7f08000e;
        public static final int item_rows_relativelayout=0x7f08000b;
        public static final int items_text=0x7f08000c;
        public static final int items_view_parent=0x7f08000f;
        public static final int itemshome_button=0x7f080014;
        public static final int list_title_text=0x7f080021;
        public static final int main_view_parent=0x7f080015;
        public static final int menu_add=0x7f080025;
        public static final int options_button=0x7f08001a;
        public static final int options_home_button=0x7f08001f;
        public static final int options_wrapper=0x7f08001d;
        public static final int relativeLayout1=0x7f080016;
        public static final int relativeLayout1_items_view=0x7f080011;
        public static final int row_icon_background=0x7f080022;
        public static final int row_icon_delete_button=0x7f080023;
        public static final int rowid_holder=0x7f080024;
        public static final int subitems_text=0x7f08000d;
        public static final int title=0x7f080004;
        public static final int title_for_items_view=0x7f080010;
        public static final int title_rows_relativelayout=0x7f080020;
    }
    public static final class layout {
        public static final int add_items=0x7f030000;
        public static final int add_new_list=0x7f030001;
        public static final int item_rows=0x7f030002;
        public static final int items_view=0x7f030003;
        public static final int main_list_view=0x7f030004;
        public static final int options_rows=0x7f030005;
        public static final int options_view=0x7f030006;
        public static final int title_rows=0x7f030007;
    }
    public static final class menu {
        public static final int list_menu=0x7f070000;
        public static final int lists_context_menu=0x7f070001;
    }
    public static final class string {
        public static final int add_new_items=0x7f050005;
        public static final int add_new_list=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int color=0x7f050002;
        public static final int items_view=0x7f050006;
        public static final int menu_add=0x7f050004;
        public static final int title=0x7f050001;
    }
}
