/*
 * SAX handler that turns books/book/chapter XML into Book objects holding their Chapters.
 * startDocument resets the state. startElement opens a new Book or Chapter. characters collects
 * text into a buffer. endElement copies the buffer into the field named by the closing tag, adds
 * each finished chapter to its book and each finished book to the list, then clears the buffer.
 * getBooks gives the result once parse returns.
 */
package com.alvira.android.abook.utils;

import android.app.Activity;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {
	
	/**
	 * A single instance is shared, so its fields hold the state of whichever parse is running.
	 */
	private static XmlHandler INSTANCE = null;

	private Activity activity = null;
	private List<Book> books = null;
	private Book currentBook = null;
	private Chapter currentChapter = null;
	
	/**
	 * Text of the current element only. It is cleared at every start and end tag, so indentation
	 * between tags never reaches a field, and for <bname>X</bname> it holds "X".
	 */
	private StringBuilder builder = null;
	
	public Activity getActivity() {
		return activity;
	}

	public List<Book> getBooks() {
		return books;
	}

	public Book getCurrentBook() {
		return currentBook;
	}

	public Chapter getCurrentChapter() {
		return currentChapter;
	}

	private XmlHandler(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The Activity from the first call is kept, and later arguments are ignored.
	 */
	public static XmlHandler getInstance(Activity activity) {
		
		if(INSTANCE == null) {
			INSTANCE = new XmlHandler(activity);
		}
		
		return INSTANCE;
	}

	/**
	 * A parser may split one text run into several calls, and appending joins them. The buffer
	 * exists because the parser calls startDocument first.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		// Tags are matched case-insensitively by localName. An unknown tag only clears the buffer.
		if(localName.equalsIgnoreCase("books")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("book")) {
			// The book is added at its closing tag, after all of its fields and chapters have been
			// set.
			if(books != null && currentBook != null) {
				books.add(currentBook);
			}
		} 
		else if(localName.equalsIgnoreCase("bid")) {
			if(currentBook != null) {
				// Integer.valueOf throws on text that is not purely numeric, such as " 3". The
				// exception ends the parse, and BooksHandler catches and logs it.
				currentBook.setId(Integer.valueOf(builder.toString()));
			}
		} 
		else if(localName.equalsIgnoreCase("bimg")) {
			if(currentBook != null) {
				currentBook.setImg(builder.toString());
			}
		}  
		else if(localName.equalsIgnoreCase("bname")) {
			if(currentBook != null) {
				currentBook.setName(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("bauthor")) {
			if(currentBook != null) {
				currentBook.setAuthor(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("bpress")) {
			if(currentBook != null) {
				currentBook.setPress(builder.toString());
			}
		}  
		else if(localName.equalsIgnoreCase("bdesc")) {
			if(currentBook != null) {
				currentBook.setDesc(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("bfolder")) {
			if(currentBook != null) {
				currentBook.setFolder(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("bdate")) {
			if(currentBook != null) {
				currentBook.setDate(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("chapters")) {
			//NOOP
		}  
		else if(localName.equalsIgnoreCase("chapter")) {
			if(currentBook != null && currentChapter != null) {
				// The chapter joins the current book's list at its closing tag, with its fields
				// already filled.
				currentBook.getChapters().add(currentChapter);
			}
		} 
		else if(localName.equalsIgnoreCase("cid")) {
			if(currentChapter != null) {
				currentChapter.setId(Integer.valueOf(builder.toString()));
			}
		} 
		else if(localName.equalsIgnoreCase("cimg")) {
			if(currentChapter != null) {
				currentChapter.setImg(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("cname")) {
			if(currentChapter != null) {
				currentChapter.setName(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("cdesc")) {
			if(currentChapter != null) {
				currentChapter.setDesc(builder.toString());
			}
		} 
		else if(localName.equalsIgnoreCase("cfile")) {
			if(currentChapter != null) {
				currentChapter.setFile(builder.toString());
			}
		}
		else if(localName.equalsIgnoreCase("cdate")) {
			if(currentChapter != null) {
				currentChapter.setDate(builder.toString());
			}
		}
		
		// Clearing here keeps text after a closing tag out of the next element.
		builder.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		// A fresh list for each parse, so a list returned by an earlier parse is left unchanged.
		books = new ArrayList<Book>();
		builder = new StringBuilder();
		// Clears anything left over from a previous parse.
		currentBook = null;
		currentChapter = null;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equalsIgnoreCase("books")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("book")) {
			// currentChapter is not reset here, so it still refers to the last chapter of the
			// previous book until a new <chapter> starts.
			currentBook = new Book();
		} 
		else if(localName.equalsIgnoreCase("bid")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bimg")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bname")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bauthor")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bpress")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bdesc")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("bfolder")) {
			//NOOP
		}  
		else if(localName.equalsIgnoreCase("bdate")) {
			//NOOP
		}  
		else if(localName.equalsIgnoreCase("chapters")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("chapter")) {
			// Links the chapter back to the book it belongs to.
			currentChapter = new Chapter();
			if(currentBook != null) {
				currentChapter.setBook(currentBook);
			}
		} 
		else if(localName.equalsIgnoreCase("cid")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("cimg")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("cname")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("cdesc")) {
			//NOOP
		} 
		else if(localName.equalsIgnoreCase("cfile")) {
			//NOOP
		}
		else if(localName.equalsIgnoreCase("cdate")) {
			//NOOP
		}
		
		// Drops any text before the opening tag, so only the element's own text is collected.
		builder.setLength(0);
	}

}
