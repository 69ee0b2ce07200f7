package com.fenlalin;

public final class R {
    public static final class array {
        public static final int gamespeed_labels=0x7f090001;
        public static final int gamespeed_values=0x7f090000;
        public static final int statepanel_labels=0x7f090003;
        public static final int statepanel_values=0x7f090002;
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int light_gray=0x7f060004;
        public static final int transparent=0x7f060000;
        public static final int white=0x7f060002;
        public static final int white_background=0x7f060003;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int border=0x7f020001;
        public static final int close=0x7f020002;
        public static final int delete=0x7f020003;
        public static final int facebook=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int menu_icon=0x7f020008;
        public static final int msgerror=0x7f020009;
        public static final int msginfo=0x7f02000a;
        public static final int msgwarn=0x7f02000b;
        public static final int next=0x7f02000c;
        public static final int paypal=0x7f02000d;
        public static final int preferences=0x7f02000e;
        public static final int prev=0x7f02000f;
        public static final int progress=0x7f020010;
        public static final int share=0x7f020011;
        public static final int sound_off=0x7f020012;
        public static final int sound_on=0x7f020013;
        public static final int sourceforge=0x7f020014;
        public static final int fenlalin_about=0x7f020015;
        public static final int fenlalin_alone=0x7f020016;
        public static final int fenlalin_together=0x7f020017;
        public static final int twitter=0x7f020018;
    }
    public static final class id {
        public static final int OFA_BtnCancel=0x7f0b0002;
        public static final int OFA_BtnOK=0x7f0b0003;
        public static final int OFA_LvList=0x7f0b0001;
        public static final int SFA_BtnCancel=0x7f0b0007;
        public static final int SFA_BtnOK=0x7f0b0008;
        public static final int SFA_LabelNewFile=0x7f0b0005;
        public static final int SFA_LvList=0x7f0b0004;
        public static final int SFA_TxtFileName=0x7f0b0006;
        public static final int action_about=0x7f0b000d;
        public static final int action_gameinfo=0x7f0b0012;
        public static final int action_preferences=0x7f0b000a;
        public static final int dlg_new_game=0x7f0b0011;
        public static final int fragment_container=0x7f0b0000;
        public static final int game_close=0x7f0b0010;
        public static final int game_new=0x7f0b000e;
        public static final int game_resume=0x7f0b000f;
        public static final int help_instructions=0x7f0b000b;
        public static final int help_fenlalin=0x7f0b000c;
        public static final int settings_parts=0x7f0b0013;
        public static final int settings_playsound=0x7f0b0009;
    }
    public static final class layout {
        public static final int activity_main_frame=0x7f030000;
        public static final int activity_open_file=0x7f030001;
        public static final int activity_save_file=0x7f030002;
        public static final int preference_activity=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int fenlalin_dummy_menu=0x7f0a0001;
    }
    public static final class raw {
        public static final int links=0x7f050000;
    }
    public static final class string {
        public static final int action_about=0x7f07000f;
        public static final int action_gameinfo=0x7f070031;
        public static final int action_help=0x7f07000e;
        public static final int action_preferences=0x7f07000d;
        public static final int action_share=0x7f070010;
        public static final int app_name=0x7f070001;
        public static final int arrangement_userdefined=0x7f070051;
        public static final int button_cancel=0x7f070006;
        public static final int button_delete=0x7f07000a;
        public static final int button_off=0x7f070008;
        public static final int button_ok=0x7f070005;
        public static final int button_on=0x7f070007;
        public static final int button_save=0x7f070009;
        public static final int category_game=0x7f070044;
        public static final int category_sound_graphics=0x7f070038;
        public static final int computer_type=0x7f07001e;
        public static final int default_human_name=0x7f070019;
        public static final int default_player_name=0x7f070018;
        public static final int dlg_asktosave=0x7f070059;
        public static final int dlg_choosecolor=0x7f070057;
        public static final int dlg_chooseimage=0x7f070058;
        public static final int dlg_currentgame=0x7f07005d;
        public static final int dlg_drawgame=0x7f070065;
        public static final int dlg_gamefinished=0x7f07005c;
        public static final int dlg_gamestatistics=0x7f07005e;
        public static final int dlg_highscore=0x7f07005f;
        public static final int dlg_iswinner=0x7f070063;
        public static final int dlg_iswinner_you=0x7f070064;
        public static final int dlg_new_game=0x7f070030;
        public static final int dlg_newgame=0x7f070054;
        public static final int dlg_notshowagain=0x7f070034;
        public static final int dlg_players=0x7f070056;
        public static final int dlg_removescore=0x7f070061;
        public static final int dlg_removestatistics=0x7f070062;
        public static final int dlg_roundfinished=0x7f07005b;
        public static final int dlg_rules=0x7f070055;
        public static final int dlg_score=0x7f070060;
        public static final int dlg_turnfinished=0x7f07005a;
        public static final int empty=0x7f070000;
        public static final int err_namewrong=0x7f07002b;
        public static final int err_neednames=0x7f07002a;
        public static final int err_newround=0x7f070028;
        public static final int err_newturn=0x7f070029;
        public static final int err_readgame=0x7f070026;
        public static final int err_startgame=0x7f070027;
        public static final int err_writegame=0x7f070025;
        public static final int error=0x7f07000b;
        public static final int error_permission=0x7f07000c;
        public static final int file_open=0x7f070011;
        public static final int file_save=0x7f070012;
        public static final int filename_invalid=0x7f070014;
        public static final int filename_new=0x7f070013;
        public static final int game_arrangement=0x7f070050;
        public static final int game_backcolor=0x7f07004e;
        public static final int game_background=0x7f07004f;
        public static final int game_board=0x7f07004d;
        public static final int game_cardset=0x7f07004a;
        public static final int game_close=0x7f07002f;
        public static final int game_cover=0x7f07004b;
        public static final int game_new=0x7f07002c;
        public static final int game_next=0x7f07002e;
        public static final int game_pieceset=0x7f07004c;
        public static final int game_resume=0x7f07002d;
        public static final int gamespeed_fast=0x7f070049;
        public static final int gamespeed_normal=0x7f070048;
        public static final int gamespeed_slow=0x7f070047;
        public static final int gamespeed_values=0x7f070046;
        public static final int help_gamehints=0x7f070033;
        public static final int help_instructions=0x7f070035;
        public static final int help_instructionsurl=0x7f070036;
        public static final int help_fenlalin=0x7f070032;
        public static final int hint_dontshow=0x7f070066;
        public static final int human_number=0x7f07001d;
        public static final int infoCopyright=0x7f070003;
        public static final int infoUrl=0x7f070002;
        public static final int player_name=0x7f07001b;
        public static final int player_number=0x7f07001a;
        public static final int player_piececolor=0x7f07001c;
        public static final int progress_wait=0x7f070017;
        public static final int select_color=0x7f070015;
        public static final int select_no_color=0x7f070016;
        public static final int settings_drawreflections=0x7f07003b;
        public static final int settings_drawshadows=0x7f07003a;
        public static final int settings_gamespeed=0x7f070045;
        public static final int settings_parts=0x7f070037;
        public static final int settings_playsound=0x7f070039;
        public static final int settings_statepanel=0x7f07003c;
        public static final int statepanel_auto=0x7f07003e;
        public static final int statepanel_bottom=0x7f07003f;
        public static final int statepanel_left=0x7f070041;
        public static final int statepanel_none=0x7f070043;
        public static final int statepanel_right=0x7f070042;
        public static final int statepanel_top=0x7f070040;
        public static final int statepanel_values=0x7f07003d;
        public static final int status_gamefinished=0x7f070053;
        public static final int status_roundfinished=0x7f070052;
        public static final int tooltip_gamesplayed=0x7f07006a;
        public static final int tooltip_gameswon=0x7f07006b;
        public static final int tooltip_scoregame=0x7f070069;
        public static final int tooltip_scoreround=0x7f070068;
        public static final int tooltip_scoreturn=0x7f070067;
        public static final int type_computer=0x7f070020;
        public static final int type_easy=0x7f070021;
        public static final int type_hard=0x7f070024;
        public static final int type_human=0x7f07001f;
        public static final int type_medium=0x7f070023;
        public static final int type_normal=0x7f070022;
        public static final int version=0x7f070004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
