/*
 * Shows one book's title and chapter list, with an ad banner, for the book named by the
 * INTENT_BOOK_NAME extra, and opens ContentActivity with the book and chapter names when a row is
 * tapped. The book is looked up through the shared BooksHandler, either eagerly in init or lazily
 * in getBook and getChapters. onCreate may also show help once and jump to the last stored chapter
 * when it belongs to this book; onResume repeats only the ad, preferences, lookup and list setup.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;
import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChaptersActivity.
 */

public class ChaptersActivity extends AbstractABookActivity {
	
	/**
	 * Index of the chapter-name TextView among a row's children in list_chapter; getChapterName
	 * reads it and yields null when the child at that index is not a TextView.
	 */
	private static final int CHAPTER_NAME_TEXTVIEW_POSITION = 1;
	
	private BooksHandler booksHandler;
	
	private Book book;
	
	private List<Chapter> chapters;
	
	private TextView tvBookName;
	
	private ListView lvChapters;
	
	private SharedPreferences preferences;
	
	// Mapping TextView to list.
	private int[] viewIds = new int[] {R.id.tvChapterName};
	
	/**
	 * Paired by position with viewIds, so each row map's CHAPTER_NAME value fills tvChapterName.
	 */
	private String[] fromKeys = new String[] {Constant.CHAPTER_NAME};
	
	private List<Map<String, String>> chapterNameList = new ArrayList<Map<String, String>>();
	
	public BooksHandler getBooksHandler() {
		
		if (booksHandler == null) {
			booksHandler = BooksHandler.getInstance();
		}
		
		return booksHandler;
	}
	
	/**
	 * Lazy lookup by the intent's book name; while book stays null, each call tries again.
	 */
	public Book getBook() {
		
		if (book == null) {
			if (getBooksHandler() != null) {
				book = getBooksHandler().getBook(getIntent().getStringExtra(Constant.INTENT_BOOK_NAME));
			}
		}
		
		return book;
	}
	
	public List<Chapter> getChapters() {
		
		if (chapters == null) {
			if (getBook() != null) {
				// Book.getChapters creates an empty list when none was set, so chapters is
				// non-null once a book is found.
				chapters = getBook().getChapters();
			}
		}
		
		return chapters;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.chapters);
		
		this.initAd(Constant.ADMOB_TESTING);
		
		this.initPreferces();
		
		this.init();
		
		this.initView();
		
		this.autoShowHelp();
		
		this.autoLocatePosition();
	}
	
	private void initPreferces() {
		
		preferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Auto show help activity or not when user open the application for the first time.
	 */
	public void autoShowHelp() {
		
		boolean isFirstRun = preferences.getBoolean(Constant.AUTO_SHOW_HELP, Constant.AUTO_SHOW_HELP_DEFAULT_VALUE);
		
		if (isFirstRun) {
			
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(Constant.AUTO_SHOW_HELP, false);
			editor.commit();
			
			this.showHelpInfo();
		}
	}
	
	private void autoLocatePosition() {
		
		// Set default values if not exist.
		PreferenceManager.setDefaultValues(this.getApplicationContext(), R.xml.preferences, true);
		SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		
		boolean autoLocation = defaultPreferences.getBoolean(
				this.getResources().getString(R.string.pref_auto_locate_position_key), true);
		
		if (autoLocation) {
			
			// Get last book name and chapter name.
			String lastBookName = preferences.getString(Constant.LAST_POSITION_BOOK_NAME, "");
			String lastChapterName = preferences.getString(Constant.LAST_POSITION_CHAPTER_NAME, "");
			
			if (!"".equals(lastBookName) && !"".equals(lastChapterName) && this.getBook() != null) {
				
				// Only a chapter of this very book is reopened: stored "A" and "ch3" opens ch3 on
				// book "A", while on book "B" the list stays shown.
				if (lastBookName.equals(this.getBook().getName())) {
					this.showContentActivity(lastBookName, lastChapterName);
				}
			}
		}
	}
	
	private void initAd(boolean adTesting) {
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(adTesting);
		adView.loadAd(adRequest);
	}
	
	/**
	 * Init chapters name list view.
	 */
	private void initView() {
		
		tvBookName = (TextView) this.findViewById(R.id.tvBookNameChapter);
		if (this.getBook() != null) {
			tvBookName.setText(this.getBook().getName());
		}
		
		lvChapters = (ListView) this.findViewById(R.id.lvChapters);
		
		// Cleared first because onResume runs initView again right after onCreate, and without
		// this every chapter would be listed twice.
		chapterNameList.clear();
		if (this.getChapters() != null) {
			
			for (Chapter c : this.getChapters()) {
				
				Map<String, String> map = new HashMap<String,String>();                    
            	map.put(Constant.CHAPTER_NAME, c.getName());
            	chapterNameList.add(map); 
			}
		}
		
		lvChapters.setAdapter(new SimpleAdapter(this, chapterNameList, R.layout.list_chapter, fromKeys, viewIds));
		
		// Enable text filtering.
		lvChapters.setTextFilterEnabled(true);
		
		// Click event listener.
		lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The chapter name comes from the tapped row's view; a null result ignores the
				// click.
				String selectedChapterName = getChapterName(view);
				if (selectedChapterName != null) {					
					Toast.makeText(ChaptersActivity.this.getApplicationContext(), selectedChapterName, Toast.LENGTH_SHORT).show();
					
					if (ChaptersActivity.this.getBook() != null) {
					
						// The book name sent on is the looked-up Book's own name, not the raw
						// intent extra.
						ChaptersActivity.this.showContentActivity(ChaptersActivity.this.getBook().getName(), selectedChapterName);
					}
				}
			}
		});
	}
	
	private String getChapterName(View view) {
		
		String chapterName = null;
		
		if (view != null && view instanceof RelativeLayout) {
			
			RelativeLayout rl = (RelativeLayout) view;
			
			View viewChild = rl.getChildAt(CHAPTER_NAME_TEXTVIEW_POSITION);
			if (viewChild != null && viewChild instanceof TextView) {
				
				TextView tv = (TextView) viewChild;
				
				chapterName = tv.getText().toString();
			}
		}
		
		return chapterName;
	}
	
	/**
	 * Init.
	 */
	private void init() {
		
		booksHandler = BooksHandler.getInstance();
		
		if (booksHandler != null) {
			
			// Overwrites book on every call, so each resume looks the book up again by the same
			// extra.
			book = booksHandler.getBook(getIntent().getStringExtra(Constant.INTENT_BOOK_NAME));
		}
		
		if (book != null) {
			
			chapters = book.getChapters();
		}
	}
	
	@Override
	protected void onResume() {
		// Help and auto-locate are not repeated here, so coming back from ContentActivity leaves
		// the chapter list shown instead of reopening the chapter.
		super.onResume();
		
		this.initAd(Constant.ADMOB_TESTING);
		
		this.initPreferces();
		
		this.init();
		
		this.initView();
	}
	
	/**
	 * Show chapter for the given book and chapter.
	 * 
	 * @param bookName
	 * @param chapterName
	 */
	public void showContentActivity(String bookName, String chapterName) {
		Intent content = new Intent(this, ContentActivity.class);
		content.putExtra(Constant.INTENT_BOOK_NAME, bookName);
		content.putExtra(Constant.INTENT_CHAPTER_NAME, chapterName);
		startActivity(content);
	}
}
