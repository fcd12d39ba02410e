/*
 * Finds the five bottom-bar image buttons in a given menu view and wires them all to one
 * MenuClickListener, which reads the context stored here to choose where to go.
 */
package com.lormetra.regimenlock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class BottomMenu extends BaseActivity{
	
	/**
	 * The screen that hosts the menu. MenuClickListener casts it to Activity and compares it with
	 * each screen's static instance.
	 */
	Context context;
	// 菜单按钮对象
	private ImageView magazineButton;
	private ImageView collectButton;
	private ImageView categoryButton;
	private ImageView recordButton;
	private ImageView setButton;
	
	public BottomMenu(Context context){
		this.context = context;
	}
	
	// 初始化菜单
	protected void initMenu(View menu) {

		// menu must contain all five ids. A missing one leaves a null field, and the
		// setOnClickListener below then throws.
		magazineButton = (ImageView)menu.findViewById(R.id.menu_magazine);
		recordButton = (ImageView)menu.findViewById(R.id.menu_record);
		categoryButton = (ImageView)menu.findViewById(R.id.menu_category);
		collectButton = (ImageView)menu.findViewById(R.id.menu_collect);
		setButton = (ImageView)menu.findViewById(R.id.menu_set);
		
		// One listener serves all five buttons and tells them apart by view id.
		MenuClickListener listener = new MenuClickListener(this);
		magazineButton.setOnClickListener(listener);
		recordButton.setOnClickListener(listener);
		categoryButton.setOnClickListener(listener);
		collectButton.setOnClickListener(listener);
		setButton.setOnClickListener(listener);
	}
}
