/*
 * Shared constants: the log tag, key and tag-name strings paired with defaults, dialog and menu
 * ids, the position codes that PositionUtil returns, text separators, character set names and
 * asset file names.
 */
package com.alvira.android.abook.utils;

import android.view.View;

public class Constant {

	public static final String TAG = "ABookSiDaMingZhu";
	public static final boolean ADMOB_TESTING = false;
	
	public static final String EMPTY_STRING = "";
	public static final String SLASH = "/";

	/**
	 * Key strings, each kept as a constant so every place that writes or reads it uses the same
	 * spelling.
	 */
	public static final String LAST_POSITION_BOOK_NAME = "LastPositionBookName";
	public static final String LAST_POSITION_CHAPTER_NAME = "LastPositionChapterName";
	public static final String LAST_POSITION_PAGE_NUMBER = "LastPositionPageNumber";
	public static final String BOOK_NAME = "BookName";
	public static final String CHAPTER_NAME = "ChapterName";
	public static final String CURRENT_PAGE_TAG_NAME = "CurrentPage";
	/**
	 * Defaults sit beside the tag name they pair with.
	 */
	public static final int CURRENT_PAGE_DEFAULT_VALUE = 1;
	public static final String STEP_LENGTH_TAG_NAME = "StepLength";
	public static final int STEP_LENGTH_DEFAULT_VALUE = 0;
	public static final String TOTAL_PAGE_TAG_NAME = "TotalPage";
	public static final int TOTAL_PAGE_DEFAULT_VALUE = 0;
	
	public static final String SHARED_PREFERENCES_NAME = "ABookSiDaMingZhuSharedPreferences";
	
	public static final int LAST_POSITION_PAGE_NUMBER_DEFAULT_VALUE = 1;
	public static final boolean SCROLL_SCREEN_DEFAULT_VALUE = true;
	public static final boolean AUTO_SHOW_HELP_DEFAULT_VALUE = true;
	public static final boolean SAVE_STEP_LENGTH_EVERY_TIME = false;
	public static final boolean SAVE_TOTAL_PAGE_EVERY_TIME = false;
	
	/**
	 * These hold Android view visibility values: the status defaults to shown, and the buttons
	 * default to gone, which also takes them out of layout.
	 */
	public static final int SHOW_STATUS_DEFAULT = View.VISIBLE;
	public static final int SHOW_BUTTONS_DEFAULT = View.GONE;
	
	/**
	 * Dialog ids must stay distinct from one another to tell the four confirmations apart.
	 */
	public static final int DIALOG_FIRST_PAGE = 1;
	public static final int DIALOG_LAST_PAGE = 2;
	public static final int DIALOG_FIRST_CHAPTER = 3;
	public static final int DIALOG_LAST_CHAPTER = 4;

	public static final int MENU_GROUP_SHORTCUT = 1;
	public static final int MENU_GROUP_COMMON = 0;
	
	/**
	 * Menu ids 0 to 5 are all distinct; MENU_ID_PREFERENCE is 5 even though it is listed before 3
	 * and 4.
	 */
	public static final int MENU_ID_EXIT = 0;
	public static final int MENU_ID_ABOUT = 1;
	public static final int MENU_ID_HELP = 2;
	public static final int MENU_ID_PREFERENCE = 5;
	public static final int MENU_ID_ADD_SHORTCUT = 3;
	public static final int MENU_ID_DEL_SHORTCUT = 4;
	
	public static final boolean LONG_PRESS_ENABLE = true;
	
	public static final String TIME_ZONE = "time-zone";
	public static final String TWENTY_FOUR = "24";
	public static final String TWELVE = "12";

	public static final String SEPARATOR = "/";
	public static final String ZERO = "0";
	public static final String COLON = ":";
	
	public static final String BATTERY_SCALE = "scale";
	public static final String BATTERY_LEVEL = "level";
	
	/**
	 * Launcher intent action strings for adding and removing a home-screen shortcut.
	 */
	public static final String ANDROID_ACTION_INSTALL_SHORTCUT = 
			"com.android.launcher.action.INSTALL_SHORTCUT";
	public static final String ANDROID_ACTION_UNINSTALL_SHORTCUT = 
			"com.android.launcher.action.UNINSTALL_SHORTCUT";

	public final static String INTENT_APP_BOOK_NAME = "intent_app_book_name";
	public final static String INTENT_BOOK_NAME = "intent_book_name";
	public final static String INTENT_CHAPTER_NAME = "intent_chapter_name";
	
	//String seperator
	public static final String BACKSLASH = "\\";
	public static final String DOT = ".";
	public static final String XML = "xml";
	/**
	 * Evaluates to ".xml".
	 */
	public static final String DOT_XML = DOT + XML;
	public static final String BLANK = " ";
	public static final String BRACKET_LEFT = "(";
	public static final String BRACKET_RIGHT = ")";
	public static final String UNDERLINE = "_";
	public static final String EXCLAMATION = "!";
	public static final String DUPLICATE = "duplicate";
	public static final String NEW_LINE = "\n";
	
	public static final float NEXT_PAGE_PERCENT = 0.92f;

	//Location of position
	public static final int POSITION_CENTER = 0;
	/**
	 * Codes returned by PositionUtil.getPointArea. Top and bottom, and left and right, are
	 * opposite signs around a center of 0.
	 */
	public static final int POSITION_TOP = 1;
	public static final int POSITION_BOTTOM = -1;
	public static final int POSITION_LEFT = -2;
	public static final int POSITION_RIGHT = 2;

	
	public static final int REQ_SYSTEM_SETTINGS = 0;
	
	//Encoding
	public static final String ENC_UTF8 = "UTF-8";
	/**
	 * Character set names. BooksHandler decodes chapter files with ENC_GB2312.
	 */
	public static final String ENC_GB18030 = "GB18030";
	public static final String ENC_GB2312 = "GB2312";
	
	//File
	public static final String XML_BOOKS = "books.xml";
	public static final String DEFAULT_FILE = "abook.txt";
	public static final String FILE_ASSET = "file:///android_asset/";
	public static final String HELP_FILE_NAME = 
			Constant.FILE_ASSET + "help.htm";
	
	public static final String AUTO_SHOW_HELP = "AutoShowHelp";
	
	/**
	 * Image file names for a book or chapter.
	 */
	public static final String DEFAULT_BOOK_IMG = "bk.png";
	public static final String DEFAULT_CHAPTER_IMG = "chapter.png";

}
