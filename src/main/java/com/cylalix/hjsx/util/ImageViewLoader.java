/*
 * Image callback that puts a loaded drawable into one ImageView and, when the result string is
 * "0", also saves it to ImageCache under path.
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewLoader implements ImageCallback {
	ImageView imageView;
	Context context;
	String path;
	
	
	public ImageViewLoader(Context context,String path){
		this.context=context;
		this.path=path;
	}
	@Override
	public final void onFailure() {
		System.out.println("IOException");
	}

	/**
	 * Must be called before onImageLoaded, which writes to imageView directly.
	 */
	public final void setImageView(ImageView imagev) {
		this.imageView=imagev;
	}

	@Override
	public final void onImageLoaded(Integer pagePosition, String result, Drawable img) {	
		imageView.setImageDrawable(img);
		// Any result other than "0" only displays the image and saves nothing.
		if (result.equals("0")) {
			ImageCache.saveToCache(path, null,img, context);
			}		
	}



}
