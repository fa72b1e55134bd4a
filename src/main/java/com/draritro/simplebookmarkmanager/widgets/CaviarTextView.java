/*
 * A TextView that, when built from layout attributes, applies the typeface FontLoader loads from
 * "fonts/caviardreams.ttf".
 */
package com.draritro.simplebookmarkmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

import font.FontLoader;

public class CaviarTextView extends TextView
{
	public CaviarTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		setTypeface(FontLoader.load(context, "fonts/caviardreams.ttf"));
	}
}
