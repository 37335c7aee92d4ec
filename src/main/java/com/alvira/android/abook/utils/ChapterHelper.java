/*
 * Keeps one ChapterHelper per Chapter in a static map, creating it on first request and reusing it
 * afterwards; lookup uses Chapter's equals and hashCode, so equal chapters share one helper.
 */
package com.alvira.android.abook.utils;

import com.alvira.android.abook.model.Chapter;

import java.util.HashMap;
import java.util.Map;

public class ChapterHelper {
	
	private static Map<Chapter, ChapterHelper> helpers = new HashMap<Chapter, ChapterHelper>();

	private Chapter chapter = null;

	private ChapterHelper(Chapter chapter) {
		super();
		this.chapter = chapter;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public static ChapterHelper getChapterHelper(Chapter chapter) {
		ChapterHelper chapterHelper = helpers.get(chapter);
		
		if(chapterHelper == null) {
			chapterHelper = new ChapterHelper(chapter);
			helpers.put(chapter, chapterHelper);
		}
		
		return chapterHelper;
	}

}
