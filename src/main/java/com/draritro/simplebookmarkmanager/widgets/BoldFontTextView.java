/*
 * A TextView whose layout-inflation constructor replaces its typeface with the one FontLoader
 * loads for "streetwalker.ttf".
 */
package com.draritro.simplebookmarkmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

import font.FontLoader;

public class BoldFontTextView extends TextView
{
	public BoldFontTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		this.setTypeface(FontLoader.load(context, "streetwalker.ttf"));
	}
	
}
