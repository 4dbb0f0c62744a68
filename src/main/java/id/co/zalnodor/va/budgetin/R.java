package id.co.zalnodor.va.budgetin;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}
        public static int widget_input_full = 2131428616;
        public static int widget_input_short = 2131428617;
        public static int widget_list_budget = 2131428618;

        public static int widget_row_budget_1 = 2131428619;
        public static int widget_row_budget_2 = 2131428620;
        public static int widget_row_budget_3 = 2131428621;
        public static int widget_row_budget_4 = 2131428622;
        public static int widget_row_budget_5 = 2131428623;
        public static int widget_row_budget_6 = 2131428624;
        public static int widget_row_budget_7 = 2131428625;

        public static int dialog_voice_input = 2131427663;
        public static int activity_voice_input_dialog = 2131427356;
    }

    public static final class xml {
        private xml() {}
        public static int input_full_info = 2131951617;
        public static int input_full_provider = 2131951618;
        public static int input_short_provider = 2131951619;
        public static int list_budget_info = 2131951620;

        public static int quick_input_full_provider = 2131951621;
        public static int quick_input_short_provider = 2131951622;
    }

    public static final class drawable {
        private drawable() {}
        public static int bg_widget_result = 2131165313;
        public static int bg_widget_surface = 2131165314;
        public static int ic_widget_mic = 2131165377;
        public static int ic_widget_add = 2131165376;

        public static int bg_input = 2131165309;
        public static int bg_mic_idle = 2131165310;

        public static int bg_dialog_card = 2131165308;
        public static int bg_card_purple = 2131165307;
        public static int bg_pill = 2131165311;
        public static int bg_pill_purple = 2131165312;
        public static int launch_background = 2131165379;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
    }

    public static final class style {
        private style() {}

        public static int LaunchTheme = 2131820867;
        public static int NormalTheme = 2131820888;
        public static int Theme_Budgetin_VoiceDialog = 2131821155;
    }

        public static final class id {
            private id() {}

            public static int cta = 2131230939;

            public static int pb1 = 2131231648, pb2 = 2131231649, pb3 = 2131231650, pb4 = 2131231651,
                    pb5 = 2131231652, pb6 = 2131231653, pb7 = 2131231654;

            public static int tvPct1 = 2131231800, tvPct2 = 2131231801, tvPct3 = 2131231802, tvPct4 = 2131231803,
                    tvPct5 = 2131231804, tvPct6 = 2131231805, tvPct7 = 2131231806;

            public static int tvTitle1 = 2131231807, tvTitle2 = 2131231808, tvTitle3 = 2131231809,
                    tvTitle4 = 2131231810, tvTitle5 = 2131231811, tvTitle6 = 2131231812, tvTitle7 = 2131231813;

            public static int tvUsedLimit = 2131231814;

            public static int btnCancel = 2131230813, btnMic = 2131230814, btnMicDialog = 2131230815,
                    btnSave = 2131230816;

            public static int card = 2131230819;
            public static int etResult = 2131230983;
            public static int inputText = 2131231527;
            public static int ivMic = 2131231532;
            public static int lastText = 2131231536;
            public static int title = 2131231781;
        }
}
