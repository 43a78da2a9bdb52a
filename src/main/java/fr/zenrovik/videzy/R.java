package fr.zenrovik.videzy;

public final class R {
    private R() {}

    public static final class color {
        public static int bottom_nav_color = 0x7f060021;

        private color() {}
    }

    public static final class drawable {
        public static int app_banner = 0x7f080077;
        public static int edit_background = 0x7f080087;
        public static int logo_videzy = 0x7f08011e;
        public static int tv_card_focus = 0x7f08016a;
        public static int tv_follow_bg = 0x7f08016b;

        private drawable() {}
    }

    public static final class id {
        public static int bottomNav = 0x7f0b0073;
        public static int btnAbout = 0x7f0b0082;
        public static int btnBack = 0x7f0b0083;
        public static int btnCancel = 0x7f0b0084;
        public static int btnFavori = 0x7f0b0085;
        public static int btnGoogle = 0x7f0b0086;
        public static int btnLogin = 0x7f0b0087;
        public static int btnLogout = 0x7f0b0088;
        public static int btnNewCode = 0x7f0b0089;
        public static int btnPlay = 0x7f0b008a;
        public static int cardFrame = 0x7f0b0092;
        public static int contentFrame = 0x7f0b00ad;
        public static int editEmail = 0x7f0b00f3;
        public static int editPassword = 0x7f0b00f4;
        public static int editSearch = 0x7f0b00f5;
        public static int imgActor = 0x7f0b0180;
        public static int imgActorPhoto = 0x7f0b0181;
        public static int imgBackdrop = 0x7f0b0182;
        public static int imgCatBackground = 0x7f0b0183;
        public static int imgCatCover = 0x7f0b0184;
        public static int imgCatTileBg = 0x7f0b0185;
        public static int imgLogo = 0x7f0b0186;
        public static int imgPoster = 0x7f0b0187;
        public static int imgSubCover = 0x7f0b0188;
        public static int layoutSuivre = 0x7f0b019c;
        public static int nav_categories = 0x7f0b0213;
        public static int nav_favoris = 0x7f0b0214;
        public static int nav_home = 0x7f0b0215;
        public static int nav_search = 0x7f0b0216;
        public static int nav_users = 0x7f0b0217;
        public static int player_view = 0x7f0b0255;
        public static int progressBar = 0x7f0b025b;
        public static int progressFollow = 0x7f0b025c;
        public static int progressWatch = 0x7f0b025d;
        public static int ratingNote = 0x7f0b0261;
        public static int rbAdmin = 0x7f0b0263;
        public static int rbModo = 0x7f0b0264;
        public static int rbUser = 0x7f0b0265;
        public static int recyclerActeurs = 0x7f0b0267;
        public static int recyclerCategory = 0x7f0b0268;
        public static int recyclerFilms = 0x7f0b0269;
        public static int recyclerGrid = 0x7f0b026a;
        public static int recyclerHome = 0x7f0b026b;
        public static int recyclerResults = 0x7f0b026c;
        public static int recyclerSlider = 0x7f0b026d;
        public static int rgDroits = 0x7f0b0270;
        public static int switchActif = 0x7f0b02bf;
        public static int switchBan = 0x7f0b02c0;
        public static int switchGaming = 0x7f0b02c1;
        public static int switchPartage = 0x7f0b02c2;
        public static int tvActeursLabel = 0x7f0b02fc;
        public static int tvActorMeta = 0x7f0b02fd;
        public static int tvActorName = 0x7f0b02fe;
        public static int tvApiUrl = 0x7f0b02ff;
        public static int tvBiography = 0x7f0b0300;
        public static int tvCardTitle = 0x7f0b0301;
        public static int tvCatCount = 0x7f0b0302;
        public static int tvCatInfo = 0x7f0b0303;
        public static int tvCatLabel = 0x7f0b0304;
        public static int tvCatTitle = 0x7f0b0305;
        public static int tvEditDate = 0x7f0b0306;
        public static int tvEditIp = 0x7f0b0307;
        public static int tvEditLastConnect = 0x7f0b0308;
        public static int tvEditLastVideo = 0x7f0b0309;
        public static int tvEditMail = 0x7f0b030a;
        public static int tvEditPseudo = 0x7f0b030b;
        public static int tvEmail = 0x7f0b030c;
        public static int tvFilmCount = 0x7f0b030d;
        public static int tvFollowName = 0x7f0b030e;
        public static int tvFollowPos = 0x7f0b030f;
        public static int tvLastVideo = 0x7f0b0310;
        public static int tvMeta = 0x7f0b0311;
        public static int tvPseudo = 0x7f0b0312;
        public static int tvResultCount = 0x7f0b0313;
        public static int tvResume = 0x7f0b0314;
        public static int tvServerIp = 0x7f0b0315;
        public static int tvSiteUrl = 0x7f0b0316;
        public static int tvSliderTitle = 0x7f0b0317;
        public static int tvStars = 0x7f0b0318;
        public static int tvSubCount = 0x7f0b0319;
        public static int tvSubName = 0x7f0b031a;
        public static int tvSuivreLabel = 0x7f0b031b;
        public static int tvTitle = 0x7f0b031c;
        public static int tvUserDroits = 0x7f0b031d;
        public static int tvUserLastConnect = 0x7f0b031e;
        public static int tvUserMail = 0x7f0b031f;
        public static int tvUserPseudo = 0x7f0b0320;
        public static int tvYear = 0x7f0b0321;
        public static int txtCode = 0x7f0b0322;
        public static int txtEmail = 0x7f0b0323;
        public static int txtInstruction = 0x7f0b0324;
        public static int txtPseudo = 0x7f0b0325;
        public static int txtStatus = 0x7f0b0326;
        public static int txtVersion = 0x7f0b0327;
        public static int viewStatus = 0x7f0b0332;

        private id() {}
    }

    public static final class layout {
        public static int activity_about = 0x7f0e001c;
        public static int activity_login = 0x7f0e001d;
        public static int activity_mobile_actor = 0x7f0e001e;
        public static int activity_mobile_category = 0x7f0e001f;
        public static int activity_mobile_detail = 0x7f0e0020;
        public static int activity_mobile_main = 0x7f0e0021;
        public static int activity_tv_account = 0x7f0e0022;
        public static int activity_tv_pair = 0x7f0e0023;
        public static int activity_tv_playback = 0x7f0e0024;
        public static int activity_user_edit = 0x7f0e0025;
        public static int fragment_grid = 0x7f0e0040;
        public static int fragment_search = 0x7f0e0041;
        public static int item_actor = 0x7f0e0044;
        public static int item_card = 0x7f0e0045;
        public static int item_card_slider = 0x7f0e0046;
        public static int item_category_tile = 0x7f0e0047;
        public static int item_slider_row = 0x7f0e0048;
        public static int item_subfolder = 0x7f0e0049;
        public static int item_user_tile = 0x7f0e004a;
        public static int tv_card = 0x7f0e00cc;
        public static int tv_follow_card = 0x7f0e00cd;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav = 0x7f100000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f110000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f14001c;

        private string() {}
    }

    public static final class style {
        public static int Theme_Videzy = 0x7f1502bc;
        public static int Theme_Videzy_Fullscreen = 0x7f1502bd;
        public static int Theme_Videzy_Leanback = 0x7f1502be;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f180000;

        private xml() {}
    }
}
