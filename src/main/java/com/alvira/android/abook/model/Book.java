package com.alvira.android.abook.model;

import android.util.Log;

import com.alvira.android.abook.utils.Constant;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Book.
 */

public class Book implements Serializable, Comparable<Book> {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 4318313412701831939L;
	
	/**
	 * Field key names; nothing in this class reads them.
	 */
	public static final String ID = "bid";
	public static final String NAME = "bname";
	public static final String AUTHOR = "bauthor";
	public static final String PRESS = "bpress";
	public static final String DESC = "bdesc";
	public static final String DATE = "bdate";
	public static final String IMG = "bimg";
	public static final String FOLDER = "bfolder";
	
	public static final String BOOKS = "books";
	public static final String BOOK = "book";
	
	/**
	 * DateFormat.
	 */
	static SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss +S");
	
	/**
	 * Book ID.
	 */
	private int id;
	
	/**
	 * Book Name.
	 */
	private String name;
	
	/**
	 * Book Author.
	 */
	private String author;
	
	/**
	 * Book Press.
	 */
	private String press;
	
	/**
	 * Book Desc.
	 */
	private String desc;
	
	/**
	 * Book Update Date.
	 */
	private Date date;
	
	/**
	 * Book Main Image.
	 */
	private String img;
	
	/**
	 * Book File Folder.
	 */
	private String folder;
	
	/**
	 * Book Chapters.
	 */
	private List<Chapter> chapters;
	
	/**
	 * Book ID.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Book ID.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Book Name.
	 */
	public String getName() {
		// Null text fields read back as empty strings, so equals, hashCode, toString and refresh
		// never see null here.
		return name == null ? "" : name;
	}

	/**
	 * Book Name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Book Author.
	 */
	public String getAuthor() {
		return author == null ? "" : author;
	}

	/**
	 * Book Author.
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Book Press.
	 */
	public String getPress() {
		return press == null ? "" : press;
	}

	/**
	 * Book Press.
	 */
	public void setPress(String press) {
		this.press = press;
	}

	/**
	 * Book Desc.
	 */
	public String getDesc() {
		return desc == null ? "" : desc;
	}

	/**
	 * Book Desc.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Book Main Image.
	 */
	public String getImg() {
		return img == null ? Constant.DEFAULT_BOOK_IMG : img;
	}

	/**
	 * Book Main Image.
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Book File folder.
	 */
	public String getFolder() {
		return folder == null ? "" : folder;
	}

	/**
	 * Book File folder.
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Book Update Date.
	 */
	public String getDate() {
		// A date must have been set first, for example by setDate or refresh.
		return FORMATTER.format(date);
	}

	/**
	 * Book Update Date.
	 */
	public void setDate(String date) {
		// The text must match FORMATTER and must not be null. A string that fails to parse is only
		// logged, and the previous date is kept.
		try {
			this.date = FORMATTER.parse(date.trim());
		} catch (ParseException e) {			
			Log.e(Constant.TAG, e.getMessage());
		}
	}

	/**
	 * Book Chapters.
	 */
	public List<Chapter> getChapters() {
		if (chapters == null) {
			chapters = new ArrayList<Chapter>();
		}
		return chapters;
	}

	/**
	 * Book Chapters.
	 */
	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}
	
	@Override
	public boolean equals(Object o) {
		
		if (o == null || !(o instanceof Book)) {
			return false;
		}
		
		Book b = (Book) o;
		// Equality uses only id, name and author. hashCode below sums the same three, so equal
		// books hash equally.
		if (b.getId() == this.getId() && b.getName().equals(this.getName()) && b.getAuthor().equals(this.getAuthor())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.getId() + this.getName().hashCode() + this.getAuthor().hashCode();
	}
	
	@Override
	public String toString() {
		return "id=" + this.getId() + ";name=" + this.getName() + ";author=" + this.getAuthor();
	}

	@Override
	public int compareTo(Book another) {
		// Newest first: another's date is compared to this one, which reverses Date order. Any
		// book sorts after null. Both books need a date set.
		return another == null ? 1 : another.date.compareTo(this.date);
	}
	
	/**
	 * Refresh book.
	 * 
	 * @param book
	 */
	public void refresh(Book book) {
		// Copying goes through the getters, so a null name becomes "" and a null img becomes
		// "bk.png". The date passes through FORMATTER text. The chapter list is shared, not
		// copied.
		if (book != null) {
			this.setId(book.getId());
			this.setName(book.getName());
			this.setAuthor(book.getAuthor());
			this.setPress(book.getPress());
			this.setDesc(book.getDesc());
			this.setImg(book.getImg());
			this.setFolder(book.getFolder());
			this.setDate(book.getDate());
			this.setChapters(book.getChapters());
		}
	}
	
	/**
	 * Get book xml file name.
	 */
	public String getXmlFileName() {
		
		StringBuilder fileName = new StringBuilder();
		// Example: folder "b1" gives "b1/b1.xml".
		fileName.append(this.getFolder()).append("/");
		fileName.append(this.getFolder()).append(".xml");
		
		return fileName.toString();
	}
	
	/**
	 * Get chapter by name, or the first chapter if no chapter has that name.
	 * 
	 * @param chapterName
	 */
	public Chapter getChapter(String chapterName) {
		
		if (chapterName != null) {
			
			// Reads the field directly, so chapters must already be set. A null or unmatched name
			// falls back to the first chapter, which needs a non-empty list.
			for (Chapter chapter : chapters) {
				if (chapterName.equals(chapter.getName())) {
					return chapter;
				}
			}
		}
		
		return chapters.get(0);
	}
	
	/**
	 * Get previous chapter.
	 * 
	 * @param chapterName
	 */
	public Chapter getPrvChapter(String chapterName) {
		
		Chapter prvChapter = null;
		
		if (chapterName != null) {
			
			int i = 0;
			for (Chapter chapter : chapters) {
				if (chapterName.equals(chapter.getName())) {
					// Returns null for the first chapter or for a name that is not found.
					if (i > 0) {
						prvChapter = chapters.get(i - 1);
					}
					break;
				}
				i++;
			}
		}
		
		return prvChapter;
	}
	
	/**
	 * Get next chapter.
	 * 
	 * @param chapterName
	 */
	public Chapter getNextChapter(String chapterName) {
		
		Chapter nextChapter = null;
		
		if (chapterName != null) {
			int i = 0;
			for (Chapter chapter : chapters) {
				if (chapterName.equals(chapter.getName())) {
					// Returns null for the last chapter or for a name that is not found.
					if (i < chapters.size() - 1) {
						nextChapter = chapters.get(i + 1);
					}
					break;
				}
				i++;
			}
		}
		
		return nextChapter;
	}
	
	/**
	 * Get first chapter.
	 */
	public Chapter getFirstChapter() {
		
		return chapters.get(0);
	}
	
	/**
	 * Get last chapter.
	 */
	public Chapter getLastChapter() {
		
		return chapters.get(chapters.size() - 1);
	}
	
	/**
	 * Get chapter file full path and name.
	 * 
	 * @param chapterName
	 */
	public String getChapterFileName(String chapterName) {
		
		// An unknown name resolves to the first chapter's file. Example: folder "b1" and file
		// "c1.txt" give "b1/c1.txt".
		Chapter chapter = this.getChapter(chapterName);
		
		if (chapter != null) {
			StringBuilder src = new StringBuilder();
			src.append(this.getFolder()).append("/");
			src.append(chapter.getFile());
			return src.toString();
		}
		
		return null;
	}
}
