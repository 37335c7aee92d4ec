/*
 * Caches a chapter list per Book behind a lazily created singleton. On a miss, getChapters asks
 * refreshChapters for the list and stores whatever it returns.
 */
package com.alvira.android.abook.utils;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaptersHandler {
	
	private static ChaptersHandler INSTANCE = null;
	/**
	 * Static, so the cache is shared by every caller. It is keyed by Book equals and hashCode.
	 */
	private static Map<Book, List<Chapter>> books = new HashMap<Book, List<Chapter>>();
	

	private ChaptersHandler() {
		super();
	}

	public static ChaptersHandler getInstance() {
		
		if(INSTANCE == null) {
			INSTANCE = new ChaptersHandler();
		}
		
		return INSTANCE;
	}

	public List<Chapter> getChapters(Book book) {
		
		List<Chapter> chapters = books.get(book);
		
		// A missing entry and a stored null both count as a miss, and either one leads to another
		// refreshChapters call.
		if(chapters == null) {
			chapters = refreshChapters(book);
			books.put(book, chapters);
		}
		
		return chapters;
	}
	
	public List<Chapter> refreshChapters(Book book) {
		
		return null;
	}
	
}
