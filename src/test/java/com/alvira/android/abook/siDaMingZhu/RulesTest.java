/*
 * Checks the rules under the screens without tapping through them: chapter lookups on a Book, how
 * BooksHandler reads and merges book files, PositionUtil's tap areas, ContentScrollView's page
 * counting and the 12-hour clock. xml and book build minimal book XML strings for the handler
 * tests. The other tests use the installed library, reached through launch or openChapter.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.Settings;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;
import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.Constant;
import com.alvira.android.abook.utils.PositionUtil;
import com.alvira.android.abook.view.ContentScrollView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * Rules under the screens: chapter lookups, book files, tap areas, paging and the clock.
 */
public class RulesTest extends ABookTestCase {

	private static InputStream xml(String books) {
		// The content is wrapped in an XML declaration and a books root element, as in the app's
		// asset files.
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?><books>" + books + "</books>").getBytes(StandardCharsets.UTF_8));
	}

	private static String book(int id, String name, String more) {
		return "<book><bid>" + id + "</bid><bname>" + name + "</bname><bauthor>佚名</bauthor>" + more + "</book>";
	}

	@Test
	public void chapterLookupsAtBothEndsAndForUnknownNames() throws Exception {
		launch();
		Book sanguo = BooksHandler.getInstance().getBook(SANGUO);
		List<Chapter> chapters = sanguo.getChapters();
		String second = chapters.get(1).getName();
		assertSame(chapters.get(1), sanguo.getChapter(second));
		// An unknown or null name falls back to the first chapter in getChapter. getPrvChapter and
		// getNextChapter instead return null for an unknown name, as they do past either end.
		assertSame(chapters.get(0), sanguo.getChapter("无此回"));
		assertSame(chapters.get(0), sanguo.getChapter(null));
		assertNull(sanguo.getPrvChapter(chapters.get(0).getName()));
		assertSame(chapters.get(0), sanguo.getPrvChapter(second));
		assertNull(sanguo.getPrvChapter("无此回"));
		assertNull(sanguo.getNextChapter(chapters.get(2).getName()));
		assertSame(chapters.get(2), sanguo.getNextChapter(second));
		assertNull(sanguo.getNextChapter("无此回"));
		// The path is the book's folder joined to the chapter's file.
		assertEquals("sanguo/002.txt", chapters.get(1).getChapterFileName());
		assertEquals("sanguo/002.txt", sanguo.getChapterFileName(second));
	}

	@Test
	public void bookFileMergesIntoTheEqualBookOnly() {
		BooksHandler handler = BooksHandler.getInstance(null);
		assertTrue(handler.refreshBooks(xml(book(1, "甲", "") + book(2, "乙", ""))));
		String chapters = "<bfolder>yi</bfolder><bdate>2011-06-01 08:00:00 +0</bdate><chapters>"
				+ "<chapter><cid>1</cid><cname>一</cname><cfile>1.txt</cfile></chapter>"
				+ "<chapter><cid>2</cid><cname>二</cname><cfile>2.txt</cfile></chapter></chapters>";
		// A book file fills in only a book already in the list with the same details. Book 3 is
		// not in the list, so its file is still reported as read but adds nothing.
		assertTrue(handler.refreshBook(xml(book(2, "乙", chapters))));
		assertTrue(handler.refreshBook(xml(book(3, "丙", chapters))));
		assertEquals(2, handler.getBooks().size());
		assertEquals(0, handler.getBook("甲").getChapters().size());
		Book yi = handler.getBook("乙");
		// The date is kept as the exact string in the file.
		assertEquals("2011-06-01 08:00:00 +0", yi.getDate());
		assertEquals("yi/2.txt", yi.getChapter("二").getChapterFileName());
	}

