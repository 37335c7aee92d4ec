/*
 * Loads the book catalogue and each book's details from asset XML files into the shared
 * BooksHandler, then shows a text view that serves as the entry point. A confirmed single tap or a
 * fling on it calls openBook, which opens the chapter list directly when there is exactly one book
 * and the book list otherwise.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * ABookActivity.
 */

public class ABookActivity extends AbstractABookActivity {
	
	private TextView tvBook;
	
	private String appBookName;
	
	private BooksHandler booksHandler;
	
	private List<Book> books;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.main);
		
		this.init();
	}
	
	private void init() {
		
		appBookName = this.getResources().getString(R.string.app_book_name);
		
		booksHandler = BooksHandler.getInstance(this);
		
		if (booksHandler != null) {
			
			// The asset stream may be null if opening failed, and it is passed on as it is; a
			// false result only shows a toast, so loading goes on with whatever getBooks returns.
			if (!booksHandler.refreshBooks(this.readInputStreamFromFile(Constant.XML_BOOKS))) {
				Toast.makeText(getApplicationContext(), R.string.tip_load_book_list_failed, Toast.LENGTH_SHORT).show();
			}
			
			books = booksHandler.getBooks();
		}
		
		if (books != null) {
			
			for (Book book : books) {
				// Each book's own XML sits at folder/folder.xml, e.g. folder "abc" gives
				// "abc/abc.xml"; a failure for one book shows a toast and the loop moves on to the
				// next book.
				if (!booksHandler.refreshBook(this.readInputStreamFromFile(book.getXmlFileName()))) {
					Toast.makeText(getApplicationContext(), R.string.tip_load_book_info_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		tvBook = (TextView) this.findViewById(R.id.tvBook);
		
		tvBook.setText("");
		// Being clickable lets the view keep receiving the moves and lift that follow a
		// touch-down, which the gesture detector needs in order to recognise a tap or fling.
		tvBook.setClickable(true);
		
		final GestureDetector contentGestureDetector = new GestureDetector(new ABookGestureListener());

		tvBook.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return contentGestureDetector.onTouchEvent(event);
			}
		});
	}
	
	/**
	 * Returns null instead of throwing when the asset cannot be opened; the stream is not closed
	 * here.
	 */
	public InputStream readInputStreamFromFile(String fileName) {
		
		InputStream inStream = null;
		try {
			inStream = this.getAssets().open(fileName);
		} catch (IOException e) {
			Log.e(Constant.TAG, e.getMessage());
		}
		
		return inStream;
	}
	
	private void openBook() {
		
		if (books != null) {
			// Zero books only logs, one book goes straight to its chapters by name, and two or
			// more show the book list.
			if (books.size() < 1) {
				
				Log.v(Constant.TAG, "no book!!!");
				
			} else if (books.size() == 1) {
				this.showChaptersActivity(books.get(0).getName());
			} else {
				this.showBooksActivity();
			}
		} else {
			Log.v(Constant.TAG, "books list is empty!!!");
		}
	}
	
	private void showBooksActivity() {
		Intent intent = new Intent(ABookActivity.this, BooksActivity.class);
		intent.putExtra(Constant.INTENT_APP_BOOK_NAME, appBookName);
		startActivity(intent);
	}
	
	private void showChaptersActivity(String bookName) {
		Intent chapters = new Intent(this, ChaptersActivity.class);
		chapters.putExtra(Constant.INTENT_BOOK_NAME, bookName);
		startActivity(chapters);
	}
	
	private class ABookGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
			
			openBook();
			
			return false;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			
			openBook();
			
            return false;
		}
	}
}
