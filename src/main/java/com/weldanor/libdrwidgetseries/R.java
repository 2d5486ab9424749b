package com.weldanor.libdrwidgetseries;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int f_about_drwidget_section_new = 2131492902;
        public static final int recommended_item = 2131492957;

        private layout() {
        }
    }

    public static final class id {
        public static final int appNameAndVersion = 2131296331;
        public static final int bAbout = 2131296340;
        public static final int bDescr = 2131296344;
        public static final int bDoUpdate = 2131296345;
        public static final int bExplains = 2131296346;
        public static final int bHelp = 2131296347;
        public static final int bInfo = 2131296348;
        public static final int bLicense = 2131296350;
        public static final int bRate = 2131296351;
        public static final int bRecommended = 2131296352;
        public static final int dbText = 2131296394;
        public static final int dbTitle = 2131296395;
        public static final int extraText = 2131296426;
        public static final int ivIcon = 2131296452;
        public static final int refText = 2131296518;
        public static final int refTitle = 2131296519;
        public static final int tvCaption = 2131296632;
        public static final int tvNameApp = 2131296633;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ic_aktualizuj = 2131230827;
        public static final int objasnienia = 2131230862;
        public static final int pobierz_opisy = 2131230863;
        public static final int polecane = 2131230864;
        public static final int rr = 2131230893;
        public static final int tlo_ustawien = 2131230902;
        public static final int r_drwidget_icd10_icon = 2131230874;
        public static final int r_icd9_icon = 2131230877;
        public static final int r_interakcje_icon = 2131230878;
        public static final int r_lep_icon = 2131230879;
        public static final int r_nis_icon = 2131230880;
        public static final int r_pes_icon = 2131230882;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755079;

        private string() {
        }
    }
}
