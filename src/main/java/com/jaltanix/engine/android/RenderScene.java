package com.jaltanix.engine.android;

import android.content.Context;
import android.view.View;

import com.jaltanix.engine.Scene;

import java.util.List;

/**
 * BUNDLES BACKGROUND, TOUCH INPUT AND SPRITE LAYERS; ONLY THE LAYER GETS THE SCALE FACTORS.
 */
public final class RenderScene implements Scene {

	Background background;
	TouchInput input;
	Layered layers;

	public RenderScene(Context context, View view, float scaleX, float scaleY) {

		// CREATE OUR RAW LEVEL OBJECTS (i.e. BACKGROUND AND INPUT)
		this.background = new Background(context);
		this.input = new TouchInput(view);
		
		// INITIALISE THE LAYER OBJECT MANAGER
		layers = new SpriteLayer(view, scaleX, scaleY);
		
	}

	@Override
	public final List getTouchEvents() {
		// THE LIST COMES FROM THE LAYER OBJECT MANAGER
		return layers.getTouchEvents();
	}

	

}
