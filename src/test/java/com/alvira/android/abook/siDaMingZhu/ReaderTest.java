/*
 * Exercises the reading screen on the first chapter of the book, which has six pages with a step
 * of 432 pixels. After each action frame lets the smooth scroll finish, so the status bar, showing
 * the chapter name and (page/total), and the scroll position can be checked together. Taps are
 * placed on the 320-pixel-wide screen: y 40 is top, y 400 bottom, x 20 left, x 300 right and (160,
 * 200) the centre. Long presses on the same areas jump to the ends after a dialog.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The reading screen, opened at the long first chapter of 三国演义 (6 pages).
 */
public class ReaderTest extends ABookTestCase {

	private static final String SANGUO_2 = "第二回 张翼德怒鞭督邮 何国舅谋诛宦竖";

	private static final String SANGUO_3 = "第三回 议温明董卓叱丁原 馈金珠李肃说吕布";

	private ContentActivity content;

	private View text;

	private void open() throws Exception {
		content = openChapter(0, 0);
		// The tests touch the scroll view, which passes taps on to the text view inside it.
		text = content.findViewById(R.id.svContent);
	}

	private void press(int buttonId) {
		content.findViewById(buttonId).performClick();
		frame(content);
	}

	private void assertPage(String page, int scrollY) {
		assertEquals(page, textOf(content, R.id.tvStatusCenter));
		assertEquals(scrollY, text.getScrollY());
	}

