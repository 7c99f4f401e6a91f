/*
 * Holds what one row of the album chooser shows, fixed at construction; the cover is a file path,
 * not a loaded image.
 */
package com.weldedex.camera.photoalbum.data;

/**
 * A row of the album chooser: the album, the path of its newest photo (the cover) and its photo
 * count.
 */
public final class AlbumItem {
	public final Album album;
	public final String coverPath;
	public final int count;

	public AlbumItem(Album album, String coverPath, int count) {
		this.album = album;
		this.coverPath = coverPath;
		this.count = count;
	}
}
