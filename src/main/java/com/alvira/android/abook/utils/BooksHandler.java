/*
 * A singleton that holds the book catalog read from XML and reads chapter text. refreshBooks
 * parses a stream through the shared XmlHandler, then replaces the book list and rebuilds the name
 * index. refreshBook parses a second stream and merges its books into the existing ones.
 * initChapterContent goes from a book name to its Book, then to its Chapter and that chapter's
 * file, and returns the file's text. getBook returns null until refreshBooks has succeeded once,
 * because only setBooks creates the name index.
 */
package com.alvira.android.abook.utils;

import android.app.Activity;
import android.util.Log;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;
import com.alvira.android.abook.siDaMingZhu.ABookActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BooksHandler {
	
	/**
	 * Created only by getInstance(Activity); the no-argument getInstance returns null until that
	 * has been called.
	 */
	private static BooksHandler INSTANCE = null;
	
	private Activity activity = null;
	private List<Book> books = null;
	private Map<String, Book> bookMap = null;
	
	
	public Activity getActivity() {
		return activity;
	}

	private BooksHandler(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The Activity from the first call is kept, and arguments on later calls are ignored.
	 */
	public static BooksHandler getInstance(Activity activity) {
		
		if(INSTANCE == null) {
			INSTANCE = new BooksHandler(activity);
		}
		
		return INSTANCE;
	}

	public static BooksHandler getInstance() {
		
		return INSTANCE;
	}

	/**
	 * Never returns null: when nothing is loaded it stores and returns an empty list, which a
	 * later setBooks replaces.
	 */
	public List<Book> getBooks() {
		
		if(books == null) {
			books = new ArrayList<Book>();
		}
		
		return books;
	}

	/**
	 * The index is keyed by book name, so with duplicate names both books stay in the list but the
	 * map keeps the later one. A null list gives an empty map.
	 */
	private void setBooks(List<Book> books) {
		
		this.books = books;
		this.bookMap = new HashMap<String, Book>();
		
		if(this.books != null) {
			for(Book book : this.books) {
				bookMap.put(book.getName(), book);
			}
		}
		
	}
	
	public boolean refreshBooks(InputStream isBooks) {
		
		boolean success = false;
		
		if(isBooks != null) {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// XmlHandler matches tags by localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			
			try {
				SAXParser parser = factory.newSAXParser();
				XmlHandler handler = XmlHandler.getInstance(getActivity());
				parser.parse(isBooks, handler);
				// Reached only when the parse completes, so a failed parse leaves the previous
				// books and index as they were. The handler builds a new list for each parse, so
				// the stored list is not changed by later parses.
				setBooks(handler.getBooks());
				
				success = true;
			} catch (Exception e) {
				Log.e(Constant.TAG, e.getMessage());
			}
			
		}
		
		return success;
	}

	/**
	 * Merges into existing books instead of replacing them. Parsed books with no equal existing
	 * book are dropped. On a null stream or any parse failure it returns false.
	 */
	public boolean refreshBook(InputStream isBook) {
		
		boolean success = false;
		
		if(isBook != null) {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			
			try {
				SAXParser parser = factory.newSAXParser();
				XmlHandler handler = XmlHandler.getInstance(getActivity());
				parser.parse(isBook, handler);
				updateBooks(getBooks(), handler.getBooks());
				
				success = true;
			} catch (Exception e) {
				Log.e(Constant.TAG, e.getMessage());
			}
		}
		
		return success;

	}
	
	/**
	 * Does nothing when either list is null or empty, so calling refreshBook before any successful
	 * refreshBooks updates nothing.
	 */
	private void updateBooks(List<Book> originalBooks, List<Book> newBooks) {
		
		if(originalBooks != null && originalBooks.size() > 0
				&& newBooks != null && newBooks.size() > 0) {
			for(Book newBook : newBooks) {
				updateBook(originalBooks, newBook);
			}
		}

	}
	
	private void updateBook(List<Book> originalBooks, Book newBook) {
		
		//Scan existing books
		for(Book originalBook : originalBooks) {
			// Matching relies on Book.equals; only the first equal book is refreshed, and the loop
			// stops there.
			if(originalBook != null && originalBook.equals(newBook)) {
				originalBook.refresh(newBook);
				break;
			}
		}

	}
	
	public Book getBook(String bookName) {
		
		return bookMap != null ? bookMap.get(bookName) : null;
	}
	
	public String initChapterContent(String bookName, String chapterName) {
		
		return initChapterContent(getBook(bookName), chapterName);
	}
	
	public String initChapterContent(Book book, String chapterName) {
		
		return book != null ? initChapterContent(book.getChapter(chapterName)) : Constant.EMPTY_STRING;
	}
	
	/**
	 * Returns EMPTY_STRING for a null chapter or a null file name. Otherwise it decodes the file
	 * as GB2312 line by line and ends each line with NEW_LINE, so "a\r\nb" becomes "a\nb\n".
	 */
	public String initChapterContent(Chapter chapter) {
		
		String chapterContent = Constant.EMPTY_STRING;
		
		if(chapter != null) {
			
			String chapterFileName = chapter.getChapterFileName();
			
			if(chapterFileName != null) {

				// The cast requires the handler's Activity to be an ABookActivity.
				InputStream inputStream = 
					((ABookActivity) getActivity()).readInputStreamFromFile(chapterFileName);
				
				StringBuilder sb = new StringBuilder();
				
				BufferedReader reader = null;
				String line = null;
				
				try {
					
					reader = new BufferedReader(new InputStreamReader(inputStream, 
							Constant.ENC_GB2312));
					
					while((line = reader.readLine()) != null) {
						sb.append(line + Constant.NEW_LINE);
					}
				} catch (IOException e) {
					Log.e(Constant.TAG, e.getMessage());
				} finally {
					try {
						// Closing the raw stream releases the file that the reader wraps.
						inputStream.close();
					} catch (IOException e) {
						Log.e(Constant.TAG, e.getMessage());
					}
				}

				//Whatever was read before a failure is kept
				chapterContent = sb.toString();
			}
		}
		
		return chapterContent;
	}
}
