/*
 * Covers loading the library and the route from the main screen through the book and chapter lists
 * to a chapter. ReplacedAsset serves every asset as installed except one, whose name and text
 * startWith sets before the activity is built. This lets the tests feed a broken or missing book
 * list or book file. The remaining tests use the installed assets and check the lists, the intents
 * and the first screen of a chapter.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvira.android.abook.utils.BooksHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Load the library, open it, the book list, the chapter list and a chapter.
 */
public class LibraryTest extends ABookTestCase {

	/** The library as installed, but for the one asset that a test replaces. */
	public static class ReplacedAsset extends ABookActivity {

		/**
		 * These fields are static because Robolectric builds the activity from its class alone, so
		 * nothing can be passed in through a constructor. startWith sets both before every build.
		 */
		static String name;

		static String text;

		@Override
		public InputStream readInputStreamFromFile(String fileName) {
			if (!fileName.equals(name)) {
				return super.readInputStreamFromFile(fileName);
			}
			// A null text makes the named asset read as missing, without touching any other file.
			return text == null ? null : new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private Activity startWith(String asset, String text) {
		ReplacedAsset.name = asset;
		ReplacedAsset.text = text;
		return Robolectric.buildActivity(ReplacedAsset.class).setup().get();
	}

	private static String name(ListView list, int position) {
		// The book's or chapter's name is expected in the second child of the row layout. A change
		// in the row's order breaks this helper.
		return ((TextView) ((ViewGroup) list.getChildAt(position)).getChildAt(1)).getText().toString();
	}

	@Test
	public void startLoadsEveryBookWithItsChapters() throws Exception {
		launch();
		BooksHandler handler = BooksHandler.getInstance();
		// The installed library has four books. The book counts and chapter counts below depend on
		// those assets.
		assertEquals(4, handler.getBooks().size());
		assertEquals(3, handler.getBook(SANGUO).getChapters().size());
		assertEquals(2, handler.getBook("红楼梦").getChapters().size());
		// No failure tip was shown during loading.
		assertNull(toast());
	}

	@Test
	public void brokenBookListShowsItsTipAndATapOpensNothing() {
		// The book list is cut off, so no book is loaded and the tap on the main screen starts
		// nothing.
		Activity main = startWith("books.xml", "<books><book><bid>1</bid>");
		assertEquals(main.getString(R.string.tip_load_book_list_failed), toast());
		tap(main.findViewById(R.id.tvBook), 100, 100);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void missingBookFileShowsItsTipAndTheOtherBooksLoad() {
		Activity main = startWith("xiyou/xiyou.xml", null);
		assertEquals(main.getString(R.string.tip_load_book_info_failed), toast());
		BooksHandler handler = BooksHandler.getInstance();
		// The book from the index stays in the list with no chapters, and the other books' files
		// still load, so one bad file does not stop the rest.
		assertEquals(0, handler.getBook("西游记").getChapters().size());
		assertEquals(3, handler.getBook(SANGUO).getChapters().size());
		assertEquals(2, handler.getBook("红楼梦").getChapters().size());
	}

	@Test
	public void brokenBookFileShowsItsTip() {
		Activity main = startWith("xiyou/xiyou.xml", "<books><book><bid>3</bid><bname>");
		assertEquals(main.getString(R.string.tip_load_book_info_failed), toast());
	}

	@Test
	public void flingOnTheMainScreenOpensTheBookList() throws Exception {
		Activity main = launch();
		View tvBook = main.findViewById(R.id.tvBook);
		long down = SystemClock.uptimeMillis();
		// The finger moves 260 pixels sideways in 40 ms. That is fast enough to count as a fling
		// rather than a tap.
		tvBook.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 200, 0));
		tvBook.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
		tvBook.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 280, 200, 0));
		assertEquals(BooksActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapWithOneBookOpensItsChapters() {
		// The index lists a single book, so a tap skips the book list and goes straight to that
		// book's chapters.
		Activity main = startWith("books.xml", "<books><book><bid>4</bid><bname>红楼梦</bname>"
				+ "<bauthor>曹雪芹</bauthor><bfolder>hongloumeng</bfolder></book></books>");
		tap(main.findViewById(R.id.tvBook), 100, 100);
		ChaptersActivity chapters = follow(main, ChaptersActivity.class);
		assertEquals("红楼梦", textOf(chapters, R.id.tvBookNameChapter));
	}

	@Test
	public void bookListRowOpensItsChapters() throws Exception {
		notFirstRun();
		BooksActivity books = openBooks();
		assertEquals(View.GONE, books.findViewById(R.id.adViewBook).getVisibility());
		ListView lvBooks = (ListView) books.findViewById(R.id.lvBooks);
		assertEquals(4, lvBooks.getAdapter().getCount());
		assertEquals("西游记", name(lvBooks, 2));
		click(books, R.id.lvBooks, 2);
		// Clicking a row shows the book's name as a toast and passes it to the chapter list in the
		// intent_book_name extra.
		assertEquals("西游记", toast());
		Intent next = shadowOf(books).getNextStartedActivity();
		assertEquals(ChaptersActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("西游记", next.getStringExtra("intent_book_name"));
	}

	@Test
	public void chapterListRowOpensTheChapter() throws Exception {
		notFirstRun();
		BooksActivity books = openBooks();
		click(books, R.id.lvBooks, 0);
		ChaptersActivity chapters = follow(books, ChaptersActivity.class);
		assertEquals(SANGUO, textOf(chapters, R.id.tvBookNameChapter));
		ListView lvChapters = (ListView) chapters.findViewById(R.id.lvChapters);
		assertEquals(3, lvChapters.getAdapter().getCount());
		assertEquals("第二回 张翼德怒鞭督邮 何国舅谋诛宦竖", name(lvChapters, 1));
		click(chapters, R.id.lvChapters, 1);
		ContentActivity content = follow(chapters, ContentActivity.class);
		assertEquals("第二回 张翼德怒鞭督邮 何国舅谋诛宦竖", content.getChapterName());
		String text = textOf(content, R.id.tvContent);
		assertTrue(text, text.startsWith("且说董卓字仲颖，陇西临洮人也"));
	}

	@Test
	public void chapterShowsItsTextAndTheStatusBar() throws Exception {
		ContentActivity content = openChapter(0, 0);
		String text = textOf(content, R.id.tvContent);
		assertTrue(text, text.startsWith("滚滚长江东逝水，浪花淘尽英雄。\n"));
		// The clock shows a leading space, then a 24-hour time such as " 9:07".
		assertTrue(textOf(content, R.id.tvStatusLeft2).matches(" \\d{1,2}:\\d\\d"));
		assertEquals(SANGUO_1 + "(1/6)", textOf(content, R.id.tvStatusCenter));
		assertEquals("0.0%", textOf(content, R.id.tvStatusRight));
	}
}
