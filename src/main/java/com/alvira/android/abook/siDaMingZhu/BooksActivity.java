/*
 * Lists every book name from the shared BooksHandler under an ad banner; tapping a row opens
 * ChaptersActivity for that name. On creation it may also show help once and, when the auto-locate
 * preference is on and a last position is stored, jump straight to that book's chapters. onCreate
 * runs initPreferces before autoShowHelp and autoLocatePosition because both read the preferences
 * field, and init before initView so the books are loaded before rows are built.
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
import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BooksActivity.
 */

public class BooksActivity extends AbstractABookActivity {
	
	/**
	 * Index of the name TextView among a row's children in list_book; getBookName relies on it and
	 * returns null if the child at that index is not a TextView.
	 */
	private static final int BOOK_NAME_TEXTVIEW_POSITION = 1;
	
	private BooksHandler booksHandler;
	
	private List<Book> books;
	
	private ListView lvBooks;
	
	private SharedPreferences preferences;
	
	// Mapping TextView to list.
	private int[] viewIds = new int[] {R.id.tvBookName};
	
	/**
	 * Paired by position with viewIds, so the value under BOOK_NAME in each row map fills
	 * tvBookName.
	 */
	private String[] fromKeys = new String[] {Constant.BOOK_NAME};
	
	private List<Map<String, String>> bookNameList = new ArrayList<Map<String, String>>();
	
	public BooksHandler getBooksHandler() {
		
		if (booksHandler == null) {
			booksHandler = BooksHandler.getInstance();
		}
		
		return booksHandler;
	}
	
	/**
	 * While books is null, each call retries through getBooksHandler; the result stays null if no
	 * handler is available.
	 */
	public List<Book> getBooks() {
		
		if (books == null) {
			if (getBooksHandler() != null) {
				books = getBooksHandler().getBooks();
			}
		}
		
		return books;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.books);
		
		this.initAd(Constant.ADMOB_TESTING);
		
		this.initPreferces();
		
		this.init();
		
		this.initView();
		
		// Both calls may start an activity, so on a first run with a stored position, help and the
		// chapters screen are launched one after the other.
		this.autoShowHelp();
		
		this.autoLocatePosition();
	}
	
	/**
	 * Init.
	 */
	private void init() {
		
		booksHandler = BooksHandler.getInstance();
		
		if (booksHandler != null) {
			
			books = booksHandler.getBooks();
		}
	}
	
	/**
	 * Show chapters activity.
	 * 
	 * @param bookName
	 */
	public void showChaptersActivity(String bookName) {
		Intent chapters = new Intent(this, ChaptersActivity.class);
		chapters.putExtra(Constant.INTENT_BOOK_NAME, bookName);
		startActivity(chapters);
	}
	
	private void initAd(boolean adTesting) {
		
		AdView adView = (AdView) this.findViewById(R.id.adViewBook);
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(adTesting);
		adView.loadAd(adRequest);
	}
	
	/**
	 * Init book name list view.
	 */
	private void initView() {
		
		lvBooks = (ListView) this.findViewById(R.id.lvBooks);
		
		if (this.getBooks() != null) {
			
			for (Book b : this.getBooks()) {
				
				Map<String, String> map = new HashMap<String,String>();                    
            	map.put(Constant.BOOK_NAME, b.getName());
            	bookNameList.add(map); 
			}
		}
		
		lvBooks.setAdapter(new SimpleAdapter(this, bookNameList, R.layout.list_book, fromKeys, viewIds));
		
		// Enable text filtering.
		lvBooks.setTextFilterEnabled(true);
		
		// Click event listener.
		lvBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The name is read from the clicked row view rather than from position; a null
				// name makes the click do nothing.
				String selectedBookName = getBookName(view);
				if (selectedBookName != null) {					
					Toast.makeText(BooksActivity.this.getApplicationContext(), selectedBookName, Toast.LENGTH_SHORT).show();
					
					BooksActivity.this.showChaptersActivity(selectedBookName);
				}
			}
		});
	}
	
	private void initPreferces() {
		
		// Private file holding the help flag and the last reading position; the auto-locate switch
		// lives in the default preferences instead.
		preferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Auto show help activity or not when user open the application for the first time.
	 */
	public void autoShowHelp() {
		
		// ChaptersActivity reads the same key in the same file, so whichever screen sees the flag
		// first shows help and clears it, and the clear is committed before help starts.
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
			
			// Both stored names must be non-empty, but only the book name is passed on;
			// ChaptersActivity compares it and opens the chapter itself.
			if (!"".equals(lastBookName) && !"".equals(lastChapterName)) {
				
				this.showChaptersActivity(lastBookName);
			}
		}
	}
	
	private String getBookName(View view) {
		
		String bookName = null;
		
		if (view != null && view instanceof RelativeLayout) {
			
			RelativeLayout rl = (RelativeLayout) view;
			
			View viewChild = rl.getChildAt(BOOK_NAME_TEXTVIEW_POSITION);
			if (viewChild != null && viewChild instanceof TextView) {
				
				TextView tv = (TextView) viewChild;
				
				bookName = tv.getText().toString();
			}
		}
		
		return bookName;
	}
}
