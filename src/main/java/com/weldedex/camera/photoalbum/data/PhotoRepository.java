/*
 * Process-wide holder, reached through getInstance, for a list of Photo and a list of
 * ThumbImageItem objects. Each list is created on first access and then kept: clear and clearItems
 * empty it in place, so references handed out earlier see the same, now empty, list.
 */
package com.weldedex.camera.photoalbum.data;

import java.util.ArrayList;

public final class PhotoRepository {

	private static PhotoRepository instance;

	private ArrayList<Photo> photos = null;
	private ArrayList<ThumbImageItem> itemList = null;
	private ArrayList<Photo> otherPhotos = null;

	public ArrayList<Photo> getPhotos() {
		if (photos == null) {
			photos = new ArrayList<Photo>();
		}
		return photos;
	}

	public boolean addPhotos(ArrayList<? extends com.weldedex.camera.photoalbum.data.Photo> photos) {
		// Returns true only when the argument had at least one element.
		return getPhotos().addAll(photos);
	}

	public ArrayList<ThumbImageItem> getItemList() {
		if (itemList == null) {
			itemList = new ArrayList<ThumbImageItem>();
		}
		return itemList;
	}

	public boolean addItems(ArrayList<? extends ThumbImageItem> items) {
		return getItemList().addAll(items);
	}

	public void clear() {
		if (photos != null) {
			photos.clear();
		}
	}

	public void clearItems() {
		if (itemList != null) {
			itemList.clear();
		}
	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static PhotoRepository getInstance() {
		if (instance == null) {
			instance = new PhotoRepository();
		}

		return instance;
	}

}
