package com.draritro.simplebookmarkmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import widget.CustomTextView;

import font.FontLoader;

public class CaviarBoldTextView extends CustomTextView 
{
	public CaviarBoldTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// Set once super returns, replacing any typeface applied during base construction.
		setTypeface(FontLoader.load(context, "fonts/caviar_dreams_bold.ttf"));
	}
}
