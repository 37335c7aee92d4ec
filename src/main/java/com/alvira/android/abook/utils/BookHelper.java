/*
 * Keeps one BookHelper per Book in a static map, creating it on first request and reusing it
 * afterwards; lookup uses Book's equals and hashCode, so equal books share one helper.
 */
package com.alvira.android.abook.utils;

import com.alvira.android.abook.model.Book;

import java.util.HashMap;
import java.util.Map;

public class BookHelper {
	
	private static Map<Book, BookHelper> helpers = new HashMap<Book, BookHelper>();

	private Book book = null;
	
	private BookHelper(Book book) {
		super();
		this.book = book;
	}

	public Book getBook() {
		return book;
	}

	public static BookHelper getBookHelper(Book book) {
		BookHelper bookHelper = helpers.get(book);
		
		if(bookHelper == null) {
			bookHelper = new BookHelper(book);
			helpers.put(book, bookHelper);
		}
		
		return bookHelper;
	}
	
}
