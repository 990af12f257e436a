package pritevio.ezoterika;

public final class R {
    public static final class anim {
        public static final int anim_in=0x7f040000;
        public static final int anim_out=0x7f040001;
        public static final int search_panel_open_anim=0x7f040002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_new=0x7f020000;
        public static final int btn_fave=0x7f020001;
        public static final int btn_fave_active=0x7f020002;
        public static final int btn_search=0x7f020003;
        public static final int favourite=0x7f020004;
        public static final int favourite_selected=0x7f020005;
        public static final int header=0x7f020006;
        public static final int heart=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ld=0x7f02000a;
        public static final int ld_inner=0x7f02000b;
        public static final int nextarrow=0x7f02000c;
        public static final int shine=0x7f02000d;
        public static final int splash_screen=0x7f02000e;
    }
    public static final class id {
        public static final int back_img=0x7f080000;
        public static final int buttonContentFavourite=0x7f080014;
        public static final int buttonContentNext=0x7f080015;
        public static final int buttonDialogOk=0x7f080012;
        public static final int buttonFavBack=0x7f080008;
        public static final int buttonMainFavourite=0x7f080002;
        public static final int buttonMainLike=0x7f080003;
        public static final int buttonSubCategoryBack=0x7f08000c;
        public static final int buttonSubCategoryLike=0x7f08000d;
        public static final int editTextMainQuery=0x7f080005;
        public static final int editTextSubCategoryQuery=0x7f08000f;
        public static final int etDalogEmail=0x7f08001a;
        public static final int imageView=0x7f080013;
        public static final int imageViewStar=0x7f08001c;
        public static final int itemHelp=0x7f080021;
        public static final int item_about=0x7f080020;
        public static final int layout_root=0x7f080018;
        public static final int listView=0x7f080007;
        public static final int listViewFavItems=0x7f08000a;
        public static final int listViewSubCategory=0x7f080010;
        public static final int menu_settings=0x7f08001f;
        public static final int strip_view=0x7f080006;
        public static final int textViewContentLable=0x7f080016;
        public static final int textViewDialog=0x7f080011;
        public static final int textViewFavLable=0x7f080009;
        public static final int textViewMainLable=0x7f080004;
        public static final int textViewSubCategoryLable=0x7f08000e;
        public static final int titleLayout=0x7f080001;
        public static final int titleSubCategoryLayout=0x7f08000b;
        public static final int tvDialogEmail=0x7f080019;
        public static final int tvText=0x7f08001b;
        public static final int tvTextCategory=0x7f08001d;
        public static final int tvTextSimple=0x7f08001e;
        public static final int webView=0x7f080017;
    }
    public static final class layout {
        public static final int act_categ=0x7f030000;
        public static final int act_favourite=0x7f030001;
        public static final int act_subcateg=0x7f030002;
        public static final int activity_dialog=0x7f030003;
        public static final int activity_splashscreen=0x7f030004;
        public static final int cont_viewer_layout=0x7f030005;
        public static final int dialog_email=0x7f030006;
        public static final int item=0x7f030007;
        public static final int item_category=0x7f030008;
        public static final int simple_item=0x7f030009;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
        public static final int menu=0x7f070001;
    }
    public static final class string {
        public static final int ABOUT_CONTENT=0x7f050007;
        public static final int HELP_CONTENT=0x7f050006;
        public static final int app_name=0x7f050000;
        public static final int dialog_cancel=0x7f050012;
        public static final int dialog_entermsg=0x7f050013;
        public static final int dialog_fix=0x7f050011;
        public static final int dialog_no=0x7f050010;
        public static final int dialog_text=0x7f05000e;
        public static final int dialog_title=0x7f05000d;
        public static final int dialog_yes=0x7f05000f;
        public static final int email_adr=0x7f05000b;
        public static final int email_body=0x7f05000c;
        public static final int favourite_string=0x7f050009;
        public static final int hello_world=0x7f050001;
        public static final int hint_string=0x7f050008;
        public static final int i_about=0x7f050015;
        public static final int i_addtofave=0x7f050016;
        public static final int i_delfromfave=0x7f050017;
        public static final int i_help=0x7f050014;
        public static final int i_onlyoneart=0x7f050018;
        public static final int menu_settings=0x7f050002;
        public static final int string_about=0x7f050005;
        public static final int string_help=0x7f050004;
        public static final int title_activity_main=0x7f050003;
        public static final int todo=0x7f05000a;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
