/*
 * Gathers app-wide values in one place: fixed key strings for stored preferences, fragment tags
 * and bundle arguments, a base address for network calls, and mutable static fields that hold the
 * current session's player, program and drawing state for any class to read or write.
 */
package vn.fenvenix.opv.utils;

public class Constants {
    public static final String PRE_APP = "preference_tydol";

    /**
     * Each mutable field is a single process-wide copy, and nothing here resets it, so a new
     * session must overwrite these values itself.
     */
    public static int log_id = 0;
    public static String phone_player = "";
    public static String name_player = "";
    public static int numberBox = 0;
    public static boolean isDrawing = false;
    public static String programId = "";
    public static String drug_store_id  = "";
    public static String pg_id  = "";
    public static boolean isComeback  = false;

    public static int countDrawingOrder = 0;
    public static boolean isPlayingGame = true;

    public static final String PRE_CURRENT_GAME = "pre_current_game";

    public static final String PRE_IS_PLAYING = "pre_is_playing";

    public static final String LOGIN_FRAGMENT = "login_fragment";
    public static final String GAME_FRAGMENT = "game_fragment";
    public static final String REGISTER_FRAGMENT = "register_fragment";
    public static final String READY_FRAGMENT = "ready_fragment";

    //BASE_API
    public static final String BASE_API  = "https://luckydraw.example/2020/luckydraw/";
    public static final String BUNDLE_PASS_USER_INFO = "pass_user_info";
    public static final String BUNDLE_PASS_REGISTER_INFO = "pass_register_info";
}
