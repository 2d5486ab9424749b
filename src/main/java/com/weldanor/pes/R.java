package com.weldanor.pes;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_main_activity = 2131492893;
        public static final int activity_settings = 2131492894;
        public static final int add_new_spec = 2131492895;
        public static final int add_new_spec_row = 2131492896;
        public static final int fragment_current_exam_options = 2131492907;
        public static final int fragment_list_of_questions = 2131492908;
        public static final int fragment_list_of_results = 2131492909;
        public static final int fragment_pes_specs = 2131492910;
        public static final int fragment_pes_terms = 2131492911;
        public static final int fragment_pes_years = 2131492912;
        public static final int fragment_question = 2131492913;
        public static final int fragment_question_img = 2131492914;
        public static final int fragment_result = 2131492915;
        public static final int fragment_statistics = 2131492916;
        public static final int menu = 2131492922;
        public static final int one_spec = 2131492938;
        public static final int question_for_list = 2131492956;
        public static final int result_for_list = 2131492958;
        public static final int splash_screen = 2131492964;

        private layout() {
        }
    }

    public static final class xml {
        public static final int preferences = 2131951617;
        public static final int rectangle_button_text_color = 2131951618;

        private xml() {
        }
    }

    public static final class menu {
        public static final int action_bar_actions = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class integer {
        public static final int max_column_count = 2131361800;

        private integer() {
        }
    }

    public static final class array {
        public static final int examKind = 2130903045;
        public static final int numberOfQuestions = 2130903050;
        public static final int numberOfQuestionsFav = 2130903051;
        public static final int numberOfQuestionsFavUnder30 = 2130903052;
        public static final int numberOfQuestionsUnder20 = 2130903053;
        public static final int pref_example_list_titles = 2130903054;
        public static final int pref_example_list_values = 2130903055;
        public static final int pref_sync_frequency_titles = 2130903056;
        public static final int pref_sync_frequency_values = 2130903057;
        public static final int randomOrder = 2130903058;
        public static final int updateActions = 2130903060;
        public static final int updateFrequencyArray = 2130903061;
        public static final int updateFrequencyValues = 2130903063;
        public static final int userTypeArray = 2130903065;
        public static final int userTypeValues = 2130903066;

        private array() {
        }
    }

    public static final class color {
        public static final int answer_text = 2131099727;
        public static final int correct_answer = 2131099722;
        public static final int correct_answer_start = 2131099723;
        public static final int end_gradient = 2131099732;
        public static final int icon_color = 2131099749;
        public static final int info_bg = 2131099765;
        public static final int light_gray = 2131099771;
        public static final int menu_bg = 2131099788;
        public static final int no_answer = 2131099793;
        public static final int no_answer_start = 2131099794;
        public static final int selected_menu = 2131099819;
        public static final int start_button_color = 2131099824;
        public static final int start_gradient = 2131099825;
        public static final int trans = 2131099834;
        public static final int white_solid = 2131099837;
        public static final int wrong_answer = 2131099839;
        public static final int wrong_answer_start = 2131099840;

        private color() {
        }
    }

    public static final class drawable {
        public static final int blue_button = 2131230802;
        public static final int blue_gradient = 2131230803;
        public static final int blue_gradient_vertical = 2131230804;
        public static final int dr_widget = 2131230819;
        public static final int exams = 2131230822;
        public static final int green_button = 2131230824;
        public static final int green_gradient = 2131230825;
        public static final int ic_favourities = 2131230832;
        public static final int ic_launcher = 2131230834;
        public static final int ic_launcher_splash = 2131230835;
        public static final int ic_quit = 2131230836;
        public static final int ic_settings = 2131230838;
        public static final int ico_trash = 2131230839;
        public static final int logo_green = 2131230844;
        public static final int new_spec = 2131230846;
        public static final int question = 2131230868;
        public static final int question_background = 2131230869;
        public static final int rectangle_button = 2131230884;
        public static final int rectangle_button_clicked = 2131230885;
        public static final int rectangle_button_correct = 2131230886;
        public static final int rectangle_button_no_answer = 2131230887;
        public static final int rectangle_button_states = 2131230888;
        public static final int rectangle_button_wrong = 2131230889;
        public static final int red_button = 2131230890;
        public static final int red_gradient = 2131230891;
        public static final int results = 2131230892;
        public static final int splash = 2131230897;
        public static final int strzalka_white = 2131230899;
        public static final int strzalka_white_dol = 2131230900;
        public static final int yellow_button = 2131230907;
        public static final int yellow_gradient = 2131230908;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ExamKindText = 2131296258;
        public static final int aAnswer = 2131296263;
        public static final int aLetter = 2131296264;
        public static final int aUnderline = 2131296265;
        public static final int action_check_yourself = 2131296307;
        public static final int action_end = 2131296311;
        public static final int action_statistics = 2131296318;
        public static final int arrowImage = 2131296333;
        public static final int arrowQImage = 2131296334;
        public static final int arrowQSpecImage = 2131296335;
        public static final int arrowSpecImage = 2131296336;
        public static final int averageTimeCount = 2131296338;
        public static final int averageTimeTitle = 2131296339;
        public static final int bAnswer = 2131296341;
        public static final int bClose = 2131296342;
        public static final int bInfo = 2131296348;
        public static final int bLetter = 2131296349;
        public static final int bSettings = 2131296353;
        public static final int bUnderline = 2131296354;
        public static final int cAnswer = 2131296364;
        public static final int cLetter = 2131296365;
        public static final int cUnderline = 2131296366;
        public static final int canceledDescription = 2131296368;
        public static final int cbFav = 2131296369;
        public static final int content = 2131296381;
        public static final int content2 = 2131296382;
        public static final int content3 = 2131296383;
        public static final int correctCount = 2131296386;
        public static final int correctTitle = 2131296387;
        public static final int dAnswer = 2131296390;
        public static final int dLetter = 2131296391;
        public static final int dUnderline = 2131296392;
        public static final int dataField = 2131296393;
        public static final int detailsQuestionLayout = 2131296398;
        public static final int detailsQuestionSwipeLayout = 2131296399;
        public static final int detailsResultLayout = 2131296400;
        public static final int doctorExamBanner = 2131296403;
        public static final int doctorExamBannerTerms = 2131296404;
        public static final int doctorExamBannerText = 2131296405;
        public static final int drawer_layout = 2131296407;
        public static final int eAnswer = 2131296408;
        public static final int eLetter = 2131296409;
        public static final int eUnderline = 2131296410;
        public static final int emptyFav = 2131296412;
        public static final int emptyResults = 2131296413;
        public static final int examKind = 2131296416;
        public static final int examKindButton = 2131296417;
        public static final int examKindExText = 2131296418;
        public static final int examKindTermText = 2131296419;
        public static final int examKindText = 2131296420;
        public static final int examKindTitle = 2131296421;
        public static final int examTitle = 2131296422;
        public static final int examsMenu = 2131296423;
        public static final int favouritiesMenu = 2131296427;
        public static final int imageButton = 2131296445;
        public static final int lep_specs_main_layout = 2131296456;
        public static final int lep_terms_main_layout = 2131296457;
        public static final int lep_years_main_layout = 2131296458;
        public static final int listViewPes = 2131296462;
        public static final int listViewQuestions = 2131296463;
        public static final int listViewResults = 2131296464;
        public static final int navigation_drawer = 2131296475;
        public static final int newSpecButton = 2131296477;
        public static final int nextQuestionButton = 2131296478;
        public static final int noSpecButt = 2131296479;
        public static final int numberOfQuestionAnsweredButton = 2131296486;
        public static final int numberOfQuestionField = 2131296487;
        public static final int previousQuestionButton = 2131296497;
        public static final int questionBackground = 2131296502;
        public static final int questionBackgroundScroll = 2131296503;
        public static final int questionCountButton = 2131296504;
        public static final int questionCountText = 2131296505;
        public static final int questionPicture = 2131296506;
        public static final int questionText = 2131296507;
        public static final int questionTitle = 2131296508;
        public static final int question_num = 2131296509;
        public static final int questionsCountCount = 2131296510;
        public static final int questionsCountTitle = 2131296511;
        public static final int questionsMenu = 2131296512;
        public static final int randomOrderButton = 2131296514;
        public static final int randomOrderText = 2131296515;
        public static final int randomQuestionOrder = 2131296516;
        public static final int relatedQuestionButton = 2131296520;
        public static final int removeLayout = 2131296521;
        public static final int removeQLayout = 2131296522;
        public static final int removeQuestion = 2131296523;
        public static final int removeResult = 2131296524;
        public static final int resultField = 2131296525;
        public static final int resultTitle = 2131296526;
        public static final int result_chart = 2131296527;
        public static final int resultsMenu = 2131296528;
        public static final int scroll = 2131296537;
        public static final int searchQuestions = 2131296542;
        public static final int showQuestionsButton = 2131296561;
        public static final int specCheckBox = 2131296564;
        public static final int specInfo = 2131296565;
        public static final int specLayout = 2131296566;
        public static final int specOfResult = 2131296567;
        public static final int specTitle = 2131296568;
        public static final int specializationFiltr = 2131296570;
        public static final int specializationText = 2131296571;
        public static final int specsList = 2131296572;
        public static final int startBanner = 2131296580;
        public static final int startBannerText = 2131296581;
        public static final int statistics_layout = 2131296582;
        public static final int summary = 2131296586;
        public static final int textOfQuestionField = 2131296605;
        public static final int timeCount = 2131296609;
        public static final int timeTitle = 2131296610;
        public static final int title = 2131296611;
        public static final int titleLayout = 2131296613;
        public static final int titleOfQuestionField = 2131296614;
        public static final int titleOfResult = 2131296615;
        public static final int titleOfSection = 2131296616;
        public static final int titleOfSpecSection = 2131296617;
        public static final int titleQLayout = 2131296618;
        public static final int titleSpecLayout = 2131296619;
        public static final int widget_frame = 2131296643;
        public static final int wrongCount = 2131296646;
        public static final int wrongTitle = 2131296647;
        public static final int yearAndTerm = 2131296648;

        private id() {
        }
    }

    public static final class string {
        public static final int LepName = 2131755012;
        public static final int _0_0 = 2131755014;
        public static final int a = 2131755015;
        public static final int about = 2131755044;
        public static final int aboutCaption = 2131755046;
        public static final int action_settings = 2131755053;
        public static final int addSpec = 2131755057;
        public static final int addSpecText = 2131755058;
        public static final int addingNewExams = 2131755059;
        public static final int all = 2131755063;
        public static final int allQuestions = 2131755064;
        public static final int allSpecs = 2131755065;
        public static final int app = 2131755067;
        public static final int app_firebase = 2131755074;
        public static final int app_name = 2131755079;
        public static final int averageTime = 2131755085;
        public static final int b = 2131755086;
        public static final int base_url = 2131755090;
        public static final int c = 2131755094;
        public static final int canceled = 2131755098;
        public static final int canceledQuestionDescription = 2131755099;
        public static final int canceledQuestionsSettings = 2131755100;
        public static final int check_favourite = 2131755113;
        public static final int check_yourself = 2131755114;
        public static final int chooseSpec = 2131755120;
        public static final int correct = 2131755133;
        public static final int countOfQuestions = 2131755134;
        public static final int counter = 2131755135;
        public static final int counting = 2131755136;
        public static final int d = 2131755139;
        public static final int dbPath = 2131755146;
        public static final int db_path = 2131755149;
        public static final int default_web_client_id = 2131755152;
        public static final int doYouWantEndExam = 2131755164;
        public static final int do_exam = 2131755165;
        public static final int doctorsExam = 2131755167;
        public static final int e = 2131755192;
        public static final int end = 2131755194;
        public static final int exam = 2131755198;
        public static final int examKind = 2131755199;
        public static final int exam_kind = 2131755200;
        public static final int exam_title = 2131755201;
        public static final int exampleExamSpec = 2131755214;
        public static final int exampleSpecName = 2131755226;
        public static final int exams = 2131755229;
        public static final int exit_text = 2131755231;
        public static final int fav_checkbox = 2131755237;
        public static final int favourities = 2131755238;
        public static final int firebase_database_url = 2131755240;
        public static final int fullExam = 2131755242;
        public static final int gcm_defaultSenderId = 2131755246;
        public static final int google_api_key = 2131755254;
        public static final int google_app_id = 2131755255;
        public static final int google_crash_reporting_api_key = 2131755256;
        public static final int google_storage_bucket = 2131755257;
        public static final int imageDownloading = 2131755274;
        public static final int leftArrow = 2131755300;
        public static final int no = 2131755325;
        public static final int noAnswer = 2131755328;
        public static final int noFavourities = 2131755333;
        public static final int noFavouritiesDescr = 2131755334;
        public static final int noResultDescription = 2131755344;
        public static final int noResults = 2131755345;
        public static final int noValue = 2131755526;
        public static final int no_answer = 2131755347;
        public static final int no_data = 2131755348;
        public static final int off = 2131755355;
        public static final int ok = 2131755356;
        public static final int on = 2131755360;
        public static final int percentResult = 2131755368;
        public static final int picture = 2131755371;
        public static final int pref_default_display_name = 2131755374;
        public static final int pref_description_social_recommendations = 2131755375;
        public static final int pref_header_data_sync = 2131755376;
        public static final int pref_header_general = 2131755377;
        public static final int pref_header_notifications = 2131755378;
        public static final int pref_ringtone_silent = 2131755379;
        public static final int pref_title_add_friends_to_messages = 2131755380;
        public static final int pref_title_display_name = 2131755381;
        public static final int pref_title_new_message_notifications = 2131755382;
        public static final int pref_title_ringtone = 2131755383;
        public static final int pref_title_social_recommendations = 2131755384;
        public static final int pref_title_sync_frequency = 2131755385;
        public static final int pref_title_system_sync_settings = 2131755386;
        public static final int pref_title_vibrate = 2131755387;
        public static final int project_id = 2131755390;
        public static final int questionText = 2131755391;
        public static final int question_number = 2131755392;
        public static final int questions = 2131755393;
        public static final int questionsCount = 2131755394;
        public static final int questions_count = 2131755395;
        public static final int randomAnswerSettingsDescription = 2131755397;
        public static final int randomAnswersSettings = 2131755398;
        public static final int randomOrderOfAnswers = 2131755399;
        public static final int random_order = 2131755400;
        public static final int random_questions_order = 2131755401;
        public static final int reallyWantToEndExam = 2131755410;
        public static final int relatedQuestionText = 2131755421;
        public static final int result = 2131755424;
        public static final int results = 2131755427;
        public static final int rightArrow = 2131755428;
        public static final int searchQuestionsPhrase = 2131755434;
        public static final int searchSpecsPhrase = 2131755435;
        public static final int search_text = 2131755437;
        public static final int settings = 2131755442;
        public static final int showImage = 2131755448;
        public static final int showQuestions = 2131755449;
        public static final int specialization = 2131755451;
        public static final int specjalization = 2131755452;
        public static final int start = 2131755455;
        public static final int startBanner = 2131755456;
        public static final int statistics = 2131755457;
        public static final int tenCountQuestion = 2131755465;
        public static final int term = 2131755466;
        public static final int time = 2131755471;
        public static final int title = 2131755472;
        public static final int title_activity_settings = 2131755473;
        public static final int toSeeImageTurnOnInternet = 2131755474;
        public static final int trash = 2131755477;
        public static final int until_correct_answer = 2131755484;
        public static final int useCanceledQuestions = 2131755497;
        public static final int wait = 2131755504;
        public static final int warning = 2131755506;
        public static final int weWillAddChoosen = 2131755508;
        public static final int with_answers = 2131755515;
        public static final int wrong = 2131755519;
        public static final int year_all_button = 2131755520;
        public static final int yes = 2131755521;
        public static final int yes_and_save = 2131755522;
        public static final int yes_no_save = 2131755523;
        public static final int yesValue = 2131755525;
        public static final int yourResult = 2131755524;

        private string() {
        }
    }

    public static final class bool {
        public static final int has_db = 2131034115;
        public static final int html_adverts = 2131034116;
        public static final int quiet_update = 2131034117;
        public static final int refund_check = 2131034118;

        private bool() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165267;

        private dimen() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820553;
        public static final int AppThemeGradient = 2131820563;
        public static final int AppThemeGradientRed = 2131820564;
        public static final int AppTheme_NoTitle = 2131820560;
        public static final int customCheckBoxStyle = 2131820985;

        private style() {
        }
    }
}
