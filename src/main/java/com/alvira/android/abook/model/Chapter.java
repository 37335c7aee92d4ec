/*
 * Holds one chapter's details as read from its book's file, plus its text once loaded. The path to
 * the chapter's text is not built here: the chapter keeps a link to its Book and asks it for the
 * path by chapter name. setBook must therefore be called before getChapterFileName can return a
 * path.
 */
package com.alvira.android.abook.model;

import android.util.Log;

import com.alvira.android.abook.utils.Constant;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * Chapter.
 */

public class Chapter implements Serializable {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -2871503478317452176L;
	
	/**
	 * Chapter ID.
	 */
	private int id;
	
	/**
	 * Chapter Name.
	 */
	private String name;
	
	/**
	 * Chapter Desc.
	 */
	private String desc;
	
	/**
	 * Chapter Update Date.
	 */
	private Date date;
	
	/**
	 * Chapter Image.
	 */
	private String img;
	
	/**
	 * Chapter File, inside its book's folder.
	 */
	private String file;
	
	/**
	 * Chapter Book.
	 */
	private Book book;
	
	/**
	 * Chapter Content, loaded on first reading.
	 */
	private String content;
	
	/**
	 * Chapter ID.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Chapter Name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Chapter Name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Chapter Desc.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Chapter Update Date.
	 */
	public void setDate(String date) {
		// Same pattern as the book's date. A string that fails to parse is only logged.
		try {
			// Book.FORMATTER is shared with the book, so both dates follow one pattern. On a
			// failed parse the field keeps its earlier value, which is null on a new chapter.
			this.date = Book.FORMATTER.parse(date.trim());
		} catch (ParseException e) {
			Log.e(Constant.TAG, e.getMessage());
		}
	}

	/**
	 * Chapter Image.
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Chapter File.
	 */
	public String getFile() {
		return file;
	}

	/**
	 * Chapter File.
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * Chapter Book.
	 */
	public void setBook(Book book) {
		this.book = book;
	}

	/**
	 * Chapter Content.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Chapter Content.
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Get chapter file full path and name, e.g. "b1/c1.txt", or null without a book.
	 */
	public String getChapterFileName() {
		
		// Only the name is passed, not the file field, so the path the book returns depends on the
		// name this chapter has when called. RulesTest shows the result as folder plus file, for
		// example sanguo/002.txt for the second chapter.
		return book != null ? book.getChapterFileName(this.getName()) : null;
	}
}