	@Test
	public void failedParsesReportFailureAndKeepTheList() {
		BooksHandler handler = BooksHandler.getInstance(null);
		assertTrue(handler.refreshBooks(xml(book(1, "甲", ""))));
		// A cut-off document, a null stream and a non-numeric id all return false. The list loaded
		// first stays as it was.
		assertFalse(handler.refreshBooks(xml("<book>")));
		assertFalse(handler.refreshBooks(null));
		assertFalse(handler.refreshBook(xml(book(1, "甲", "<bfolder>jia</bfolder><chapters>"))));
		assertFalse(handler.refreshBook(xml("<book><bid>一</bid></book>")));
		assertFalse(handler.refreshBook(null));
		assertEquals(1, handler.getBooks().size());
		assertEquals("甲", handler.getBook("甲").getName());
	}

	private static int area(int x, int y) {
		// Tests here pass a 100 by 100 area, so each coordinate is also a percentage.
		return PositionUtil.getPointArea(new Point(100, 100), new Point(x, y));
	}

	@Test
	public void tapAreasAndTheirBoundaries() {
		// These cases pin each boundary: y 34 is top and 35 centre, y 66 bottom and 65 centre, x
		// 19 left and 20 centre, x 81 right and 80 centre. The side points are taken near the top
		// and bottom edges, where (19, 10) still counts as left and (20, 10) as centre.
		assertEquals(Constant.POSITION_TOP, area(50, 34));
		assertEquals(Constant.POSITION_BOTTOM, area(50, 66));
		assertEquals(Constant.POSITION_LEFT, area(19, 10));
		assertEquals(Constant.POSITION_RIGHT, area(81, 90));
		assertEquals(Constant.POSITION_CENTER, area(50, 50));
		assertEquals(Constant.POSITION_CENTER, area(20, 10));
		assertEquals(Constant.POSITION_CENTER, area(80, 90));
		assertEquals(Constant.POSITION_CENTER, area(50, 35));
		assertEquals(Constant.POSITION_CENTER, area(50, 65));
	}

	@Test
	public void pageFollowsTheScrollPositionStepByStep() throws Exception {
		ContentActivity content = openChapter(0, 0);
		ContentScrollView text = (ContentScrollView) content.findViewById(R.id.svContent);
		assertEquals(432, text.getStepLength());
		// The page is the number of whole steps scrolled plus one: 431 gives page 1 and 432 gives
		// page 2. scrollTo(5000) stops at the bottom of the text, which is page 6. Progress is 2/6
		// at 432 and 0 at the top.
		text.scrollTo(0, 431);
		assertEquals(1, text.getCurrentPage());
		text.scrollTo(0, 432);
		assertEquals(2, text.getCurrentPage());
		assertEquals(2f / 6, text.getCurrentProgress(), 0.0001);
		text.scrollTo(0, 5000);
		assertEquals(6, text.getCurrentPage());
		text.scrollTo(0, 0);
		assertEquals(1, text.getCurrentPage());
		assertEquals(0f, text.getCurrentProgress(), 0);
	}

	private void clockAt(ContentActivity content, long utcMillis, String shown) {
		SystemClock.setCurrentTimeMillis(utcMillis);
		// The clock is redrawn only when a time broadcast arrives, so each new time is followed by
		// one.
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		idle(0);
		assertEquals(shown, textOf(content, R.id.tvStatusLeft2));
	}

	@Test
	public void twelveHourClock() throws Exception {
		// The 12-hour setting is stored before the chapter opens.
		Settings.System.putString(app().getContentResolver(), Settings.System.TIME_12_24, "12");
		ContentActivity content = openChapter(0, 0);
		app().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Shanghai"));
		// 2011-03-13 00:00 UTC, 08:00 in Shanghai.
		long day = 1299974400000L;
		// Local time is eight hours ahead of the day value. 67 minutes after it is 09:07 in the
		// morning. Four hours after it is noon, shown as 下午 12:00. Sixteen hours and five minutes
		// after it is five past midnight, shown as 上午 12:05.
		clockAt(content, day + 67 * 60000, "上午 9:07");
		clockAt(content, day + 4 * 3600000, "下午 12:00");
		clockAt(content, day + 6 * 3600000 + 5 * 60000, "下午 2:05");
		clockAt(content, day + 16 * 3600000 + 5 * 60000, "上午 12:05");
	}
}
