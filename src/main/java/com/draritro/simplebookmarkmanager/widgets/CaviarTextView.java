package com.draritro.simplebookmarkmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import widget.CustomTextView;

import font.FontLoader;

public class CaviarTextView extends CustomTextView
{
	public CaviarTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// Runs after the base constructor, so this typeface overrides any earlier one.
		setTypeface(FontLoader.load(context, "fonts/caviardreams.ttf"));
	}
}
