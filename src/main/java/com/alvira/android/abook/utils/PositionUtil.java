/*
 * Sorts a touch point into one of five screen areas, returning one of Constant's POSITION codes.
 */
package com.alvira.android.abook.utils;

import android.graphics.Point;

public final class PositionUtil {
	
	public static final int getPointArea(Point area, Point point) {
		
		int position = Constant.POSITION_CENTER;

		int w = area.x;
		int h = area.y;
		int x = point.x;
		int y = point.y;


		// The top and bottom bands cover only the middle 60% of the width, so edge points count as
		// left or right. For example, in 100x200, (50,30) is TOP but (10,30) is LEFT. Points
		// exactly on a boundary, such as x=20, match no branch and stay CENTER.
		if(x > w * 0.2 && x < w * 0.8 
				&& y < h * 0.35) {
			position = Constant.POSITION_TOP;
		} 
		else if(x > w * 0.2 && x < w * 0.8 
				&& y > h * 0.65) {
			position = Constant.POSITION_BOTTOM;
		} 
		else if(x < w * 0.2) {
			position = Constant.POSITION_LEFT;
		} 
		else if(x > w * 0.8) {
			position = Constant.POSITION_RIGHT;
		} 
		else if(x > w * 0.2 && x < w * 0.8 
				&& y > h * 0.35 && y < h * 0.65) {
			position = Constant.POSITION_CENTER;
		} 

		return position;
		
	}

}
