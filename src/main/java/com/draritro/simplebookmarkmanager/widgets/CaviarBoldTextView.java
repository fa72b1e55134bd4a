/*
 * A TextView whose constructor, used when it is inflated from a layout, sets the typeface
 * FontLoader returns for "fonts/caviar_dreams_bold.ttf".
 */
package com.draritro.simplebookmarkmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

import font.FontLoader;

public class CaviarBoldTextView extends TextView 
{
	public CaviarBoldTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		setTypeface(FontLoader.load(context, "fonts/caviar_dreams_bold.ttf"));
	}
}