	/** Drags the text up by about {@code distance} pixels in small steps, then holds still. */
	private void drag(int distance) {
		// Starting at y 410, the finger moves up 10 pixels every 10 ms, so drag(400) ends at y 10.
		// It then holds for 500 ms, so the release has almost no speed and no fling carries the
		// scroll past the distance dragged.
		long t = SystemClock.uptimeMillis();
		float y = 410;
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, y, 0));
		for (int moved = 0; moved < distance; moved += 10) {
			text.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 160, y -= 10, 0));
		}
		text.dispatchTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, 160, y, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160, y, 0));
		frame(content);
	}

	@Test
	public void pageButtonsAndUpperAndLowerTapsTurnOneScreen() throws Exception {
		open();
		assertPage(SANGUO_1 + "(1/6)", 0);
		press(R.id.btnPrvPage);
		assertEquals("已经是第一页!", toast());
		tap(text, 160, 400);
		frame(content);
		// A tap at y 400 is in the bottom area and turns one page. The scroll is now 432, and 2 of
		// 6 pages shows as 33.3%.
		assertPage(SANGUO_1 + "(2/6)", 432);
		assertEquals("33.3%", textOf(content, R.id.tvStatusRight));
		press(R.id.btnNextPage);
		assertPage(SANGUO_1 + "(3/6)", 864);
		tap(text, 160, 40);
		frame(content);
		assertPage(SANGUO_1 + "(2/6)", 432);
		press(R.id.btnPageFoot);
		// The last page stops at the bottom scroll limit of 2245, not at 5 × 432 = 2160, because
		// the text ends there. 2245 divided by 432 rounds down to 5, which is page 6.
		assertPage(SANGUO_1 + "(6/6)", 2245);
		assertEquals("100.0%", textOf(content, R.id.tvStatusRight));
		press(R.id.btnNextPage);
		assertEquals("已经是最后一页!", toast());
		assertPage(SANGUO_1 + "(6/6)", 2245);
		press(R.id.btnPageHead);
		assertPage(SANGUO_1 + "(1/6)", 0);
		assertEquals("0.0%", textOf(content, R.id.tvStatusRight));
	}

	@Test
	public void draggingScrollsAndThePageFollows() throws Exception {
		open();
		drag(400);
		drag(400);
		// Two drags of about 400 pixels end near 800. That lies between the steps at 432 and 864,
		// so the status bar still shows page 2.
		assertTrue(String.valueOf(text.getScrollY()), text.getScrollY() > 432 && text.getScrollY() < 864);
		assertEquals(SANGUO_1 + "(2/6)", textOf(content, R.id.tvStatusCenter));
	}

	@Test
	public void draggingDoesNothingWithScrollScreenOff() throws Exception {
		// Row 1 is the scrolling setting. Turned off, dragging leaves the scroll at 0.
		toggleSetting(1);
		open();
		drag(400);
		drag(400);
		assertPage(SANGUO_1 + "(1/6)", 0);
	}

	@Test
	public void chapterButtonsAndSideTapsChangeChapter() throws Exception {
		open();
		press(R.id.btnPrvChapter);
		assertEquals("已经是第一章!", toast());
		// x 300 is the right-hand area and opens the next chapter, whose name is shown as a toast.
		// x 20 is the left area and goes back.
		tap(text, 300, 200);
		assertEquals(SANGUO_2, toast());
		assertTrue(textOf(content, R.id.tvContent).startsWith("且说董卓"));
		tap(text, 20, 200);
		assertEquals(SANGUO_1, toast());
		press(R.id.btnNextChapter);
		// From chapter 1 two presses reach chapter 3, the last, so the third press is refused.
		press(R.id.btnNextChapter);
		assertEquals(SANGUO_3, toast());
		assertTrue(textOf(content, R.id.tvStatusCenter).startsWith(SANGUO_3));
		press(R.id.btnNextChapter);
		assertEquals("已经是最后一章!", toast());
	}

	private void answer(int button, String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The dialog's button is clicked directly, and the frame that follows completes any jump
		// it starts.
		dialog.getButton(button).performClick();
		frame(content);
	}

	@Test
	public void longPressesAskBeforeJumping() throws Exception {
		open();
		press(R.id.btnNextPage);
		longPress(text, 160, 40);
		// Cancelling leaves the page where it was.
		answer(AlertDialog.BUTTON_NEGATIVE, "确定跳到第一页吗?");
		assertPage(SANGUO_1 + "(2/6)", 432);
		longPress(text, 160, 40);
		answer(AlertDialog.BUTTON_POSITIVE, "确定跳到第一页吗?");
		assertPage(SANGUO_1 + "(1/6)", 0);
		longPress(text, 160, 400);
		answer(AlertDialog.BUTTON_POSITIVE, "确定跳到最后一页吗?");
		assertPage(SANGUO_1 + "(6/6)", 2245);
		longPress(text, 300, 200);
		answer(AlertDialog.BUTTON_NEGATIVE, "确定跳到最后一章吗?");
		assertTrue(textOf(content, R.id.tvStatusCenter).startsWith(SANGUO_1));
		longPress(text, 300, 200);
		answer(AlertDialog.BUTTON_POSITIVE, "确定跳到最后一章吗?");
		assertTrue(textOf(content, R.id.tvStatusCenter).startsWith(SANGUO_3));
		longPress(text, 20, 200);
		answer(AlertDialog.BUTTON_POSITIVE, "确定跳到第一章吗?");
		assertTrue(textOf(content, R.id.tvStatusCenter).startsWith(SANGUO_1));
	}

	@Test
	public void centreTapShowsAndHidesTheButtonBar() throws Exception {
		open();
		View buttons = content.findViewById(R.id.llButtons);
		assertEquals(View.GONE, buttons.getVisibility());
		// A tap in the centre shows the bar and the next one hides it. The frame in between lets
		// the first change settle.
		tap(text, 160, 200);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		frame(content);
		tap(text, 160, 180);
		assertEquals(View.GONE, buttons.getVisibility());
	}

	@Test
	public void batteryAndTimeBroadcastsUpdateTheStatusBar() throws Exception {
		open();
		// The status bar shows level over scale as a percentage: 37 × 100 / 50 = 74.
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
		idle(0);
		assertEquals("74", textOf(content, R.id.tvStatusLeft));
		// 2011-03-13 06:05 UTC is 14:05 in Shanghai.
		SystemClock.setCurrentTimeMillis(1299996300000L);
		app().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Shanghai"));
		idle(0);
		assertEquals(" 14:05", textOf(content, R.id.tvStatusLeft2));
		// One minute later, a time-tick broadcast alone is enough to refresh the clock.
		SystemClock.setCurrentTimeMillis(1299996300000L + 60000);
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(0);
		assertEquals(" 14:06", textOf(content, R.id.tvStatusLeft2));
	}
}
